/*
 * Read-only profile data for the current user: ids, names, money values, status and level ints,
 * and display texts for counts. Only is_disturb has a setter, so a held instance can take a new
 * is_disturb value in place. Every other field keeps the value it was loaded with.
 */
package com.yr.usermanager.model;

/**
 * “我的”页与刷新用户信息接口返回的当前用户数据。
 */
public class UserInfoIndexData {
    /**
     * user_id is an int here, while UserInfo keeps userId as a string.
     */
    private int user_id;
    private String nickname;
    private String avatar;
    private String avatar_frame;
    private String mobile;
    /**
     * The do-not-disturb test in MainActivityTest rewrites user_roles from 1 to 3 in the user info
     * reply, alongside is_disturb.
     */
    private int user_roles;
    private String user_grade;
    private String anchor_grade;
    /**
     * balance is an int but income is a string, so the two cannot be added or compared directly.
     */
    private int balance;
    private String income;
    private int audio_status;
    private int video_status;
    private int live_status;
    /**
     * That same test rewrites is_disturb from 1 to 2 in the reply. After the switch is clicked, it
     * expects 1 to be sent back.
     */
    private int is_disturb;
    /**
     * speaker_status is a string, although the other status values here are ints.
     */
    private String speaker_status;
    private int vip_level;
    private int rice_level;
    /**
     * rice_day_gift is an int here but a boolean in UserInfo.
     */
    private int rice_day_gift;
    private String rice_end_time_text;
    private int mz_level;
    private int is_recharge;
    private int isFistCalls;
    private int youngsters_status;
    private int gentry_status;
    private int player_status;
    private String user_medal;
    private int live_daily_tip;
    /**
     * The four *_number_text fields are strings, so any count must be parsed before it can be used
     * as a number.
     */
    private String fans_number_text;
    private String follow_number_text;
    private String visit_number_text;
    private String foot_number_text;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUser_roles() {
        return user_roles;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public String getAnchor_grade() {
        return anchor_grade;
    }

    public int getBalance() {
        return balance;
    }

    public String getIncome() {
        return income;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    /**
     * The only mutator in the class. It stores the value without checking it.
     */
    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
    }

    public String getSpeaker_status() {
        return speaker_status;
    }

    public int getVip_level() {
        return vip_level;
    }

    public int getRice_level() {
        return rice_level;
    }

    public int getRice_day_gift() {
        return rice_day_gift;
    }

    public String getRice_end_time_text() {
        return rice_end_time_text;
    }

    public int getMz_level() {
        return mz_level;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public int getYoungsters_status() {
        return youngsters_status;
    }

    public int getGentry_status() {
        return gentry_status;
    }

    public int getPlayer_status() {
        return player_status;
    }

    public String getUser_medal() {
        return user_medal;
    }

    public int getLive_daily_tip() {
        return live_daily_tip;
    }

    public String getFans_number_text() {
        return fans_number_text;
    }

    public String getFollow_number_text() {
        return follow_number_text;
    }

    public String getVisit_number_text() {
        return visit_number_text;
    }

    public String getFoot_number_text() {
        return foot_number_text;
    }
}
