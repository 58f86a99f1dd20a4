package com.yr.userinfo.bean;

/**
 * 黑名单（本页面范围内只作为接口返回类型出现）
 */
public class BlackListResBean {

    /**
     * 黑名单里的一个用户
     */
    public static class BlackListItemBean {
    }
}
