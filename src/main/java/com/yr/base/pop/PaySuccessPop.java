/*
 * A one-button confirmation dialog for a completed payment, showing the given title or a default
 * string resource.
 */
package com.yr.base.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yr.base.R;

/**
 * 支付成功提示弹窗
 */
public class PaySuccessPop extends Dialog {

    public PaySuccessPop(Context context) {
        // The one-argument form passes the default payment success text to the two-argument form,
        // so both share the same layout setup.
        this(context, context.getString(R.string.base_pay_success));
    }

    public PaySuccessPop(Context context, String title) {
        super(context, R.style.pop_base_dialog);
        setContentView(R.layout.base_pop_pay_success);
        ((TextView) findViewById(R.id.tv_pay_success_title)).setText(title);
        findViewById(R.id.tv_pay_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
