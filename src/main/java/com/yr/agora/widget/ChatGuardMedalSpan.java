/*
 * Draws the medal bitmap through NormalImageSpan and then writes the short name over it in white
 * 10dp text. The text is centred vertically on the line and starts a short distance in from the
 * span's left edge.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.yr.tool.DeviceUtils;

/**
 * 粉丝团勋章：勋章底图上写粉丝团简称
 */
public class ChatGuardMedalSpan extends NormalImageSpan {

    private final Context mContext;
    private final String mShortName;

    public ChatGuardMedalSpan(Context context, Bitmap bitmap, String shortName) {
        super(context, bitmap);
        mContext = context;
        mShortName = shortName;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        // An empty or null short name leaves just the bitmap.
        if (TextUtils.isEmpty(mShortName)) {
            return;
        }
        Drawable drawable = getDrawable();
        // A fresh Paint is used so the shared text paint, which styles the rest of the line, is
        // not changed.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DeviceUtils.dp2px(mContext, 10f));
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This takes the middle of the line's ascent and descent around baseline y, drops by half
        // the text size, and lifts the result by 2px to centre the glyphs.
        float baseline = (y + fm.descent + y + fm.ascent) / 2f + textPaint.getTextSize() / 2 - 2;
        // 简称写在勋章图标（约占左侧 18dp）之后
        float textX = x + Math.min(drawable.getBounds().width() / 3f, DeviceUtils.dp2px(mContext, 20f));
        // For example, with a 90px-wide drawable and 20dp equal to 60px, the offset is min(30, 60)
        // = 30, so the text starts 30px into the span.
        canvas.drawText(mShortName, textX, baseline, textPaint);
    }
}
