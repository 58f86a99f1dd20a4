/*
 * Image view fixed to FIT_CENTER, so the whole image is scaled uniformly to fit the bounds and
 * centred; ImageDrawee builds on it.
 */
package com.yr.uikit.liyi.viewer.scimgv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 看大图用的图片控件：按比例完整显示在控件内。
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
