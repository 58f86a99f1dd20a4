/*
 * Dialog that reuses the auth tips layout to show a rejection reason under a title, with a confirm
 * button that closes it.
 */
package com.yr.userinfo.business.authentication.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yr.userinfo.R;

/**
 * 审核未通过的提示框：标题与未通过的原因
 */
public class ErrorTipsPop extends Dialog {

    private final String mError;
    private final String mTitle;

    /**
     * The argument order is error first, then title, unlike the title-first order of the two
     * success dialogs; swapping them puts the reason in the title slot.
     */
    public ErrorTipsPop(Context context, String error, String title) {
        super(context, R.style.pop_base_dialog);
        mError = error;
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, since a window feature cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.userinfo_dialog_auth_tips);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_content)).setText(mError);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the page that opened it keeps running.
                dismiss();
            }
        });
    }
}
