package com.yr.userinfo.bean;

/**
 * 背包里的一件道具（本页面范围内只作为接口返回类型出现）
 */
public class BackPackPropItemBean {
}
