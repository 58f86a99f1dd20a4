/*
 * A plain FrameLayout subclass with no behaviour of its own; it matters only as a type that other
 * code can check.
 */
package com.yr.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 整宽的列表条目容器（推荐列表里带视频的整屏条目以此为根布局，列表据此识别视频条目）。
 */
public class FullMarginLayout extends FrameLayout {

    public FullMarginLayout(Context context) {
        super(context);
    }

    public FullMarginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
