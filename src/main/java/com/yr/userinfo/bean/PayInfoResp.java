package com.yr.userinfo.bean;

/**
 * 支付下单结果（本页面范围内只作为接口返回类型出现）
 */
public class PayInfoResp {
}
