/*
 * Presenter for a one-to-one voice call screen, used either by the side that places the call
 * (CALL) or the side that receives it (ACCEPT). init stores the call parameters, starts ringing
 * and a 60-second timeout, and on the calling side asks the server for the room and the peer's
 * profile. Accepting the call, or a success signal from the peer, stops the ring, cancels the
 * timeout, creates the RTC engine, registers mMIRtcEventHandler and joins the channel named by
 * mCurrentChatRoomId. The engine callbacks then mark the call connected, drive the call timer and
 * close the page. onDestroy releases everything and reports either a hangup with the last duration
 * or an unanswered call, depending on whether the channel was ever joined.
 */
package com.yr.agora.business.p2p.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.yr.agora.AgoraAppLike;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.business.p2p.P2PAVChatRegisterHelper;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.agora.dict.P2PAVChatType;
import com.yr.agora.rtc.MIRtcEventHandler;
import com.yr.agora.utils.CustomerNotificationSendUtil;
import com.yr.base.dict.SoundMusicType;
import com.yr.base.mvp.ActivityManage;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.SoundManagerUtil;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.router.Router;
import com.yr.tool.YRLogger;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseRespBean;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class P2PVoiceChatPresenter extends YRBasePresenter<P2PVoiceChatContract.View> implements P2PVoiceChatContract.Presenter {

    /**
     * Created and initialised in init, and released in onDestroy only when init has run.
     */
    @Nullable
    private P2PAVChatRegisterHelper mP2PAVChatRegisterHelper;
    /**
     * TOKEN ,暂时默认为 null
     */
    private String TOKEN = null;
    /**
     * 当前陪聊房间id
     *
     * 声网是使用的话房间名
     */
    private String mCurrentChatRoomId;
    /**
     * 当前打开通道类型
     */
    private P2PAVChatType mP2PAVChatType;
    /**
     * 远端用户的IM id
     */
    private String mRemoteIMId;
    /**
     * 远端用户的id
     */
    private int mRemoteUId;

    /**
     * Mirrors the microphone state the user chose; onStart re-applies it to the engine when it is
     * true.
     */
    private boolean mIsEnableLocalAudio = true;
    /**
     * Passed straight to setEnableSpeakerphone through closeRemoteAudio, so its value is the
     * speakerphone flag handed to the engine.
     */
    private boolean mIsCloseRemoteAudio = true;

    /**
     * Stays null until initRtcEngineAndJoinChatRoom runs; several methods use that null as "not
     * yet in a channel" and skip engine calls.
     */
    private RtcEngine mRtcEngine;
    /**
     * Parsed from the stored user id in init and passed to joinChannel as this side's uid.
     */
    private int mLocalUId;
    @Nullable
    private Disposable mDisDelayUpdateTotalTime;
    /**
     * Last duration in seconds given to updateTotalTime; reportHangup sends this value, so it is
     * whatever the last stats callback or delayed tick wrote.
     */
    private int mTotalDuration;
    private String mExt;
    /**
     * Sent unchanged with the voice call request in reqCallInfo.
     */
    private int total_call_id;
    /**
     * Filled only by a successful reqCallInfo, which runs on the CALL side; connectRefuse reads
     * the peer's avatar, nickname and IM id from it.
     */
    private AgoraCallInfoData agoraCallInfoData;
    /**
     * Set once the channel join succeeds; onDestroy uses it to choose between reportHangup and
     * reportUnCallHangup.
     */
    private boolean mIsConnectSuccess = false;

    /**
     * Listener for RTC engine events, registered in initRtcEngine and removed in onDestroy.
     */
    private MIRtcEventHandler mMIRtcEventHandler = new MIRtcEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // 更新通信状态
            if (P2PAVChatType.ACCEPT == mP2PAVChatType) {
                //接听后，call方才会有accpect命令
                CustomerNotificationSendUtil.sendCusMessage(CustomerNotificationMsgType.AVCHAT_ACCEPT, mRemoteIMId, mCurrentChatRoomId);
            }

            // Set before reporting so that a destroy after this point is counted as a connected
            // call even if the report request fails.
            mIsConnectSuccess = true;
            // Runs on both sides, so each participant reports its own answer for the same room id.
            reportPickUp();
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // This is the path by which leaveChatRoom closes the page once an engine exists.
            mView.closeCurrPage();
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Remote user has left channel.
            if (7 == reason) {
                // Only this reason closes the page; every other remote video state change is
                // ignored.
                mView.closeCurrPage();
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // FIXME 声网 若在游戏，关闭游戏页面
            Activity activity = ActivityManage.getLastActivity();
            if (activity instanceof GameLotteryActivity) {
                // Closes the game screen left over from the call when the peer goes offline, then
                // closes this page too.
                activity.finish();
            }

            mView.closeCurrPage();
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            if (null != stats) {
                int totalDuration = stats.totalDuration;
                // STAGE 声网
                // 先更新UI，再延时一秒后以加一秒的时长再次更新
                updateTotalTime(totalDuration);

                // Cancels the previous pending tick so that only the latest stats value drives the
                // delayed update.
                if (null != mDisDelayUpdateTotalTime && !mDisDelayUpdateTotalTime.isDisposed()) {
                    mDisDelayUpdateTotalTime.dispose();
                }

                // Fills the gap between stats callbacks: with totalDuration 65 the timer shows
                // 01:05 at once and, unless new stats arrive within a second, 01:06 one second
                // later.
                mDisDelayUpdateTotalTime = Flowable.just(totalDuration)
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Integer, Integer>() {
                            @Override
                            public Integer apply(Integer integer) throws Exception {
                                return integer + 1;
                            }
                        })
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                updateTotalTime(integer);
                            }
                        });
            }
        }

    };

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mHandler = new WeakReferenceHandler<P2PVoiceChatPresenter>(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            P2PVoiceChatPresenter presenter = this.mWeakReferenceObject.get();
            // When the reference yields null the message is dropped and nothing happens.
            if (null != presenter) {
                // 陪聊from当前用户的超时会话
                presenter.leaveChatRoom();
            }
        }
    };

    public P2PVoiceChatPresenter(@NonNull Context context, @NonNull P2PVoiceChatContract.View view) {
        super(context, view);
    }

    @Override
    public void acceptAVChat() {
        // Used by the receiving side; it follows the same join path as connectAVChatSuccess,
        // without checking the room id.
        mView.hideWaitUI();

        mView.showCallUI();

        initRtcEngineAndJoinChatRoom();
    }

    @Override
    public void connectAVChatFailed(String msg, String chatRoomId, boolean needRefuse) {
        if (!TextUtils.isEmpty(msg)) {
            mView.toastMessage(msg);
        }

        // Signals about a different room are ignored apart from the toast, so a stale failure
        // cannot close the current call.
        if (mCurrentChatRoomId.equals(chatRoomId)) {
            mView.closeCurrPage();
            // STAGE 是否需要 调用拒绝接口 注意呼叫端需要在界面保存 直到关闭界面？
            if (needRefuse && P2PAVChatType.CALL == mP2PAVChatType) {
                // Only the caller opens the busy/reject page; the receiving side just closes.
                connectRefuse();
            }
        }
    }

    @Override
    public void connectAVChatSuccess(String chatRoomId) {
        // A success signal naming a different room means this call is no longer the one being
        // answered, so the page closes. An empty room id is accepted and goes on to join.
        if (!TextUtils.isEmpty(chatRoomId) && !mCurrentChatRoomId.equals(chatRoomId)) {
            mView.toastMessage("已挂断");
            mView.closeCurrPage();
            return;
        }

        mView.hideWaitUI();

        mView.showCallUI();

        initRtcEngineAndJoinChatRoom();
    }

    @Override
    public void connectRefuse() {
        // Opens the reject page with the peer data from reqCallInfo and the current user's goddess
        // flag as 1 or 0.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/goddess_busy_reject")
                .withString("avatar",agoraCallInfoData.getAvatar())
                .withString("nickname", agoraCallInfoData.getNickname())
                .withString("yunxin_id", agoraCallInfoData.getYunxin_accid())
                .withInt("is_goddess", UserManager.getInstance(mContext).getIsGoddess() ? 1 : 0)
                .navigation(mContext);
    }

    @Override
    public void followCancel() {
        mView.showLoadingView();

        // The loading view is hidden on every outcome, and the follow state changes only on code 200.
        AgoraModuleApi.postUnFollow(mRemoteUId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                mView.hideLoadingView();
                mView.toastMessage(bean.getMessage());
                if (bean.getCode() == 200) {
                    mView.setSelectFollowStatus(false);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    mView.toastMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void followMake() {
        mView.showLoadingView();

        // Mirrors followCancel, but marks the peer as followed when the response code is 200.
        AgoraModuleApi.postFollow(mRemoteUId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                mView.hideLoadingView();
                mView.toastMessage(bean.getMessage());
                if (bean.getCode() == 200) {
                    mView.setSelectFollowStatus(true);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    mView.toastMessage(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void init(int total_call_id,
                     P2PAVChatType p2PAVChatType,
                     int remoteUId,
                     String remoteIMId,
                     String chatRoomId,
                     String ext) {

        // The timeout starts before any field is set, so leaveChatRoom can fire with the engine
        // still null and just close the page.
        startAndClearCloseTiming(true);

        // The ring loops until initRtcEngineAndJoinChatRoom or onDestroy stops it.
        SoundManagerUtil.getInstance().playMusic(SoundMusicType.CALL_AV_CHAT_RING, true);

        mP2PAVChatRegisterHelper = new P2PAVChatRegisterHelper(mView, this);

        mP2PAVChatRegisterHelper.init();

        this.total_call_id = total_call_id;
        mP2PAVChatType = p2PAVChatType;
        mRemoteUId = remoteUId;
        mRemoteIMId = remoteIMId;
        mCurrentChatRoomId = chatRoomId;
        mExt = ext;

        // Throws NumberFormatException if the stored user id is not a decimal integer.
        mLocalUId = Integer.parseInt(UserManager.getInstance(mContext).getUserId());

        boolean isGoddess = UserManager.getInstance(mContext).getIsGoddess();
        // Only the CALL side fetches call info; the ACCEPT side keeps the chatRoomId passed in and
        // waits for the user.
        switch (mP2PAVChatType) {
            case CALL:
                mView.showWailCallUI(isGoddess);
                reqCallInfo();
                break;
            case ACCEPT:
                mView.showWaitAcceptUI(isGoddess);
                break;
        }
    }

    @Override
    public void leaveChatRoom() {
        // With an engine, the page closes later through onLeaveChannel; without one it closes at
        // once.
        if (null != mRtcEngine) {
            mRtcEngine.leaveChannel();
        } else {
            mView.closeCurrPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the pending timeout so it cannot fire after the presenter is gone.
        startAndClearCloseTiming(false);

        if (null != mDisDelayUpdateTotalTime && !mDisDelayUpdateTotalTime.isDisposed()) {
            mDisDelayUpdateTotalTime.dispose();
        }

        SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);

        if (null != mP2PAVChatRegisterHelper) {
            mP2PAVChatRegisterHelper.onDestroy();
        }

        // 退出陪聊房间
        leaveChatRoom();
        // FIXME 移除声网事件监听
        AgoraAppLike.getInstance().removeEventHandler(mMIRtcEventHandler);
        // 销毁声网流服务
        AgoraAppLike.getInstance().destroyRtcEngine();

        // 上报声网挂断
        if (mIsConnectSuccess) {
            // Reports mTotalDuration, the last value shown on the call timer.
            reportHangup();
        } else {
            reportUnCallHangup();
        }
    }

    @Override
    public void onStart() {
        // Re-applies the audio choices after the page returns to the foreground; both calls do
        // nothing while the engine is null.
        if (mIsEnableLocalAudio) {
            enableLocalAudio(true);
        }

        if (!mIsCloseRemoteAudio) {
            // A false flag means closeRemoteAudio(false), which turns the speakerphone off.
            closeRemoteAudio(false);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void refuseAVChat() {
        // 发送拒绝通知
        CustomerNotificationSendUtil.sendCusMessage(CustomerNotificationMsgType.AVCHAT_REFUSE, mRemoteIMId, mCurrentChatRoomId);

        // Sends the refuse notice for the current room before closing, so the peer learns of it
        // even though no channel was joined.
        mView.closeCurrPage();
    }

    /**
     * The field and the engine both get the inverse of isClose. So true mutes the
     * microphone and false turns it back on. The view state follows isClose.
     */
    @Override
    public void setCloseLocalAudio(boolean isClose) {
        // The field and the engine both get the inverse of isClose. So true mutes the microphone
        // and false turns it back on. The view state follows isClose.
        mIsEnableLocalAudio = !isClose;

        enableLocalAudio(mIsEnableLocalAudio);
        mView.setLocalAudioIsClose(isClose);
    }

    @Override
    public void setCloseLocalVideo(boolean isClose, String tip) {
        // FYI 陪聊暂无视频功能
    }

    @Override
    public void setCloseRemoteAudio(boolean isClose) {
        // The same flag goes to the engine as the speakerphone setting and to the view as the
        // remote audio state.
        mIsCloseRemoteAudio = isClose;

        closeRemoteAudio(mIsCloseRemoteAudio);
        mView.setRemoteAudioIsClose(isClose);

    }

    @Override
    public void setCloseRemoteVideo(boolean isClose, String tip) {
        // FYI 陪聊暂无视频功能
    }

    @Override
    public void setOpenCameraBtnVisible(boolean isVisible) {
        // FYI 陪聊暂无视频功能
    }

    @Override
    public void startAndClearCloseTiming(boolean isStart) {
        if (isStart) {
            //60秒对方仍未接听，关闭会话
            mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        } else {
            // A null token removes every pending callback and message on this handler, not only
            // the timeout.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void reportHangup() {
        // Errors are only logged and no toast is shown, because the page is being destroyed.
        Disposable disposable = AgoraModuleApi.postHangup(mCurrentChatRoomId, mTotalDuration)
                .map(RxUtil.<String>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<String>(mView) {
                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(String result) {
                        YRLogger.d(result);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String errorMessage) {
                        YRLogger.d(errorMessage);
                    }
                });
    }

    @Override
    public void reportUnCallHangup() {
        // Used when the channel was never joined, so no duration is sent; results and errors are
        // ignored.
        Disposable disposable = AgoraModuleApi.postUnCall(mCurrentChatRoomId)
                .map(RxUtil.<String>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<String>(mView) {

                    @Override
                    public void handleResult(String result) {

                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String errorMessage) {

                    }
                });
    }

    @Override
    public void reportPickUp() {
        // Fired from onJoinChannelSuccess; failures are silent so they do not disturb an active
        // call.
        Disposable disposable = AgoraModuleApi.postAnswer(mCurrentChatRoomId)
                .map(RxUtil.<String>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<String>(mView) {

                    @Override
                    public void handleResult(String result) {

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String errorMessage) {

                    }
                });
    }

    @Override
    public void reqCallInfo() {
        mView.showLoadingView();

        // Sends total_call_id, the peer's uid and the extra data from init; the response is
        // unwrapped by handleResponseEx before it reaches the subscriber.
        Disposable disposable = AgoraModuleApi.postVoiceCall(total_call_id,mRemoteUId, mExt)
                .map(RxUtil.<AgoraCallInfoData>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<AgoraCallInfoData>(mView) {

                    @Override
                    public void handleResult(AgoraCallInfoData result) {
                        mView.hideLoadingView();

                        // A null payload or any error closes the page, because there is no room to
                        // join without it.
                        if (null == result) {
                            mView.closeCurrPage();
                            return;
                        }

                        // Replaces the room id given to init, so later joins, reports and room-id
                        // checks use the id chosen by the server.
                        mCurrentChatRoomId = result.getRoom_id();

                        // STAGE 初始化对方醉方数据
                        agoraCallInfoData = result;
                        mView.showUserData(result);
                        // A follow_status of 1 selects the follow button; any other value leaves
                        // it unselected.
                        mView.setSelectFollowStatus(result.getFollow_status() == 1);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String errorMessage) {
                        mView.hideLoadingView();
                        mView.closeCurrPage();
                    }
                });
    }

    @Override
    public void updateTotalTime(int totalDuration) {
        // Stored even when the value is not positive, but the view is updated only for positive
        // durations.
        mTotalDuration = totalDuration;

        if (mTotalDuration > 0) {
            // Example: 3725 seconds gives hour 1, minute 2, second 5 and shows "1:02:05"; 65
            // seconds shows "01:05", with no hour part.
            int hour = mTotalDuration / 3600;
            int minute = (mTotalDuration % 3600) / 60;
            int second = mTotalDuration % 60;

            String time = "";

            if (hour > 0) {
                time += hour + ":";
            }

            if (minute >= 10) {
                time += minute + ":";
            } else {
                time += "0" + minute + ":";
            }

            if (second >= 10) {
                time += second;
            } else {
                time += "0" + second;
            }

            mView.updateTotalTime(time);
        }
    }

    private void closeRemoteAudio(boolean isClose) {
        //通话过程中是否使用扬声器播放
        if (null != mRtcEngine) {
            // Passes isClose straight through as the speakerphone flag; nothing changes before the
            // engine exists.
            mRtcEngine.setEnableSpeakerphone(isClose);
        }
    }

    private void enableLocalAudio(boolean enable) {
        if (null != mRtcEngine) {
            mRtcEngine.enableLocalAudio(enable);
        }
    }

    /**
     * 初始化 声网 流服务
     */
    private void initRtcEngine() {
        // 创建声网stream服务
        mRtcEngine = AgoraAppLike.getInstance().createRtcEngine();
        // Audio-only engine; video is disabled before the channel profile is set and before
        // joining.
        mRtcEngine.disableVideo();
        // STAGE 模式设定 目前会议-语音 聊天-语音 直播-音视(高质量音频质量) 观众-音视(高质量语音) FIXME 陪聊设置为-直播
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

        // FIXME 注册声网事件监听
        AgoraAppLike.getInstance().registerEventHandler(mMIRtcEventHandler);
    }

    /**
     * 初始化声网流服务，并加入频道房间
     */
    private void initRtcEngineAndJoinChatRoom() {
        // 关闭响铃
        SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);

        // The ring is stopped first, so even an early return leaves the ringtone off.
        if (TextUtils.isEmpty(mCurrentChatRoomId)) {
            mView.closeCurrPage();
            return;
        }

        // acceptAVChat and connectAVChatSuccess both reach here; this guard keeps a second call
        // from creating another engine or joining twice.
        if (null != mRtcEngine) {
            return;
        }

        // 取消对方超过X秒未接受关闭会话的计划任务
        startAndClearCloseTiming(false);

        // 初始化声网服务
        initRtcEngine();
        // 加入会话
        joinRoom();
    }

    /**
     * 加入声网房间
     */
    private void joinRoom() {
        // In the live broadcasting profile only broadcasters can publish audio, so the role is set
        // before joining. The join uses the null TOKEN, the current room id and mLocalUId.
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        mRtcEngine.joinChannel(TOKEN, mCurrentChatRoomId, "Extra Optional Data", mLocalUId);
    }
}
