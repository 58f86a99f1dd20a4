/*
 * Overlay with a centred progress spinner and a centred image-plus-text block, showing one at a
 * time. showDataLoading shows the spinner and hides the block. showState, used by the empty and
 * fail variants, hides the spinner, fills the block and sets the click handler. Every state makes
 * the view visible and clickable, so touches stop here instead of reaching the content beneath.
 */
package com.yr.uikit.loading;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yr.uikit.R;

/**
 * 页面数据状态层：加载中（转圈）、空数据（图+文字）、加载失败（图+文字，点击重试）。
 * 数据正常时由调用方隐藏本控件。
 */
public class LoadingView extends FrameLayout {
    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    private static final String DEFAULT_FAIL_TEXT = "加载失败，点击重试";

    private ProgressBar mProgressBar;
    private LinearLayout mStateLayout;
    private ImageView mIvState;
    private TextView mTvState;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mStateLayout = new LinearLayout(context);
        mStateLayout.setOrientation(LinearLayout.VERTICAL);
        mStateLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mIvState = new ImageView(context);
        mStateLayout.addView(mIvState, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvState = new TextView(context);
        mTvState.setTextColor(Color.parseColor("#999999"));
        mTvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvState.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        mStateLayout.addView(mTvState, lp);
        addView(mStateLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // A new instance starts in the loading state.
        showDataLoading();
    }

    public void showDataLoading() {
        setVisibility(VISIBLE);
        // Clears any retry listener left from a fail state, so tapping during loading does
        // nothing.
        setOnClickListener(null);
        setClickable(true);
        mStateLayout.setVisibility(GONE);
        startLoadingAnim();
    }

    public void startLoadingAnim() {
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Only hides the spinner; the view itself stays visible.
     */
    public void stopLoadingAnim() {
        mProgressBar.setVisibility(GONE);
    }

    public void showDataEmpty() {
        showDataEmpty(R.mipmap.uikit_ic_data_empty, DEFAULT_EMPTY_TEXT);
    }

    public void showDataEmpty(int imageResId, String text) {
        // Empty or null text falls back to the default; the empty state sets no click listener.
        showState(imageResId, TextUtils.isEmpty(text) ? DEFAULT_EMPTY_TEXT : text, null);
    }

    public void showDataFail(OnClickListener retryListener) {
        showDataFail(DEFAULT_FAIL_TEXT, retryListener);
    }

    /** 点击本控件时回调 retryListener */
    public void showDataFail(String text, OnClickListener retryListener) {
        // The retry listener fires on a tap anywhere on this view, not just on the text; a null
        // listener leaves the fail state without a retry.
        showState(R.mipmap.uikit_ic_data_fail, TextUtils.isEmpty(text) ? DEFAULT_FAIL_TEXT : text, retryListener);
    }

    /** 状态文字的颜色与字号（sp） */
    public void setColorAndSize(int color, float textSizeSp) {
        // Kept across states, because showState changes only the text and the image.
        mTvState.setTextColor(color);
        mTvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    private void showState(int imageResId, String text, OnClickListener listener) {
        setVisibility(VISIBLE);
        stopLoadingAnim();
        mStateLayout.setVisibility(VISIBLE);
        // The image and text are replaced on every call, so switching from fail to empty shows the
        // new content.
        mIvState.setImageResource(imageResId);
        mTvState.setText(text);
        setOnClickListener(listener);
        setClickable(true);
    }
}
