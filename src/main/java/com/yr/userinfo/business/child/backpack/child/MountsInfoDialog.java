/*
 * Shows one BackpackBean in a dialog at the bottom of the screen: its name and remark, a preview
 * image when the bean has an animation, and a use/cancel toggle button. The toggle state lives in
 * isUsingStatus, which starts from status == 1 and flips on every tap before the listener receives
 * the bean. The bean itself is never changed, so the listener must act on it. The listener field
 * is read at tap time, so setOnOkClickListener can be called after show.
 */
package com.yr.userinfo.business.child.backpack.child;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackpackBean;

/**
 * 坐骑信息弹框
 */
public class MountsInfoDialog extends Dialog {

    private BackpackBean mBackpackBean;
    private OnOkClickListener mOnOkClickListener;
    /**
     * A local copy of the state that is never written back; reopening the dialog with the same
     * bean starts again from the bean's status.
     */
    private boolean isUsingStatus;
    private TextView tv_using_button;

    public MountsInfoDialog(@NonNull Context context, BackpackBean backpackBean) {
        super(context, R.style.pop_base_dialog);
        mBackpackBean = backpackBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.userinfo_dialog_mounts_info);
        Window win = this.getWindow();
        // Anchors the window to the bottom, slides it in, and makes it full width and as tall as
        // its content.
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.UikitDialogFromBottomAnimation);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_mounts_name = this.findViewById(R.id.tv_mounts_name);

        // Removes the dim, so the screen behind the dialog stays at full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TextView tv_mounts_remarks = this.findViewById(R.id.tv_mounts_remarks);


        tv_mounts_name.setText(mBackpackBean.getName());
        tv_mounts_remarks.setText(mBackpackBean.getRemark());
        ImageView iv_preview = this.findViewById(R.id.iv_preview);

        tv_using_button = this.findViewById(R.id.tv_using_button);

        // Status 1 starts in the in-use state with the cancel label; 0 or any other value starts
        // with the use-now label.
        isUsingStatus = mBackpackBean.getStatus() == 1;

        if (isUsingStatus) {
            tv_using_button.setText("取消使用");
        } else {
            tv_using_button.setText("立即使用");
        }

        // A null or empty animation hides the preview and attaches no listener, so onClickPreview
        // can fire only for beans with an animation.
        if (TextUtils.isEmpty(mBackpackBean.getAnimation())) {
            iv_preview.setVisibility(View.GONE);
        } else {
            iv_preview.setVisibility(View.VISIBLE);
            iv_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnOkClickListener != null) {
                        mOnOkClickListener.onClickPreview(mBackpackBean);
                    }
                }
            });
        }

        tv_using_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before the callback, so the label changes even if the listener's request
                // later fails; the listener still sees the bean's original status.
                isUsingStatus = !isUsingStatus;
                if (isUsingStatus) {
                    tv_using_button.setText("取消使用");
                } else {
                    tv_using_button.setText("立即使用");
                }

                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onClickUsing(mBackpackBean);
                }
            }
        });

    }


    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        mOnOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {

        void onClickPreview(BackpackBean backpackBean);

        void onClickUsing(BackpackBean backpackBean);
    }
}
