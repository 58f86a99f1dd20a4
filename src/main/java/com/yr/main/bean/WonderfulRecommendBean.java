/*
 * One recommended user; WonderfulRecommendDialog shows nickname and avatar and passes user_id as
 * the uid on tap.
 */
package com.yr.main.bean;

/**
 * 精彩推荐（心动推荐）用户
 */
public class WonderfulRecommendBean {
    private String user_id;
    private String nickname;
    private String avatar;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
