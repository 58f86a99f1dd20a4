/*
 * Read-only holder for the edit-profile form. Height, weight and birthday arrive as strings rather
 * than numbers or dates, and profession_tags is a single string while my_tags is a list.
 */
package com.yr.userinfo.bean;

import java.util.ArrayList;

/**
 * 编辑资料页的初始数据（/v1/user/modify-info）：profession_tags 是职业标签标题，my_tags 是自我标签标题
 */
public class EditUserData {

    private String nickname;
    private String avatar;
    private String per_sign;
    private String height;
    private String weight;
    private String birthday;
    private String wechat;
    private String qq;
    private String profession_tags;
    /**
     * The getter returns this same list instance, so any change a caller makes to it also shows up
     * here; it reads null when no tags were filled.
     */
    private ArrayList<String> my_tags;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPer_sign() {
        return per_sign;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getProfession_tags() {
        return profession_tags;
    }

    public ArrayList<String> getMy_tags() {
        return my_tags;
    }
}
