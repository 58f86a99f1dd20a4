package com.yr.agora.utils;

import android.content.Context;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.dict.BeautyOptionTabItemEnum;

/**
 * Every getter here returns a fixed value (false, 0.0f or null) and every setter ignores its
 * arguments, so nothing set is read back.
 */
public class BeautyCacheHelper {

    private static final String SP_FINE_NAME = "beauty_param_sp";
    private static final String KEY_BEAUTY_IS_ON = "beauty_is_on";
    private static final String KEY_BEAUTY_LVJING = "beauty_lvjing";
    private static final String KEY_BEAUTY_PARAM = "beauty_param_";

    public static boolean getBeautyOnOff(Context context) {
        return false;
    }

    public static void setBeautyOnOff(Context context, boolean value) {
    }

    public static float getBeautyParam(Context context, BeautyOptionTabItemEnum tabItemType) {
        return 0.0f;
    }

    public static void setBeautyParam(Context context, BeautyOptionTabItemEnum tabItemType, float value) {
    }

    /**
     * Always returns null, so callers must handle a missing filter item.
     */
    public static BeautyFilterItem getBeautyLvJingParam(Context context) {
        return null;
    }

    public static void setBeautyLvJingParam(Context context, BeautyFilterItem beautyFilterItem) {
    }

    public static void resetBeautyParam(Context context) {
    }
}
