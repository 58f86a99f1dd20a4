package com.yr.messagecenter.msgreceive.view.windview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.RoomMsgBean;
import com.yr.messagecenter.util.ActivityStatusHelper;

/**
 * 全局聊天室飘屏：在当前页面顶部显示消息文字几秒
 */
public class WindScreenViewManager {
    private static final long SHOW_TIME = 5000;
    private static WindScreenViewManager INSTANCE;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static WindScreenViewManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WindScreenViewManager();
        }
        return INSTANCE;
    }

    public void show(RoomMsgBean roomMsgBean) {
        Activity activity = ActivityStatusHelper.getCurrentShowActivity();
        if (activity == null || roomMsgBean == null) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final View view = LayoutInflater.from(activity).inflate(R.layout.msgcenter_layout_wind_screen, content, false);
        ((TextView) view.findViewById(R.id.tv_wind_content)).setText(roomMsgBean.getContent());
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(view);
            }
        }, SHOW_TIME);
    }
}
