/*
 * Declares the read-only values a user row shows: id, avatar, name, goddess status, background
 * image, video url, signature, video price, live status, star rating, and rice price with its
 * text.
 */
package com.yr.makefriend.business.home.child;

import com.yr.uikit.LiveStatusTagView;

/**
 * 交友列表里一个用户的显示数据（新人、关注列表共用）。
 */
public interface UserItem {

    long getIUserId();

    String getIUserAvatar();

    String getIUserName();

    int getGoddessStatus();

    String getIBackgroundImage();

    String getIVideoUrl();

    String getIUserSign();

    String getIVideoPrice();

    LiveStatusTagView.LiveStatus getLiveStatus();

    int getStarRating();

    String getRicePrice();

    String getRicePriceText();
}
