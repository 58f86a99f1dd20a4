/*
 * Holds a prize notice: prize text, icon and count, two nicknames, uid, record id, and an H5 URL
 * with its scale, all as read-only strings.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class MidAutumnUserGetBean implements Serializable {
    private String prize_text;
    /**
     * num is text, so any count arithmetic needs parsing and a guard for null.
     */
    private String num;
    private String prize_icon;
    private String text;
    private String nickname;
    private String user_nickname;
    private String uid;
    private String h5_url;
    private String scale;
    private String record_id;

    public String getPrize_text() {
        return prize_text;
    }

    public String getNum() {
        return num;
    }

    public String getPrize_icon() {
        return prize_icon;
    }

    public String getText() {
        return text;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getScale() {
        return scale;
    }

    public String getRecord_id() {
        return record_id;
    }
}
