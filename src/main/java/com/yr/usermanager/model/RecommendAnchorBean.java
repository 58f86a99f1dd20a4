/*
 * Read-only anchor entry with an id, a nickname and an avatar, all strings. Note that uid is text
 * here, unlike the int user ids in the other models.
 */
package com.yr.usermanager.model;

/**
 * 开播邀请推荐的主播。
 */
public class RecommendAnchorBean {
    private String uid;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
