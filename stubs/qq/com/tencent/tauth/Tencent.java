/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent): the QQ service cannot be reached
 * here, so login answers through the listener's onError and no authorization result ever comes back. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "无法连接QQ服务", "appId=" + mAppId));
        }
        return -1;
    }

    /** 没有发出过授权请求，也就没有结果可交给 listener */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
