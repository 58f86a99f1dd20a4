/*
 * Two independent lists, either of which reads null when not filled. The recommend list holds
 * LiveInfoBean entries, not UserItemData.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * 关注 / 粉丝 / 看过 / 足迹列表的一页；列表为空时附带推荐关注的人。
 */
public class GetUserItemDataResp {

    private List<UserItemData> user_lists;
    private List<LiveInfoBean> recommend_lists;

    public List<UserItemData> getUser_lists() {
        return user_lists;
    }

    public List<LiveInfoBean> getRecommend_lists() {
        return recommend_lists;
    }
}
