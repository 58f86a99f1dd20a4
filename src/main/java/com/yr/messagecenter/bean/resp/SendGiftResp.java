/*
 * Result of a send; the dialog shows balance_text only when it is non-empty.
 */
package com.yr.messagecenter.bean.resp;

/**
 * 送礼结果
 */
public class SendGiftResp {

    /**
     * 送礼后的余额
     */
    private String balance_text;

    public String getBalance_text() {
        return balance_text;
    }
}
