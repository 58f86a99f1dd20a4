/*
 * Clears the message module's one shared-preferences file through YRSPUtil, looked up by its file
 * name.
 */
package com.yr.messagecenter.util;

import android.content.Context;

import com.yr.tool.YRSPUtil;

/**
 * 消息模块缓存，退出登录时清空
 */
public class CacheHelper {
    private static final String SP_FINE_NAME = "message_center_sp";

    public static void clearAllCache(Context context) {
        YRSPUtil.clear(context, SP_FINE_NAME);
    }
}
