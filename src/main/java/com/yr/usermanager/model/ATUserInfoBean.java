/*
 * Holds a display name and a user id for one mention.
 */
package com.yr.usermanager.model;

/**
 * 聊天消息里被 @ 的用户。
 */
public class ATUserInfoBean {
    private String username;
    private String userId;

    public ATUserInfoBean(String username, String userId) {
        this.username = username;
        this.userId = userId;
    }

    /**
     * The no-arg constructor leaves both fields null, which suits reflective filling.
     */
    public ATUserInfoBean() {
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }
}
