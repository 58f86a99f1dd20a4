/*
 * Outlines the text with a zero-offset shadow of 1.5dp blur in a translucent dark color, set once
 * in the constructor, so the glyph edges show on light backgrounds.
 */
package com.yr.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带描边效果的文字（等级数字等）：用半透明深色的文字阴影勾出轮廓，浅色背景上也看得清。
 */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setShadowLayer(1.5f * density, 0, 0, Color.parseColor("#99000000"));
    }
}
