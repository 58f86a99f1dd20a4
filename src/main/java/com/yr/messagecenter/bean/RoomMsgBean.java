/*
 * Read-only model of one global chat-room scrolling message, holding its type, its text and four
 * per-audience hide flags.
 */
package com.yr.messagecenter.bean;

/**
 * 全局聊天室的飘屏消息：content 为飘屏文字，no_* 为各身份是否不显示（1不显示）
 */
public class RoomMsgBean {
    /**
     * The type is text, so compare it as a string.
     */
    private String msg_type;
    private String content;
    /**
     * Only 1 means hidden. A flag left unfilled stays 0, so that audience still sees the message.
     */
    private int no_live_anchor;
    private int no_private_anchor;
    private int no_user;
    private int no_chatroom;

    public String getMsg_type() {
        return msg_type;
    }

    public String getContent() {
        return content;
    }

    public int getNo_live_anchor() {
        return no_live_anchor;
    }

    public int getNo_private_anchor() {
        return no_private_anchor;
    }

    public int getNo_user() {
        return no_user;
    }

    public int getNo_chatroom() {
        return no_chatroom;
    }
}
