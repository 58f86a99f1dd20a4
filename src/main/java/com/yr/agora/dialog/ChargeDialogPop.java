/*
 * Shows a recharge prompt that a tap outside cannot close. Its close icon dismisses it, and its
 * other button opens one of two recharge pages, chosen by the stored firstCharge flag at the
 * moment of the tap.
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
 * 充值弹窗
 */
public class ChargeDialogPop extends Dialog {

    Context context;
    /**
     * Read inside the click listener rather than captured in onCreate, so a later setIsFirstCharge
     * call changes where the next tap goes.
     */
    int firstCharge;

    public ChargeDialogPop(Context context, int isFirstCharge) {
        super(context, R.style.pop_base_dialog);
        this.context = context;
        this.firstCharge = isFirstCharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_receive_charge);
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
                // with the by-message origin type and 0 as the last argument. Neither branch
                // dismisses the dialog.
                if (firstCharge == 0) {
                    NavigatorHelper.toFirstRechargePage(context);
                } else {
                    NavigatorHelper.toRechargePage(context, RechargeOriginType.ORIGIN_BY_MESSAGE.getType(), 0);
                }
            }
        });
    }

    public void setIsFirstCharge(int firstCharge) {
        this.firstCharge = firstCharge;
    }
}
