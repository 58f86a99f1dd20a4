package com.yr.messagecenter.bean;

/**
 * 单个礼物信息
 */
public class OneGiftData {
}
