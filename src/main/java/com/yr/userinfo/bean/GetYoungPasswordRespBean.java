package com.yr.userinfo.bean;

/**
 * 青少年模式密码状态（本页面范围内只作为接口返回类型出现）
 */
public class GetYoungPasswordRespBean {
}
