package com.yr.messagecenter.bean.resp;

/**
 * 送礼结果
 */
public class SendGiftResp {
}
