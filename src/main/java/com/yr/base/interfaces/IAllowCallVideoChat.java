package com.yr.base.interfaces;

import java.util.HashMap;

/**
 * 是否允许视频连线
 */
public interface IAllowCallVideoChat {

    /**
     * IM发送的sessionid key
     */
    String IM_SessionId = "IM_SessionId";

    /**
     * 判断是否允许视频连线
     */
    boolean isAllowCallVideoChat(HashMap<String, String> extras);

}
