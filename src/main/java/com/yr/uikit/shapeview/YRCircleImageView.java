/*
 * Image view that clips its drawing to the largest circle centred in its bounds. The path is
 * rebuilt on every draw, so the circle follows size changes.
 */
package com.yr.uikit.shapeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像）：按控件内切圆裁剪。
 */
public class YRCircleImageView extends AppCompatImageView {
    private final Path mPath = new Path();

    public YRCircleImageView(Context context) {
        this(context, null);
    }

    public YRCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER, the ImageView default, is swapped for CENTER_CROP so the image fills the
        // circle; any other scale type is kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mPath.reset();
        // The radius is half the shorter side; for example, a 100x60 view gets a 30 px circle
        // centred at (50, 30).
        mPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
