/*
 * Lottery wheel: a pie of coloured sectors drawn by an inner view, with a centre button on top. A
 * tap on the button only calls rotateBefore, and the listener is expected to call startRotate with
 * the winning slot. startRotate animates the pie's rotation through several turns and stops with
 * that sector's centre at the top. It reports each frame through rotating and the slot and its
 * label through rotateEnd. setConfig supplies the sector count, colours and labels that drawing
 * and the end callback read.
 */
package com.yr.agora.widget.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yr.agora.widget.wheel.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘：mTypeNum 个扇形（颜色、文字、图标），中间的 GO 按钮；startRotate(position) 转几圈后停在
 * 第 position 格（从 1 数起）并回调 RotateListener.rotateEnd
 */
public class WheelSurfView extends FrameLayout {

    private final WheelPanView mPanView;
    private final ImageView mGoView;
    private RotateListener mRotateListener;
    private Builder mConfig;
    /** 每转一格所用的毫秒数的基数（setTime） */
    private int mTime = 75;
    /**
     * Target angle of the latest spin. The next spin starts from this value modulo 360, so the pie
     * does not jump back.
     */
    private float mCurrentAngle;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPanView = new WheelPanView(context);
        addView(mPanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGoView = new ImageView(context);
        mGoView.setContentDescription("GO");
        // Button size: 72dp converted to pixels.
        int size = (int) (getResources().getDisplayMetrics().density * 72);
        addView(mGoView, new LayoutParams(size, size, Gravity.CENTER));
        mGoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRotateListener != null) {
                    mRotateListener.rotateBefore(mGoView);
                }
            }
        });
    }

    public void setConfig(Builder config) {
        mConfig = config;
        // A resource id of 0 leaves the current background in place.
        if (config.mHuanImgRes != 0) {
            setBackgroundResource(config.mHuanImgRes);
        }
        mPanView.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        mRotateListener = rotateListener;
    }

    public void setTime(int time) {
        mTime = time;
    }

    /**
     * 转到第 position 格（1..mTypeNum）
     */
    public void startRotate(final int position) {
        // With no config, or a sector count of 0 or less, the angles are computed for 8 sectors.
        final int typeNum = mConfig == null || mConfig.mTypeNum <= 0 ? 8 : mConfig.mTypeNum;
        float perAngle = 360f / typeNum;
        // 指针在正上方：第 position 格的中心转到 0 度
        float target = 360f * 4 + (360f - (position - 1) * perAngle);
        // from is below 360 and target is above 1440 for positions 1..typeNum, so every spin
        // covers more than three full turns.
        float from = mCurrentAngle % 360;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPanView, "rotation", from, target);
        // Example: mTime 75 and 8 sectors give 75*8*2 = 1200 ms.
        animator.setDuration((long) mTime * typeNum * 2);
        animator.setInterpolator(new DecelerateInterpolator());
        // Stored before the animation starts, so a call made during a spin starts from this spin's
        // end angle.
        mCurrentAngle = target;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mRotateListener != null) {
                    mRotateListener.rotating(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRotateListener != null) {
                    String des = "";
                    // The label stays empty when there are no labels or the position falls outside
                    // the label array.
                    if (mConfig != null && mConfig.mDeses != null && position - 1 < mConfig.mDeses.length && position >= 1) {
                        des = mConfig.mDeses[position - 1];
                    }
                    mRotateListener.rotateEnd(position, des);
                }
            }
        });
        animator.start();
    }

    /**
     * 各格的图标按所在角度转好（第 i 格转 i * 360 / n 度）
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        int n = source.size();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = source.get(i);
            if (bitmap == null) {
                result.add(null);
                continue;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(360f / n * i);
            result.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return result;
    }

    /**
     * 画扇形的盘面
     */
    private class WheelPanView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WheelPanView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn until a config with a positive sector count is set.
            if (mConfig == null || mConfig.mTypeNum <= 0) {
                return;
            }
            int n = mConfig.mTypeNum;
            float size = Math.min(getWidth(), getHeight());
            // The largest square centred in the view, so the pie stays round in a non-square view.
            RectF rect = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            float per = 360f / n;
            for (int i = 0; i < n; i++) {
                // A sector with no colour of its own keeps the paint's previous colour. The first
                // sector is black when no colours are given.
                if (mConfig.mColors != null && i < mConfig.mColors.length) {
                    mPaint.setColor(mConfig.mColors[i]);
                }
                // Sector 0 starts half a sector left of straight up (-90 degrees), so its centre
                // points at the top. Example: with 8 sectors, sector 0 spans -112.5 to -67.5.
                canvas.drawArc(rect, -90 - per / 2 + i * per, per, true, mPaint);
            }
        }
    }

    /**
     * 转盘的配置
     */
    public static class Builder {
        String[] mDeses;
        Integer[] mColors;
        List<Bitmap> mIcons;
        int mType;
        int mHuanImgRes;
        /**
         * Sector count. At 0 or less the pie draws nothing, and startRotate computes angles for 8
         * sectors.
         */
        int mTypeNum;
        float mTextSize;

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmHuanImgRes(int huanImgRes) {
            mHuanImgRes = huanImgRes;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder setmTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        /**
         * Returns the same instance, so setter calls made after setConfig still change the wheel's
         * configuration.
         */
        public Builder build() {
            return this;
        }
    }
}
