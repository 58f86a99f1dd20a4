package com.yr.messagecenter.bean;

/**
 * 无数据的接口返回
 */
public class MsgEmptyBean {
}
