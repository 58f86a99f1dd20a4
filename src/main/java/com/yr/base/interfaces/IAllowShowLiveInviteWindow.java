package com.yr.base.interfaces;

import java.util.HashMap;

/**
 * 控制直播邀请弹窗展示
 */
public interface IAllowShowLiveInviteWindow {

    /**
     * IM发送的sessionid key
     */
    String IM_SessionId = "IM_SessionId";

    /**
     * 根据IM消息判断是否显示直播间邀请弹窗
     */
    boolean isAllowShowLiveInvite(HashMap<String, String> extras);

}
