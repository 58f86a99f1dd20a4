package com.yr.userinfo.bean;

/**
 * 通话记录（本页面范围内只作为接口返回类型出现）
 */
public class GetCallListsItemResp {

    /**
     * 一条通话记录
     */
    public static class CallListsItem {
    }
}
