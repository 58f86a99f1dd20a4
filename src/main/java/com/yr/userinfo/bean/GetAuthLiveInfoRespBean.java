package com.yr.userinfo.bean;

/**
 * 开播认证信息（本页面范围内只作为接口返回类型出现）
 */
public class GetAuthLiveInfoRespBean {
}
