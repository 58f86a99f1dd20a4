/*
 * Holds one page of recommended users as a list that stays null unless filled.
 */
package com.yr.makefriend.bean;

import java.util.List;

/**
 * 推荐关注的人（一页）
 */
public class FollowRecommendResult {

    private List<LiveInfoBean> lists;

    public List<LiveInfoBean> getLists() {
        return lists;
    }
}
