package com.yr.userinfo.bean;

/**
 * 米族会员信息（本页面范围内只作为接口返回类型出现）
 */
public class RiceInfo {
}
