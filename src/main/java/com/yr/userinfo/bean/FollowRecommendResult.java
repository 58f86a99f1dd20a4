package com.yr.userinfo.bean;

/**
 * 推荐关注的人（一页）（本页面范围内只作为接口返回类型出现）
 */
public class FollowRecommendResult {
}
