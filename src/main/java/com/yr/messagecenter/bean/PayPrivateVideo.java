package com.yr.messagecenter.bean;

/**
 * 私密视频付费结果
 */
public class PayPrivateVideo {
}
