/* Stand-in for NetEase quick login (com.netease.nis.quicklogin): result of the one-pass authorization. */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);
}
