/*
 * Shows short toasts through the application context; a null context or empty text shows nothing.
 */
package com.yr.tool;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示，空文字不提示。
 */
public class YRToastUtil {

    public static void showMessage(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        if (context == null) {
            return;
        }
        // Reuses the text overload, so an empty resource string also shows nothing.
        showMessage(context, context.getString(resId));
    }
}
