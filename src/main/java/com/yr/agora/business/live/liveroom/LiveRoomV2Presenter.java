/*
 * Runs a host's live room on the Agora RTC engine and a NetEase chat room, and drives a two-host
 * "PK" session by relaying this channel's media into another host's channel. The view sets things
 * up through init, which joins both rooms. The RTC callbacks in mMIRtcEventHandler then tell the
 * server the live has started, set the CDN transcoding layout, recover failed pushes and report PK
 * progress. The push layout is chosen by startPushStream (one full-frame host) or by
 * startPushStream(int)/setPkPushStream (two hosts side by side). mLastRemoteUId records which
 * layout was applied last. EventBus events carry beauty and PK-flag changes, and
 * closeLiveRoom/onDestroy release the engine, chat room and listeners.
 */
package com.yr.agora.business.live.liveroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.yr.agora.AgoraAppLike;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.BeautyOptionsItem;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.agora.beauty.BeautyCameraManager;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.event.PKDialogCloseEvent;
import com.yr.agora.event.PKFlagChangeEvent;
import com.yr.agora.event.ResetBeautyOptionsEvent;
import com.yr.agora.event.UpdateBeautyOptionsEvent;
import com.yr.agora.rtc.MIRtcEventHandler;
import com.yr.base.BaseBizApi;
import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRLogger;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns one BeautyCameraManager, which wraps the RTC engine calls. All per-room state (room id,
 * push URL, PK id, opponent uid) lives in these fields and is shared between the view-driven
 * methods and the asynchronous RTC callbacks.
 */
public class LiveRoomV2Presenter extends YRBasePresenter<LiveRoomContract.View> implements LiveRoomContract.Presenter {
    /**
     * Holds the last progress received for each beauty option from UpdateBeautyOptionsEvent type
     * 0. The value is stored here as well as being applied to the camera.
     */
    HashMap<BeautyOptionTabItemEnum, Float> beautyOptionValues = new HashMap<>();
    BeautyCameraManager beautyCameraManager = new BeautyCameraManager();
    private SurfaceView mLocalView;
    private String mCurrentLiveRoomId;//当前房间ID
    private String mCurrentRecordId;//记录ID
    private String mPushStreamUrl;
    private int mLocalUId;//当前用户ID
    /**
     * Current PK id, set by JoinPK. While it is 0, onUserJoined does nothing, so joins by other
     * users are not treated as a PK opponent.
     */
    private int mPKid;
    /**
     * Uid of the last user seen joining the channel in onUserJoined. The PK layouts and the remote
     * video view use it, and it stays 0 until someone joins.
     */
    private int otherPKUid;
    private LiveRoomChatRegisterHelper mLiveRoomChatRegisterHelper;
    private BeautyFilterItem mBeautyLvJingModel;//每次美颜过滤器数据
    /**
     * Makes sure the push URL is added to the engine only by the first single-host layout. Later
     * layout changes only replace the transcoding.
     */
    private boolean mIsFirstAddPushUrl = true;
    /**
     * The PK info kept by showLiveView. On relay state 0, its pk id is sent to ClosePKById, or 0
     * if it was never set.
     */
    private RoomPKBean mRoomPKBean;
    private Disposable mDisposable;
    /**
     * Records the opponent uid used by the last layout: 0 means the single-host layout. The
     * relay-recovery callback reads it to rebuild the same layout after re-adding the push URL.
     */
    public int mLastRemoteUId = 0;

    public LiveRoomV2Presenter(@NonNull Context context, @NonNull LiveRoomContract.View view) {
        super(context, view);
        EventBus.getDefault().register(this);
        // Any message handled here is taken as the PK merge timeout and reports status 2 for the
        // PK id current at that moment. Runnables posted through postDelayed run their own
        // callback and do not reach handleMessage.
        mHandler = new WeakReferenceHandler<LiveRoomV2Presenter>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LiveRoomV2Presenter presenter = mWeakReferenceObject.get();
                if (null != presenter) {
                    presenter.connectRoom(mPKid, 2);
                }
            }
        };
    }

    public WeakReferenceHandler mHandler;

    private void enableLocalVideo(boolean flag) {
        if (null != beautyCameraManager) {
            beautyCameraManager.enableLocalVideo(flag);
        }
    }

    /**
     * The event handler is registered right after the engine is created, so onJoinChannelSuccess
     * and the other callbacks below are delivered for the join that follows.
     */
    private void initRtcEngine() {
        beautyCameraManager.initRtcEngineForAVChat(mContext);
        AgoraAppLike.getInstance().registerEventHandler(mMIRtcEventHandler);
    }

    /**
     * An empty room id closes the page before any engine or chat work starts. Otherwise the local
     * preview and default beauty values are set before joining the RTC channel, and then the chat
     * room is joined.
     */
    private void initRtcEngineAndJoinChatRoom() {
        if (TextUtils.isEmpty(mCurrentLiveRoomId)) {
            mView.closeCurrPage();
            return;
        }
        initRtcEngine();
        setLocalVideoData();
        initBeautyParamData();//初始化默认美颜数据
        joinRoom();
        joinChatRoom();
    }

    /**
     * Builds a relay from the current room channel (source uid 0) into channelName, where this
     * host appears under its own uid. PK log stage 1 is then reported.
     */
    private void join(String channelName) {
        ChannelMediaInfo mediaInfo = new ChannelMediaInfo(mCurrentLiveRoomId, null, 0);
        ChannelMediaRelayConfiguration channelMediaRelayConfiguration = new ChannelMediaRelayConfiguration();
        channelMediaRelayConfiguration.setSrcChannelInfo(mediaInfo);
        ChannelMediaInfo mediaInfo2 = new ChannelMediaInfo(channelName, null, mLocalUId);
        channelMediaRelayConfiguration.setDestChannelInfo(channelName, mediaInfo2);
        //中间加入上报日志
        beautyCameraManager.startChannelMediaRelay(channelMediaRelayConfiguration);
        upPKLog(mPKid, 1, "开始跨频道合流加入对方频道", mLocalUId, mCurrentLiveRoomId);
    }

    /**
     * Enters the chat room and asks for up to 10 text or image messages older than the current
     * time.
     */
    private void joinChatRoom() {
        NimUIKit.loginroom(mCurrentLiveRoomId);
        MsgTypeEnum[] mMsgTypeEnums = new MsgTypeEnum[]{MsgTypeEnum.text, MsgTypeEnum.image};
        int[] mMsgTypeValues = new int[]{MsgTypeEnum.text.getValue(), MsgTypeEnum.image.getValue()};
        long mStartTime = System.currentTimeMillis();
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(mCurrentLiveRoomId, mStartTime, 10, QueryDirectionEnum.QUERY_OLD, mMsgTypeEnums)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    //获取成功，显示到UI上
                    @Override
                    public void onSuccess(List<ChatRoomMessage> param) {
                        // The list is reversed in place before it reaches the view, so messages
                        // are shown in the reverse of the order the query returned them. On
                        // failure or exception no history is shown.
                        Collections.reverse(param);
                        mView.showMsgList(param);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    //加入房间
    private void joinRoom() {
        beautyCameraManager.joinChannel(mCurrentLiveRoomId, mLocalUId);
    }

    /**
     * The local SurfaceView is created and handed to the view only once. Later calls only bind the
     * existing view to the local uid again.
     */
    private void setLocalVideoData() {
        if (null == mLocalView) {
            mLocalView = beautyCameraManager.createLocalVideoData();
            mView.setLocalVideoView(mLocalView);
        }
        beautyCameraManager.setUpLocalVideo(mLocalView, mLocalUId);
    }

    /**
     * Single-host layout: one 720x1280 canvas fully covered by the local user, at 15 fps with a
     * GOP of 30 frames (one keyframe every 2 seconds). Resetting mLastRemoteUId to 0 marks this
     * layout for later recovery.
     */
    private void startPushStream() {
        mLastRemoteUId = 0;
        LiveTranscoding liveTranscoding = new LiveTranscoding();
        liveTranscoding.height = 1280;
        liveTranscoding.width = 720;
        liveTranscoding.videoBitrate = 1000;
        liveTranscoding.lowLatency = true;
        liveTranscoding.userCount = 1;
        liveTranscoding.videoFramerate = 15;
        liveTranscoding.videoGop = 30;
        LiveTranscoding.TranscodingUser transcodingUsers = new LiveTranscoding.TranscodingUser();
        transcodingUsers.uid = mLocalUId;
        transcodingUsers.x = 0;
        transcodingUsers.y = 0;
        transcodingUsers.width = 720;
        transcodingUsers.height = 1280;
        liveTranscoding.addUser(transcodingUsers);
        beautyCameraManager.setLiveTranscoding(liveTranscoding);
        // Only the first call publishes mPushStreamUrl. Calling again, for example from
        // showLiveView, just replaces the transcoding on the stream that is already published.
        if (mIsFirstAddPushUrl) {
            mIsFirstAddPushUrl = false;
            beautyCameraManager.addPublishStreamUrl(mPushStreamUrl);
        }
    }


    //更新滤镜数据
    private void updateBeautyLvJingParamData(BeautyFilterItem mCurrentLvJingModel, float progress) {
        beautyCameraManager.updateBeautyLvJingParamData(mCurrentLvJingModel, progress);
    }

    //更新美颜单个数据
    private void updateBeautyParamData(BeautyOptionTabItemEnum beautyOptionTabItemEnum, float progress) {
        beautyCameraManager.updateBeautyParamData(beautyOptionTabItemEnum, progress);
    }

    /**
     * Fire-and-forget request: there is no view, the result is ignored and both kinds of error
     * toast are turned off.
     */
    @Override
    public void ClosePKById(int pkId, int roomId) {
        AgoraModuleApi.ClosePKById(pkId, roomId)
                .map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<Void>(null) {
            @Override
            public void handleResult(Void content) {
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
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

    /**
     * The PK dialog is told to close for every answer. Only a response of 1 goes on to start the
     * media relay and the 20-second timeout.
     */
    @Override
    public void JoinPK(PKMessageBean mPKMessageBean) {
        mPKid = mPKMessageBean.getPkId();
        EventBus.getDefault().post(new PKDialogCloseEvent(mPKMessageBean.getResponse(), mPKMessageBean.getUid()));
        if (mPKMessageBean.getResponse() != 1) {
            return;
        }
        String userUid = UserManager.getInstance(mContext).getUserId();
        // User ids are compared as strings. For example, if the current id is "1001" and the bean
        // uid is 1001, the relay targets pk_roomid; otherwise it targets roomid.
        if (userUid.equals(mPKMessageBean.getUid() + "")) {
            join(mPKMessageBean.getPk_roomid() + "");
        } else {
            join(mPKMessageBean.getRoomid() + "");
        }
        mView.showPKLoading(mPKMessageBean, false);
        // Message 0 after 20 s runs connectRoom(mPKid, 2) through the handler, unless onUserJoined
        // removes it first.
        mHandler.sendEmptyMessageDelayed(0, 20 * 1000);
    }

    //关闭操作
    public void closeLiveResource() {
        AgoraAppLike.getInstance().removeEventHandler(mMIRtcEventHandler);
        AgoraAppLike.getInstance().destroyRtcEngine();
        NimUIKit.exitChatRoom(mCurrentLiveRoomId);
        beautyCameraManager.enableLocalVideo(false);
        beautyCameraManager.leaveChannel();
        if (null != mLiveRoomChatRegisterHelper) {
            mLiveRoomChatRegisterHelper.onDestroy();
        }
    }

    //关闭关播
    @Override
    @SuppressLint("CheckResult")
    public void closeLiveRoom(String recordId, int type, String closeInfo) {
        // The RTC engine and chat room are released before the server request. A failed request
        // still closes the page, but skips the summary page and the log upload.
        mView.showLoadingView();
        closeLiveResource();
        AgoraModuleApi.closeLiveRoom(recordId, type)
                .map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<CloseRoomInfo>(mView) {
            @Override
            public void handleResult(CloseRoomInfo closeRoomInfo) {
                mView.hideLoadingView();
                closeRoomInfo.setCloseInfo(closeInfo);
                // The SDK log files are uploaded only after the server confirms the close.
                uploadLiveLog();
                mView.showClosePageInfo(closeRoomInfo);
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.hideLoadingView();
                mView.closeCurrPage();
            }
        });
    }

    //连麦PK状态
    @SuppressLint("CheckResult")
    public void connectRoom(int pkId, int status) {
        // Status 2 is the timeout path: it shows the timeout toast and stops the relay. Every
        // status then hides the join loading and is reported to the server. Only a successful
        // report writes PK log stage 3.
        if (status == 2) {
            mView.toastMessage("合流超时");
            beautyCameraManager.stopChannelMediaRelay();
        }
        mView.hidePKJoinLoading();
        AgoraModuleApi.pushPKConnectStatus(pkId, status)
                .map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<Void>(mView) {
            @Override
            public void handleResult(Void content) {
                upPKLog(mPKid, 3, "上报加入成功", mLocalUId, mCurrentLiveRoomId);
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
            }
        });
    }

    /**
     * The uid is parsed with Integer.parseInt, so a non-numeric user id throws here. The fields
     * are assigned before the chat helper and the engine are set up, because those steps read
     * them.
     */
    @Override
    public void init(String currentLiveRoomId, String currentRecordId, String pushStreamUrl) {
        mLocalUId = Integer.parseInt(UserManager.getInstance(mContext).getUserInfo().getUserId());
        mCurrentLiveRoomId = currentLiveRoomId;
        mCurrentRecordId = currentRecordId;
        mPushStreamUrl = pushStreamUrl;
        // The chat helper gets this presenter and the view. closeLiveResource destroys it.
        mLiveRoomChatRegisterHelper = new LiveRoomChatRegisterHelper(mView, this);
        mLiveRoomChatRegisterHelper.init();
        initRtcEngineAndJoinChatRoom();
    }

    public void initBeautyParamData() {
        beautyCameraManager.initBeautyParamData();
    }

    @Override
    public void onDestroy() {
        // Pending timeout messages and delayed status reports are cleared first, so none of them
        // runs against a released engine. The resources are then released and the EventBus
        // registration from the constructor is removed.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        closeLiveResource();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStart() {
        // Turns the local camera back on. closeLiveResource is the code that turns it off.
        enableLocalVideo(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkFlagChangeEvent(PKFlagChangeEvent event) {
        mView.ChangePKFlag(event.getFlag());
    }

    @Override
    public void recoverPKNormalPushStream() {
        // Applies the equal side-by-side layout with the stored opponent uid.
        startPushStream(otherPKUid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBeautyOptionsEvent(ResetBeautyOptionsEvent resetBeautyOptionsEvent) {
        initBeautyParamData();
    }

    /**
     * 设置合流
     *
     * @param mode
     */
    @Override
    public void setPkPushStream(int mode) {
        // Mode 0 gives an equal 360/360 split. Mode 1 makes the local host the wide 450-pixel
        // pane. Any other value makes the local host the narrow 270-pixel pane.
        if (mode == 0) {
            startPushStream(otherPKUid);
        } else {
            setPkPushStream(otherPKUid, mode == 1 ? true : false);
        }
    }


    //恢复房间
    @Override
    public void showLiveView(RoomPKBean roomPKBean) {
        // A null argument keeps the previously stored PK info, which the relay-stopped callback
        // uses.
        if (roomPKBean != null) {
            this.mRoomPKBean = roomPKBean;
        }
        // Returns to the single-host view: the local preview is attached again, any PK relay is
        // stopped and the full-frame layout is applied.
        mView.setLocalVideoView(mLocalView);
        beautyCameraManager.refreshLocalVideoView(mLocalView);
        beautyCameraManager.stopChannelMediaRelay();
        startPushStream();
    }

    @Override
    public void showPKView() {
        // The view and SurfaceView work is posted to the main looper, so it runs on the UI thread
        // whichever thread calls this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mView.initPkView();
                beautyCameraManager.refreshLocalVideoView(mLocalView);
                mView.setPKLocalVideoView(mLocalView);
                SurfaceView mRemoteView = beautyCameraManager.createRemoteVideoView();
                // Media overlay Z-order draws the remote SurfaceView above the local one, which is
                // also a SurfaceView.
                mRemoteView.setZOrderMediaOverlay(true);
                mView.setPKRemoteVideoView(mRemoteView);
                // The remote view is bound to otherPKUid, which is 0 if no user has joined the
                // channel yet.
                beautyCameraManager.setUpRemoteVideoView(mRemoteView, otherPKUid);
                startPushStream(otherPKUid);
            }
        });
    }


    //开始直播
    @Override
    @SuppressLint("CheckResult")
    public void startLiveRoom(String recordId) {
        // Tells the server the live has started and updates the view with the returned room info.
        // Failures are only logged.
        AgoraModuleApi.startLiveRoom(recordId)
                .map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<LiveItemBean>(mView) {
            @Override
            public void handleResult(LiveItemBean liveItemBean) {
                mView.updateLiveRoomViewByInfo(liveItemBean);
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                Log.d("handleException", msg);
            }
        });
    }


    //关闭连麦
    @Override
    public void stopChannel() {
        // Stopping the relay later raises onChannelMediaRelayStateChanged with state 0, which
        // closes the PK on the server.
        beautyCameraManager.stopChannelMediaRelay();
    }

    @Override
    public void upPKLog(int pkId, int stage, String msg, int uid, String channelId) {
        // Sends a PK progress record without a view or toasts and ignores the result. The stages
        // used in this class are 1 for relay start, 2 for user joined, 3 for connect reported, 4
        // for first remote frame and -1 for push failure.
        AgoraModuleApi.UpPKLog(pkId, stage, msg, uid, channelId)
                .map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<Void>(null) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(Void content) {
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
            }
        });

    }

    //cameraBeauty 事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCameraBeautyOptions(UpdateBeautyOptionsEvent updateBeautyOptionsEvent) {
        // Type 0 applies one beauty option with its own progress value. Type 1 applies a filter.
        // Any other type is ignored.
        int mType = updateBeautyOptionsEvent.getType();
        if (0 == mType) {//选择美颜
            BeautyOptionsItem mBeautyOptionsItem = updateBeautyOptionsEvent.getBeautyOptionsItem();
            if (mBeautyOptionsItem != null) {
                beautyOptionValues.put(mBeautyOptionsItem.getBeautyOptionTabItem(), mBeautyOptionsItem.getProgress());
                updateBeautyParamData(mBeautyOptionsItem.getBeautyOptionTabItem(), mBeautyOptionsItem.getProgress());
            }
        } else if (1 == mType) { //选择美颜过滤器
            mBeautyLvJingModel = updateBeautyOptionsEvent.getBeautyFilterItem();
            if (null != mBeautyLvJingModel) {
                // Filters are always applied at full intensity, 1.0, whatever progress the event
                // carries.
                updateBeautyLvJingParamData(mBeautyLvJingModel, 1.0f);
            }
        }
    }

    @Override
    public void updatePKView() {
        // Same remote and local view binding as showPKView, but it neither calls initPkView nor
        // changes the push layout.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                beautyCameraManager.refreshLocalVideoView(mLocalView);
                mView.setPKLocalVideoView(mLocalView);
                SurfaceView mRemoteView = beautyCameraManager.createRemoteVideoView();
                mRemoteView.setZOrderMediaOverlay(true);
                mView.setPKRemoteVideoView(mRemoteView);
                beautyCameraManager.setUpRemoteVideoView(mRemoteView, otherPKUid);
            }
        });
    }

    /**
     * Two-host layout on a 720x640 canvas, with the local host always on the left. For example,
     * with mIsLocalLarget true the local pane covers x 0 to 450 and the opponent covers 450 to
     * 720. With false, the widths become 270 and 450, with the opponent starting at x 270.
     */
    public void setPkPushStream(int mRemoteUid, boolean mIsLocalLarget) {
        mLastRemoteUId = mRemoteUid;
        LiveTranscoding mLiveTranscoding = new LiveTranscoding();
        LiveTranscoding.TranscodingUser liveUserInfo = new LiveTranscoding.TranscodingUser();
        LiveTranscoding.TranscodingUser pkLiveUserInfo = new LiveTranscoding.TranscodingUser();
        // The pane widths always add up to the 720-pixel canvas width, so the two panes tile the
        // frame with no gap.
        if (mIsLocalLarget) {
            mLiveTranscoding.height = 640;
            mLiveTranscoding.width = 720;
            mLiveTranscoding.videoBitrate = 1000;
            mLiveTranscoding.lowLatency = true;
            mLiveTranscoding.userCount = 2;
            mLiveTranscoding.videoFramerate = 15;
            mLiveTranscoding.videoGop = 30;
            liveUserInfo.uid = mLocalUId;
            liveUserInfo.x = 0;
            liveUserInfo.y = 0;
            liveUserInfo.height = 640;
            liveUserInfo.width = 450;
            mLiveTranscoding.addUser(liveUserInfo);
            pkLiveUserInfo.uid = mRemoteUid;
            pkLiveUserInfo.x = 450;
            pkLiveUserInfo.y = 0;
            pkLiveUserInfo.height = 640;
            pkLiveUserInfo.width = 270;
        } else {
            mLiveTranscoding.height = 640;
            mLiveTranscoding.width = 720;
            mLiveTranscoding.videoBitrate = 1000;
            mLiveTranscoding.lowLatency = true;
            mLiveTranscoding.userCount = 2;
            mLiveTranscoding.videoFramerate = 15;
            mLiveTranscoding.videoGop = 30;
            liveUserInfo.uid = mLocalUId;
            liveUserInfo.x = 0;
            liveUserInfo.y = 0;
            liveUserInfo.height = 640;
            liveUserInfo.width = 270;
            mLiveTranscoding.addUser(liveUserInfo);
            pkLiveUserInfo.uid = mRemoteUid;
            pkLiveUserInfo.x = 270;
            pkLiveUserInfo.y = 0;
            pkLiveUserInfo.height = 640;
            pkLiveUserInfo.width = 450;
        }
        mLiveTranscoding.addUser(liveUserInfo);
        mLiveTranscoding.addUser(pkLiveUserInfo);
        beautyCameraManager.setLiveTranscoding(mLiveTranscoding);
    }


    /**
     * Equal PK layout on a 720x640 canvas: the local host is at x 0 and the opponent at x 360,
     * each 360 pixels wide. Storing the opponent uid lets the relay recovery rebuild this same
     * layout.
     */
    private void startPushStream(int mRemoteUid) {
        mLastRemoteUId = mRemoteUid;
        LiveTranscoding mLiveTranscoding = new LiveTranscoding();
        mLiveTranscoding.height = 640;
        mLiveTranscoding.width = 720;
        mLiveTranscoding.videoBitrate = 1000;
        mLiveTranscoding.lowLatency = true;
        mLiveTranscoding.userCount = 2;
        mLiveTranscoding.videoFramerate = 15;
        mLiveTranscoding.videoGop = 30;
        LiveTranscoding.TranscodingUser liveUserInfo = new LiveTranscoding.TranscodingUser();
        liveUserInfo.uid = mLocalUId;
        liveUserInfo.x = 0;
        liveUserInfo.y = 0;
        liveUserInfo.height = 640;
        liveUserInfo.width = 360;
        mLiveTranscoding.addUser(liveUserInfo);
        LiveTranscoding.TranscodingUser pkLiveUserInfo = new LiveTranscoding.TranscodingUser();
        pkLiveUserInfo.uid = mRemoteUid;
        pkLiveUserInfo.x = 360;
        pkLiveUserInfo.y = 0;
        pkLiveUserInfo.height = 640;
        pkLiveUserInfo.width = 360;
        mLiveTranscoding.addUser(liveUserInfo);
        mLiveTranscoding.addUser(pkLiveUserInfo);
        beautyCameraManager.setLiveTranscoding(mLiveTranscoding);
    }

    //声网事件
    private MIRtcEventHandler mMIRtcEventHandler = new MIRtcEventHandler() {
        @Override
        public void onConnectionLost() {

            // Only informs the user. Both buttons do nothing, the negative label is empty, and
            // tapping outside does not dismiss the dialog.
            new YRAlertDialog.Builder(mContext).setTitle("网络异常").setMessage("网络连接断开,请检查网络设置").setPositiveButton("我知道了").setNegativeButton("").setMessageGravity(Gravity.CENTER).setOnClickListener(new YRAlertDialog.OnClickListener() {
                @Override
                public void onPosClick() {

                }

                @Override
                public void onNegClick() {

                }
            }).setCanceledOnTouchOutside(false).create().show();
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Once the channel is joined, the server is told the live has started and the
            // single-host layout is applied. On the first call, this also publishes the push URL.
            startLiveRoom(mCurrentRecordId);
            startPushStream();
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // Leaving the channel, as closeLiveResource does, closes the page.
            mView.closeCurrPage();
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {

        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Joins are ignored unless a PK id has been set by JoinPK.
            if (mPKid == 0) return;
            upPKLog(mPKid, 2, "收到" + uid + "入频道", mLocalUId, mCurrentLiveRoomId);
            //延时3秒上报连接状态
            mHandler.removeCallbacksAndMessages(null);
            // The runnable reads mPKid when it runs, not when it is posted.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectRoom(mPKid, 1);
                }
            }, 3000);
            // The joining uid becomes the opponent for the layouts and remote views that follow.
            otherPKUid = uid;

        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int i, int errCode) {//用来重新推流
            // For codes 3 and 4, the URL the callback names is removed and the stored push URL is
            // published again. Other codes leave the stream alone.
            if (errCode == 3 || errCode == 4) {
                upPKLog(mPKid, -1, "收到推流失败回调" + errCode, mLocalUId, mCurrentLiveRoomId);
                beautyCameraManager.removePublishStreamUrl(url);
                beautyCameraManager.addPublishStreamUrl(mPushStreamUrl);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
        }

        @Override
        public void onChannelMediaRelayStateChanged(int i, int error) {
            if (i == 0) {//关闭之后的回调
                // State 0 closes the PK on the server. The room id is parsed as an int, so a
                // non-numeric room id throws here.
                ClosePKById(mRoomPKBean == null ? 0 : mRoomPKBean.getPkId(), Integer.parseInt(mCurrentLiveRoomId));
            } else if (i == 3 || i == 4) {
                // For states 3 and 4, the push URL is removed and added again. The layout is
                // reapplied only when the add returns 0: mLastRemoteUId 0 gives the full-frame
                // layout, and any other value gives the equal split with that uid.
                beautyCameraManager.removePublishStreamUrl(mPushStreamUrl);
                int end = beautyCameraManager.addPublishStreamUrl(mPushStreamUrl);
                if (end == 0) {
                    if (mLastRemoteUId == 0) {
                        startPushStream();
                    } else {
                        startPushStream(mLastRemoteUId);
                    }
                }
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Only state 1 writes PK log stage 4. No other state reaches the log.
            if (1 == state) {
                upPKLog(mPKid, 4, "收到" + uid + "第一帧画面", mLocalUId, mCurrentLiveRoomId);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {

            // Only state 5 is acted on. The other listed states, and any unlisted ones, do
            // nothing.
            switch (state) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    YRToastUtil.showMessage(mContext, "网络连接失败");
                    // The dialog's confirm button closes the live room with type 1 and an empty
                    // close info. The negative button does nothing.
                    new YRAlertDialog.Builder(mContext).setTitle("网络异常").setMessage("网络连接失败,请重新开播").setPositiveButton("我知道了").setNegativeButton("").setMessageGravity(Gravity.CENTER).setOnClickListener(new YRAlertDialog.OnClickListener() {
                        @Override
                        public void onPosClick() {
                            closeLiveRoom(mCurrentRecordId, 1, "");
                        }

                        @Override
                        public void onNegClick() {

                        }
                    }).setCanceledOnTouchOutside(false).create().show();
                    break;
            }
        }
    };

    //上传用户日志
    @Override
    @SuppressLint("CheckResult")
    public void uploadLiveLog() {
        // Checks up to five SDK log files: agorasdk.log, then agorasdk_1.log to agorasdk_4.log,
        // under a fixed external path built from the package name. Missing files are skipped, and
        // each existing file is uploaded in its own request.
        for (int i = 0; i < 5; i++) { //最多上传5个日志
            File file;
            if (i == 0) {
                file = new File("/storage/emulated/0/Android/data/" + mContext.getApplicationContext().getPackageName() + "/files/agorasdk.log");
            } else {
                file = new File("/storage/emulated/0/Android/data/" + mContext.getApplicationContext().getPackageName() + "/files/agorasdk_" + i + ".log");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // The upload name is the current date as yyyyMMdd followed by ".log", so every file
            // sent on the same day has the same name.
            String logFileName = sdf.format(new Date()) + ".log";
            if (file.exists()) {
                // Each file goes into a multipart form part named "images" as an octet-stream
                // body.
                MultipartBody.Part body = MultipartBody.Part.createFormData("images", logFileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
                BaseBizApi.uploadLiveLog(body).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<GetUpdateImageRespBean>(null) {
                    @Override
                    public void handleResult(GetUpdateImageRespBean msg) {
                        // After each successful upload, the image path the server returns is
                        // recorded against the user's phone number with type "日志". A failure is
                        // only logged.
                        uploadLog(UserManager.getInstance(mContext).getPhoneNumber(), "日志", msg.getImages());
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        YRLogger.d(msg);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void uploadLog(String phone, String type, final String images) {
        // Fire-and-forget record of an uploaded log: there is no view, the result is ignored and
        // error toasts are turned off.
        BaseBizApi.appLiveLog(phone, type, images).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<Void>(null) {
            @Override
            public void handleResult(Void msg) {
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        });
    }
}
