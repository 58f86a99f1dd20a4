/*
 * Pairs the caller's own ranking row with the full ranking list, both as FansRankInfoBean. The own
 * row is held separately rather than looked up in the list.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * 粉丝团排行榜：自己的团和排行列表。
 */
public class GetFansRankListRespBean {
    private FansRankInfoBean self;
    private List<FansRankInfoBean> list;

    public FansRankInfoBean getSelf() {
        return self;
    }

    public List<FansRankInfoBean> getList() {
        return list;
    }
}
