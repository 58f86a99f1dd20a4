/*
 * Passes all four constructor arguments straight to GridLayoutManager and overrides nothing, so it
 * lays out exactly as GridLayoutManager does.
 */
package com.yr.userinfo.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在可滚动页面里的网格：按内容撑开高度
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
