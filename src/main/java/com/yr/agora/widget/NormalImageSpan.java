/*
 * Inline image span whose bitmap is centred vertically on the text, not set on the baseline.
 * getSize widens the line metrics around the text's middle to fit the image, and draw places it at
 * that same middle.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 聊天行里的小图标，竖直方向与文字居中
 */
public class NormalImageSpan extends ImageSpan {

    public NormalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // Example: ascent -30 and descent 10 give fontHeight 40 and centerY -10. A 24-pixel
            // drawable then gets ascent -22 and descent 2, which grows the line only if the image
            // is taller than the text.
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = drawable.getBounds().height();
            int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The span width is the right edge of the bounds, which equals the width only when the
        // bounds start at 0.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The midpoint between ascent and descent, taken relative to baseline y, minus half the
        // drawable height, gives the top edge that centres the image on the text.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
