/*
 * Vertical ticker built on ViewFlipper. setAdapter inflates one child view per adapter item, and
 * startFlip then cycles through them every 3 seconds. Each new child slides up from below while
 * the old one slides out the top. setAdapter stops any running flip, so startFlip must be called
 * again after each setAdapter.
 */
package com.yr.uikit.customizemarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 自定义条目的竖向跑马灯：条目由 MultiItemTypeAdapter 生成，多于一条时轮流翻出。
 */
public class CustomizeMarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private MultiItemTypeAdapter<?> mAdapter;

    public CustomizeMarqueeView(Context context) {
        this(context, null);
    }

    public CustomizeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Enters from one full own height below (Y fraction 1 to 0); the out animation mirrors it
        // from 0 to -1, so items scroll upward over 500 ms.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdapter(MultiItemTypeAdapter<?> adapter) {
        mAdapter = adapter;
        stopFlipping();
        removeAllViews();
        // adapter must be non-null; one child is built per item up front, and none are recycled.
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, this));
        }
    }

    /** 多于一条时开始轮播 */
    public void startFlip() {
        if (mAdapter != null && mAdapter.getCount() > 1) {
            startFlipping();
        }
    }
}
