/*
 * Debounces clicks per view by storing the time of the last accepted click in a view tag.
 */
package com.yr.tool;

import android.view.View;

/**
 * 防止控件被快速重复点击。
 */
public class ViewConcurrencyUtil {
    private static final int DEFAULT_INTERVAL = 500;

    public static boolean isFastClick(View view) {
        return isFastClick(view, DEFAULT_INTERVAL);
    }

    /** 距同一控件上次点击不足 interval 毫秒时返回 true */
    public static boolean isFastClick(View view, long interval) {
        if (view == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Object last = view.getTag(R.id.tool_last_click_time);
        // A rejected click does not refresh the stored time, so with 500 ms, clicks at 0, 300 and
        // 600 ms return false, true, false.
        if (last instanceof Long && now - (Long) last < interval) {
            return true;
        }
        view.setTag(R.id.tool_last_click_time, now);
        return false;
    }
}
