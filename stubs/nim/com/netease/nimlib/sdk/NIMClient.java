/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static Context sContext;
    private static SDKOptions sOptions = SDKOptions.DEFAULT;

    /** 初始化；给了有效的 LoginInfo 时直接自动登录 */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (options != null) {
            sOptions = options;
        }
        if (info != null && info.valid()) {
            getService(AuthService.class).login(info);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static SDKOptions getOptions() {
        return sOptions;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = NimCore.SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such NIM service: " + clazz.getName());
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimCore.status;
    }
}
