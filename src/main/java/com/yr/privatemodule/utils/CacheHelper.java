/*
 * Stores per-user values in the "private_sp" preferences file through YRSPUtil: an app-open time
 * as a long and a last-open marker as a string. Each getter and setter reads the current user id
 * from UserManager and appends it to a key prefix, so one key name holds a separate value for each
 * user.
 */
package com.yr.privatemodule.utils;

import android.content.Context;

import com.yr.tool.YRSPUtil;
import com.yr.usermanager.UserManager;

/**
 * 描述：SP帮助类
 */

public class CacheHelper {
    private static final String SP_FILE_NAME = "private_sp";
    private static final String KEY_TODAY_FIRST_OPEN = "private_today_first_open";
    private static final String KEY_PRIVATE_OPEN_APP_TIME = "private_open_app_time";

    //清除SP
    public static void clearSP(Context context) {
        // Empties the whole file, so the values of every user are removed, not only the current
        // user's.
        YRSPUtil.clear(context, SP_FILE_NAME);
    }

    public static long getOpenAppTime(Context context) {
        String userId = UserManager.getInstance(context).getUserId();
        // For user id "42" the key becomes "private_open_app_time42"; returns 0 when nothing was
        // stored.
        return YRSPUtil.getLong(context, SP_FILE_NAME, KEY_PRIVATE_OPEN_APP_TIME + userId, 0L);
    }

    public static String getOpenLastTime(Context context) {
        String userId = UserManager.getInstance(context).getUserId();
        return YRSPUtil.getString(context, SP_FILE_NAME, KEY_TODAY_FIRST_OPEN + userId, "");
    }

    public static void setOpenAppTime(Context context, long value) {
        String userId = UserManager.getInstance(context).getUserId();
        YRSPUtil.put(context, SP_FILE_NAME, KEY_PRIVATE_OPEN_APP_TIME + userId, value);
    }

    public static void setOpenLastTime(Context context, String value) {
        String userId = UserManager.getInstance(context).getUserId();
        YRSPUtil.put(context, SP_FILE_NAME, KEY_TODAY_FIRST_OPEN + userId, value);
    }
}
