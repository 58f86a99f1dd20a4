package com.yr.agora.bean;

/**
 * 米粉兑换礼物的结果。调用方只看响应的 code 和 message，不读取其中的数据。
 */
public class PropExchangeBean {
}
