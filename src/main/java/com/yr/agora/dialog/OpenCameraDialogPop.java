/*
 * Same recharge prompt behaviour as ChargeDialogPop with the camera layout. The close icon
 * dismisses it, and the other button opens a recharge page chosen by the firstCharge value set in
 * the constructor, which no setter changes.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.usermanager.enums.RechargeOriginType;

/**
 * 开启摄像头充值弹窗
 */
public class OpenCameraDialogPop extends Dialog {

    Context context;
    int firstCharge;

    public OpenCameraDialogPop(Context context, int isFirstCharge) {
        super(context, R.style.pop_base_dialog);
        this.context = context;
        this.firstCharge = isFirstCharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_open_camera);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 0 opens the first-recharge page; any other value opens the general recharge page
                // with the by-message origin type. The dialog stays open after either choice.
                if (firstCharge == 0) {
                    NavigatorHelper.toFirstRechargePage(context);
                } else {
                    NavigatorHelper.toRechargePage(context, RechargeOriginType.ORIGIN_BY_MESSAGE.getType(), 0);
                }
            }
        });

    }
}
