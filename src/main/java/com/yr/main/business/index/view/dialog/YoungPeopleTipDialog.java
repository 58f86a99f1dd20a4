/*
 * Untitled daily tip dialog offering to open the young-people mode screen or simply acknowledge.
 * Every way out the user has, both buttons and the back key, goes through close, which dismisses
 * and then calls the optional listener so the caller can show its next dialog.
 */
package com.yr.main.business.index.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.R;
import com.yr.userinfo.business.youngpeople.view.OpenYoungPeopleActivity;

/**
 * 青少年模式每日提示：进入青少年模式 / 我知道了。关闭时通知主界面显示下一个弹框
 */
public class YoungPeopleTipDialog extends Dialog {
    private OnCloseClickListener mOnCloseClick;

    public YoungPeopleTipDialog(Context context) {
        super(context, R.style.UikitAlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_dialog_young_people_tip);
        // Outside taps are disabled and back is overridden, so the user cannot skip the close
        // callback.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_open_young_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), OpenYoungPeopleActivity.class));
                // Starts the mode screen first, then closes, so the listener still fires on this
                // path.
                close();
            }
        });
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        dismiss();
        // The listener is optional; with none set the dialog just dismisses.
        if (mOnCloseClick != null) {
            mOnCloseClick.onCloseClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default cancel so back also notifies the listener.
        close();
    }

    /**
     * Read only when closing, so it can be set any time before the user acts.
     */
    public void setOnCloseClick(OnCloseClickListener onCloseClick) {
        this.mOnCloseClick = onCloseClick;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
