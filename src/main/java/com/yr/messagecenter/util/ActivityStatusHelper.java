/*
 * Decides whether call invites, message notifications, floating banners and live invites may
 * appear, based on the activity last tracked by ActivityManage. Every check starts from
 * getCurrentShowActivity, so nothing is allowed when no activity is tracked or that activity is
 * finishing. Each check then compares the activity's class name against fixed package prefixes.
 */
package com.yr.messagecenter.util;

import android.app.Activity;

import com.yr.base.mvp.ActivityManage;

import java.util.Map;

/**
 * 根据当前显示的页面判断能否弹出来电、消息通知、飘屏、直播邀请
 */
public class ActivityStatusHelper {

    /**
     * 当前显示（最后打开且未关闭）的页面，可能为null
     */
    public static Activity getCurrentShowActivity() {
        Activity activity = ActivityManage.getLastActivity();
        // A finishing activity counts as absent, so none of the checks allows a popup over a
        // screen that is closing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * 音视频、直播页面（agora模块）中不打扰
     */
    private static boolean isInAVChatOrLive(Activity activity) {
        // A package-prefix match covers every activity class under that package, including classes
        // in its sub-packages.
        return activity.getClass().getName().startsWith("com.yr.agora.");
    }

    /**
     * 会话页面（云信UIKit）
     */
    private static boolean isInSession(Activity activity) {
        return activity.getClass().getName().startsWith("com.netease.nim.uikit.");
    }

    /**
     * 能否弹出对方（sessionId）的音视频来电/邀请
     */
    public static boolean currentActivityIfAllowCallVideoChat(String sessionId) {
        Activity activity = getCurrentShowActivity();
        return activity != null && !isInAVChatOrLive(activity);
    }

    /**
     * 能否显示新消息通知：不在音视频、直播及会话页面
     */
    public static boolean currentActivityIfAllowShowMsgNotification(String sessionId) {
        Activity activity = getCurrentShowActivity();
        return activity != null && !isInAVChatOrLive(activity) && !isInSession(activity);
    }

    /**
     * 能否显示聊天室飘屏，map 含 msg_type、no_chatroom 等；no_chatroom 为1时仅在直播外显示
     */
    public static boolean currentActivityIfAllowShowBayWindow(Map<String, String> map) {
        Activity activity = getCurrentShowActivity();
        if (activity == null) {
            return false;
        }
        // Blocked only when no_chatroom is exactly "1" and the screen is an audio/video or live
        // screen. A missing key or any other value allows the banner on every screen.
        return !("1".equals(map.get("no_chatroom")) && isInAVChatOrLive(activity));
    }

    /**
     * 能否弹出直播邀请（参数未使用，调用方传null）
     */
    public static boolean currentActivityIfAllowShowLiveInviteWindow(Object extra) {
        Activity activity = getCurrentShowActivity();
        return activity != null && !isInAVChatOrLive(activity) && !isInSession(activity);
    }
}
