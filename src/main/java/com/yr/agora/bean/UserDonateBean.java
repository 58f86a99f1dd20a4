/*
 * Serializable user row with avatar, grade, nickname, anchor_gold, follow state and two ids. Only
 * is_follow can be changed after the object is filled.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class UserDonateBean implements Serializable {
    private String avatar;
    private int user_grade;
    private String nickname;
    /**
     * anchor_gold is a String, not a number, so sorting or summing it needs parsing first.
     */
    private String anchor_gold;
    private int is_follow;
    private String uid;
    private int is_user;
    private String yunxin_accid;

    public String getAvatar() {
        return avatar;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAnchor_gold() {
        return anchor_gold;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Lets a follow change update an existing row in place without reloading it; nothing here
     * checks the int value that is passed in.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getUid() {
        return uid;
    }

    public int getIs_user() {
        return is_user;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }
}
