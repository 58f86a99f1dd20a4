/*
 * Hosts the one-to-one video call screen. It starts in a wait layout managed by WaitUIControl;
 * when the presenter calls showCallUI, that layout is hidden and the in-call layout managed by
 * CallingControl is shown. callPhone and receivePhone pack the call type and call info into the
 * intent. initEventAndData checks those extras, builds the UI controls and hands everything to
 * P2PVideoChatV2Presenter through init. Most View methods forward to one of the controls, while
 * mAgoraCallInfoData holds the latest call info used by the gift, balance and reward dialogs.
 */
package com.yr.agora.business.p2p.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.yr.agora.R;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.business.p2p.DialogUIControl;
import com.yr.agora.business.p2p.GiftAnimUIControl;
import com.yr.agora.business.p2p.GiftTipView;
import com.yr.agora.business.p2p.video.P2PVideoChatContract;
import com.yr.agora.business.p2p.video.P2PVideoChatV2Presenter;
import com.yr.agora.dialog.ChargeDialogPop;
import com.yr.agora.dialog.ReceiveRewardDialog;
import com.yr.agora.dict.P2PAVChatType;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.OneGiftData;

/**
 * 一对一视频通话界面：等待界面（WaitUIControl）接通后换成通话界面（CallingControl）
 * callPhone 为拨打方，receivePhone 为接听方
 */
public class P2PVideoChatActivity extends YRBaseActivity<P2PVideoChatContract.Presenter> implements P2PVideoChatContract.View {

    /**
     * Intent extra keys shared by the two launchers and initEventAndData.
     */
    private static final String EXTRA_KEY_TYPE = "p2p_type";
    private static final String EXTRA_KEY_CALL_INFO = "call_info";
    private static final String EXTRA_KEY_AUTO_TYPE = "auto_type";
    private static final String EXTRA_KEY_EXT = "call_ext";
    private static final String EXTRA_KEY_TOTAL_CALL_ID = "total_call_id";

    private WaitUIControl mWaitUIControl;
    private CallingControl mCallingControl;
    private DialogUIControl mDialogUIControl;
    private GiftAnimUIControl mGiftAnimUIControl;
    private GiftTipView mGiftTipView;
    /**
     * Starts as the call info from the intent and is replaced by each non-null call info passed to
     * showUserData.
     */
    private AgoraCallInfoData mAgoraCallInfoData;

    /**
     * 拨打视频通话
     */
    public static void callPhone(Context context, String accid, int userId, int autoType, String callExt, int totalCallId) {
        // Only the user id and account id are filled on the outgoing path; the other call info
        // fields keep their defaults.
        AgoraCallInfoData data = new AgoraCallInfoData();
        data.setUser_id(userId);
        data.setYunxin_accid(accid);
        Intent intent = new Intent(context, P2PVideoChatActivity.class);
        intent.putExtra(EXTRA_KEY_TYPE, P2PAVChatType.CALL);
        intent.putExtra(EXTRA_KEY_CALL_INFO, data);
        intent.putExtra(EXTRA_KEY_AUTO_TYPE, autoType);
        intent.putExtra(EXTRA_KEY_EXT, callExt);
        intent.putExtra(EXTRA_KEY_TOTAL_CALL_ID, totalCallId);
        // NEW_TASK lets this be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 接听对方的视频通话
     */
    public static void receivePhone(Context context, AgoraCallInfoData agoraCallInfoData) {
        // No auto type, ext or total call id extra is put here, so init later receives 0, 0 and
        // null for them.
        Intent intent = new Intent(context, P2PVideoChatActivity.class);
        intent.putExtra(EXTRA_KEY_TYPE, P2PAVChatType.ACCEPT);
        intent.putExtra(EXTRA_KEY_CALL_INFO, agoraCallInfoData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_video_chat;
    }

    @Override
    protected P2PVideoChatContract.Presenter initPresenter() {
        return new P2PVideoChatV2Presenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        P2PAVChatType type = (P2PAVChatType) intent.getSerializableExtra(EXTRA_KEY_TYPE);
        mAgoraCallInfoData = (AgoraCallInfoData) intent.getSerializableExtra(EXTRA_KEY_CALL_INFO);
        // Both extras are required. On failure the activity finishes before any control is
        // created, which is why the lifecycle methods below check for null.
        if (type == null || mAgoraCallInfoData == null) {
            toastMessage("参数异常");
            finish();
            return;
        }
        // Controls are built before showUserData and before the presenter init, because the View
        // methods the presenter calls go through them.
        mCallingControl = new CallingControl(this, (ViewGroup) findViewById(R.id.fl_calling), this, mPresenter);
        mWaitUIControl = new WaitUIControl(this, (ViewGroup) findViewById(R.id.fl_wait), this, mPresenter);
        mDialogUIControl = new DialogUIControl(this, mPresenter);
        mGiftAnimUIControl = new GiftAnimUIControl((ViewGroup) findViewById(R.id.fl_gift_anim));
        mGiftTipView = findViewById(R.id.gift_tip_view);

        // An accepted call carries the full call info from receivePhone, so it is shown at once;
        // an outgoing call has only ids at this point.
        if (P2PAVChatType.ACCEPT == type) {
            showUserData(mAgoraCallInfoData);
        }
        mPresenter.init(intent.getIntExtra(EXTRA_KEY_TOTAL_CALL_ID, 0), mAgoraCallInfoData, type,
                intent.getIntExtra(EXTRA_KEY_AUTO_TYPE, 0), intent.getStringExtra(EXTRA_KEY_EXT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWaitUIControl != null) {
            mWaitUIControl.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWaitUIControl != null) {
            mWaitUIControl.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Each control is released before super.onDestroy; the null checks cover an early finish
        // in initEventAndData.
        if (mCallingControl != null) {
            mCallingControl.onDestroy();
        }
        if (mWaitUIControl != null) {
            mWaitUIControl.onDestroy();
        }
        if (mDialogUIControl != null) {
            mDialogUIControl.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showCallUI() {
        // Switches from the wait layout to the calling layout; the wait control is only hidden
        // here and is released in onDestroy.
        mWaitUIControl.hide();
        mCallingControl.show();
    }

    @Override
    public void showWaitAcceptUI(boolean isShowSelectBtn) {
        mWaitUIControl.showWaitAcceptUI(isShowSelectBtn);
    }

    @Override
    public void showWailCallUI(boolean isShowSelectBtn) {
        mWaitUIControl.showWailCallUI(isShowSelectBtn);
    }

    @Override
    public void showUserData(AgoraCallInfoData agoraCallInfoData) {
        // A null argument keeps the previous call info for later dialogs, but null is still passed
        // to both controls.
        if (agoraCallInfoData != null) {
            mAgoraCallInfoData = agoraCallInfoData;
        }
        mWaitUIControl.showUserData(agoraCallInfoData);
        mCallingControl.showUserData(agoraCallInfoData);
    }

    @Override
    public void hideWaitUI() {
        mWaitUIControl.hide();
    }

    @Override
    public void showGiftAnim(String anchorAccount, GiftAnimationParamBean paramBean) {
        mGiftTipView.showData(paramBean);
        mGiftAnimUIControl.showGift(paramBean);
    }

    @Override
    public void setLocalAudioIsClose(boolean mute) {
        mCallingControl.setMicSelected(mute);
    }

    @Override
    public void setRemoteAudioIsClose(boolean mute) {
        mCallingControl.setSoundSelected(mute);
    }

    @Override
    public void setSelectFollowStatus(boolean select) {
        mCallingControl.setFunSelected(select);
    }

    @Override
    public void showSendOrRequestGiftDialog() {
        // Uses the account id of the latest call info, so the gift dialog targets the current
        // other party.
        mDialogUIControl.showSendOrRequestGiftDialog(mAgoraCallInfoData.getYunxin_accid());
    }

    @Override
    public void showReceiveRequestInfoDialog(String anchorAccount, OneGiftData oneGiftData) {
        mDialogUIControl.showReceiveQuestGiftInfoDialog(anchorAccount, oneGiftData);
    }

    /**
     * 有提示语时弹余额不足提示（去充值），没有时弹充值弹窗
     */
    @Override
    public void showBalanceDialog(String errorMsg, String tip) {
        // Example: an errorMsg of "balance low" opens the balance dialog with that text, while
        // null or "" opens ChargeDialogPop with the call info's is_recharge value.
        if (!TextUtils.isEmpty(errorMsg)) {
            mDialogUIControl.showBalanceDialog(errorMsg);
        } else {
            new ChargeDialogPop(this, mAgoraCallInfoData.getIs_recharge()).show();
        }
    }

    @Override
    public void showReceiveReward() {
        // The third argument is 0 here and 1 in showReceiveBoxGame; that is the only difference
        // between the two dialogs.
        new ReceiveRewardDialog(this, mAgoraCallInfoData.getYunxin_accid(), 0).show();
    }

    @Override
    public void showReceiveBoxGame() {
        new ReceiveRewardDialog(this, mAgoraCallInfoData.getYunxin_accid(), 1).show();
    }

    @Override
    public void updateTotalTime(String totalCallTime) {
        mCallingControl.updateTotalTime(totalCallTime);
    }

    @Override
    public void showSmallTip(String errorMsg) {
        mCallingControl.showSmallChargeTip(errorMsg);
    }

    @Override
    public void showRewardResult(String result) {
        mCallingControl.showRewardResult(result);
    }

    @Override
    public void setLocalVideoView(SurfaceView surfaceView) {
        mCallingControl.setLocalVideoView(surfaceView);
    }

    @Override
    public void setRemoteVideoView(SurfaceView surfaceView) {
        mCallingControl.setRemoteVideoView(surfaceView);
    }

    @Override
    public void setLocalVideoCloseViewVisible(boolean isClose, String tip) {
        // Camera state drives both the in-call overlay and the wait screen's camera button, so a
        // change made before pickup also shows on the wait screen.
        mCallingControl.updateLocalCameraState(isClose, tip);
        mWaitUIControl.updateCameraButton(isClose);
    }

    @Override
    public void setRemoteVideoCloseViewVisible(boolean isClose, String tip) {
        mCallingControl.updateRemoteCameraState(isClose, tip);
    }

    @Override
    public void setOpenCameraBtnVisible(boolean visible) {
        mCallingControl.setCameraSwitchVisible(visible);
    }

    @Override
    public void hideBeautyView() {
        mCallingControl.hideBeautyView();
    }

    @Override
    public void hideWaitUIBottomRightBtn() {
        mWaitUIControl.hideBottomRightBtn();
    }

    @Override
    public void showBeautyOptionDialog() {
        mDialogUIControl.showBeautyOptionDialog();
    }
}
