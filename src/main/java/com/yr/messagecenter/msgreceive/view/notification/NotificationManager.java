package com.yr.messagecenter.msgreceive.view.notification;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.tool.YRGlideUtil;

/**
 * 应用内新消息通知：在当前页面顶部显示几秒，点击进入会话。同一时间只显示一条
 */
public class NotificationManager {
    private static final long SHOW_TIME = 3000;
    private static boolean sCurrentIsShowNotification = false;

    private final Builder mBuilder;
    private View mView;

    private NotificationManager(Builder builder) {
        mBuilder = builder;
    }

    public static boolean getCurrentIsShowNotification() {
        return sCurrentIsShowNotification;
    }

    public static void setCurrentIsShowNotification(boolean isShow) {
        sCurrentIsShowNotification = isShow;
    }

    public void showNotification() {
        final Activity activity = mBuilder.activity;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || activity.isFinishing()) {
            setCurrentIsShowNotification(false);
            return;
        }
        mView = LayoutInflater.from(activity).inflate(R.layout.msgcenter_layout_msg_notification, content, false);
        ((TextView) mView.findViewById(R.id.tv_nickname)).setText(mBuilder.nickName);
        ((TextView) mView.findViewById(R.id.tv_content)).setText(mBuilder.content);
        ((TextView) mView.findViewById(R.id.tv_time)).setText(DateFormat.format("HH:mm", mBuilder.time));
        TextView tvUnread = mView.findViewById(R.id.tv_unread_count);
        tvUnread.setVisibility(mBuilder.unReadMsgCount > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(String.valueOf(mBuilder.unReadMsgCount));
        YRGlideUtil.displayImage(activity, mBuilder.avatarUrl, (ImageView) mView.findViewById(R.id.iv_avatar));
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(content);
                if (mBuilder.onClickListener != null) {
                    mBuilder.onClickListener.onClick();
                }
            }
        });
        content.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(content);
            }
        }, SHOW_TIME);
    }

    private void dismiss(ViewGroup content) {
        if (mView != null) {
            content.removeView(mView);
            mView = null;
        }
        setCurrentIsShowNotification(false);
    }

    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {
        private final Activity activity;
        private String nickName;
        private String content;
        private String avatarUrl;
        private long time;
        private int unReadMsgCount;
        private OnClickListener onClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setUnReadMsgCount(int unReadMsgCount) {
            this.unReadMsgCount = unReadMsgCount;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public NotificationManager create() {
            return new NotificationManager(this);
        }
    }
}
