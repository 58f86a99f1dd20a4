/*
 * Mutable holder for an IM user's account, display name and avatar. It also holds a second group
 * of fields describing a chat-room speaker. Nothing here links the two groups: each field is set
 * and read on its own through its getter and setter.
 */
package com.yr.messagecenter.bean;

import com.yr.usermanager.model.ATUserInfoBean;
import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.ChatTagBean;

/**
 * 云信用户资料
 */
public class IMUserInfoBean {
    private String account;
    private String name;
    private String avatar;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /* 聊天室发言人的资料（取自消息的扩展字段） */
    private String miYueUserId;
    /**
     * Grade and roles are stored as text exactly as set; nothing here parses or checks them.
     */
    private String miYuUserGrade;
    private String miYueUserRoles;
    /**
     * These three objects are typed from the user-manager module and are only stored here. Each
     * stays null until its setter is called, so readers must allow for null.
     */
    private ChatFrameBean mChatFrame;
    private ATUserInfoBean mATUserInfoBean;
    private ChatTagBean mChatTagBean;

    public String getMiYueUserId() {
        return miYueUserId;
    }

    public void setMiYueUserId(String miYueUserId) {
        this.miYueUserId = miYueUserId;
    }

    public String getMiYuUserGrade() {
        return miYuUserGrade;
    }

    public void setMiYuUserGrade(String miYuUserGrade) {
        this.miYuUserGrade = miYuUserGrade;
    }

    public String getMiYueUserRoles() {
        return miYueUserRoles;
    }

    public void setMiYueUserRoles(String miYueUserRoles) {
        this.miYueUserRoles = miYueUserRoles;
    }

    public ChatFrameBean getmChatFrame() {
        return mChatFrame;
    }

    public void setmChatFrame(ChatFrameBean mChatFrame) {
        this.mChatFrame = mChatFrame;
    }

    public ATUserInfoBean getmATUserInfoBean() {
        return mATUserInfoBean;
    }

    public void setmATUserInfoBean(ATUserInfoBean mATUserInfoBean) {
        this.mATUserInfoBean = mATUserInfoBean;
    }

    public ChatTagBean getmChatTagBean() {
        return mChatTagBean;
    }

    public void setmChatTagBean(ChatTagBean mChatTagBean) {
        this.mChatTagBean = mChatTagBean;
    }
}
