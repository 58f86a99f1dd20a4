/*
 * Builds a horizontal, centered row holding an image followed by a white 15sp label, both created
 * in code. Callers fill them through setIconResId and setTextMsg, which just forward to the two
 * child views.
 */
package com.yr.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 左图标右文字的按钮（如“与TA视频”）。
 */
public class IconTextView extends LinearLayout {
    private final ImageView mIvIcon;
    private final TextView mTvMsg;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        mIvIcon = new ImageView(context);
        addView(mIvIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvMsg = new TextView(context);
        mTvMsg.setTextColor(Color.WHITE);
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 6dp gap is converted to pixels once with the screen density and truncated, e.g. 6 ×
        // 2.75 = 16.5 becomes 16px.
        lp.leftMargin = (int) (6 * density);
        addView(mTvMsg, lp);
    }

    public void setIconResId(int resId) {
        mIvIcon.setImageResource(resId);
    }

    public void setTextMsg(CharSequence text) {
        mTvMsg.setText(text);
    }
}
