/*
 * Read-only holder of fields set only through reflective filling such as JSON parsing. It has no
 * constructor arguments or setters, so unset strings stay null and second stays 0.
 */
package com.yr.usermanager.event;

/** 甜蜜闯关信息：直播间通知与接口共用的数据 */
public class SweetBreakthroughInfoEvent {
    /**
     * Held as a String, so compare it with equals, not as a number.
     */
    private String type;
    private String title;
    private String text;
    /**
     * Snake-case names are kept as they stand, so a name-based JSON mapping lines up key for key.
     */
    private String anchor_id;
    private String anchor_nickname;
    private String anchor_avatar;
    private String mvp_uid;
    private String mvp_nickname;
    private String mvp_avatar;
    private String scene_name;
    private String url;
    private String live_record_id;
    /**
     * The only numeric field; it is 0 when absent.
     */
    private int second;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getAnchor_nickname() {
        return anchor_nickname;
    }

    public String getAnchor_avatar() {
        return anchor_avatar;
    }

    public String getMvp_uid() {
        return mvp_uid;
    }

    public String getMvp_nickname() {
        return mvp_nickname;
    }

    public String getMvp_avatar() {
        return mvp_avatar;
    }

    public String getScene_name() {
        return scene_name;
    }

    public String getUrl() {
        return url;
    }

    public String getLive_record_id() {
        return live_record_id;
    }

    public int getSecond() {
        return second;
    }
}
