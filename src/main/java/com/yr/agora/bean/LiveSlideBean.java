/*
 * Both parts share the LiveItemBean type, so one rendering path can serve the entered room and its
 * neighbours. list may be null or empty, and this class does not check whether it also contains
 * info.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进入直播间（/v1/live/join）的结果：info 为所进的直播间，list 为可上下滑动切换的其他直播间
 */
public class LiveSlideBean implements Serializable {
    private LiveItemBean info;
    private List<LiveItemBean> list;

    public LiveItemBean getInfo() {
        return info;
    }

    public List<LiveItemBean> getList() {
        return list;
    }
}
