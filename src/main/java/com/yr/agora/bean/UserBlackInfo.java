/*
 * Read-only Serializable user entry with avatar, a String user_id, an int user_grade and nickname.
 * With no setters, its values cannot be changed through the class's own methods.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class UserBlackInfo implements Serializable {
    private String avatar;
    private String user_id;
    private int user_grade;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public String getNickname() {
        return nickname;
    }
}
