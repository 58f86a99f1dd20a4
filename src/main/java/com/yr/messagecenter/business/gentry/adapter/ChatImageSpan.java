/*
 * Draws a level badge inside text: an image span whose bitmap is centred on the line and overlaid
 * with the level string in white 10dp text. getSize reports the image width plus 5dp of trailing
 * space and, when given font metrics, widens them so the line fits the image. draw then places the
 * image against the text's ascent and descent and picks the label's horizontal offset by whether
 * the level parses as a number above 9.
 */
package com.yr.messagecenter.business.gentry.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.yr.tool.DeviceUtils;

public class ChatImageSpan extends ImageSpan {

    Context context;

    /**
     * Drawn as given over the image; parsed as an integer only to choose the label offset.
     */
    String level = "0";

    public ChatImageSpan(Context context, Bitmap b, String level) {
        super(context, b);
        this.context = context;
        this.level = level;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        int centerX = (int) (drawable.getIntrinsicWidth() / 2.0f);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        canvas.save();
        // Halfway between the ascent and descent lines, minus half the image height, centres the
        // image on the text; e.g. y=40, ascent=-30, descent=8 gives (40+8+40-30)/2=29, and a
        // 26px-tall image gives 29-13=16.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;//计算y方向的位移
        canvas.translate(x, transY);//绘制图片位置
        drawable.draw(canvas);
        canvas.restore();


        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FFFFFF"));//文本颜色
        mPaint.setTextSize(DeviceUtils.dp2px(context, 10f));  //文本大小

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + y / 2 - 3;

        try {
            // Two-digit levels start 4px right of the image centre and single digits 14px, so both
            // sit near the middle; a non-numeric level throws and falls to the 4px offset.
            if (Integer.parseInt(level) > 9) {
                canvas.drawText(level, centerX + x + 4, baseline, mPaint);
            } else {
                canvas.drawText(level, centerX + x + 14, baseline, mPaint);
            }
        } catch (Exception e) {
            canvas.drawText(level, x + centerX + 4, baseline, mPaint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Ascent and descent become half the image height plus or minus a quarter of the font
            // height; e.g. image 26, font 20 gives top=8 and bottom=18, so ascent -18 and descent
            // 8 reserve 26px of line height.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right + DeviceUtils.dp2px(context, 5f);
    }
}
