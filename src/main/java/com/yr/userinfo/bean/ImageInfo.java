package com.yr.userinfo.bean;

/**
 * 上传后的图片信息（本页面范围内只作为接口返回类型出现）
 */
public class ImageInfo {
}
