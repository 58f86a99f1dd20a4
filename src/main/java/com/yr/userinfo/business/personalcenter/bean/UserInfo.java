package com.yr.userinfo.business.personalcenter.bean;

/**
 * 个人主页上的用户资料（本页面范围内只作为接口返回类型出现）
 */
public class UserInfo {
}
