/*
 * Reads the current orientation from the resource configuration and flips it.
 */
package com.yr.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * 横竖屏判断与切换
 */
public class DisplayUtils {

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape counts as portrait, including an undefined one.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 竖屏切到横屏，横屏切回竖屏
     */
    public static void toggleScreenOrientation(Activity activity) {
        // Requests the opposite fixed orientation, which also locks the activity to it instead of
        // following the sensor.
        activity.setRequestedOrientation(isPortrait(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
