/*
 * The only change from GridLayoutManager is that the constructor turns on auto-measure, so the
 * RecyclerView sizes itself from its laid-out children.
 */
package com.yr.discovermodule.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局，列表高度随内容撑开（自动测量），放在滚动页面里时全部显示
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
