/*
 * Guide dialog with two buttons. Both dismiss it, and the go-live button then calls the
 * OnFirstClick listener if one was set.
 */
package com.yr.livemodule.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.livemodule.R;

/**
 * 首次进入直播列表的引导：点击进入第一个推荐直播间
 */
public class LiveGuideDialog extends Dialog {
    private OnFirstClick mOnFirstClick;

    public LiveGuideDialog(Context context) {
        super(context, R.style.UikitAlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.livemodule_dialog_live_guide);
        findViewById(R.id.tv_go_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the callback always runs with the dialog
                // already closed.
                dismiss();
                // The listener is read at click time, so setOnFirstClick may be called before or
                // after the dialog is shown.
                if (mOnFirstClick != null) {
                    mOnFirstClick.onFirstClick();
                }
            }
        });
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Passing null clears the callback, and the go-live button then only dismisses.
     */
    public void setOnFirstClick(OnFirstClick onFirstClick) {
        this.mOnFirstClick = onFirstClick;
    }

    public interface OnFirstClick {
        void onFirstClick();
    }
}
