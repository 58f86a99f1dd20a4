package com.yr.userinfo.bean;

/**
 * 评价标签（本页面范围内只作为接口返回类型出现）
 */
public class GetCommentTagListRespBean {

    /**
     * 一个评价标签
     */
    public static class TagBean {
    }
}
