/*
 * Draws text with an outline. When the stroke width is positive, onDraw paints the text once in
 * STROKE style with the stroke colour, then restores FILL style and the original text colour and
 * paints it again on top, so the fill covers the inner half of each stroke. setStroke changes both
 * values and redraws.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;

/**
 * 礼物连击数字：文字带描边
 */
public class MagicTextView extends AppCompatTextView {

    private int mStrokeColor = Color.parseColor("#FF6A00");
    private float mStrokeWidth = 4f;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStroke(float width, int color) {
        mStrokeWidth = width;
        mStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 or less skips the outline pass, and only the plain text is drawn.
        if (mStrokeWidth > 0) {
            int textColor = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            // TextView paints with its current text colour, so the outline colour has to be
            // swapped in before this pass and swapped back after it.
            setTextColorQuietly(mStrokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColorQuietly(textColor);
        }
        super.onDraw(canvas);
    }

    private void setTextColorQuietly(int color) {
        try {
            // Writes the colour field directly instead of calling setTextColor, so drawing does
            // not trigger another invalidate. If the field can't be reached, only the paint colour
            // changes.
            Field field = TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(this, color);
        } catch (Exception ignored) {
        }
        getPaint().setColor(color);
    }
}
