package com.yr.userinfo.bean;

/**
 * 无数据的返回体（本页面范围内只作为接口返回类型出现）
 */
public class EmptyBean {
}
