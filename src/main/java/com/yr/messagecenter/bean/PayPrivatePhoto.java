package com.yr.messagecenter.bean;

/**
 * 私密照片付费结果
 */
public class PayPrivatePhoto {
}
