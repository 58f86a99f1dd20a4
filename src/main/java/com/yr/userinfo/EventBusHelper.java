/*
 * Posts a new RefreshUserInfoEvent on the default EventBus for any registered subscriber to
 * handle.
 */
package com.yr.userinfo;

import com.yr.usermanager.event.RefreshUserInfoEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心发出的 EventBus 事件
 */
public class EventBusHelper {

    /**
     * 资料设置改了（如微信号、QQ号）：通知各页重新拉取用户信息
     */
    public static void sendRefreshSettingDataEvent() {
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }
}
