/*
 * MVP contract for a one-to-one voice or video call screen. View lists the UI changes the
 * presenter drives: calling and waiting states, caller info, gift animations and dialogs, mute and
 * follow indicators, timer text and tips. Presenter lists what the screen forwards: accept,
 * refuse, hang-up and pick-up reports, follow actions, local and remote media toggles, call
 * timing, leaving, and start/stop lifecycle. The presenter's updateTotalTime takes an int count,
 * while the view's version takes ready-made text.
 */
package com.yr.agora.business.p2p;

import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.OneGiftData;

/**
 * Description:语音视频通话界面
 * <p>
 */
public class BaseAVChatContract {

    /**
     * Every method is a UI update made at the presenter's request; the two waiting-state methods
     * take a flag that decides whether a selection button is shown.
     */
    public interface View extends YRBaseContract.BaseView {
        /**
         * 呼叫你的人
         */
        void showCallUI();

        /**
         * 主播主动呼叫用户
         */
        void showWaitAcceptUI(boolean isShowSelectBtn);

        /**
         * 用户主动呼叫主播
         */
        void showWailCallUI(boolean isShowSelectBtn);

        /**
         * 显示当前通话的用户信息
         */
        void showUserData(AgoraCallInfoData agoraCallInfoData);

        /**
         * Takes no argument, so one call covers whichever waiting or calling UI was put up.
         */
        void hideWaitUI();

        /**
         * The anchor account is passed beside the animation parameters; the same
         * GiftAnimationParamBean type also feeds GiftTipView.showData.
         */
        void showGiftAnim(final String anchorAccount, GiftAnimationParamBean paramBean);

        /**
         * 设置本地采集音频是否关闭
         */
        void setLocalAudioIsClose(boolean mute);


        /**
         * 设置远端手机采集音频是否关闭
         */
        void setRemoteAudioIsClose(boolean mute);

        /**
         * 设置关注按钮显示状态
         */
        void setSelectFollowStatus(boolean select);

        /**
         * 显示赠送礼物弹窗
         */
        void showSendOrRequestGiftDialog();

        /**
         * 显示礼物查询
         */
        void showReceiveRequestInfoDialog(String anchorAccount, OneGiftData oneGiftData);

        /**
         * 余额不足
         */
        void showBalanceDialog(String errorMsg, String tip);

        /**
         * 收到幸运礼物
         */
        void showReceiveReward();

        /**
         * 更新通话时间
         */
        void updateTotalTime(String totalCallTime);

        /**
         * 显示小效果的tip提示
         */
        void showSmallTip(String errorMsg);

        /**
         * 查看开奖结果
         */
        void showRewardResult(String result);

        void showReceiveBoxGame();
    }

    /**
     * connectAVChatFailed gets isRefuse true when the other side refuses, and false for
     * monitor hang-up or settlement. In those cases roomId is never empty.
     */
    public interface Presenter extends YRBaseContract.BasePresenter {

        /**
         * 用户手动同意视频通话
         */
        void acceptAVChat();

        /**
         * 建立连接成功
         */
        void connectAVChatSuccess(String roomId);

        /**
         * 连接失败
         */
        void connectAVChatFailed(String errorMsg, String roomId, boolean isRefuse);

        /**
         * 对方拒绝
         */
        void refuseAVChat();

        /**
         * 拒绝接听
         */
        void connectRefuse();

        /**
         * 对方挂断
         */
        void reportHangup();

        /**
         * 对方接听
         * 通知服务端
         */
        void reportPickUp();

        /**
         * 上报 未接通 挂断
         */
        void reportUnCallHangup();

        /**
         * 按下取消关注按钮
         */
        void followCancel();

        /**
         * 按下关注按钮
         */
        void followMake();

        /**
         * 获取通话用户信息
         */
        void reqCallInfo();

        /**
         * 如果用户是陪聊人员，则显示打开摄像头按钮
         */
        void setOpenCameraBtnVisible(boolean visible);

        /**
         * 设置远端视频是否关闭, 用于显示提示
         */
        void setCloseRemoteVideo(boolean remoteCloseVideo, String remoteCloseVideoTip);

        /**
         * 更新通话时间
         */
        void updateTotalTime(int totalCallTime);

        /**
         * 是否启动通话时长计时
         */
        void startAndClearCloseTiming(boolean isPlaying);

        /**
         * 设置本地采集音频是否关闭
         */
        void setCloseLocalAudio(boolean mute);

        /**
         * 设置本地采集视频是否关闭
         */
        void setCloseLocalVideo(boolean isCloseLocalVideo, String tip);

        /**
         * 设置远端采集音频是否关闭
         */
        void setCloseRemoteAudio(boolean mute);

        /**
         * Takes no arguments, so any room details it needs must come from presenter state, such as
         * the roomId given to connectAVChatSuccess.
         */
        void leaveChatRoom();



        /**
         * 进入前台
         */
        void onStart();

        /**
         * 进入后台
         */
        void onStop();
    }

}
