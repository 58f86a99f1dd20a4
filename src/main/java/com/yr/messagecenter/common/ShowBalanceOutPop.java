/*
 * Shows a centred, non-cancellable low-balance dialog with a caller-supplied message. Confirm
 * opens the recharge page through Router, carrying `origin` and `origin_id`. Cancel may also
 * finish the hosting activity, and the close icon may notify an `OnCloseclick` listener.
 */
package com.yr.messagecenter.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.messagecenter.R;
import com.yr.router.Router;
import com.yr.tool.DeviceUtils;

/**
 * Description:余额不足弹窗
 */

public class ShowBalanceOutPop extends Dialog {

    Context context;
    String text;

    int origin = 0;
    int origin_id = 0;

    /**
     * origin and origin_id are kept only to be passed on as int extras when the user chooses to
     * recharge.
     */
    public ShowBalanceOutPop(@NonNull Context context, String text, int origin, int origin_id) {
        super(context, R.style.UikitAlertDialogStyle);
        this.context = context;
        this.origin = origin;
        this.origin_id = origin_id;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.msgcenter_dialog_show_balance_out_pop);
        TextView noticeTextView = findViewById(R.id.tip_text);
        noticeTextView.setText(text);
        ImageView cancel_btn = findViewById(R.id.button_cancel);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // When isCloseParentActivity is true, context must be an Activity, or the cast
                // throws.
                if (isCloseParentActivity) {
                    ((Activity) context).finish();
                }
            }
        });
        ImageView confirm_btn = findViewById(R.id.button_confirm);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                // Dismissing first keeps the dialog from lingering over the recharge screen.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                        .withInt("origin", origin)
                        .withInt("origin_id", origin_id).navigation(context);
            }
        });
        ImageView close_img = findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnCloseclick != null) {
                    mOnCloseclick.onCloseclick();
                }
            }
        });

        // A transparent window background lets the layout's own shape show. The width is fixed at
        // 285dp and the height wraps the content.
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DeviceUtils.dp2px(context, 285f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);
        // Back and outside touches are both disabled, so only the three buttons can close the
        // dialog.
        setCancelable(false);
    }

    public interface OnCloseclick {
        public void onCloseclick();
    }

    /**
     * isCloseParentActivity defaults to false, so the cancel button only dismisses unless this is
     * set.
     */
    boolean isCloseParentActivity;
    OnCloseclick mOnCloseclick;
}
