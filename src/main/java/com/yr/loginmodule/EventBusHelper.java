/*
 * Posts a new LoginSuccessEvent on the default EventBus, where every registered subscriber
 * receives it.
 */
package com.yr.loginmodule;

import com.yr.usermanager.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * 登录成功：消息中心等模块据此登录 IM
     */
    public static void postLoginSuccessEvent() {
        EventBus.getDefault().post(new LoginSuccessEvent());
    }
}
