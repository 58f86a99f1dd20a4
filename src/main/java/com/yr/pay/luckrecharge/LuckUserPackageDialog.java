/*
 * Shows the lucky gift package as a dialog with no title that touching outside does not close. Its
 * two buttons are forwarded to an OnCloseClick listener: the close icon calls onCloseClick and the
 * send-gift icon calls payMoney. Either button dismisses the dialog after calling the listener, or
 * just dismisses it when no listener is set.
 */
package com.yr.pay.luckrecharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.pay.R;

/**
 * 幸运礼包
 */
public class LuckUserPackageDialog extends Dialog {

    private OnCloseClick mOnCloseClick;

    public LuckUserPackageDialog( Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_dialog_luck_user_package);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseClick != null) {
                    mOnCloseClick.onCloseClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseClick != null) {
                    mOnCloseClick.payMoney();
                }
                dismiss();
            }
        });
    }

    public interface OnCloseClick{

        /**
         * 不领取
         */
        void onCloseClick();
        /**
         * 领取
         */
        void payMoney();
    }

    /**
     * A later call replaces the earlier listener, and null leaves both buttons only dismissing the
     * dialog.
     */
    public void setOnCloseClick(OnCloseClick onCloseClick) {
        mOnCloseClick = onCloseClick;
    }
}
