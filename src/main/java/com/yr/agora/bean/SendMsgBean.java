/*
 * Mutable Serializable message holding the text, the sender's id and name, and an optional
 * TrumpetBean. Every field has a getter and setter and starts as null.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class SendMsgBean implements Serializable {
    /**
     * Stays null unless setTrumpetBean is called, so readers must check it before use.
     */
    private TrumpetBean trumpetBean;
    private String sendMsg;
    private String userId;
    private String userName;

    public TrumpetBean getTrumpetBean() {
        return trumpetBean;
    }

    public void setTrumpetBean(TrumpetBean trumpetBean) {
        this.trumpetBean = trumpetBean;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
