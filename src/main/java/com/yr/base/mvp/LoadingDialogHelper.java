/*
 * Shows one loading dialog that cannot be cancelled, builds it on the first show and reuses it
 * after that, changing only its message each time; hide only dismisses it, so the same dialog
 * object returns on the next show.
 */
package com.yr.base.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yr.base.R;

/**
 * 页面公用的加载中弹窗
 */
class LoadingDialogHelper {
    private Dialog mDialog;

    void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built with the activity from the first show, and later calls reuse it even
        // when a different activity is passed.
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.pop_base_dialog);
            mDialog.setContentView(R.layout.base_dialog_loading);
            mDialog.setCancelable(false);
        }
        TextView tv = mDialog.findViewById(R.id.tv_loading_msg);
        // A null or empty message falls back to the default loading text.
        tv.setText(TextUtils.isEmpty(message) ? activity.getString(R.string.base_loading) : message);
        tv.setVisibility(View.VISIBLE);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
