/*
 * Shows a recharge prompt as a YRBaseDialogFragment, supplying its layout and settings through the
 * base class hooks: width 1f, no presenter, animation style 0 and no closing on outside touch.
 * initEventAndData loads a background image from the app init data and wires three buttons. iv_ok
 * reports onOkBtnClick, while iv_close and iv_close1 both report onCloseBtnClick. Each button
 * dismisses first and then notifies the listener registered through setOnClickListener, if one is
 * set.
 */
package com.yr.agora.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yr.agora.R;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.AppImageInfoBean;

/**
 * 充值dialog
 */

public class RechargeDialog extends YRBaseDialogFragment {
    private ImageView mIvBg;

    @Override
    protected float getLayoutWidth() {
        return 1f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_anchor_charger;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mIvBg = mRootView.findViewById(R.id.iv_bg);
        // The image loads only when both the image info bean and its recharge entry are non-null;
        // otherwise iv_bg keeps whatever the layout gives it.
        AppImageInfoBean entity = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
        if (entity != null) {
            if (entity.getRecharge() != null) {
                YRGlideUtil.displayImage(mActivity, entity.getRecharge().getMbcztc(), mIvBg);
            }
        }
        mRootView.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the callback runs while the dialog is
                // already closing.
                dismiss();
                if (clickListener != null) {
                    clickListener.onOkBtnClick();
                }
            }
        });
        mRootView.findViewById(R.id.iv_close1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onCloseBtnClick();
                }
            }
        });
        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onCloseBtnClick();
                }
            }
        });
    }

    /**
     * Null until setOnClickListener is called; taps made before that only dismiss, with no
     * callback.
     */
    OnClickListener clickListener;

    /**
     * Callbacks for the two outcomes; both close buttons share onCloseBtnClick, so a listener
     * cannot tell them apart.
     */
    public interface OnClickListener {
        void onOkBtnClick();

        void onCloseBtnClick();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
