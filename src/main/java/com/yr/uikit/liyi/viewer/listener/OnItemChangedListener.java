/*
 * Reported by ImageViewer on each page change; view is null if that page is not built yet.
 */
package com.yr.uikit.liyi.viewer.listener;

import com.yr.uikit.liyi.viewer.ImageDrawee;

/**
 * 图片浏览器翻到了另一张图。
 */
public interface OnItemChangedListener {
    void onItemChanged(int position, ImageDrawee view);
}
