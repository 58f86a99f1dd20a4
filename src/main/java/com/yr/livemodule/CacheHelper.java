/*
 * Persists the live module's first-open flag in a preference store named live_sp through YRSPUtil;
 * the setter and getter share one key, and clearSP wipes that whole store.
 */
package com.yr.livemodule;

import android.content.Context;

import com.yr.tool.YRSPUtil;

public class CacheHelper {

    public static final String SP_FINE_NAME = "live_sp";
    /**
     * 是否第一次打开
     */
    public static final String KEY_IS_LIVE_FIRST_OPEN = "is_live_first_open";


    public static void clearSP(Context context) {
        YRSPUtil.clear(context, SP_FINE_NAME);
    }


    public static void setLiveFirstOpen(Context context, boolean isLiveFirstOpen) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_IS_LIVE_FIRST_OPEN, isLiveFirstOpen);
    }

    public static boolean getLiveFirstOpen(Context context) {
        // False is passed as the default, so a flag that was never written reads as false.
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_IS_LIVE_FIRST_OPEN, false);
    }

}
