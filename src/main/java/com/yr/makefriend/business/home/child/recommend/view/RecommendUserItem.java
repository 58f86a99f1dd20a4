/*
 * Describes one recommended user row for the list adapter: images, name, signature, video link,
 * prices, star rating, goddess status and live status.
 */
package com.yr.makefriend.business.home.child.recommend.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yr.uikit.LiveStatusTagView;

public interface RecommendUserItem extends MultiItemEntity {

    int getGoddessStatus();

    /**
     * The adapter shows a star image only for ratings 1 to 6.
     */
    int getStarRating();

    LiveStatusTagView.LiveStatus getLiveStatus();

    String getIBackgroundImage();

    String getIUserAvatar();

    long getIUserId();

    String getIUserName();

    String getIUserSign();

    String getIVideoUrl();

    String getIVideoPrice();

    String getRicePriceText();

    String getRicePrice();

    @Override
    int getItemType();
}
