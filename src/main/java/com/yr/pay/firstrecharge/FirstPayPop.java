/*
 * Shows a first-recharge dialog at the bottom of the screen with up to two payment-type buttons,
 * built from the list given to the constructor. A cancel button dismisses it. Tapping a payment
 * button passes that PayTypeInfo to the listener set through setOnOkClickListener, and the dialog
 * stays open. The listener is read at click time, so it may be set before or after show().
 */
package com.yr.pay.firstrecharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.pay.R;
import com.yr.pay.bean.PayTypeInfo;

import java.util.List;

/**
 * 首充充值弹框
 */
public class FirstPayPop extends Dialog {
    private OnOkClickListener onOkClickListener;
    /**
     * Only the first two entries are turned into buttons; any further entries are ignored.
     */
    private List<PayTypeInfo> payTypeInfos;

    public FirstPayPop(@NonNull Context context, List<PayTypeInfo> payTypeInfos) {
        super(context, R.style.pop_base_dialog);
        this.payTypeInfos = payTypeInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it; only cancel or the listener's own handling
        // does.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.pay_dialog_first_pay);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.UikitDialogFromBottomAnimation);
        // Fills the screen width and sizes the height to the content, so the dialog sits as a
        // sheet above the bottom edge.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A null or empty list leaves both buttons at the layout's own visibility with no click
        // handler, so only cancel works.
        if (payTypeInfos != null) {
            if (payTypeInfos.size() > 0) {
                TextView tvPayType1 = findViewById(R.id.tv_buy1);
                // Each handler captures its own entry, so a tap reports the item its button was
                // built from.
                PayTypeInfo payTypeInfo1 = payTypeInfos.get(0);
                tvPayType1.setText(payTypeInfo1.getName());
                tvPayType1.setVisibility(View.VISIBLE);
                tvPayType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener set, taps on payment buttons do nothing.
                        if (onOkClickListener != null) {
                            onOkClickListener.onClickOk(payTypeInfo1);
                        }
                    }
                });
            }

            if (payTypeInfos.size() > 1) {
                TextView tvPayType2 = findViewById(R.id.tv_buy2);
                PayTypeInfo payTypeInfo2 = payTypeInfos.get(1);
                tvPayType2.setVisibility(View.VISIBLE);
                tvPayType2.setText(payTypeInfo2.getName());
                findViewById(R.id.tv_buy2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOkClickListener != null) {
                            onOkClickListener.onClickOk(payTypeInfo2);
                        }
                    }
                });
            }
        }

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    /**
     * Receives the PayTypeInfo of the tapped button; closing the dialog afterwards is up to the
     * implementer.
     */
    public interface OnOkClickListener {
        void onClickOk(PayTypeInfo payTypeInfo);
    }
}
