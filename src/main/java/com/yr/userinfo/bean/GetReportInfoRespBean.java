package com.yr.userinfo.bean;

/**
 * 举报选项（本页面范围内只作为接口返回类型出现）
 */
public class GetReportInfoRespBean {
}
