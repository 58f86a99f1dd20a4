/*
 * Scales each gallery item down the farther it sits from the center.
 */
package com.yr.privatemodule.utils;

import android.view.View;

import com.yr.uikit.GalleryLayoutManager;

/**
 * 主播推荐画廊的条目效果：居中的条目原大，越往两边越小。
 */
public class Transformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // Example: fraction 0 keeps scale 1, ±0.5 gives 0.9 and ±1 gives 0.8; both axes scale
        // equally.
        float scale = 1 - 0.2f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
