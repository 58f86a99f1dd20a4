/*
 * Spawns small coloured circles that rise from the bottom centre, drift sideways, fade out and are
 * then removed. Each call to addHeart adds count views with staggered starts. The type chosen by
 * setType fixes the colour rule for hearts added afterwards, and each finished animation removes
 * its own view.
 */
package com.yr.agora.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * 点赞飘心：每 addHeart 一次，从底部飘起若干颗心后消失。type 2 为 PK 里用的粉色心
 */
public class HeartView extends FrameLayout {

    private static final int[] COLORS = {Color.parseColor("#FF5A8C"), Color.parseColor("#FFB84D"), Color.parseColor("#8C6CFF")};
    private final Random mRandom = new Random();
    /**
     * With type 1 a colour is picked at random from COLORS; with type 2 COLORS[0] is always used.
     */
    private int mType = 1;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        mType = type;
    }

    public void addHeart(int count) {
        for (int i = 0; i < count; i++) {
            final ImageView heart = new ImageView(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(mType == 2 ? COLORS[0] : COLORS[mRandom.nextInt(COLORS.length)]);
            heart.setImageDrawable(shape);
            // 24dp is converted to pixels, so at density 3 the size is 72px.
            int size = (int) (getResources().getDisplayMetrics().density * 24);
            LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            addView(heart, lp);
            // Before layout the height is 0, so the rise falls back to eight heart sizes, for
            // example 576px.
            float height = getHeight() > 0 ? getHeight() : size * 8;
            // The sideways drift is (nextFloat − 0.5) × 3 × size, which stays within ±1.5 heart
            // widths. With count 5, the last heart starts 600ms after the first.
            heart.animate()
                    .translationY(-height)
                    .translationX((mRandom.nextFloat() - 0.5f) * size * 3)
                    .alpha(0f)
                    .setStartDelay(i * 150L)
                    .setDuration(2000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeHeart(heart);
                        }
                    })
                    .start();
        }
    }

    private void removeHeart(View heart) {
        // The heart is removed only while it is still a child of this view, so a heart already
        // detached is left alone.
        if (heart.getParent() == this) {
            removeView(heart);
        }
    }
}
