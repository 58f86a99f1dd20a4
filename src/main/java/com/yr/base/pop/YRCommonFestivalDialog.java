/*
 * Builds a festival dialog from a bean through the Builder: the constructor fills in the
 * description, the left and right user slots and an optional background, then schedules an
 * auto-close. Each user slot gets its title, nickname and avatar, and tapping an avatar reports
 * that user's uid to the listener's left or right callback. The main-thread Handler holds the
 * pending auto-close, and dismiss clears it so the task cannot fire after the dialog is closed.
 */
package com.yr.base.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.R;
import com.yr.base.bean.YRCommonFestivalBean;
import com.yr.tool.YRGlideUtil;

/**
 * 节日活动弹窗：左右两位用户、标题与说明，按 duration 秒自动关闭；点头像回调对应用户 id
 */
public class YRCommonFestivalDialog extends Dialog {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnCommonFestivalDialogListener {
        void OnLeftClickListener(String userId);

        void OnRightClickListener(String userId);
    }

    private YRCommonFestivalDialog(Context context, final YRCommonFestivalBean bean, final OnCommonFestivalDialogListener listener) {
        super(context, R.style.pop_base_dialog);
        setContentView(R.layout.base_dialog_common_festival);
        setCanceledOnTouchOutside(true);
        // With a null bean the dialog shows the bare layout, with no text, no click handlers and
        // no auto-close.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_festival_desc)).setText(bean.getDesc());
        bindUser(context, bean.getLeftUser(), bean.getLeftTitle(), R.id.iv_festival_left_avatar,
                R.id.tv_festival_left_name, R.id.tv_festival_left_title, true, listener);
        bindUser(context, bean.getRightUser(), bean.getRightTitle(), R.id.iv_festival_right_avatar,
                R.id.tv_festival_right_name, R.id.tv_festival_right_title, false, listener);
        if (!TextUtils.isEmpty(bean.getBackgroundImg())) {
            YRGlideUtil.displayImage(context, bean.getBackgroundImg(), (ImageView) findViewById(R.id.iv_festival_bg));
        }
        // Duration is in seconds: 5 becomes a 5000 ms delay, and 0 or less turns auto-close off.
        if (bean.getDuration() > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The isShowing check skips dismiss if the dialog is not on screen when the
                    // delay ends.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, bean.getDuration() * 1000L);
        }
    }

    private void bindUser(Context context, final YRCommonFestivalBean.UserInfoBean user, String title, int avatarId,
                          int nameId, int titleId, final boolean left, final OnCommonFestivalDialogListener listener) {
        ((TextView) findViewById(titleId)).setText(title);
        if (user == null) {
            return;
        }
        ((TextView) findViewById(nameId)).setText(user.getNickname());
        ImageView avatar = findViewById(avatarId);
        YRGlideUtil.displayImage(context, user.getAvatar(), avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, avatar taps do nothing.
                if (listener == null) {
                    return;
                }
                if (left) {
                    listener.OnLeftClickListener(user.getUid());
                } else {
                    listener.OnRightClickListener(user.getUid());
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing every pending callback first stops a scheduled auto-close from running after a
        // manual close, an outside touch or a cancel, all of which pass through dismiss.
        mHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * Collects the bean and listener; create works with either one unset, which gives the
     * null-bean or no-listener behavior above.
     */
    public static class Builder {
        private final Context mContext;
        private YRCommonFestivalBean mBean;
        private OnCommonFestivalDialogListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setFestivalBean(YRCommonFestivalBean bean) {
            mBean = bean;
            return this;
        }

        public Builder setFestivalDialogListener(OnCommonFestivalDialogListener listener) {
            mListener = listener;
            return this;
        }

        public YRCommonFestivalDialog create() {
            return new YRCommonFestivalDialog(mContext, mBean, mListener);
        }
    }
}
