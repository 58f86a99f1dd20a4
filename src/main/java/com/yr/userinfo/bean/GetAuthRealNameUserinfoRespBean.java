package com.yr.userinfo.bean;

/**
 * 实名认证结果（本页面范围内只作为接口返回类型出现）
 */
public class GetAuthRealNameUserinfoRespBean {
}
