/*
 * Dialog with a fixed layout that shows a title and body text supplied by the caller, plus a
 * confirm button that only closes it.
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
 * 认证中心的结果提示框：标题、说明与“知道了”
 */
public class AuthTypeSuccessPop extends Dialog {

    private final String mTitle;
    private final String mContent;

    /**
     * The strings are stored here and applied in onCreate; a null text shows as empty in the
     * TextView.
     */
    public AuthTypeSuccessPop(Context context, String title, String content) {
        super(context, R.style.pop_base_dialog);
        mTitle = title;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.userinfo_dialog_auth_tips);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported back to the caller; confirming only closes the dialog.
                dismiss();
            }
        });
    }
}
