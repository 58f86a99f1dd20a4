package com.yr.messagecenter.event;

import java.util.List;

/**
 * 直播置顶排行变化（服务端通知），经 EventBus 转发
 */
public class MyLivingInfo {
    private List<Object> anchor;

    public List<Object> getAnchor() {
        return anchor;
    }
}
