/*
 * Hosts the one-to-one voice call screen. A wait layout managed by WaitUIControl is replaced by
 * this layout's own in-call views when the presenter calls showCallUI. Unlike the video screen,
 * the in-call buttons are handled here in onClick, which asks P2PVoiceChatPresenter to hang up,
 * opens the gift dialog, or toggles mic, speaker and follow. The presenter reports each new state
 * back through setLocalAudioIsClose, setRemoteAudioIsClose and setSelectFollowStatus, which set
 * the matching icon's selected state. mAgoraCallInfoData holds the latest call info for the
 * dialogs and for getAgoraCallInfoData.
 */
package com.yr.agora.business.p2p.voice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.business.p2p.DialogUIControl;
import com.yr.agora.business.p2p.GiftAnimUIControl;
import com.yr.agora.business.p2p.GiftTipView;
import com.yr.agora.business.p2p.voice.P2PVoiceChatContract;
import com.yr.agora.business.p2p.voice.P2PVoiceChatPresenter;
import com.yr.agora.dialog.ChargeDialogPop;
import com.yr.agora.dialog.ReceiveRewardDialog;
import com.yr.agora.dict.P2PAVChatType;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.tool.YRGlideUtil;

/**
 * 一对一语音通话界面：等待界面（WaitUIControl）接通后显示通话界面
 * callPhone 为拨打方，receivePhone 为接听方
 */
public class P2PVoiceChatActivity extends YRBaseActivity<P2PVoiceChatContract.Presenter> implements P2PVoiceChatContract.View, View.OnClickListener {

    /**
     * Same extra keys and values as the video screen, without the auto type.
     */
    private static final String EXTRA_KEY_TYPE = "p2p_type";
    private static final String EXTRA_KEY_CALL_INFO = "call_info";
    private static final String EXTRA_KEY_EXT = "call_ext";
    private static final String EXTRA_KEY_TOTAL_CALL_ID = "total_call_id";

    private WaitUIControl mWaitUIControl;
    private DialogUIControl mDialogUIControl;
    private GiftAnimUIControl mGiftAnimUIControl;
    private GiftTipView mGiftTipView;
    /**
     * Initially the intent's call info; replaced by each non-null call info given to showUserData
     * and returned by getAgoraCallInfoData.
     */
    private AgoraCallInfoData mAgoraCallInfoData;

    /**
     * Views of the in-call part of the layout; showCallUI makes mLlCalling visible.
     */
    private View mLlCalling;
    private ImageView mIvPortrait;
    private TextView mTvName;
    private TextView mTvCallingDuration;
    private ImageView mIvSwitchFun;
    private ImageView mIvSwitchMic;
    private ImageView mIvSwitchSound;

    /**
     * 拨打语音通话
     */
    public static void callPhone(Context context, String accid, int userId, String callExt, int totalCallId) {
        // Only user id and account id are set on this path, so the room id later read in
        // initEventAndData is not set for outgoing calls.
        AgoraCallInfoData data = new AgoraCallInfoData();
        data.setUser_id(userId);
        data.setYunxin_accid(accid);
        Intent intent = new Intent(context, P2PVoiceChatActivity.class);
        intent.putExtra(EXTRA_KEY_TYPE, P2PAVChatType.CALL);
        intent.putExtra(EXTRA_KEY_CALL_INFO, data);
        intent.putExtra(EXTRA_KEY_EXT, callExt);
        intent.putExtra(EXTRA_KEY_TOTAL_CALL_ID, totalCallId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 接听对方的语音通话
     */
    public static void receivePhone(Context context, AgoraCallInfoData agoraCallInfoData) {
        // Without ext or total call id extras, init receives null and 0 for them.
        Intent intent = new Intent(context, P2PVoiceChatActivity.class);
        intent.putExtra(EXTRA_KEY_TYPE, P2PAVChatType.ACCEPT);
        intent.putExtra(EXTRA_KEY_CALL_INFO, agoraCallInfoData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_voice_chat;
    }

    @Override
    protected P2PVoiceChatContract.Presenter initPresenter() {
        return new P2PVoiceChatPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        P2PAVChatType type = (P2PAVChatType) intent.getSerializableExtra(EXTRA_KEY_TYPE);
        mAgoraCallInfoData = (AgoraCallInfoData) intent.getSerializableExtra(EXTRA_KEY_CALL_INFO);
        // Both extras are required. Finishing here leaves every view and control null, which the
        // null checks in the lifecycle methods allow for.
        if (type == null || mAgoraCallInfoData == null) {
            toastMessage("参数异常");
            finish();
            return;
        }
        mLlCalling = findViewById(R.id.ll_calling);
        mIvPortrait = findViewById(R.id.iv_portrait);
        mTvName = findViewById(R.id.tv_name);
        mTvCallingDuration = findViewById(R.id.tv_calling_duration);
        mIvSwitchFun = findViewById(R.id.iv_switch_fun);
        mIvSwitchMic = findViewById(R.id.iv_switch_mic);
        mIvSwitchSound = findViewById(R.id.iv_switch_sound);
        mIvSwitchFun.setOnClickListener(this);
        mIvSwitchMic.setOnClickListener(this);
        mIvSwitchSound.setOnClickListener(this);
        findViewById(R.id.iv_hang_up).setOnClickListener(this);
        findViewById(R.id.iv_gift).setOnClickListener(this);

        // Controls must exist before the presenter init, because the presenter reaches the view
        // through methods that use them.
        mWaitUIControl = new WaitUIControl(this, (ViewGroup) findViewById(R.id.fl_wait), this, mPresenter);
        mDialogUIControl = new DialogUIControl(this, mPresenter);
        mGiftAnimUIControl = new GiftAnimUIControl((ViewGroup) findViewById(R.id.fl_gift_anim));
        mGiftTipView = findViewById(R.id.gift_tip_view);

        // The presenter gets the call info unpacked into user id, account id and room id, plus the
        // total call id extra (0 when absent) and the ext extra.
        mPresenter.init(intent.getIntExtra(EXTRA_KEY_TOTAL_CALL_ID, 0), type, mAgoraCallInfoData.getUser_id(),
                mAgoraCallInfoData.getYunxin_accid(), mAgoraCallInfoData.getRoom_id(), intent.getStringExtra(EXTRA_KEY_EXT));
        // Unlike the video screen, the accepted caller's details are shown after init.
        if (P2PAVChatType.ACCEPT == type) {
            showUserData(mAgoraCallInfoData);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_hang_up) {
            mPresenter.leaveChatRoom();
        } else if (id == R.id.iv_gift) {
            showSendOrRequestGiftDialog();
        } else if (id == R.id.iv_switch_mic) {
            // 选中表示已关闭
            mPresenter.setCloseLocalAudio(!mIvSwitchMic.isSelected());
        } else if (id == R.id.iv_switch_sound) {
            // Same pattern for the speaker: an unselected icon sends true, and
            // setRemoteAudioIsClose updates the icon.
            mPresenter.setCloseRemoteAudio(!mIvSwitchSound.isSelected());
        } else if (id == R.id.iv_switch_fun) {
            // 选中表示已关注
            if (mIvSwitchFun.isSelected()) {
                // A tap in the selected state cancels the follow; otherwise it follows. The icon
                // changes only through setSelectFollowStatus or showUserData.
                mPresenter.followCancel();
            } else {
                mPresenter.followMake();
            }
        }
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
        // Releases the wait and dialog controls before super.onDestroy; the null checks cover an
        // early finish in initEventAndData.
        if (mWaitUIControl != null) {
            mWaitUIControl.onDestroy();
        }
        if (mDialogUIControl != null) {
            mDialogUIControl.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public AgoraCallInfoData getAgoraCallInfoData() {
        return mAgoraCallInfoData;
    }

    @Override
    public void showCallUI() {
        mWaitUIControl.hide();
        mLlCalling.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitAcceptUI(boolean isShowSelectBtn) {
        mWaitUIControl.showWaitAcceptUI();
    }

    @Override
    public void showWailCallUI(boolean isShowSelectBtn) {
        mWaitUIControl.showWailCallUI();
    }

    @Override
    public void showUserData(AgoraCallInfoData agoraCallInfoData) {
        // Unlike the video screen, null is ignored entirely, so the old call info and views stay
        // as they were.
        if (agoraCallInfoData == null) {
            return;
        }
        mAgoraCallInfoData = agoraCallInfoData;
        mWaitUIControl.showUserDate(agoraCallInfoData);
        mTvName.setText(agoraCallInfoData.getNickname());
        YRGlideUtil.displayImage(this, agoraCallInfoData.getAvatar(), mIvPortrait);
        // A follow status of 1 marks the follow icon selected; any other value clears it.
        mIvSwitchFun.setSelected(agoraCallInfoData.getFollow_status() == 1);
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
        mIvSwitchMic.setSelected(mute);
    }

    @Override
    public void setRemoteAudioIsClose(boolean mute) {
        mIvSwitchSound.setSelected(mute);
    }

    @Override
    public void setSelectFollowStatus(boolean select) {
        mIvSwitchFun.setSelected(select);
    }

    @Override
    public void showSendOrRequestGiftDialog() {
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
        // Example: a non-empty errorMsg opens the balance dialog with that text, while null or ""
        // opens ChargeDialogPop with the call info's is_recharge value.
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
        mTvCallingDuration.setText(totalCallTime);
    }

    @Override
    public void showSmallTip(String errorMsg) {
        // This screen has no in-call area for small tips or reward results, so both are shown as
        // toasts.
        toastMessage(errorMsg);
    }

    @Override
    public void showRewardResult(String result) {
        toastMessage(result);
    }
}
