/*
 * Full-width popup anchored at the bottom that dims the host Activity while it is shown.
 * showPopWin sets the window alpha to 0.5 before showing, and the dismiss listener set in the
 * constructor restores 1 however the popup closes.
 */
package com.yr.uikit.popwin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的选择框，内容由调用方给出；弹出时页面变暗。
 */
public class SelectPopwin extends PopupWindow {
    private final Activity mActivity;

    public SelectPopwin(View contentView, Activity activity) {
        // Width matches the parent, height wraps the content, and the last argument makes the
        // popup focusable.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void showPopWin(View parent) {
        setBackgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void setBackgroundAlpha(float alpha) {
        // With a null activity or window, dimming is skipped and the popup still shows.
        if (mActivity == null || mActivity.getWindow() == null) {
            return;
        }
        android.view.WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
