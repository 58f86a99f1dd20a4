/*
 * Carries one LiveTaskBean, which may be null, to listeners of the task timer.
 */
package com.yr.agora.event;

import com.yr.agora.bean.LiveTaskBean;

/**
 * 直播间任务按钮重新计时（liveTaskBean 为 null 时只刷新状态）
 */
public class ReStartTimerEvent {

    private LiveTaskBean liveTaskBean;

    public ReStartTimerEvent(LiveTaskBean liveTaskBean) {
        this.liveTaskBean = liveTaskBean;
    }

    public LiveTaskBean getLiveTaskBean() {
        return liveTaskBean;
    }
}
