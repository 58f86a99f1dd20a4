package com.yr.base.interfaces;

import java.util.HashMap;

/**
 * 是否显示本地消息通知
 */
public interface IAllowShowNotification {

    /**
     * IM发送的sessionid key
     */
    String IM_SessionId = "IM_SessionId";

    /**
     * 根据IM消息判断是否显示弹窗
     */
    boolean isAllowShowMsgNotification(HashMap<String, String> extras);

}
