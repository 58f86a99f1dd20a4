/*
 * Anchor list paired with interval_time, in seconds per the class comment; both come straight from
 * the response.
 */
package com.yr.main.bean;

import com.yr.usermanager.model.RecommendAnchorBean;

import java.util.List;

/**
 * 邀请推荐主播：间隔时间(秒)及主播列表
 */
public class RecommendAnchorRespBean {
    private int interval_time;
    private List<RecommendAnchorBean> datalist;

    public int getInterval_time() {
        return interval_time;
    }

    public List<RecommendAnchorBean> getDatalist() {
        return datalist;
    }
}
