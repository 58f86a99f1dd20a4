/*
 * Describes one listed user by nickname, avatar, grade, guardian flag, icon and name.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveRoomOnlineUserBean implements Serializable {
    /**
     * nickname and name are separate fields, and this class never falls back from one to the
     * other.
     */
    private String nickname;
    private String avatar;
    private int user_grade;
    /**
     * uid is an int here while other beans carry user ids as strings, so matching them needs a
     * conversion.
     */
    private int uid;
    private String icon;
    private int user_guardian;
    private String name;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUid() {
        return uid;
    }

    public String getIcon() {
        return icon;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public String getName() {
        return name;
    }
}
