package com.yr.discovermodule.bean;

/**
 * 付费观看小视频的结果（本页面范围内只作为接口返回类型出现）
 */
public class GetSmallPayRespBean {
}
