/*
 * Lets a module decide, from an IM message's extras map, whether to show the incoming-call popup.
 */
package com.yr.base.interfaces;

import java.util.HashMap;

public interface IAllowShowBayWindow {
    /**
     * IM发送的sessionid key
     */
    String IM_SessionId = "IM_SessionId";

    /**
     * 根据IM消息判断是否显示来电弹窗
     */
    boolean isAllowShowBayWindow(HashMap<String, String> extras);
}
