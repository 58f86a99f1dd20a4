package com.yr.agora.business.live.liveroom.pk.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.event.PKFlagChangeEvent;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.dialog.YRCommonTipDialog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送PK邀请dialog
 */
public class PKSendViewHelper extends YRBaseViewHelper<PKArenaActivity> implements View.OnClickListener {
    private YRAlertDialog mNoAcceptInvitedTipDialog;
    private ImageView iv_refuse_invited;
    private int mNowSwitchType = 0; //当前切换方式 1:随机/排位，2：指定
    private YRCommonTipDialog mPkRuleDialog;
    /**
     * Kept so that a failed invite reopens the random panel in the same mode.
     */
    private int type = 0;//0：随机PK,1:PK排位赛

    private int pk_rank_status = 0;//0：未开启，1：开启

    public PKSendViewHelper(PKArenaActivity activity, ViewGroup viewGroup, int pk_rank_status) {
        super(activity, viewGroup);
        this.pk_rank_status = pk_rank_status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_pk_layout_pk_send;
    }

    /**
     * Only sets the refuse checkbox; unlike a click, it sends no request.
     */
    public void changeRefuseStatus(boolean isRefuse) {
        if (iv_refuse_invited.isSelected() != isRefuse) {
            iv_refuse_invited.setSelected(isRefuse);
        }
    }

    @Override
    protected void initView() {
        iv_refuse_invited = mRootView.findViewById(R.id.iv_refuse_invited);
        mRootView.findViewById(R.id.tv_pk_by_random).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_pk_by_appoint).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_pk_by_rank).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_refuse_invited).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_pk_rule).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_pk_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pk_by_random) {

            type = 0;
            showAnchorRandomPKDialog(0);

        } else if (id == R.id.tv_pk_by_appoint) {
            showAnchorAppointPKDialog();

        } else if (id == R.id.tv_pk_by_rank) {
            // Ranked mode reuses the random panel with mateType 1, and only when rank status is 1.
            // Otherwise only a toast appears and type stays unchanged.
            if (pk_rank_status == 1) {
                type = 1;
                showAnchorRandomPKDialog(1);
            } else {
                YRToastUtil.showMessage(mActivity, "暂未开启PK排位赛");
            }
        } else if (id == R.id.tv_pk_rule) {
            showPkRuleDialog();
        } else if (id == R.id.tv_pk_record) {
            showAnchorPKRecordDialog();
        } else if (id == R.id.ll_refuse_invited) {
            // The checkbox flips before the server answers. Flag 2 refuses invites and matching;
            // flag 1 allows them.
            if (!iv_refuse_invited.isSelected()) {
                iv_refuse_invited.setSelected(true);
                updatePKModify(2);
                showNoAcceptInvitedTipDialog();
            } else {
                iv_refuse_invited.setSelected(false);
                updatePKModify(1);
            }
        }
    }

    /**
     * On success, PKFlagChangeEvent carries the new flag to subscribers. Failures are ignored.
     */
    public void updatePKModify(int flag) {
        Disposable disposable = AgoraModuleApi.updatePKModify(flag)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(null) {
                    @Override
                    public void handleResult(Void data) {
                        EventBus.getDefault().post(new PKFlagChangeEvent(flag));
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {

                    }
                });
    }

    private void showAnchorRandomPKDialog(int type) {
        mActivity.hideAllDialog();
        // Remembers random or ranked mode so inviteFail can reopen it.
        mNowSwitchType = 1;
        mActivity.showAnchorRandomPkDialog(type);
    }

    public void showAnchorAppointPKDialog() {
        mNowSwitchType = 2;
        mActivity.hideAllDialog();
        mActivity.showAnchorAppointPkDialog();
    }

    /**
     * Reopens whichever selection panel was used last. If none was opened yet (mNowSwitchType 0),
     * it does nothing and the container stays empty after hideAllDialog.
     */
    public void inviteFail() {
        if (mNowSwitchType == 1) {
            showAnchorRandomPKDialog(type);
        } else if (mNowSwitchType == 2) {
            showAnchorAppointPKDialog();
        }
    }

    private void showAnchorPKRecordDialog() {
        mActivity.hideAllDialog();
        mActivity.showAnchorPkRecordDialog();
    }

    private void showNoAcceptInvitedTipDialog() {
        // The dialog is built once and reused on later taps.
        if (mNoAcceptInvitedTipDialog == null) {
            mNoAcceptInvitedTipDialog = new YRAlertDialog.Builder(mActivity)
                    .setTitle("PK邀请/匹配")
                    .setMessage("勾选后，将不会接收其他主播PK邀请和也不会接收系统匹配PK，无法进行PK")
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton("我知道了")
                    .create();
        }
        mNoAcceptInvitedTipDialog.show();
    }

    private void showPkRuleDialog() {
        if (mPkRuleDialog == null) {
            mPkRuleDialog = new YRCommonTipDialog.Builder(mActivity)
                    .setTitle("规则说明")
                    .setMessage("PK竞技赛如何开启PK？主要有两种PK方式：随机PK和指定PK。\n\n" +
                            "随机PK：发起PK后，系统将会自动为你匹配一个主播，匹配成功后，等待对方接受，当对方接受PK后，系统将会进行倒计时5S，5S后进入PK过程。\n\n" +
                            "指定PK：可以选择正在直播的主播进行发起PK，发起后，等待对方接受，接受后，系统将会进行倒计时5S，5S后进入PK过程。")
                    .setMessageGravity(Gravity.START)
                    .setMessageTextSize(12)
                    .create();
        }
        mPkRuleDialog.show();
    }
}
