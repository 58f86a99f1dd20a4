/*
 * Static accessors over two named preference files through YRSPUtil: one that clearSP wipes and
 * one that it leaves alone. Each setting is a key read with a default and written back by a
 * matching setter. The first-recharge-dialog check compares a stored yyyy-MM-dd string with
 * today's date. It only reads, so callers show the dialog and then call the update method to
 * suppress it for the rest of the day.
 */
package com.yr.base.util;

import android.content.Context;

import com.yr.tool.YRSPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseBizCacheHelper {
    /**
     * Preference file emptied by clearSP.
     */
    private static final String SP_FINE_NAME = "basebiz_sp";
    /**
     * Preference file that clearSP does not touch, so its values survive a clear.
     */
    private static final String SP_NO_CLEAR_FINE_NAME = "no_clear_basebiz_sp";

    private static final String KEY_IF_OPEN_DEBUG = "if_debug";
    private static final String KEY_IS_SHOW_NO_DISTURB = "is_show_no_disturb";

    private static final String KEY_LIVE_WINDOW_ON_OFF = "live_window_on_off";


    private static final String KEY_TODAY_FIRST_SHOW_FIRST_RECHARGE_DIALOG_TIME = "today_first_show_first_recharge_dialog_time";


    private static final String KEY_HOME_PAGE_GIFT = "home_page_gift";
    private static final String KEY_SWEET_BREAKTHROUGH_INFO = "live_room_sweet_breakthrough_info";

    /**
     * Only SP_FINE_NAME is cleared; the live-window switch and the new-user recharge flag keep
     * their values.
     */
    public static void clearSP(Context context) {
        YRSPUtil.clear(context, SP_FINE_NAME);
    }

    public static boolean getIfOpenDebug(Context context) {
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_IF_OPEN_DEBUG, false);
    }

    public static void setIfOpenDebug(Context context, boolean isOpenDebug) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_IF_OPEN_DEBUG, isOpenDebug);
    }


    public static boolean getThisStartIfShowNoDisturb(Context context) {
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_IS_SHOW_NO_DISTURB, false);
    }

    public static void setThisStartIfShowNoDisturb(Context context, boolean isShow) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_IS_SHOW_NO_DISTURB, isShow);
    }


    /**
     * Defaults to true, so the window counts as on until it is explicitly set off.
     */
    public static boolean getLiveWindowOnOff(Context context) {
        return YRSPUtil.getBoolean(context, SP_NO_CLEAR_FINE_NAME, KEY_LIVE_WINDOW_ON_OFF, true);
    }

    public static void setLiveWindowOnOff(Context context, boolean isShow) {
        YRSPUtil.put(context, SP_NO_CLEAR_FINE_NAME, KEY_LIVE_WINDOW_ON_OFF, isShow);
    }


    public static boolean getTodayIsFirstShowFirstRechargeDialog(Context context) {
        // A missing value cannot equal today's formatted date, so the method returns true until
        // the update method has run today.
        String oldTime = YRSPUtil.getString(context, SP_FINE_NAME, KEY_TODAY_FIRST_SHOW_FIRST_RECHARGE_DIALOG_TIME);
        // Formatted in the device's default time zone, so the day changes at local midnight.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return !nowTime.equals(oldTime);
    }

    public static void updateTodayFirstShowFirstRechargeDialogTime(Context context) {
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        YRSPUtil.put(context, SP_FINE_NAME, KEY_TODAY_FIRST_SHOW_FIRST_RECHARGE_DIALOG_TIME, nowTime);
    }

    /**
     * Uses the same key name as the no-disturb flag, but in the non-clearing file, so the two
     * values are independent.
     */
    public static boolean getNewUserRechargeDialog(Context context) {
        return YRSPUtil.getBoolean(context, SP_NO_CLEAR_FINE_NAME, KEY_IS_SHOW_NO_DISTURB, false);
    }

    public static void setNewUserRechargeDialog(Context context, boolean isShow) {
        YRSPUtil.put(context, SP_NO_CLEAR_FINE_NAME, KEY_IS_SHOW_NO_DISTURB, isShow);
    }

    public static boolean getIfOpenGift(Context context) {
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_HOME_PAGE_GIFT, false);
    }

    public static void setIfOpenGift(Context context, boolean isShow) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_HOME_PAGE_GIFT, isShow);
    }



}
