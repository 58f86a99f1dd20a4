package com.yr.agora;

import android.content.Context;
import android.content.Intent;

import com.yr.router.Router;

/**
 * 音视频模块的页面跳转
 */
public class NavigatorHelper {

    /**
     * 进入直播间，recordId 为直播记录id
     */
    public static void toLiveRoom(Context context, String recordId) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                .withString("record_id", recordId)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }
}
