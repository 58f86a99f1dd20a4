/*
 * Vertical text ticker built on ViewFlipper. startWithList replaces all children with one white
 * single-line TextView per string and, when there are two or more strings, flips upward through
 * them every INTERVAL ms. Each view's click reads the listener field only when clicked, so
 * setOnItemClickListener may be called before or after the list.
 */
package com.yr.uikit.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的文字跑马灯：依次翻出列表中的每条文字，点击回调当前条。
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Applied once in the constructor as the flip interval, in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<String> mTexts = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void startWithList(List<String> texts) {
        // Old items and state are cleared first, so a second call replaces the items rather than
        // adding to them; a null list leaves the view empty.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        for (int i = 0; i < mTexts.size(); i++) {
            // Copied per iteration so each click reports its own index; for example, the third
            // string reports 2.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(mTexts.get(i));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine(true);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv);
        }
        // With zero or one item, no animation is set and nothing flips.
        if (mTexts.size() > 1) {
            // Incoming text slides from one own-height below (Y 1) up to 0; outgoing text slides
            // from 0 to -1, one height up.
            TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
