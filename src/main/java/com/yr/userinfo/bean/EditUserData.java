package com.yr.userinfo.bean;

/**
 * 编辑资料页的初始数据（本页面范围内只作为接口返回类型出现）
 */
public class EditUserData {
}
