/*
 * Describes one gift medal: price, name, icon, requirement text, an int gift_id, a string status
 * and a user avatar.
 */
package com.yr.agora.bean;

import java.io.Serializable;

/**
 * This is a different type from MedalInfoResult.MedalInfo, which the gift wall in LiveRoomUserInfo
 * uses.
 */
public class MedalInfo implements Serializable {
    private String gift_price;
    private String gift_name;
    private String user_avatar;
    private String gift_icon;
    private String send_require_content;
    private int gift_id;
    /**
     * status is text here, so compare it as a string, not an int.
     */
    private String status;

    public String getGift_price() {
        return gift_price;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public String getSend_require_content() {
        return send_require_content;
    }

    public int getGift_id() {
        return gift_id;
    }

    public String getStatus() {
        return status;
    }
}
