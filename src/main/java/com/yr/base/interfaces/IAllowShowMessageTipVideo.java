package com.yr.base.interfaces;

import java.util.HashMap;

/**
 * 允许系统消息Tip视频
 */
public interface IAllowShowMessageTipVideo {

    /**
     * IM发送的sessionid key
     */
    String IM_SessionId = "IM_SessionId";

    /**
     * 是否允许且可以显示Tip视频
     */
    boolean IAllowShowMessageTipVideo(HashMap<String, String> extras);

}
