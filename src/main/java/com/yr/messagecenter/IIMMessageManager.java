/*
 * Contract for the IM side of the app: the account session, joining the global chat room and
 * reporting the locally cached unread total.
 */
package com.yr.messagecenter;

/**
 * IM（云信）账号及聊天室的对外接口
 */
public interface IIMMessageManager {

    /**
     * 用当前用户的云信账号登录IM
     */
    void login();

    void logOut();

    /**
     * IM未登录时去登录
     */
    void checkLogin();

    /**
     * IM当前是否需要登录（未登录或已掉线）
     */
    boolean getShouldLoginStatus();

    /**
     * 进入全局聊天室
     */
    void loginRoom(String roomId);

    /**
     * 读取本地的未读消息总数并通知主界面
     */
    void getMsgCenterNoReadNumFromCache();
}
