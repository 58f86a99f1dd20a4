/*
 * Opens a URL in whatever app handles ACTION_VIEW; a null context or an empty URL does nothing.
 */
package com.yr.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 系统能力调用。
 */
public class YRSystemUtil {

    /** 用系统浏览器打开链接 */
    public static void openWebBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the activity; when no app can handle the URL,
        // the error is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            YRLogger.d(e.getMessage());
        }
    }
}
