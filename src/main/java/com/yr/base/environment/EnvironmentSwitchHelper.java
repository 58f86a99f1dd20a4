/*
 * Saves and reads which environment module is selected, as one string under a fixed key in a named
 * store handled by YRSPUtil.
 */
package com.yr.base.environment;

import android.content.Context;

import com.yr.tool.YRSPUtil;

public class EnvironmentSwitchHelper {

    /**
     * Both constants must stay unchanged, or selections saved earlier are no longer found.
     */
    public static final String SP_FINE_NAME = "environment_switch_sp";

    public static final String KEY_SELECT_MODULE_NAME = "select_module_name";

    public static String getSelectModuleName(Context ctx) {
        return YRSPUtil.getString(ctx, SP_FINE_NAME, KEY_SELECT_MODULE_NAME);
    }

    public static void setSelectModuleName(Context ctx, String selectModuleName) {
        YRSPUtil.put(ctx, SP_FINE_NAME, KEY_SELECT_MODULE_NAME, selectModuleName);
    }
}
