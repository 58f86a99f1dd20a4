/*
 * Mutable row model for the recent-conversation list. RecentContactListFragment binds nickname,
 * content, avatar, time and unreadCount to each item, and passes contactId to open a private chat.
 */
package com.yr.messagecenter.bean;

/**
 * 会话列表的一项（由云信最近联系人转换）
 */
public class IMChatMsgBean {
    private String contactId;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * Epoch milliseconds; the list formats this value with the pattern MM-dd HH:mm.
     */
    private long time;
    /**
     * The list shows the unread badge only when this is above 0.
     */
    private int unreadCount;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
