package com.yr.messagecenter.bean;

/**
 * 私密视频价格
 */
public class PrivateVideoPriceData {
}
