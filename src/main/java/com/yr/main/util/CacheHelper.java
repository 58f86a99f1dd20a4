/*
 * Stores two once-per-day dialog flags and a live log upload time in the main_sp preferences
 * through YRSPUtil. Each flag holds the date string of the dialog's last showing. The check
 * methods compare that string with today's and write nothing. A caller must therefore call the
 * matching update method after showing the dialog, or the dialog counts as unshown for the rest of
 * the day.
 */
package com.yr.main.util;

import android.content.Context;

import com.yr.tool.YRSPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 主界面缓存：每日首次弹框记录、直播日志上传时间
 */
public class CacheHelper {
    private static final String SP_FINE_NAME = "main_sp";
    private static final String KEY_TODAY_SHOW_ONE_SAY_HELLO_DIALOG = "today_show_one_say_hello_dialog";
    private static final String KEY_TODAY_SHOW_WONDERFUL_DIALOG = "today_show_wonderful_dialog";
    private static final String KEY_UPLOAD_LIVE_LOG_TIME = "upload_live_log_time";

    /**
     * Builds the yyyy-MM-dd string in the device's default time zone, so a flag set late in the
     * evening reads as stale right after local midnight.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 今天是否还未显示过一句话打招呼（只查询，不记录）
     */
    public static boolean isTodayIsFirstShowOneSayHelloDialog(Context context) {
        return !today().equals(YRSPUtil.getString(context, SP_FINE_NAME, KEY_TODAY_SHOW_ONE_SAY_HELLO_DIALOG));
    }

    public static void updateTodayIsFirstShowOneSayHelloDialogTime(Context context) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_TODAY_SHOW_ONE_SAY_HELLO_DIALOG, today());
    }

    /**
     * 今天是否还未显示过精彩推荐（只查询，不记录）
     */
    public static boolean getTodayIsFirstShowWonderfulDialog(Context context) {
        return !today().equals(YRSPUtil.getString(context, SP_FINE_NAME, KEY_TODAY_SHOW_WONDERFUL_DIALOG));
    }

    public static void updateTodayIsFirstShowWonderfulDialogTime(Context context) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_TODAY_SHOW_WONDERFUL_DIALOG, today());
    }

    public static String getUploadLiveLogTime(Context context) {
        return YRSPUtil.getString(context, SP_FINE_NAME, KEY_UPLOAD_LIVE_LOG_TIME);
    }

    public static void setUploadLiveLogTime(Context context, String time) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_UPLOAD_LIVE_LOG_TIME, time);
    }
}
