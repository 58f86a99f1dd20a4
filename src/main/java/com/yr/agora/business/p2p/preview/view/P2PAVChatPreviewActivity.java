/*
 * Entry screen with layout id 0. It reads the call parameters from the intent and rejects a
 * missing remote uid; otherwise it asks the presenter to check whether the call may start. The
 * presenter reacts by opening the call screen, closing this page, or calling back into the dialog
 * methods here. The buttons on those dialogs finish this page. finish disables the exit
 * transition.
 */
package com.yr.agora.business.p2p.preview.view;

import android.content.Intent;
import android.os.Bundle;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.business.p2p.preview.P2PAVChatPreviewContract;
import com.yr.agora.business.p2p.preview.P2PAVChatPreviewPresenter;
import com.yr.agora.dialog.RechargeDialog;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.ArrayList;

public class P2PAVChatPreviewActivity extends YRBaseActivity<P2PAVChatPreviewContract.Presenter> implements P2PAVChatPreviewContract.View {

    private int mCallType;//通话类型
    private int mRemoteUId;//对方uid
    private int autoType;//是否是自动邀请
    private String mCallExt = "";
    private String mAttach;

    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_REMOTE_UID = "remote_uid";
    /**
     * The constant EXTRA_CALL_TYPE holds the key "auto_type", and that key fills the autoType
     * field, not mCallType.
     */
    public static final String EXTRA_CALL_TYPE = "auto_type";
    public static final String EXTRA_KEY_EXT = "call_ext";//额外信息
    public static final String EXTRA_KEY_ATTACH = "attach";
    private int mForm;
    public static final String EXTRA_KEY_FROM = "from";

    @Override
    protected void initEventAndData(Bundle bundle) {
        Intent intent = getIntent();
        // Defaults: type 1 (video in the presenter), auto_type 1 and from 0. from 0 matches no
        // statistics branch in the presenter. getStringExtra gives null for a missing call_ext,
        // which replaces the "" initializer; the presenter's TextUtils.isEmpty check covers that
        // null.
        mCallType = intent.getIntExtra(EXTRA_KEY_TYPE, 1);
        mRemoteUId = intent.getIntExtra(EXTRA_REMOTE_UID, -1);
        autoType = intent.getIntExtra(EXTRA_CALL_TYPE, 1);
        mCallExt = intent.getStringExtra(EXTRA_KEY_EXT);
        mAttach = intent.getStringExtra(EXTRA_KEY_ATTACH);

        mForm = intent.getIntExtra(EXTRA_KEY_FROM, 0);

        // -1 is the marker for a missing uid, so a caller that explicitly passes -1 is also
        // rejected.
        if(-1 == mRemoteUId) {
            toastMessage("参数异常");
            finish();
            return;
        }
        mPresenter.checkCanAvChat(mCallType, mRemoteUId, autoType, mForm, mCallExt, mAttach);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    /**
     * 推荐女神
     *
     * @param tip
     * @param list
     */
    @Override
    public void showNoCanAvChatWithGoddess(String tip, ArrayList<CheckCanAvChatResBean.GoddessInfo> list) {
        // The tag is the dialog's simple class name. Either dialog callback, the avatar tap or
        // cancel, finishes this page.
        NoCanAVChatWithGoddessDialog dialog = NoCanAVChatWithGoddessDialog.getInstance(tip, list);
        dialog.setOnClickListener(new NoCanAVChatWithGoddessDialog.OnClickListener() {
            @Override
            public void onCloseBtnClick() {
                finish();//关闭页面
            }
        });
        dialog.show(getSupportFragmentManager(), NoCanAVChatWithGoddessDialog.class.getSimpleName());
    }

    /**
     * 展示充值弹窗
     */
    @Override
    public void showRechargeDialog(final RechargeOriginType originType, final int rechargeType) {
        // Close only finishes the page. OK first opens the recharge page with originType.getType()
        // and rechargeType, then finishes. The presenter passes ORIGIN_BY_MESSAGE and 0.
        RechargeDialog dialog = new RechargeDialog();
        dialog.setOnClickListener(new RechargeDialog.OnClickListener() {
            @Override
            public void onCloseBtnClick() {
                finish();
            }

            @Override
            public void onOkBtnClick() {
                NavigatorHelper.toRechargePage(mContext, originType.getType(), rechargeType);//跳转充值页面
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), RechargeDialog.class.getSimpleName());
    }

    @Override
    protected P2PAVChatPreviewContract.Presenter initPresenter() {
        // The activity serves as both the presenter's context and its view.
        return new P2PAVChatPreviewPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
