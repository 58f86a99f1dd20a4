/*
 * Reads the platform's status_bar_height dimension and returns 0 when that resource id is not
 * found.
 */
package com.yr.tool;

import android.content.Context;

/**
 * 状态栏相关。
 */
public class YRStatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
