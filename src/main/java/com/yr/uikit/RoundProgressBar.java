/*
 * Draws a ring progress indicator entirely in onDraw. It paints a background circle, then a
 * clockwise arc from the top covering the progress ratio, then the rounded percentage in the
 * middle with an optional smaller title line beneath it. Every setter stores its value and
 * invalidates, and one Paint is reconfigured for each part on every draw.
 */
package com.yr.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：底环 + 进度弧，中间显示百分比，下方可带一行标题（如“胜率”）。
 */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCricleColor = Color.parseColor("#EEEEEE");
    private int mCricleProgressColor = Color.parseColor("#FF5A7E");
    private int mTextColor = Color.parseColor("#333333");
    private float mTextSize;
    private float mRoundWidth;
    private double mMax = 100;
    private double mProgress;
    private String mProgressTitle;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextSize = 14 * density;
        mRoundWidth = 6 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the ring stays inside the view; e.g.
        // 100×80 with a 6px stroke gives center (50, 40) and radius 37.
        float radius = Math.min(cx, cy) - mRoundWidth / 2;
        // Stroke settings are set again at the start of each draw, because the text drawing below
        // leaves the shared Paint in fill mode.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mCricleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(mCricleProgressColor);
        // The arc starts at −90 degrees, the top, and sweeps clockwise; a ratio of 0.25 sweeps 90
        // degrees.
        canvas.drawArc(mOval, -90, (float) (360 * getRatio()), false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        String percent = Math.round(getRatio() * 100) + "%";
        if (TextUtils.isEmpty(mProgressTitle)) {
            // Without a title, lowering the baseline by a third of the text size roughly centers
            // the percentage vertically.
            canvas.drawText(percent, cx, cy + mTextSize / 3, mPaint);
        } else {
            canvas.drawText(percent, cx, cy, mPaint);
            mPaint.setTextSize(mTextSize * 0.8f);
            canvas.drawText(mProgressTitle, cx, cy + mTextSize, mPaint);
        }
    }

    private double getRatio() {
        // Clamps progress/max into 0..1 and returns 0 when max is zero or below; e.g. 150 of 100
        // gives 1, shown as 100%.
        return mMax <= 0 ? 0 : Math.max(0, Math.min(1, mProgress / mMax));
    }

    public void setMax(double max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(double progress) {
        mProgress = progress;
        invalidate();
    }

    public double getProgress() {
        return mProgress;
    }

    /** 圆环宽度（px） */
    public void setRoundWidth(float roundWidth) {
        mRoundWidth = roundWidth;
        invalidate();
    }

    public void setCricleColor(int color) {
        mCricleColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        mCricleProgressColor = color;
        invalidate();
    }

    public void setProgressTitle(String title) {
        mProgressTitle = title;
        invalidate();
    }

    /** 文字大小（px） */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }
}
