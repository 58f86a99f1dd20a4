package com.yr.messagecenter.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * 会话（私聊）入口
 */
public class SessionHelper {

    /**
     * 打开与 account（云信accid）的私聊页面
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
