package com.yr.userinfo.bean;

/**
 * 背包礼物列表（本页面范围内只作为接口返回类型出现）
 */
public class GetAvchatGiftListResp {
}
