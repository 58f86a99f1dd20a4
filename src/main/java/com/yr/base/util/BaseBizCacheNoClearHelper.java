/*
 * One-shot flags kept in a preference file separate from the files used by BaseBizCacheHelper.
 * Each method reads and writes in one call: a true result is recorded at once, so a repeat call in
 * the same period returns false.
 */
package com.yr.base.util;

import android.content.Context;

import com.yr.tool.YRSPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseBizCacheNoClearHelper {
    private static final String SP_FINE_NAME = "basebiz_no_clear_sp";
    private static final String KEY_FIRST_LIVE_WINDOW_CLOSE_SETTING = "first_live_window_close_setting";
    private static final String KEY_TODAY_FIRST_SHOW_YOUNG_PEOPLE_DIALOG = "today_first_show_young_people_dialog";

    public static boolean getIsFirstCloseLiveWindowSettingDialog(Context context) {
        // Defaults to true. The first call returns true and stores false; every later call returns
        // false.
        boolean getIsShow = YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_FIRST_LIVE_WINDOW_CLOSE_SETTING, true);
        if (getIsShow) {
            YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_LIVE_WINDOW_CLOSE_SETTING, false);
            return true;
        } else {
            return false;
        }
    }

    public static boolean getTodayIsFirstShowYoungPeopleDialog(Context context) {
        String oldTime = YRSPUtil.getString(context, SP_FINE_NAME, KEY_TODAY_FIRST_SHOW_YOUNG_PEOPLE_DIALOG);
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Compared per local calendar day. Today's date is stored before returning true, so only
        // the first call each day gets true.
        if (nowTime.equals(oldTime)) {
            return false;
        } else {
            YRSPUtil.put(context, SP_FINE_NAME, KEY_TODAY_FIRST_SHOW_YOUNG_PEOPLE_DIALOG, nowTime);
            return true;
        }
    }
}
