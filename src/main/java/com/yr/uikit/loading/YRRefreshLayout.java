/*
 * Pull-to-refresh container built on SmartRefreshLayout. Both constructors end in the two-argument
 * one, which turns load-more off after the parent has finished its setup.
 */
package com.yr.uikit.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 应用统一的下拉刷新控件：默认只开下拉刷新，不开上拉加载。
 */
public class YRRefreshLayout extends SmartRefreshLayout {

    public YRRefreshLayout(Context context) {
        this(context, null);
    }

    public YRRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLoadMore(false);
    }
}
