/* Stand-in for NetEase quick login (com.netease.nis.quicklogin): holder of the custom-view click callback. */
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
