/*
 * Tracks open activities in the order they registered, so code can reach the newest one or finish
 * them all. Only classes in this package can register or remove entries.
 */
package com.yr.base.mvp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的页面（由 YRBaseActivity 登记）
 */
public class ActivityManage {
    /**
     * Plain list with no locking, so it is expected to be used on the main thread.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    static void add(Activity activity) {
        sActivities.add(activity);
    }

    static void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 最后打开且仍存活的页面，没有时返回 null
     */
    public static Activity getLastActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static void finishAll() {
        // Iterates over a copy, so activities that remove themselves during the loop do not break
        // it.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears right away instead of waiting for each activity to remove itself on destroy.
        sActivities.clear();
    }
}
