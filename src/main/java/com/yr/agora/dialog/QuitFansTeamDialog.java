/*
 * Asks the user to confirm leaving a fan team. Both buttons close the dialog. Only the confirm
 * button then calls the listener registered through setOnCloseClick, and nothing happens if no
 * listener was set.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.agora.R;

/**
 * 退出粉丝团的确认弹窗：确认时回调 OnCloseClick.onQuitTeamClick，取消时只关闭。
 */
public class QuitFansTeamDialog extends Dialog {
    /**
     * This stays null until setOnCloseClick is called; a confirm tap without a listener just
     * closes the dialog.
     */
    private OnCloseClick mOnCloseClick;

    public QuitFansTeamDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    public interface OnCloseClick {
        void onQuitTeamClick();
    }

    public void setOnCloseClick(OnCloseClick onCloseClick) {
        mOnCloseClick = onCloseClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agora_dialog_quit_fans_team);
        findViewById(R.id.tv_quit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_quit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback executes after
                // the dialog has already been closed.
                dismiss();
                if (mOnCloseClick != null) {
                    mOnCloseClick.onQuitTeamClick();
                }
            }
        });
    }
}
