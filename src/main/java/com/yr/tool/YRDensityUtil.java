/*
 * Converts dp to px using the display density.
 */
package com.yr.tool;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public class YRDensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds half up: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * density + 0.5f);
    }
}
