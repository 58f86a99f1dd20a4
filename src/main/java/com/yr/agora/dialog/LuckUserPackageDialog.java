/*
 * Prompt for the lucky user package, which a tap outside cannot close. Each of its two buttons
 * reports to an optional OnCloseClick listener and then dismisses the dialog.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.yr.agora.R;

/**
 * Description:幸运用户领取弹窗
 */
public class LuckUserPackageDialog extends Dialog {

    private OnCloseClick mOnCloseClick;

    public LuckUserPackageDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_luck_user_package);
        // Close calls onCloseClick first, then dismisses; with no listener set it only dismisses.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (null != mOnCloseClick){
                mOnCloseClick.onCloseClick();
            }
            dismiss();
        });
        // The send button calls payMoney, then dismisses the dialog, whether or not a listener is
        // set.
        findViewById(R.id.iv_send_gift).setOnClickListener(v -> {
            if (null != mOnCloseClick){
                mOnCloseClick.payMoney();
            }
            dismiss();
        });

    }

    public void setOnCloseClick(OnCloseClick mOnCloseClick) {
        this.mOnCloseClick = mOnCloseClick;
    }

    public interface OnCloseClick{
       void onCloseClick();
       void payMoney();
    }
}
