/*
 * Read-only payment result whose one field decides whether the user is sent to recharge first.
 */
package com.yr.messagecenter.bean;

/**
 * 私密视频付费结果
 */
public class PayPrivateVideo {

    /**
     * 非空表示余额不足，需先充值
     */
    private String balance_status;

    public String getBalance_status() {
        return balance_status;
    }
}
