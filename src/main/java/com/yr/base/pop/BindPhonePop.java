/*
 * A dialog with cancel and confirm actions; both close it, and confirm also tries to open the
 * phone binding screen by class name.
 */
package com.yr.base.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yr.base.R;

/**
 * 未绑定手机号时的提示弹窗，“去绑定”打开手机绑定页
 */
public class BindPhonePop extends Dialog {
    /**
     * Named by string, so the class is resolved at runtime within the given context's package.
     */
    private static final String PHONE_BINDING_ACTIVITY = "com.yr.userinfo.business.phonebind.PhoneBindingActivity";

    public BindPhonePop(final Context context) {
        super(context, R.style.pop_base_dialog);
        setContentView(R.layout.base_pop_bind_phone);
        findViewById(R.id.tv_bind_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_bind_phone_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent().setClassName(context, PHONE_BINDING_ACTIVITY);
                // resolveActivity returns null when no such activity exists; starting it anyway
                // would throw ActivityNotFoundException.
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}
