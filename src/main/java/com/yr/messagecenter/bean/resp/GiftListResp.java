package com.yr.messagecenter.bean.resp;

/**
 * 礼物列表
 */
public class GiftListResp {
}
