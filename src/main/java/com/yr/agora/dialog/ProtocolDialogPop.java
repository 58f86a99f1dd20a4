/*
 * Shows a fixed rules layout in an untitled dialog with the shared pop style; its confirm button
 * dismisses it.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.yr.agora.R;

/**
 * 幸运转盘的活动规则
 */
public class ProtocolDialogPop extends Dialog {

    public ProtocolDialogPop(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the platform
        // rejects window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agora_dialog_protocol);
        findViewById(R.id.tv_protocol_confirm).setOnClickListener(v -> dismiss());
    }
}
