package com.yr.userinfo.bean;

/**
 * 人脸核验参数（本页面范围内只作为接口返回类型出现）
 */
public class VerifyBean {
}
