/* Stand-in for NetEase quick login (com.netease.nis.quicklogin.QuickLogin): the carrier service cannot be
 * reached here, so prefetching the number and the one-pass authorization both answer with an error. */
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String MSG_UNREACHABLE = "无法连接一键登录服务";

    private static QuickLogin sInstance;

    private UnifyUiConfig mUnifyUiConfig;

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (sInstance == null) {
            sInstance = new QuickLogin();
        }
        return sInstance;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        mUnifyUiConfig = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", MSG_UNREACHABLE);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", MSG_UNREACHABLE);
    }

    /** 关闭授权页；这里从不打开授权页 */
    public void quitActivity() {
    }
}
