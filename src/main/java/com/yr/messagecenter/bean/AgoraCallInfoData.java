/*
 * Serializable value object for one audio/video call. Every field can be read, but only user_id
 * and yunxin_accid have setters, so those two are the only values a caller can change after the
 * object is built.
 */
package com.yr.messagecenter.bean;

import java.io.Serializable;

/**
 * 音视频通话信息（来电通知及发起通话时下发）
 */
public class AgoraCallInfoData implements Serializable {
    /**
     * Nothing here assigns defaults, so any field not filled in stays null for strings and 0 for
     * ints. Callers therefore see 0 both for an unset flag and for a real 0.
     */
    private String agora_url;
    private int answer_one_minute;
    private String avatar;
    private int call_bg_status;
    private String call_id;
    private String call_images;
    private String call_video;
    private int camera_status;
    private String camera_time_text;
    private String fans;
    private int follow_status;
    private int isFistCalls;
    private int is_recharge;
    private String nickname;
    private String price_text;
    private String room_id;
    private int user_id;
    private String yunxin_accid;

    public String getAgora_url() {
        return agora_url;
    }

    public int getAnswer_one_minute() {
        return answer_one_minute;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCall_bg_status() {
        return call_bg_status;
    }

    public String getCall_id() {
        return call_id;
    }

    public String getCall_images() {
        return call_images;
    }

    public String getCall_video() {
        return call_video;
    }

    public int getCamera_status() {
        return camera_status;
    }

    public String getCamera_time_text() {
        return camera_time_text;
    }

    public String getFans() {
        return fans;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    /**
     * One of the two setters; lets a caller point the call at another user id after the object
     * exists.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * The other setter; used alongside setUser_id so the numeric id and the IM account can both be
     * replaced.
     */
    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }
}
