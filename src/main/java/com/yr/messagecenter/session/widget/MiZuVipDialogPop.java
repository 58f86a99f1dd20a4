/*
 * Builds a centred dialog of fixed width with one message, one action button and a close icon. The
 * constructor only stores its arguments; onCreate reads them to fill the views, wire both clicks
 * and size the window. The listener, the origin data and the parent activity are fixed for the
 * dialog's lifetime. The close path can also finish the hosting activity, so showing the dialog
 * can end the screen behind it.
 */
package com.yr.messagecenter.session.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.router.Router;
import com.yr.tool.DeviceUtils;
import com.yr.usermanager.enums.RechargeOriginType;

/**
 * 开通米族会员提示弹窗：content 为提示，buttonText 为按钮文字。
 * 按钮交给 OnCloseclick.payMoney（没有监听时打开充值页，带 origin/origin_id），关闭图标交给 onCloseclick。
 */
public class MiZuVipDialogPop extends Dialog {

    private final Activity mActivity;
    private final String mContent;
    private final String mButtonText;
    /**
     * When true, tapping the close icon finishes mActivity after the dialog is dismissed.
     */
    private final boolean mIsCloseParentActivity;
    /**
     * The same flag controls both back-key cancel and touch-outside cancel in onCreate.
     */
    private final boolean mCancelable;
    /**
     * Read only on the fallback path, when no listener was given; its getType() value is sent as
     * the origin extra.
     */
    private final RechargeOriginType mOrigin;
    private final int mOriginId;
    private final OnCloseclick mOnCloseclick;

    public MiZuVipDialogPop(Activity activity, String content, String buttonText, boolean isCloseParentActivity,
                            boolean cancelable, RechargeOriginType origin, int originId, OnCloseclick onCloseclick) {
        super(activity, R.style.UikitAlertDialogStyle);
        this.mActivity = activity;
        this.mContent = content;
        this.mButtonText = buttonText;
        this.mIsCloseParentActivity = isCloseParentActivity;
        this.mCancelable = cancelable;
        this.mOrigin = origin;
        this.mOriginId = originId;
        this.mOnCloseclick = onCloseclick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.msgcenter_dialog_mizu_vip);
        ((TextView) findViewById(R.id.tv_mizu_content)).setText(mContent);
        TextView button = findViewById(R.id.tv_mizu_open);
        button.setText(mButtonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the listener callback runs or the
                // payment screen opens.
                dismiss();
                if (mOnCloseclick != null) {
                    mOnCloseclick.payMoney();
                } else {
                    // This fallback runs only when mOnCloseclick is null: it opens the recharge
                    // route and passes the origin type and the origin id as int extras.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                            .withInt("origin", mOrigin.getType())
                            .withInt("origin_id", mOriginId)
                            .navigation(mActivity);
                }
            }
        });
        findViewById(R.id.iv_mizu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnCloseclick != null) {
                    mOnCloseclick.onCloseclick();
                }
                // The parent activity is finished whether or not a listener exists, and after the
                // listener has been told.
                if (mIsCloseParentActivity) {
                    mActivity.finish();
                }
            }
        });

        Window window = getWindow();
        // With a transparent window background, the layout's own shape shows instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is 285dp converted to pixels for the screen density, for example 855px at
        // density 3.0. The height follows the content.
        lp.width = DeviceUtils.dp2px(mActivity, 285f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Both calls share mCancelable, so the dialog can be dismissed by the back key and by an
        // outside touch, or by neither.
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(mCancelable);
    }

    public interface OnCloseclick {
        void payMoney();

        void onCloseclick();
    }
}
