package com.yr.messagecenter.bean;

/**
 * 私密照片价格
 */
public class PrivatePhotoPriceData {
}
