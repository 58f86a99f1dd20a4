/*
 * Describes one fan entry with user id, images, club icon, follow state, nickname, days,
 * familiarity, grade, club short name and a messaging account id.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class FansInfo implements Serializable {
    private int user_id;
    private String avatar;
    private String icon;
    private String club_icon;
    /**
     * follow is the only field with a setter, so a caller can change the follow state in place
     * without rebuilding the entry; every other value stays as first assigned.
     */
    private int follow;
    private String nickname;
    /**
     * days is a String here but an int in FansMemberInfoBean, so the two types cannot be swapped
     * for the same data.
     */
    private String days;
    private int familiarity;
    private int user_grade;
    private String short_name;
    private String yunxin_accid;

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIcon() {
        return icon;
    }

    public String getClub_icon() {
        return club_icon;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDays() {
        return days;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }
}
