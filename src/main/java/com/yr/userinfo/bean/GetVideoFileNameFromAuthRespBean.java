package com.yr.userinfo.bean;

/**
 * 认证视频上传后的文件名（本页面范围内只作为接口返回类型出现）
 */
public class GetVideoFileNameFromAuthRespBean {
}
