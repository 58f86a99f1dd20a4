/*
 * Holds the result of the user level request that UserInfoIndexPresenter.getData() unwraps and
 * passes to the view before asking for user info. It has plain getters and setters, with field
 * names matching the keys in the sample below. It is Serializable, so it can be put into a Bundle
 * or Intent.
 */
package com.yr.userinfo.business.index;

import java.io.Serializable;

/**
 * 获取用户等级信息
 */

public class UserLevelInfo implements Serializable {

    /**
     * nickname :
     * avatar :
     * user_grade :
     * anchor_grade : 2
     * user_exp : 250000
     * user_level_exp : 250000
     * user_current_exp : 0
     * anchor_exp : 250000
     * anchor_level_exp : 250000
     * anchor_current_exp : 0
     */
    private String nickname;
    /**
     * Strings stay null when not set.
     */
    private String avatar;
    /**
     * Left unset, the int fields keep Java's default of 0.
     */
    private int user_grade;
    private int anchor_grade;
    /**
     * The three user_ fields hold experience values for the user level; the sample shows 250000,
     * 250000 and 0.
     */
    private int user_exp;
    private int user_level_exp;
    private int user_current_exp;
    /**
     * The anchor_ fields mirror the user_ ones for the anchor level.
     */
    private int anchor_exp;
    private int anchor_level_exp;
    private int anchor_current_exp;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(int user_grade) {
        this.user_grade = user_grade;
    }

    public int getAnchor_grade() {
        return anchor_grade;
    }

    public void setAnchor_grade(int anchor_grade) {
        this.anchor_grade = anchor_grade;
    }

    public int getUser_exp() {
        return user_exp;
    }

    public void setUser_exp(int user_exp) {
        this.user_exp = user_exp;
    }

    public int getUser_level_exp() {
        return user_level_exp;
    }

    public void setUser_level_exp(int user_level_exp) {
        this.user_level_exp = user_level_exp;
    }

    public int getUser_current_exp() {
        return user_current_exp;
    }

    public void setUser_current_exp(int user_current_exp) {
        this.user_current_exp = user_current_exp;
    }

    public int getAnchor_exp() {
        return anchor_exp;
    }

    public void setAnchor_exp(int anchor_exp) {
        this.anchor_exp = anchor_exp;
    }

    public int getAnchor_level_exp() {
        return anchor_level_exp;
    }

    public void setAnchor_level_exp(int anchor_level_exp) {
        this.anchor_level_exp = anchor_level_exp;
    }

    public int getAnchor_current_exp() {
        return anchor_current_exp;
    }

    public void setAnchor_current_exp(int anchor_current_exp) {
        this.anchor_current_exp = anchor_current_exp;
    }
}
