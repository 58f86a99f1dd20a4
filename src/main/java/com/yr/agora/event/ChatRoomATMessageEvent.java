/*
 * Carries the user id and display name for an @ mention; both are set once in the constructor and
 * only read afterwards.
 */
package com.yr.agora.event;

/**
 * 在直播间资料卡上点“@TA”：打开输入框并带上被@用户
 */
public class ChatRoomATMessageEvent {

    private String userId;
    private String username;

    public ChatRoomATMessageEvent(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
