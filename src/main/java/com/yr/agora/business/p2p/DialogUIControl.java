/*
 * Builds and shows the dialogs of the two-person call screen on the activity passed in. These are
 * a low-balance alert whose positive button routes to the recharge page, the beauty options sheet,
 * the received gift-request info dialog and the send or request gift dialog. Fragment dialogs are
 * shown through the activity's support fragment manager, tagged with their class simple name. The
 * beauty sheet is created once and reused, while the two gift dialogs are rebuilt on each call.
 */
package com.yr.agora.business.p2p;

import android.view.Gravity;

import com.yr.agora.dialog.beauty.BeautyFragmentDialog;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.common.gift.receive.ReceiveQuestGiftInfoDialog;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.router.Router;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.enums.RechargeOriginType;

import io.reactivex.disposables.Disposable;

/**
 * Description:双人通话界面所有弹窗的控制管理类
 */
public class DialogUIControl {

    BeautyFragmentDialog beautyFragmentDialog;
    SendRequestGiftDialog sendRequestGiftDialog;
    /**
     * Static, so it is shared by every instance; showReceiveQuestGiftInfoDialog disposes it if
     * still active before opening a new info dialog.
     */
    private static Disposable mDisposable;
    private YRBaseActivity mActivity;
    private BaseAVChatContract.View mAvChatView;
    private BaseAVChatContract.Presenter mAvChatPresenter;

    public DialogUIControl(YRBaseActivity activity, BaseAVChatContract.Presenter avChatPresenter) {
        mActivity = activity;
        mAvChatPresenter = avChatPresenter;
    }

    public void showBalanceDialog(String errorMsg) {
        new YRAlertDialog.Builder(mActivity)
                .setTitle("余额不足")
                .setMessage(errorMsg)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton("充值")
                .setNegativeButton("取消")
                .setOnClickListener(new YRAlertDialog.OnClickListener() {
                    // Opens recharge with the message origin type and an origin_id of 0; the
                    // negative handler is empty.
                    @Override
                    public void onPosClick() {
                        //跳转到充值界面
                        Router
                                .getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                .withInt("origin", RechargeOriginType.ORIGIN_BY_MESSAGE.getType())
                                .withInt("origin_id", 0)
                                .navigation(mActivity);
                    }

                    @Override
                    public void onNegClick() {

                    }
                })
                .create()
                .show();
    }

    public void showBeautyOptionDialog() {
        // Created lazily on first use, after which the same dialog instance is shown again.
        if (beautyFragmentDialog == null) {
            beautyFragmentDialog = BeautyFragmentDialog.getInstance();
        }
        beautyFragmentDialog.show(mActivity.getSupportFragmentManager(), BeautyFragmentDialog.class.getSimpleName());
    }

    ReceiveQuestGiftInfoDialog receiveQuestGiftInfoDialog;

    public void showReceiveQuestGiftInfoDialog(final String anchorAccount, OneGiftData attachDataBean) {
        // With null gift data nothing happens, and any info dialog already open stays up.
        if (attachDataBean == null) {
            return;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Dismisses the previous info dialog so only one is on screen before a fresh one is built
        // for the new gift data.
        if (receiveQuestGiftInfoDialog!=null){
            receiveQuestGiftInfoDialog.dismiss();
        }
        receiveQuestGiftInfoDialog = ReceiveQuestGiftInfoDialog.getInstance(anchorAccount,attachDataBean);
        receiveQuestGiftInfoDialog.show(mActivity.getSupportFragmentManager(), ReceiveQuestGiftInfoDialog.class.getSimpleName());
    }

    public void showSendOrRequestGiftDialog(String mOtherUid) {
        // A new dialog replaces the field on every call; the earlier one is not dismissed here.
        sendRequestGiftDialog = SendRequestGiftDialog.getInstance(mOtherUid);
        sendRequestGiftDialog.show(mActivity.getSupportFragmentManager(), SendRequestGiftDialog.class.getSimpleName());
    }


    public void onDestroy() {

    }
}
