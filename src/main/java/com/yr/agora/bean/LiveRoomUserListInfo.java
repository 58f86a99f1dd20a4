/*
 * One row of a ranking: int uid, avatar, int grade, nickname, coin and int rank.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveRoomUserListInfo implements Serializable {
    private int uid;
    private String avatar;
    private int user_grade;
    private String nickname;
    /**
     * coin is a string, so sorting or summing by it needs parsing. rank is taken as delivered and
     * is not derived from coin here.
     */
    private String coin;
    private int rank;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCoin() {
        return coin;
    }

    public int getRank() {
        return rank;
    }
}
