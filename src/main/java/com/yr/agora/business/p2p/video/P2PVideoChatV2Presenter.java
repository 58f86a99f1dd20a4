/*
 * Drives a one-to-one video call screen. It holds the call's room, user ids and on/off toggles,
 * sends all camera, audio and channel work to a BeautyCameraManager, and tells the view what to
 * show. For an outgoing call, init starts a ringtone and a 60-second timeout and asks the server
 * for the room. For an incoming call the room comes with init, and acceptAVChat joins it. Joining
 * stops the ring, clears the timeout, builds the local view and beauty settings, then enters the
 * channel, after which the anonymous MIRtcEventHandler reacts to join, remote-user, video-state
 * and stats callbacks. onDestroy tears everything down and picks the hang-up report by whether the
 * join ever succeeded.
 */
package com.yr.agora.business.p2p.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.yr.agora.AgoraAppLike;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.BeautyOptionsItem;
import com.yr.agora.beauty.BeautyCameraManager;
import com.yr.agora.business.p2p.P2PAVChatRegisterHelper;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.dict.P2PAVChatType;
import com.yr.agora.event.ResetBeautyOptionsEvent;
import com.yr.agora.event.UpdateBeautyOptionsEvent;
import com.yr.agora.rtc.MIRtcEventHandler;
import com.yr.agora.utils.CustomerNotificationSendUtil;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.dict.SoundMusicType;
import com.yr.base.mvp.ActivityManage;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.SoundManagerUtil;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.router.Router;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseRespBean;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class P2PVideoChatV2Presenter extends YRBasePresenter<P2PVideoChatContract.View> implements P2PVideoChatContract.Presenter {

    private String TOKEN = null;

    /**
     * local surface view
     */
    private SurfaceView mLocalView;
    /**
     * remote surface view
     */
    private SurfaceView mRemoteView;
    /**
     * local userId
     */
    private int mLocalUId;
    /**
     * remote userId
     */
    private int mRemoteUId;

    /**
     * whether local video is enabled.
     */
    private boolean mIsEnableLocalVideo = true;

    /**
     * whether local audio is enabled.
     */
    private boolean mIsEnableLocalAudio = true;

    /**
     * whether remote audio is closed.
     */
    private boolean mIsCloseRemoteAudio = false;

    /**
     * whether remote video is closed.
     */
    private boolean mIsCloseRemoteVideo = false;

    /**
     * 当前房间id
     */
    private String mCurrentChatRoomId;
    /**
     * Stream address taken from the call info; read only by startPushStream, which runs on the
     * goddess side after the join succeeds.
     */
    private String mPushStreamUrl;
    /**
     * IM account of the other party; target of both the accept notification and the refuse
     * notification.
     */
    private String mRemoteIMId;
    /**
     * Read from UserManager in init. It decides whether the local camera starts on, whether the
     * remote camera-off overlay shows at first, and whether this side pushes the stream.
     */
    private boolean mIsGoddess;
    /**
     * Set true only in onJoinChannelSuccess and never reset in this class. Once true,
     * connectAVChatSuccess returns early and onDestroy sends a hang-up report instead of an
     * uncalled one.
     */
    private boolean mIsConnectSuccess = false;
    /**
     * Filled by init for incoming calls and by reqCallInfo for outgoing ones. acceptAVChat and
     * connectRefuse read it directly, so it must be set before they run.
     */
    private AgoraCallInfoData mAgoraCallInfoData;
    /**
     * CALL means this side dialled and ACCEPT means it is answering. The event handler branches on
     * it for its logs, the accept notification and the moment reportPickUp runs.
     */
    private P2PAVChatType mP2PAVChatType;
    /**
     * Pending one-second follow-up tick from onRtcStats. It is disposed before each new tick and
     * in onDestroy, so at most one is alive.
     */
    private Disposable mDisDelayUpdateTotalTime;
    /**
     * Last duration passed to updateTotalTime, in seconds, stored even when it is not positive; it
     * is sent with the hang-up report.
     */
    private int mTotalDuration;
    private int mAutoType;
    private String mCallID;
    private String mExt;
    /**
     * Call-log id given to init and sent with the outgoing call request.
     */
    private int total_call_id;

    /**
     * Created in init with both the view and this presenter, and destroyed in onDestroy.
     */
    private P2PAVChatRegisterHelper mP2PVideoChatRegisterHelper;

    BeautyCameraManager beautyCameraManager = new BeautyCameraManager();

    /**
     * Single handler shared by the 60-second call timeout and the 30-second wait for the remote
     * user. Every message uses what 0, so removeCallbacksAndMessages(null) cancels whichever one
     * is pending.
     */
    public WeakReferenceHandler mHandler;

    @SuppressLint("HandlerLeak")
    public P2PVideoChatV2Presenter(@NonNull Context context, @NonNull P2PVideoChatContract.View view) {
        super(context, view);
        // Registered here and unregistered in onDestroy, so beauty events reach this presenter for
        // its whole life.
        EventBus.getDefault().register(this);
        // On timeout it toasts and leaves the channel. The weak reference lets the presenter be
        // collected while a delayed message is still queued.
        mHandler = new WeakReferenceHandler<P2PVideoChatV2Presenter>(this) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mView.toastMessage("等待超时，请稍后重试");
                P2PVideoChatV2Presenter currPresenter = mWeakReferenceObject.get();
                if (currPresenter != null) {
                    currPresenter.leaveChatRoom();
                }
            }
        };
    }

    /**
     * Registered with the app-wide engine in initRtcEngine and removed in onDestroy; each callback
     * below updates the view and logs the step with its own operate code.
     */
    private MIRtcEventHandler mMIRtcEventHandler = new MIRtcEventHandler() {

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The answering side reports the pick-up when the caller shows up; the calling side
            // does it in onJoinChannelSuccess instead.
            if (P2PAVChatType.ACCEPT == mP2PAVChatType) {
                reportPickUp();
            }
            // Binds the remote view to the uid that just joined, creating the view on first use.
            setRemoteVideoData(uid);
            // 取消等待超时
            mHandler.removeCallbacksAndMessages(null);
            mView.hideWaitUI();
            mView.showCallUI();
            // On the goddess side the remote camera-off overlay starts visible;
            // onRemoteVideoStateChanged hides it once frames arrive.
            mView.setRemoteVideoCloseViewVisible(mIsGoddess, "对方已关闭摄像头");
            // The goddess side turns its camera on two seconds after the remote user joins.
            if (mIsGoddess) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableLocalVideo(true);
                    }
                }, 2000);
            }
            chatLog(mCurrentChatRoomId, "6", mLocalUId, mRemoteUId, mCurrentChatRoomId, "收到对方加入声网频道");
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // A lottery screen left on top of the call is finished first, so it does not outlive
            // the closed call page.
            Activity lastActivity = ActivityManage.getLastActivity();
            if (lastActivity instanceof GameLotteryActivity) {
                lastActivity.finish();
            }
            mView.closeCurrPage();
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            mView.closeCurrPage();
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

            // 远端视频状态发生改变，reason决定是啥导致的
            if (1 == state) {
                chatLog(mCurrentChatRoomId, "7", mLocalUId, mRemoteUId, mCurrentChatRoomId, "到对方声网第一帧图像");
                mView.setRemoteVideoCloseViewVisible(false, "");
            } else if (5 == reason) {
                mView.setRemoteVideoCloseViewVisible(true, "对方已关闭摄像头");
            } else if (6 == reason) {
                mView.setRemoteVideoCloseViewVisible(false, "");
            } else if (7 == reason) {
                mView.closeCurrPage();
            }
        }

        @Override
        public void onConnectionLost() {
            // Only toasts and logs; the page stays open.
            mView.toastMessage("连接失败，请稍后重试");
            chatLog(mCurrentChatRoomId, "4", mLocalUId, mRemoteUId, mCurrentChatRoomId, "点击接受通话后，加入声网失败");
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // 声网加入成功
            if (P2PAVChatType.ACCEPT == mP2PAVChatType) {
                chatLog(mCurrentChatRoomId, "3", mLocalUId, mRemoteUId, mCurrentChatRoomId, "点击接受通话后并加入声网");
                sendCusMessage(CustomerNotificationMsgType.AVCHAT_ACCEPT, mRemoteIMId, mCurrentChatRoomId);
                /**
                 * 等待用户加入
                 */
                mHandler.sendEmptyMessageDelayed(0, 30000);
            } else if (P2PAVChatType.CALL == mP2PAVChatType) {
                chatLog(mCurrentChatRoomId, "5", mLocalUId, mRemoteUId, mCurrentChatRoomId, "收到信令1001后并加入声网成功");
            }
            // Marked before the toggles below, so any later connectAVChatSuccess returns early.
            mIsConnectSuccess = true;
            // Applies the stored camera state. For a non-goddess, init set it off, so the camera
            // stays off and the local overlay shows its tip.
            setCloseLocalVideo(!mIsEnableLocalVideo, "您已关闭摄像头");
            mView.setRemoteVideoCloseViewVisible(mIsGoddess, "对方已关闭摄像头");

            if (P2PAVChatType.CALL == mP2PAVChatType) {
                reportPickUp();
            }
            /**
             * 女神端开启推流
             */
            if (mIsGoddess) {
                startPushStream();
            }
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // Null stats are ignored and the clock does not move.
            if (stats != null) {
                int totalDuration = stats.totalDuration;
                updateTotalTime(totalDuration);
                // Shows the engine's count now, then schedules that count plus one a second later,
                // so the clock keeps ticking between stats. For example, stats at 59 show 00:59
                // and, unless newer stats dispose the tick first, 01:00 a second later.
                if (mDisDelayUpdateTotalTime != null && !mDisDelayUpdateTotalTime.isDisposed()) {
                    mDisDelayUpdateTotalTime.dispose();
                }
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

    /**
     * 更新视频通话时长
     */
    @Override
    public void updateTotalTime(int totalTime) {
        // Stored before the check, so a zero or negative value still reaches the hang-up report
        // even though the view is not updated.
        mTotalDuration = totalTime;
        if (mTotalDuration > 0) {
            // Splits seconds into parts. For example, 3725 gives 1, 2 and 5 and the text 1:02:05,
            // while 65 gives 01:05 with no hour part. Minutes and seconds are always padded to two
            // digits.
            int hour = mTotalDuration / 3600;
            int minute = (mTotalDuration % 3600) / 60;
            int second = mTotalDuration % 60;
            String timText = "";
            if (hour > 0) {
                timText = hour + ":";
            }
            if (minute >= 10) {
                timText = timText + minute + ":";
            } else {
                timText = timText + "0" + minute + ":";
            }
            if (second >= 10) {
                timText = timText + second;
            } else {
                timText = timText + "0" + second;
            }
            mView.updateTotalTime(timText);
        }
    }

    private void initRtcEngine() {
        // The engine is set up before the handler is registered; the views are bound and the
        // channel joined only after this step.
        beautyCameraManager.initRtcEngineForAVChat(mContext);
        AgoraAppLike.getInstance().registerEventHandler(mMIRtcEventHandler);
    }

    private void initRtcEngineAndJoinChatRoom() {
        // The ring stops first, so it also stops when the room id turns out to be empty.
        SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);
        /**
         * 如果roomId为空退出
         */
        if (TextUtils.isEmpty(mCurrentChatRoomId)) {
            mView.closeCurrPage();
            return;
        }

        // Cancels the 60-second timeout started in init now that a join is under way.
        startAndClearCloseTiming(false);
        initRtcEngine();
        setLocalVideoData();
        initBeautyParamData();
        joinRoom();
    }

    private void joinRoom() {
        // A negative result is only logged, with text naming which side failed; there is no retry
        // and no page close here.
        int channel = beautyCameraManager.joinChannel(mCurrentChatRoomId, mLocalUId);
        if (channel < 0) {
            if (P2PAVChatType.CALL == mP2PAVChatType) {
                chatLog(mCurrentChatRoomId, "4", mLocalUId, mRemoteUId, mCurrentChatRoomId, "拨打方加入声网频道失败 code" + channel);
            } else {
                chatLog(mCurrentChatRoomId, "4", mLocalUId, mRemoteUId, mCurrentChatRoomId, "接听方加入声网频道失败 code" + channel);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears timers and ring, drops the event bus and helper, and leaves the channel before
        // the handler is removed and the engine destroyed.
        super.onDestroy();
        startAndClearCloseTiming(false);
        if (mDisDelayUpdateTotalTime != null && !mDisDelayUpdateTotalTime.isDisposed()) {
            mDisDelayUpdateTotalTime.dispose();
        }

        SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);
        EventBus.getDefault().unregister(this);
        if (mP2PVideoChatRegisterHelper != null) {
            mP2PVideoChatRegisterHelper.onDestroy();
        }
        leaveChatRoom();

        AgoraAppLike.getInstance().removeEventHandler(mMIRtcEventHandler);
        AgoraAppLike.getInstance().destroyRtcEngine();

        // The report depends only on whether this side's join ever succeeded; mTotalDuration at
        // this point is the last value shown.
        if (mIsConnectSuccess) {
            reportHangup();
            chatLog(mCurrentChatRoomId, "-2", mLocalUId, mRemoteUId, mCurrentChatRoomId, "接通挂断");
        } else {
            reportUnCallHangup();
            chatLog(mCurrentChatRoomId, "-1", mLocalUId, mRemoteUId, mCurrentChatRoomId, "未接通挂断");
        }
    }

    @Override
    public void onStart() {
        // Re-applies only the states that are on; a toggle the user switched off stays as the
        // engine already has it.
        if (mIsEnableLocalAudio) {
            enableLocalAudio(true);
        }
        if (mIsEnableLocalVideo) {
            enableLocalVideo(true);
        }
        if (!mIsCloseRemoteAudio) {
            closeRemoteAudio(false);
        }
        if (!mIsCloseRemoteVideo) {
            closeRemoteVideo(false);
        }
    }

    @Override
    public void onStop() {
        // Pauses the local camera while the screen is stopped; onStart turns it back on only if
        // mIsEnableLocalVideo is still true.
        enableLocalVideo(false);
    }

    private void setLocalVideoData() {
        // The view is made once and reused, but it is rebound to mLocalUId on every call.
        if (mLocalView == null) {
            mLocalView = beautyCameraManager.createLocalVideoData();
            mView.setLocalVideoView(mLocalView);
        }
        beautyCameraManager.setUpLocalVideo(mLocalView, mLocalUId);
    }

    private void setRemoteVideoData(int uId) {
        // The remote view is also made once; later joins only rebind it to the new uid.
        if (mRemoteView == null) {
            mRemoteView = beautyCameraManager.createRemoteVideoView();
            mView.setRemoteVideoView(mRemoteView);
        }
        // Setup remote video to render
        beautyCameraManager.setUpRemoteVideoView(mRemoteView, uId);
    }

    /**
     * Impl Presenter
     */
    @Override
    public void init(int callLogId, AgoraCallInfoData agoraCallInfoData, P2PAVChatType p2PAVChatType, int autoType, String ext) {
        // Hides the beauty panel when the app-wide switch says beauty is off.
        if (YRBaseBizAppLike.getInstance().isCloseBeauty()) {
            mView.hideBeautyView();
        }
        // Starts the 60-second timeout and the looping ring. Joining or onDestroy clears the
        // timeout; otherwise the handler leaves the channel.
        startAndClearCloseTiming(true);
        SoundManagerUtil.getInstance().playMusic(SoundMusicType.CALL_AV_CHAT_RING, true);
        mP2PVideoChatRegisterHelper = new P2PAVChatRegisterHelper(mView, this);
        mP2PVideoChatRegisterHelper.init();
        mAgoraCallInfoData = agoraCallInfoData;
        // For an outgoing call this data may be null; reqCallInfo fills in the room later.
        if (mAgoraCallInfoData != null) {
            mRemoteUId = agoraCallInfoData.getUser_id();
            mRemoteIMId = agoraCallInfoData.getYunxin_accid();
            mCurrentChatRoomId = agoraCallInfoData.getRoom_id();
            mPushStreamUrl = agoraCallInfoData.getAgora_url();
        }
        mP2PAVChatType = p2PAVChatType;
        mAutoType = autoType;
        mExt = ext;
        total_call_id = callLogId;
        // The stored user id must be numeric; Integer.parseInt throws NumberFormatException
        // otherwise.
        mLocalUId = Integer.parseInt(UserManager.getInstance(mContext).getUserId());
        mIsGoddess = UserManager.getInstance(mContext).getIsGoddess();
        // Only the goddess side starts with the camera on. The value is applied later by
        // onJoinChannelSuccess and onStart.
        mIsEnableLocalVideo = mIsGoddess;
        switch (mP2PAVChatType) {
            // An outgoing call shows the dialling UI and asks the server for the room; an incoming
            // call shows the accept UI and waits for acceptAVChat.
            case CALL:
                mView.showWailCallUI(mIsGoddess);
                reqCallInfo();
                break;
            case ACCEPT:
                mView.showWaitAcceptUI(mIsGoddess);
                break;
            default:
                break;
        }
    }

    @Override
    public void reportPickUp() {
        // Tells the server that the call in the current room was answered; the result and any
        // error are only logged, never toasted.
        Disposable disposable = AgoraModuleApi.postAnswer(mCurrentChatRoomId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<String>(mView) {

                    @Override
                    public void handleResult(String str) {
                        Log.d("handleResult",str);
                    }

                    @Override
                    public void handleException(Throwable throwable, String errCode, String errMessage) {
                        Log.d("handleResult",errMessage);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });

    }

    @Override
    public void refreshLocalVideoView() {
        // Rebinds the local view and refreshes the remote one, for example after the view swaps
        // where they are shown.
        beautyCameraManager.refreshLocalVideoView(mLocalView);
        beautyCameraManager.refreshRemoteVideoView();
    }

    @Override
    public void switchFrontAndBackCamera() {
        if (beautyCameraManager != null) {
            beautyCameraManager.switchFrontAndBackCamera();
        }
    }

    private void enableLocalAudio(boolean enable) {
        if (beautyCameraManager != null) {
            beautyCameraManager.enableLocalAudio(enable);
        }
    }

    private void enableLocalVideo(boolean enable) {
        if (beautyCameraManager != null) {
            beautyCameraManager.enableLocalVideo(enable);
        }
    }

    @Override
    public void connectAVChatSuccess(String roomId) {
        // A non-empty id for another room means a different call, so this page hangs up; an empty
        // id is treated as this room.
        if (!TextUtils.isEmpty(roomId) && !mCurrentChatRoomId.equals(roomId)) {
            mView.toastMessage("已挂断");
            mView.closeCurrPage();
            return;
        }

        /**
         * 已连接成功
         */
        if (mIsConnectSuccess) {
            return;
        }

        mView.hideWaitUI();
        mView.showCallUI();
        initRtcEngineAndJoinChatRoom();
    }

    @Override
    public void connectAVChatFailed(String tip, String roomId, boolean isRefuse) {
        // The tip is toasted for any room, but the page closes only when the id matches the
        // current room. A refusal while dialling also opens the busy page with the callee's data.
        if (!TextUtils.isEmpty(tip)) {
            mView.toastMessage(tip);
        }
        if (mCurrentChatRoomId.equals(roomId)) {
            mView.closeCurrPage();
            /**
             * 如果是拨打中，收到拒绝跳转到带数据的女神繁忙
             */
            if (isRefuse) {
                if (P2PAVChatType.CALL == mP2PAVChatType) {
                    connectRefuse();
                }
            }
        }
    }

    @Override
    public void acceptAVChat() {
        /**
         * 通话余额不足一分钟的时候
         * 点击接受，需要判断余额是否可以缓冲呼叫
         */
        if (!UserManager.getInstance(mContext).getIsGoddess()) {
            // The balance check applies only to the non-goddess side. Value 2 shows a recharge
            // dialog with a message and code 4, value 3 shows one with no message and code 3, and
            // either way the join is skipped.
            int lastMinute = mAgoraCallInfoData.getAnswer_one_minute();
            if (2 == lastMinute) {
                mView.showBalanceDialog("您的账户余额不足通话一分钟，请及时充值", "4");
                return;
            } else if (3 == lastMinute) {
                mView.showBalanceDialog("", "3");
                return;
            }
        }
        mView.hideWaitUIBottomRightBtn();
        initRtcEngineAndJoinChatRoom();
        chatLog(mCurrentChatRoomId, "3", mLocalUId, mRemoteUId, mCurrentChatRoomId, "收到信令100唤起通话界面");
    }

    @Override
    public void connectRefuse() {
        // Passes avatar, nickname, IM id and a 0 or 1 goddess flag to the busy page through the
        // router.
        AgoraCallInfoData agoraCallInfoData = mAgoraCallInfoData;
        Router.getInstance()
                .buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/goddess_busy_reject")
                .withString("avatar", agoraCallInfoData.getAvatar())
                .withString("nickname", agoraCallInfoData.getNickname())
                .withString("yunxin_id", agoraCallInfoData.getYunxin_accid())
                .withInt("is_goddess", UserManager.getInstance(mContext).getIsGoddess() ? 1 : 0)
                .navigation(mContext);
    }

    @Override
    public void reportHangup() {
        // Sends the room id with the last shown duration in seconds; the outcome is ignored.
        Disposable disposable = AgoraModuleApi.postHangup(mCurrentChatRoomId, mTotalDuration)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<String>(mView) {

                    @Override
                    public void handleResult(String str) {
                    }

                    @Override
                    public void handleException(Throwable throwable, String errCode, String errMessage) {
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    @Override
    public void reqCallInfo() {
        // The loading view covers the request. On success the room, stream address and call data
        // are replaced by the server's; a null body or any error closes the page.
        mView.showLoadingView();
        Disposable disposable = AgoraModuleApi.postVideoCall(total_call_id, mRemoteUId, mAutoType, mExt)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<AgoraCallInfoData>(mView) {

                    @Override
                    public void handleResult(AgoraCallInfoData agoraCallInfoData) {
                        mView.hideLoadingView();
                        if (agoraCallInfoData == null) {
                            mView.closeCurrPage();
                            return;
                        }
                        mCurrentChatRoomId = agoraCallInfoData.getRoom_id();
                        mPushStreamUrl = agoraCallInfoData.getAgora_url();
                        mAgoraCallInfoData = agoraCallInfoData;
                        mView.showUserData(agoraCallInfoData);

                        JSONObject p2PVideoChat = new JSONObject();
                        mCallID = agoraCallInfoData.getCall_id();
                        chatLog(mCurrentChatRoomId, "1", mLocalUId, mRemoteUId, mCurrentChatRoomId, "call接口拨打电话");
                    }

                    @Override
                    public void handleException(Throwable throwable, String errCode, String errMessage) {
                        mView.hideLoadingView();
                        mView.closeCurrPage();
                    }
                });
    }

    @Override
    public void reportUnCallHangup() {
        // Reports a hang-up before the call connected; the outcome is ignored.
        Disposable disposable = AgoraModuleApi.postUnCall(mCurrentChatRoomId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<String>(mView) {

                    @Override
                    public void handleResult(String str) {
                    }

                    @Override
                    public void handleException(Throwable throwable, String errCode, String errMessage) {
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    @Override
    public void followCancel() {
        mView.showLoadingView();
        // This call skips handleResponseEx, so the raw code is checked. The server message is
        // toasted for any response, and a network error shows a generic toast.
        AgoraModuleApi.postUnFollow(mRemoteUId)
                .subscribe(new Observer<BaseRespBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoadingView();
                        mView.toastMessage("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseRespBean baseRespBean) {
                        // The follow state changes only on code 200.
                        mView.hideLoadingView();
                        mView.toastMessage(baseRespBean.getMessage());
                        if (baseRespBean.getCode() == 200) {
                            mView.setSelectFollowStatus(false);
                        }
                    }
                });
    }

    @Override
    public void followMake() {
        mView.showLoadingView();
        // Unlike followCancel, the server message is toasted only on code 200, and a network error
        // just hides the loading view.
        AgoraModuleApi.postFollow(mRemoteUId)
                .subscribe(new Observer<BaseRespBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseRespBean baseRespBean) {
                        // The follow state changes only on code 200.
                        mView.hideLoadingView();
                        if (baseRespBean.getCode() == 200) {
                            mView.toastMessage(baseRespBean.getMessage());
                            mView.setSelectFollowStatus(true);
                        }
                    }
                });
    }

    @Override
    public void chatLog(String callId, String operate, int callerUid, int calleeUid, String channel, String des) {

        // Packs caller, callee, channel and description into a JSON string and posts it with the
        // call id and operate code; failures are silent. Callers here pass the room id as both
        // callId and channel, and mLocalUId as caller on either side.
        JSONObject p2PVideoChat = new JSONObject();
        try {
            p2PVideoChat.put("caller_uid", callerUid);
            p2PVideoChat.put("callee_uid", calleeUid);
            p2PVideoChat.put("channel", channel);
            p2PVideoChat.put("des", des);
            Disposable disposable = AgoraModuleApi.chatLog(callId, operate, p2PVideoChat.toString())
                    .map(RxUtil.handleResponseEx())
                    .subscribeWith(new CommObservableSubscriber<Void>(mView) {

                        @Override
                        public void handleResult(Void aVoid) {

                        }

                        @Override
                        public void handleException(Throwable throwable, String errCode, String errMessage) {

                        }

                        @Override
                        public boolean isToastBusinessError() {
                            return false;
                        }

                        @Override
                        public boolean isToastCommError() {
                            return false;
                        }
                    });
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    @Override
    public void leaveChatRoom() {
        // If leaving does not return true, the page closes directly; otherwise closing is left to
        // onLeaveChannel, which also closes the page.
        if (!beautyCameraManager.leaveChannel()) {
            mView.closeCurrPage();
        }
    }

    @Override
    public boolean getConnectState() {
        return mIsConnectSuccess;
    }

    @Override
    public void refuseAVChat() {
        // Sends the refuse notification to the other party, then closes without ever joining the
        // channel.
        CustomerNotificationSendUtil.sendCusMessage(CustomerNotificationMsgType.AVCHAT_REFUSE, mRemoteIMId, mCurrentChatRoomId);
        mView.closeCurrPage();
    }

    @Override
    public void setCloseLocalVideo(boolean isCloseLocalVideo, String tip) {
        // The new state is stored before the engine call, so onStart and onJoinChannelSuccess
        // re-apply it later.
        mIsEnableLocalVideo = !isCloseLocalVideo;
        enableLocalVideo(mIsEnableLocalVideo);
        mView.setLocalVideoCloseViewVisible(isCloseLocalVideo, tip);
    }

    /**
     * 是否开启或者关闭麦克风
     */
    @Override
    public void setCloseLocalAudio(boolean isCloseLocalAudio) {
        // Stored so that onStart re-enables the microphone only while it is meant to be on.
        mIsEnableLocalAudio = !isCloseLocalAudio;
        enableLocalAudio(mIsEnableLocalAudio);
        mView.setLocalAudioIsClose(isCloseLocalAudio);
    }

    @Override
    public void setCloseRemoteVideo(boolean isCloseRemoteVideo, String tip) {
        // Stored so that onStart reopens remote video only while it is meant to be open.
        mIsCloseRemoteVideo = isCloseRemoteVideo;
        closeRemoteVideo(isCloseRemoteVideo);
        mView.setRemoteVideoCloseViewVisible(isCloseRemoteVideo, tip);
    }

    @Override
    public void setCloseRemoteAudio(boolean isCloseRemoteAudio) {
        // Stored so that onStart reopens remote audio only while it is meant to be open.
        mIsCloseRemoteAudio = isCloseRemoteAudio;
        closeRemoteAudio(mIsCloseRemoteAudio);
        mView.setRemoteAudioIsClose(mIsCloseRemoteAudio);
    }

    @Override
    public void setOpenCameraBtnVisible(boolean visible) {
        mView.setOpenCameraBtnVisible(visible);
    }

    public void initBeautyParamData() {
        // Also run by the reset event, which restores the beauty defaults.
        beautyCameraManager.initBeautyParamData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCameraBeautyOptions(UpdateBeautyOptionsEvent event) {
        // Type 0 carries a beauty slider and its progress, and type 1 a filter; any other type, or
        // a null item, is ignored.
        int type = event.getType();
        if (type == 0) {
            BeautyOptionsItem beautyOptionsItem = event.getBeautyOptionsItem();
            if (beautyOptionsItem != null) {
                updateBeautyParamData(beautyOptionsItem.getBeautyOptionTabItem(), beautyOptionsItem.getProgress());
            }
        } else if (1 == type) {
            BeautyFilterItem beautyFilterItem = event.getBeautyFilterItem();
            if (beautyFilterItem != null) {
                // Filters are always applied at full strength, 1.0.
                updateBeautyLvJingParamData(beautyFilterItem, 1.0f);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBeautyOptionsEvent(ResetBeautyOptionsEvent event) {
        initBeautyParamData();
    }

    /**
     * mType：美颜类型(BeautyOptionTabItemEnum) ；mValue：美颜程度(BeautyOptionsItem)
     *
     * @param mType
     * @param mValue
     */
    private void updateBeautyParamData(final BeautyOptionTabItemEnum mType, float mValue) {
        beautyCameraManager.updateBeautyParamData(mType, mValue);
    }

    private void updateBeautyLvJingParamData(BeautyFilterItem mType, float mValue) {
        beautyCameraManager.updateBeautyLvJingParamData(mType, mValue);
    }

    private void closeRemoteVideo(boolean b) {
        if (beautyCameraManager != null) {
            beautyCameraManager.closeRemoteVideo(b);
        }
    }

    public void closeRemoteAudio(boolean close) {
        if (beautyCameraManager != null) {
            beautyCameraManager.closeRemoteAudio(close);
        }
    }

    @Override
    public void startAndClearCloseTiming(boolean flag) {
        // True queues the 60-second timeout; false removes every pending message, including the
        // 30-second wait for the remote user.
        if (flag) {
            mHandler.sendEmptyMessageDelayed(0, 60000);
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 开启推流
     */
    private void startPushStream() {
        // Builds a 720x640 canvas at 15 fps and 1000 kbps with low latency. A GOP of 30 frames at
        // 15 fps gives one key frame every two seconds.
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.height = 640;
        transcoding.width = 720;
        transcoding.videoBitrate = 1000;
        transcoding.lowLatency = true;
        transcoding.userCount = 2;
        transcoding.videoFramerate = 15;
        transcoding.videoGop = 30;

        // Each party gets a 360x640 tile side by side: the local uid at x 0 and the remote uid at
        // x 360.
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = mLocalUId;
        user.x = 0;
        user.y = 0;
        user.width = 360;
        user.height = 640;
        transcoding.addUser(user);

        LiveTranscoding.TranscodingUser user1 = new LiveTranscoding.TranscodingUser();
        user1.uid = mRemoteUId;
        user1.x = 360;
        user1.y = 0;
        user1.width = 360;
        user1.height = 640;

        if (mIsGoddess) {
            transcoding.addUser(user);
            transcoding.addUser(user1);
        } else {
            transcoding.addUser(user1);
            transcoding.addUser(user);
        }
        // The layout is set before the stream address is added, so pushing starts with both tiles
        // in place.
        beautyCameraManager.setLiveTranscoding(transcoding);

        beautyCameraManager.addPublishStreamUrl(mPushStreamUrl);
    }

    /**
     * 发送自定义通知给对方
     */
    public void sendCusMessage(CustomerNotificationMsgType type, String record, String id) {
        // The session id is the other party's IM account, and the content is JSON of the form type
        // plus data holding room_id.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(record);
        notification.setSessionType(SessionTypeEnum.P2P);
        // 通过 CustomNotification 对象携带推送配置按照对端协议组包
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

        object.put("type", type.getType());
        com.alibaba.fastjson.JSONObject object1 = new com.alibaba.fastjson.JSONObject();
        object1.put("room_id", id);

        object.put("data", object1);

        notification.setContent(object.toString());
        notification.setSendToOnlineUserOnly(true); // 只会发送在线用户

        // Push and unread count are enabled for the notification.
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        notification.setConfig(config);

        // Success and failure are both logged with operate code 4; exceptions are dropped.
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                chatLog(mCurrentChatRoomId, "4", mLocalUId, mRemoteUId, mCurrentChatRoomId, "点击接受通话后并加入声网成功后发送1001信令成功");
            }

            @Override
            public void onFailed(int code) {
                chatLog(mCurrentChatRoomId, "4", mLocalUId, mRemoteUId, mCurrentChatRoomId, "点击接受通话后并加入声网成功后发送1001信令失败");
            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

}
