/*
 * Holds one room manager's uid, avatar and nickname as Strings and the user grade as an int, all
 * read-only through getters.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveManagerInfo implements Serializable {
    private String uid;
    private String avatar;
    private String nickname;
    private int user_grade;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_grade() {
        return user_grade;
    }
}
