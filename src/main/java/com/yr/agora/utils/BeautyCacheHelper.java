package com.yr.agora.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.dict.BeautyOptionTabItemEnum;

/**
 * Keeps the beauty settings in the "beauty_param_sp" preferences: the on/off switch, each option's
 * strength and the chosen filter, so that the camera pages open with what was set last.
 */
public class BeautyCacheHelper {

    private static final String SP_FINE_NAME = "beauty_param_sp";
    private static final String KEY_BEAUTY_IS_ON = "beauty_is_on";
    private static final String KEY_BEAUTY_LVJING = "beauty_lvjing";
    private static final String KEY_BEAUTY_PARAM = "beauty_param_";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_FINE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBeautyOnOff(Context context) {
        return sp(context).getBoolean(KEY_BEAUTY_IS_ON, false);
    }

    public static void setBeautyOnOff(Context context, boolean value) {
        sp(context).edit().putBoolean(KEY_BEAUTY_IS_ON, value).apply();
    }

    public static float getBeautyParam(Context context, BeautyOptionTabItemEnum tabItemType) {
        return sp(context).getFloat(KEY_BEAUTY_PARAM + tabItemType.getType(), 0.0f);
    }

    public static void setBeautyParam(Context context, BeautyOptionTabItemEnum tabItemType, float value) {
        sp(context).edit().putFloat(KEY_BEAUTY_PARAM + tabItemType.getType(), value).apply();
    }

    /**
     * Null when no filter was chosen, so callers must handle a missing filter item.
     */
    public static BeautyFilterItem getBeautyLvJingParam(Context context) {
        String json = sp(context).getString(KEY_BEAUTY_LVJING, null);
        return json == null ? null : new Gson().fromJson(json, BeautyFilterItem.class);
    }

    public static void setBeautyLvJingParam(Context context, BeautyFilterItem beautyFilterItem) {
        sp(context).edit().putString(KEY_BEAUTY_LVJING, new Gson().toJson(beautyFilterItem)).apply();
    }

    /**
     * Back to the defaults: every option 0 and no filter.
     */
    public static void resetBeautyParam(Context context) {
        sp(context).edit().clear().apply();
    }
}
