/*
 * Untitled notice dialog styled like the app's alerts, closed only by its confirm button.
 */
package com.yr.main.business.index.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.R;

/**
 * 首次关闭直播悬浮窗时提示：可在设置中关闭直播小窗
 */
public class GoToSettingDialog extends Dialog {

    public GoToSettingDialog(Context context) {
        super(context, R.style.UikitAlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView; Android rejects window features requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_dialog_go_to_setting);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
