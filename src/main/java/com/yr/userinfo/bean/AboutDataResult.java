package com.yr.userinfo.bean;

/**
 * 关于我们页的数据（本页面范围内只作为接口返回类型出现）
 */
public class AboutDataResult {
}
