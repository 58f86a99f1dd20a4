/*
 * Shows a given view as an application window over one Activity, configured by chainable setters
 * that fill a shared LayoutParams. show adds the view, sets the showing flag, calls onShow and,
 * for a positive duration, posts cancel on a main-thread Handler. cancel removes that pending
 * post, then removes the view and calls onDismiss only while showing. The self type X lets
 * subclasses chain their own setters.
 */
package com.yr.uikit.xtoast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 页面内的悬浮提示：把给定 View 以应用窗口的形式加在 Activity 上，到时自动移除。
 */
@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    private final Activity mActivity;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    /**
     * Uses the main looper, so the timed cancel runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;
    private int mDuration;
    private boolean mShowing;
    private OnToastListener mListener;

    private final Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public XToast(Activity activity) {
        mActivity = activity;
        mWindowManager = activity == null ? null : activity.getWindowManager();
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.CENTER;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable and not touchable, so the toast never takes input and touches reach the
        // Activity beneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public X setView(View view) {
        mView = view;
        return (X) this;
    }

    /** 显示时长（毫秒），0 为一直显示直到 cancel */
    public X setDuration(int duration) {
        mDuration = duration;
        return (X) this;
    }

    public X setGravity(int gravity) {
        mParams.gravity = gravity;
        return (X) this;
    }

    public X setXOffset(int x) {
        mParams.x = x;
        return (X) this;
    }

    public X setYOffset(int y) {
        mParams.y = y;
        return (X) this;
    }

    public X setAnimStyle(int styleId) {
        mParams.windowAnimations = styleId;
        return (X) this;
    }

    public X setOnToastListener(OnToastListener listener) {
        mListener = listener;
        return (X) this;
    }

    public boolean isShow() {
        return mShowing;
    }

    public X show() {
        // Returns at once on a second show, a missing view, a null Activity (which gives a null
        // WindowManager) or a finishing Activity; the chain still continues.
        if (mShowing || mView == null || mWindowManager == null || mActivity.isFinishing()) {
            return (X) this;
        }
        try {
            // If adding the view throws, the toast stays not showing and no callback or timer
            // starts.
            mWindowManager.addView(mView, mParams);
        } catch (Exception e) {
            return (X) this;
        }
        mShowing = true;
        if (mListener != null) {
            mListener.onShow(this);
        }
        if (mDuration > 0) {
            // A 2000 ms duration removes the view two seconds later; 0 or less keeps it until
            // cancel is called.
            mHandler.postDelayed(mCancelRunnable, mDuration);
        }
        return (X) this;
    }

    public void cancel() {
        // Removed first so that a pending auto-cancel cannot fire after a manual cancel or a later
        // show.
        mHandler.removeCallbacks(mCancelRunnable);
        if (!mShowing) {
            return;
        }
        mShowing = false;
        try {
            mWindowManager.removeViewImmediate(mView);
        } catch (Exception ignored) {
        }
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }
}
