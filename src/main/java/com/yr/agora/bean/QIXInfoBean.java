/*
 * Holds a notice with text, record id, link and scale, the user's id, nickname, grade and avatar,
 * goddess status, source room, a second avatar and nickname, an svg URL and a json string.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class QIXInfoBean implements Serializable {
    /**
     * json is the only field with a setter, so it can be filled or replaced after the rest arrive;
     * every other field is read-only.
     */
    private String json;
    private String text;
    private String record_id;
    private String url;
    private String scale;
    private String user_id;
    private String user_nickname;
    /**
     * user_grade is text here, as in LiveRoomUserInfo, unlike the int grades of the list beans.
     */
    private String user_grade;
    private int goddess_status;
    private String from_roomid;
    private String avatar;
    private String user_avatar;
    private String nickname;
    /**
     * svg_url is kept apart from url, and this class never chooses between them.
     */
    private String svg_url;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getText() {
        return text;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getUrl() {
        return url;
    }

    public String getScale() {
        return scale;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public int getGoddess_status() {
        return goddess_status;
    }

    public String getFrom_roomid() {
        return from_roomid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSvg_url() {
        return svg_url;
    }
}
