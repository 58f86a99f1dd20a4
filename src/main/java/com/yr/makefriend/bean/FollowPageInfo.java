/*
 * Carries the follow page data as three lists read through getters: followed users and recommended
 * users as LiveInfoBean, and dynamics as UserDynamicData; each list stays null unless something
 * fills it.
 */
package com.yr.makefriend.bean;

import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

/**
 * 关注页：关注的人、推荐关注的人、关注的人的动态
 */
public class FollowPageInfo {

    private List<LiveInfoBean> follow_lists;
    private List<LiveInfoBean> recommand_list;
    private List<GetUserDynamicDataRespBean.UserDynamicData> dynamic_list;

    public List<LiveInfoBean> getFollow_lists() {
        return follow_lists;
    }

    public List<LiveInfoBean> getRecommand_list() {
        return recommand_list;
    }

    public List<GetUserDynamicDataRespBean.UserDynamicData> getDynamic_list() {
        return dynamic_list;
    }
}
