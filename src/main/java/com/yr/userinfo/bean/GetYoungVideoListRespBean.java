package com.yr.userinfo.bean;

/**
 * 青少年模式视频（本页面范围内只作为接口返回类型出现）
 */
public class GetYoungVideoListRespBean {

    /**
     * 一个视频
     */
    public static class VideoList {
    }
}
