/*
 * Builds and shows a title-less dialog that holds only a spinner. The caller keeps the returned
 * Dialog and later passes it to dismissLoading.
 */
package com.yr.tool.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 转圈的加载弹框。
 */
public class LoadingDialogUtil {

    public static Dialog showLoading(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(true);
        // Back can cancel it, but a touch outside cannot.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A finishing Activity skips show, but the dialog is still returned so dismissLoading can
        // be called on it.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                // Exceptions from dismiss, for example when the window is already detached, are
                // ignored.
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
