/*
 * Pairs the weekly top member with the member list. Both use FansMemberInfoBean, and neither this
 * class nor its parts are Serializable.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * 粉丝团成员页：本周第一和成员列表。
 */
public class GetFansMemberRespBean {
    private FansMemberInfoBean week_top;
    private List<FansMemberInfoBean> fans_list;

    public FansMemberInfoBean getWeek_top() {
        return week_top;
    }

    public List<FansMemberInfoBean> getFans_list() {
        return fans_list;
    }
}
