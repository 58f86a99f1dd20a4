/*
 * Runs the portrait live-room screen for the room held in its current item. onAdd takes a
 * LiveItemBean and shows either the living page or the closing page. For a live room it joins the
 * NIM chat room, replays recent history and schedules delayed recharge and follow prompts.
 * Chat-room messages reach onMessageReceiveChange, which parses custom attachments into typed
 * beans and updates a LiveRoomControl: chat lines, PK state, mute and manager status, entry
 * effects and gift animations. A separate account-level notification observer handles level-up,
 * blacklist and lottery-finish events. Prompts that fire while another activity is in front are
 * parked in flags and replayed in onResume; the constructor registers IM and EventBus listeners
 * that onDestroy removes.
 */
package com.yr.agora.business.live.livebase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.EmptyBean;
import com.yr.agora.bean.EnterExt;
import com.yr.agora.bean.GiftAnimationBean;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.bean.GoToLiveRoomBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveLotteryBean;
import com.yr.agora.bean.LiveRoomMsgBean;
import com.yr.agora.bean.LiveRoomMsgForWindow;
import com.yr.agora.bean.LiveRoomPetStatusBean;
import com.yr.agora.bean.LiveRoomSweetCritBean;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.bean.LiveSweetBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.LotteryH5;
import com.yr.agora.bean.MidAutumnAnchorGetBean;
import com.yr.agora.bean.MidAutumnUserGetBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.PKRanGiftBean;
import com.yr.agora.bean.QIXInfoBean;
import com.yr.agora.bean.RoomFixTimeBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.agora.bean.RoomPKResultBean;
import com.yr.agora.bean.RoomPKUpdateBean;
import com.yr.agora.business.live.LiveRoomControl;
import com.yr.agora.business.live.LiveRoomWindowScreenHelper;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.live.liveroom.DialogUIControl;
import com.yr.agora.business.p2p.GiftAnimUIControl;
import com.yr.agora.business.rechargetask.RechargeTaskActivity;
import com.yr.agora.business.task.TaskPopActivity;
import com.yr.agora.dialog.MidAutumnUserDialog;
import com.yr.agora.dialog.liveuserinfo.LiveFollowAnchorDialog;
import com.yr.agora.dialog.liveuserinfo.backrecommend.LiveBackRecommendDialog;
import com.yr.agora.event.ReStartTimerEvent;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.bean.YRCommonFestivalBean;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.mvp.ActivityManage;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.base.util.BaseBizCacheHelper;
import com.yr.base.webview.event.OpenGiftDialogBean;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.messagecenter.im.IMMessageHelper;
import com.yr.messagecenter.msgreceive.interfaces.OnRoomMessageReceiveChangeListener;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.dialog.YRAgoraCommonDialog;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.FloatingWindowEvent;
import com.yr.usermanager.event.SweetBreakthroughInfoEvent;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.FansClubConfig;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle and room callbacks arrive through the implemented listener interfaces, and taps on the
 * living page arrive through onLiveRoomClick. All views hang off the container built in initView,
 * which getRootView hands out. State shared between the IM callbacks, the handler and the
 * lifecycle methods lives in the fields below.
 */
public class PortraitLiveManager implements LivePlayListener, View.OnClickListener, LiveRoomControl.OnLiveRoomClickListener, IAllowShowLiveInviteWindow, OnRoomMessageReceiveChangeListener {

    /**
     * Must be a YRBaseActivity, because both initView and the constructor cast it and any other
     * Activity type throws ClassCastException during construction. It is also the activity that
     * every exit path finishes.
     */
    private Activity mContext;
    private FrameLayout fl_enter_room_toast;

    private FrameLayout mRoomContainer;
    private LiveRoomControl mLiveRoomControl;

    private LiveItemBean mCurrentLiveItemBean;
    /**
     * PK as last seen. It is set from the item in onAdd and from PK start and revenge messages,
     * and cleared three seconds after a PK finish message. Tapping the right PK video uses it to
     * pick the opponent, and that tap is ignored while it is null.
     */
    private RoomPKBean mCurrentRoomPKBean;
    /**
     * Chat-room id taken from the item in onAdd. It is null until then, so joinChatRoom and
     * exitChatRoom return early. Room-scoped messages compare it with their roomid and from_roomid
     * fields to tell this room's events apart from broadcasts.
     */
    private String mCurrentLiveRoomId;
    /**
     * Manager role from the user-info request in getManagerInfo. It is forwarded to the member
     * list dialog and the festival dialog.
     */
    private boolean mIsManager = false;

    /**
     * Carries the four delayed messages keyed by the constants below, plus posted Runnables for
     * the history replay and the PK-finish reset. Calling removeCallbacksAndMessages(null), as
     * onRemove and the PK start and revenge cases do, cancels all of them together.
     */
    public WeakReferenceHandler mHandler;
    private static final int HANDLER_MESSAGE_CLOSE_ANI = 0;
    private static final int HANDLER_MESSAGE_LUCK_CHARGE = 1;
    private static final int HANDLER_MESSAGE_FIRST_CHARGE = 2;
    private static final int HANDLER_MESSAGE_FOLLOW_DIALOG = 3;
    /**
     * Starts true, so the first onResume fetches user info. Both recharge entries set it again
     * before opening their screens, so returning to the room refreshes recharge status once.
     */
    private boolean mIsNeedRefreshFirstRecharge = true;
    private LiveRoomWindowScreenHelper mLiveRoomWindowScreenHelper;

    /**
     * The three need-show flags are set when a timed prompt fires while another activity is in
     * front. onResume consumes them and launches at most one per resume, in the order luck
     * package, first charge, follow.
     */
    private boolean isNeedShowFollowDialog = false;
    private boolean isNeedShowLuckPackageDialog = false;
    private boolean isNeedShowFirstChargeDialog = false;
    private FrameLayout mRlLiveRoomLivingpage;
    private LinearLayout mLlLiveRoomClosingPage;
    private LinearLayout mLlClosingUserLiveInfo;
    private ImageView mImClosingPortrait;
    private TextView mTvClosingOnlineDuration;
    private TextView mTvClosingNickname;
    private RelativeLayout mRlClosingLeftRecommend;
    private RelativeLayout mRlClosingRightRecommend;
    private ImageView mImClosingLeftRecommendImage;
    private ImageView mImClosingRightRecommendImage;
    private TextView mTvClosingLeftRecommendName;
    private TextView mTvClosingRightRecommendName;
    private TextView mTvClosingLeftRecommendWatch;
    private TextView mTvClosingRightRecommendWatch;
    private TextView mTvClosingFollowBt;
    private FrameLayout mFlGiftAnimation;
    private GiftAnimUIControl mGiftAnimUIControl;
    private TextView mTvCloseFinishText;
    private ImageView im_liveroom_sendgift;
    private DialogUIControl mDialogUIControl;
    /**
     * Holds whether the last critical message carried baoji 1. It is passed to startCountDownTimer
     * on fix-time messages and reset to false on PK start, revenge, result and finish.
     */
    private boolean mIsPkBaoJiTime = false;

    /**
     * The order matters: initView builds the views and the control before the handler exists, and
     * the IM and EventBus registrations come last, so no message or event can reach a half-built
     * instance. The room id is still null when this runs.
     */
    public PortraitLiveManager(Activity context) {
        this.mContext = context;
        initView();
        mHandler = new WeakReferenceHandler<PortraitLiveManager>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler holds the manager through a reference that can come back empty, so
                // each case null-checks it before calling back into the manager.
                PortraitLiveManager manager = mWeakReferenceObject.get();
                switch (msg.what) {
                    case HANDLER_MESSAGE_CLOSE_ANI:
                        if (manager != null) {
                            manager.closePKLoadingAni();
                        }
                        break;
                    case HANDLER_MESSAGE_LUCK_CHARGE:
                        if (manager != null) {
                            manager.showLuckRecharge();
                        }
                        break;
                    case HANDLER_MESSAGE_FIRST_CHARGE:
                        if (manager != null) {
                            manager.showFirstRecharge();
                        }
                        break;
                    case HANDLER_MESSAGE_FOLLOW_DIALOG:
                        if (manager != null) {
                            manager.showFollowDialog();
                        }
                        break;
                }
            }
        };
        // The second cast of the context to YRBaseActivity; the dialog controller serves the
        // more-button and lottery web dialogs opened from onLiveRoomClick.
        mDialogUIControl = new DialogUIControl((YRBaseActivity) context);
        registerObserves();
        EventBus.getDefault().register(this);
    }

    /**
     * Target of the close message scheduled by PK prepare. It ends the loading animation after 20
     * seconds unless a PK start or connect-error message ends it first.
     */
    private void closePKLoadingAni() {
        mLiveRoomControl.hideLoadingAnimation();
    }

    /**
     * Leaves the NIM chat room of the current id and replaces the gift animator, so animations
     * queued for the old room are dropped. The replacement gets the same user-dialog listener.
     */
    private void exitChatRoom() {
        // Hidden before the null check, so the entry banner is cleared even when no room was
        // joined.
        mLiveRoomWindowScreenHelper.hide();
        // A null id means no room is held: either onAdd never ran or the item had none. Nothing is
        // left, and the current gift animator is kept as it is.
        if (mCurrentLiveRoomId == null) {
            return;
        }
        NimUIKit.exitChatRoom(mCurrentLiveRoomId);
        if (mGiftAnimUIControl != null) {
            // The old animator is destroyed and its views removed before a new one is attached to
            // the same container.
            mGiftAnimUIControl.onDestroy();
            mFlGiftAnimation.removeAllViews();
            mGiftAnimUIControl = new GiftAnimUIControl(mFlGiftAnimation);
            mGiftAnimUIControl.setOnShowUserDialog(new GiftAnimUIControl.OnShowUserDialogClick() {
                @Override
                public void OnShowUserDialog(String anchor_id) {
                    mLiveRoomControl.showUserInfoDialog(anchor_id, mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getRoom_id(), false, true);
                }
            });
        }
    }

    /**
     * Leaves the room on back press or hang-up. With no item loaded it finishes at once. Otherwise
     * the cache helper decides whether the back-recommend dialog appears. The dialog's confirm
     * path posts a FloatingWindowEvent with the stream URL and record id before finishing, and its
     * other path just finishes. Without the dialog, the floating-window event is posted only when
     * the live window setting is on.
     */
    private void exitLiveRoom() {
        if (mCurrentLiveItemBean == null) {
            mContext.finish();
            return;
        }
        if (LiveRoomCacheHelper.getFirstBackRecommendDialog(mContext)) {
            mLiveRoomControl.showBackRecommendDialog(new LiveBackRecommendDialog.CallClose() {
                              @Override
                              public void onCloseConfirm() {
                                  EventBus.getDefault().post(new FloatingWindowEvent(mCurrentLiveItemBean.getUrl(), mCurrentLiveItemBean.getRecord_id()));
                                  mContext.finish();
                              }

                              @Override
                              public void onCloseNoWindow() {
                                  mContext.finish();

                              }
                          }
                    , mCurrentLiveItemBean.getAnchor_id());
        } else {
            if (BaseBizCacheHelper.getLiveWindowOnOff(mContext)) {
                EventBus.getDefault().post(new FloatingWindowEvent(mCurrentLiveItemBean.getUrl(), mCurrentLiveItemBean.getRecord_id()));
            }
            mContext.finish();
        }
    }

    /**
     * When the viewer already follows the anchor (status 1), the button leads to the guard page
     * instead, and only when the app init config exists and has fans or guard set to 1. Otherwise
     * the tap does nothing. Every other status sends a follow request for the current record and
     * anchor.
     */
    @SuppressLint("CheckResult")
    private void follow() {
        if (mCurrentLiveItemBean.getFollow_status() == 1) {
            FansClubConfig fansclubconfig = YRBaseBizAppLike.getInstance().getAppInitDataBean().getFansclub_config();
            if (fansclubconfig == null || (fansclubconfig.getOpen_fans() != 1 && fansclubconfig.getOpen_guard() != 1)) {
                return;
            }
            NavigatorHelper.toGuardGoddess(mContext,mCurrentLiveItemBean.getAnchor_id(),false);
            return;
        }

        // handleResult treats behavior 1 as a successful follow, which hides the closing-page
        // follow button. Any other value counts as an unfollow and shows the button again.
        final int behavior = mCurrentLiveItemBean.getFollow_status() == 1 ? 2 : 1;
        AgoraModuleApi.followAnchorInLiveRoom(mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getAnchor_id(), behavior)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EmptyBean>(null) {
                    @Override
                    public void handleException(Throwable error, String errCode, String errMsg) {
                        // Errors only toast the server's message, so the follow state on screen is
                        // unchanged.
                        YRToastUtil.showMessage(mContext, errMsg);
                        YRLogger.d(errMsg);
                    }

                    @Override
                    public void handleResult(EmptyBean bean) {
                        if (behavior == 1) {
                            mLiveRoomControl.changeFollowStatus(true);
                            mTvClosingFollowBt.setVisibility(View.GONE);
                            YRToastUtil.showMessage(mContext, "关注成功");

                        } else {
                            mLiveRoomControl.changeFollowStatus(false);
                            mTvClosingFollowBt.setVisibility(View.VISIBLE);
                            YRToastUtil.showMessage(mContext, "已取消关注");
                        }
                    }
                });
    }

    /**
     * Fetches the viewer's role in this live record; only is_manager equal to 1 counts as manager.
     * A failure is logged and leaves mIsManager at its previous value, which is false on a fresh
     * instance.
     */
    @SuppressLint("CheckResult")
    private void getManagerInfo(String live_id, String uid, String room_id) {
        AgoraModuleApi.getUserInfoInLiveRoom(live_id, uid, room_id)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveRoomUserInfo>(null) {
                    @Override
                    public void handleException(Throwable error, String errCode, String errMsg) {
                        YRLogger.d(errMsg);
                    }

                    @Override
                    public void handleResult(LiveRoomUserInfo bean) {
                        mIsManager = bean.getIs_manager() == 1;
                        mLiveRoomControl.setLiveManager(mIsManager);
                    }
                });
    }

    /**
     * Builds the view tree once per manager. It inflates the live-room layout without a parent and
     * wraps the living page in a LiveRoomControl that reports taps to onLiveRoomClick. It then
     * looks up the closing-page widgets that setClosingPage fills later.
     */
    private void initView() {

        mRoomContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.agora_activity_liveroom, null);
        mRlLiveRoomLivingpage = mRoomContainer.findViewById(R.id.rl_liveroom_livingpage);
        mLiveRoomControl = new LiveRoomControl(mRlLiveRoomLivingpage, false, (YRBaseActivity) mContext);
        mLiveRoomControl.setOnLiveRoomClickListener(this);
        mLiveRoomControl.show();
        mLlLiveRoomClosingPage = mRoomContainer.findViewById(R.id.ll_liveroom_closingpage);
        mFlGiftAnimation = mRoomContainer.findViewById(R.id.fl_gift_animation);
        fl_enter_room_toast = mRoomContainer.findViewById(R.id.fl_enter_room_toast);
        mGiftAnimUIControl = new GiftAnimUIControl(mFlGiftAnimation);
        // Tapping a user in a gift animation opens the info dialog for the current record and
        // room, so this relies on onAdd having set mCurrentLiveItemBean.
        mGiftAnimUIControl.setOnShowUserDialog(new GiftAnimUIControl.OnShowUserDialogClick() {
            @Override
            public void OnShowUserDialog(String anchor_id) {
                mLiveRoomControl.showUserInfoDialog(anchor_id, mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getRoom_id(), false, true);

            }
        });
        // Built with mCurrentLiveRoomId, which is still null here because onAdd has not run yet.
        mLiveRoomWindowScreenHelper = new LiveRoomWindowScreenHelper(mContext, fl_enter_room_toast, false, "", mCurrentLiveRoomId);
        mLlClosingUserLiveInfo = mRoomContainer.findViewById(R.id.ll_closing_user_live_info);
        mImClosingPortrait = mRoomContainer.findViewById(R.id.civ_closing_portrait);
        mTvClosingOnlineDuration = mRoomContainer.findViewById(R.id.tv_closing_online_duration);
        mTvClosingNickname = mRoomContainer.findViewById(R.id.tv_closing_nickname);
        mRlClosingLeftRecommend = mRoomContainer.findViewById(R.id.rl_closing_left_recommend);
        mRlClosingRightRecommend = mRoomContainer.findViewById(R.id.rl_closing_right_recommend);
        mImClosingLeftRecommendImage = mRoomContainer.findViewById(R.id.im_closing_left_recommend_image);
        mImClosingRightRecommendImage = mRoomContainer.findViewById(R.id.im_closing_right_recommend_image);
        mTvClosingLeftRecommendName = mRoomContainer.findViewById(R.id.tv_closing_left_recommend_name);
        mTvClosingRightRecommendName = mRoomContainer.findViewById(R.id.tv_closing_right_recommend_name);
        mTvClosingLeftRecommendWatch = mRoomContainer.findViewById(R.id.tv_closing_left_recommend_watch);
        mTvClosingRightRecommendWatch = mRoomContainer.findViewById(R.id.tv_closing_right_recommend_watch);
        mTvClosingFollowBt = mRoomContainer.findViewById(R.id.tv_closing_follow_bt);
        mTvCloseFinishText = mRoomContainer.findViewById(R.id.tv_close_finish_text);
        im_liveroom_sendgift = mRoomContainer.findViewById(R.id.im_liveroom_sendgift);
        // The closing-page hang-up goes to onClick, which finishes the activity directly without
        // exitLiveRoom's dialog or floating-window step.
        mRoomContainer.findViewById(R.id.iv_closing_hang_up).setOnClickListener(this);
        mTvClosingFollowBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();

            }
        });
    }

    /**
     * Logs into the chat room, then runs two history pulls. The first loads up to ten text and
     * image messages older than now into the chat list. The second, posted three seconds later,
     * searches custom messages newer than six seconds before this call for the viewer's own join,
     * and replays its entry banner or entry animation once.
     */
    private void joinChatRoom() {
        if (mCurrentLiveRoomId == null) {
            return;
        }
        NimUIKit.loginroom(mCurrentLiveRoomId);
        MsgTypeEnum[] msgType = {MsgTypeEnum.text, MsgTypeEnum.image};
        long anchor_time = System.currentTimeMillis();
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(mCurrentLiveRoomId, anchor_time, 10, QueryDirectionEnum.QUERY_OLD, msgType)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> chatRoomMessageList) {
                        // The list is reversed before display, so showMsgList receives the
                        // messages in the opposite order to the query result.
                        Collections.reverse(chatRoomMessageList);
                        mLiveRoomControl.showMsgList(chatRoomMessageList);
                    }

                    @Override
                    public void onFailed(int code) {
                        YRLogger.d(code + "code");


                    }

                    @Override
                    public void onException(Throwable exception) {
                        YRLogger.d(exception.toString() + "throwable");
                    }
                });

        MsgTypeEnum[] msgType1 = {MsgTypeEnum.custom};
        // Computed now, not when the Runnable runs. With the 3000 ms delay, the window therefore
        // starts about 9 seconds before the pull executes. Example: called at t=100000 ms, the
        // pull runs near t=103000 and asks for messages newer than t=94000.
        final long anchor_time1 = System.currentTimeMillis() - 6000;
        // Posted on mHandler, so this replay is cancelled if onRemove or a PK start or revenge
        // message clears the handler within those three seconds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(mCurrentLiveRoomId, anchor_time1, 10, QueryDirectionEnum.QUERY_NEW, msgType1)
                        .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                            @Override
                            public void onSuccess(List<ChatRoomMessage> chatRoomMessageList) {
                                Collections.reverse(chatRoomMessageList);
                                for (IMMessage messages : chatRoomMessageList) {
                                    if (messages.getMsgType() != MsgTypeEnum.custom) {
                                        continue;
                                    }
                                    LiveRoomMsgBean bean = new Gson().fromJson(messages.getAttachStr().trim(), LiveRoomMsgBean.class);
                                    // A message qualifies only as a LIVE_JOIN from the logged-in
                                    // user while the item is not marked closed (status 2). Joins
                                    // by other users are handled live in onMessageReceiveChange.
                                    if (bean.getMsg_type() == CustomerNotificationMsgType.LIVE_JOIN.getType() && bean.getUser_id().equals(UserManager.getInstance(mContext).getUserId()) && mCurrentLiveItemBean.getLive_status() != 2) {
                                        int enter_type = bean.getEnter_type();
                                        // Entry type 0 is a plain banner shown by the window
                                        // helper; any other type plays an entry animation built
                                        // from enter_ext.
                                        if (enter_type == 0) {
                                            mLiveRoomWindowScreenHelper.show(bean);
                                        } else {
                                            EnterExt ext = bean.getEnter_ext();
                                            // A missing enter_ext returns from the whole callback,
                                            // so the rest of the list is not examined and the join
                                            // is not recorded.
                                            if (ext == null) return;
                                            GiftAnimationParamBean giftAnimationParamBean = new GiftAnimationParamBean();
                                            giftAnimationParamBean.setsVagUrl(ext.getAnimation());
                                            giftAnimationParamBean.setUserGrade(bean.getUser_grade());
                                            giftAnimationParamBean.setUserName(bean.getUser_nickname());
                                            giftAnimationParamBean.setGiftName(ext.getName());
                                            giftAnimationParamBean.setImages_bg(ext.getImages_bg());
                                            giftAnimationParamBean.setMsgType(bean.getMsg_type());
                                            giftAnimationParamBean.setEnter_type(enter_type);
                                            giftAnimationParamBean.setUser_guardian(bean.getUser_guardian());
                                            giftAnimationParamBean.setUser_Id(bean.getUser_id());
                                            mGiftAnimUIControl.showGift(giftAnimationParamBean);
                                        }
                                        mLiveRoomControl.liveJoinUser(bean);
                                        // Stops at the first qualifying join, so the viewer's own
                                        // entry is shown at most once.
                                        break;
                                    }
                                }

                            }

                            @Override
                            public void onFailed(int code) {
                                YRLogger.d(code + "code");


                            }

                            @Override
                            public void onException(Throwable exception) {
                                YRLogger.d(exception.toString() + "throwable");
                            }
                        });
            }
        }, 3000);
    }

    /**
     * Adds this manager as a room-message listener and subscribes the custom-notification
     * observer. unregisterObserves removes both using the same objects, so the observer field must
     * stay the same instance between the two calls.
     */
    private void registerObserves() {
        IMMessageHelper.getInstance(mContext).getRoomMessageReceiveObserver().addOnMessageReceiveChangeListener(this);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    /**
     * With flag true, switches to the closing page: pauses the control, marks the item closed
     * (live_status 2, which later join handling checks) and shows the anchor's avatar, nickname
     * and the given text. It also fills up to two recommendation slots from list index 0 (left)
     * and index 1 (right). With flag false it only switches back to the living page.
     */
    private void setClosingPage(boolean flag, final List<LiveItemBean> list, boolean isFollow, String from) {
        if (flag) {
            mLiveRoomControl.onPause();
            mCurrentLiveItemBean.setLive_status(2);
            mLiveRoomWindowScreenHelper.hide();
            mRlLiveRoomLivingpage.setVisibility(View.GONE);
            mLlLiveRoomClosingPage.setVisibility(View.VISIBLE);
            mLlClosingUserLiveInfo.setVisibility(View.VISIBLE);
            // Both slots start INVISIBLE and become visible only when their entry exists. A
            // one-item list therefore shows just the left slot, and a null or empty list shows
            // neither.
            mRlClosingLeftRecommend.setVisibility(View.INVISIBLE);
            mRlClosingRightRecommend.setVisibility(View.INVISIBLE);
            YRGlideUtil.displayImage(mContext, mCurrentLiveItemBean.getAnchor_avatar(), mImClosingPortrait);
            mTvCloseFinishText.setText(from);
            // isFollow true hides both the follow button and the prompt line; false shows both and
            // sets the prompt text.
            if (isFollow) {
                mTvClosingFollowBt.setVisibility(View.GONE);
                mTvClosingOnlineDuration.setVisibility(View.GONE);
            } else {
                mTvClosingFollowBt.setVisibility(View.VISIBLE);
                mTvClosingOnlineDuration.setVisibility(View.VISIBLE);
                mTvClosingOnlineDuration.setText("喜欢主播，点点关注，关注主播不迷路！");
            }
            mTvClosingNickname.setText(mCurrentLiveItemBean.getAnchor_nickname());
            if (list != null) {
                if (list.size() > 0 && list.get(0) != null) {
                    mRlClosingLeftRecommend.setVisibility(View.VISIBLE);
                    YRGlideUtil.displayImage(mContext, list.get(0).getAvatar(), mImClosingLeftRecommendImage);
                    mTvClosingLeftRecommendName.setText(list.get(0).getNickname());
                    mTvClosingLeftRecommendWatch.setText(list.get(0).getOnline_num() + "");
                    // Opens the slide detail activity with CLEAR_TOP and the recommended record
                    // id. The listener reads the captured list at tap time, not when it is set.
                    mImClosingLeftRecommendImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LiveSlideDetailActivity.class);
                            intent.putExtra("record_id", list.get(0).getRecord_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }

                // Same as the left slot, for index 1.
                if (list.size() > 1 && list.get(1) != null) {
                    mRlClosingRightRecommend.setVisibility(View.VISIBLE);
                    YRGlideUtil.displayImage(mContext, list.get(1).getAvatar(), mImClosingRightRecommendImage);
                    mTvClosingRightRecommendName.setText(list.get(1).getNickname());
                    mTvClosingRightRecommendWatch.setText(list.get(1).getOnline_num() + "");
                    mImClosingRightRecommendImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LiveSlideDetailActivity.class);
                            intent.putExtra("record_id", list.get(1).getRecord_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        } else {
            // Only visibility changes on the way back; the recommendation views keep their last
            // contents while hidden.
            mRlLiveRoomLivingpage.setVisibility(View.VISIBLE);
            mLlLiveRoomClosingPage.setVisibility(View.GONE);
            mLlClosingUserLiveInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the 30-second handler message. Users who have already recharged see nothing.
     * Otherwise the first-recharge page opens when the slide detail activity is on top; if not,
     * the request is parked in isNeedShowFirstChargeDialog for onResume.
     */
    private void showFirstRecharge() {
        if (!UserManager.getInstance(mContext).getUserInfo().getIsRecharge()) {
            if (ActivityManage.getLastActivity() instanceof LiveSlideDetailActivity) {
                NavigatorHelper.toFirstRechargePage(mContext);
            } else {
                isNeedShowFirstChargeDialog = true;
            }
        }
    }

    /**
     * Clears the pending flag first, then skips anchors the viewer already follows. The dialog
     * appears only when the cache helper reports a first login for this anchor and the slide
     * detail activity is on top. If another activity is in front, the flag is set again so that
     * onResume retries. Confirming calls follow().
     */
    private void showFollowDialog() {
        isNeedShowFollowDialog = false;
        if (mCurrentLiveItemBean.getFollow_status() == 1) {
            return;
        }
        if (LiveRoomCacheHelper.getNewUserFirstLogin(mContext, mCurrentLiveItemBean.getAnchor_id())) {
            if (ActivityManage.getLastActivity() instanceof LiveSlideDetailActivity) {
                LiveFollowAnchorDialog dialog = new LiveFollowAnchorDialog(mContext, mCurrentLiveItemBean.getAnchor_nickname(), mCurrentLiveItemBean.getAnchor_avatar());
                dialog.setCallback(new LiveFollowAnchorDialog.Callback() {
                    @Override
                    public void onClickConfirm() {
                        follow();
                    }
                });
                dialog.show();
            } else {
                isNeedShowFollowDialog = true;
            }
        }
    }

    /**
     * Maps a gift attachment onto a GiftAnimationParamBean and queues it on the animator. Any
     * exception while parsing or mapping is printed, and that animation is skipped.
     */
    private void showGiftAnim(IMMessage messages) {
        String attachStr = messages.getAttachStr();
        GiftAnimationBean giftAnimationBean;
        try {
            giftAnimationBean = new Gson().fromJson(attachStr, GiftAnimationBean.class);
            Log.d("ddd", giftAnimationBean.toString());
            GiftAnimationParamBean giftAnimationParamBean = new GiftAnimationParamBean();
            giftAnimationParamBean.setsVagUrl(giftAnimationBean.getGift_animation());
            giftAnimationParamBean.setImgUrl(giftAnimationBean.getGift_images());
            giftAnimationParamBean.setTip("送给 " + giftAnimationBean.getTo_user_nickname());
            giftAnimationParamBean.setTopContent(giftAnimationBean.getUser_nickname());
            giftAnimationParamBean.setToname(giftAnimationBean.getTo_user_nickname());
            giftAnimationParamBean.setNumber(giftAnimationBean.getGift_num());
            giftAnimationParamBean.setLucky_get(giftAnimationBean.getLucky_get());
            giftAnimationParamBean.setFromImages(giftAnimationBean.getFrom_gift_images());
            giftAnimationParamBean.setMsgType(giftAnimationBean.getMsg_type());
            giftAnimationParamBean.setGiftName(giftAnimationBean.getGift_name());
            giftAnimationParamBean.setUserName(giftAnimationBean.getUser_nickname());
            giftAnimationParamBean.setUserAvatar(giftAnimationBean.getUser_avatar());
            giftAnimationParamBean.setBig_prize(giftAnimationBean.getBig_prize());
            giftAnimationParamBean.setScene(giftAnimationBean.getScene());
            // setCurrentRoomFlag is true only when from_roomid equals this room's id, which marks
            // gifts sent in this room apart from broadcasts. A null room id throws here and ends
            // in the catch below.
            if (mCurrentLiveRoomId.equals(giftAnimationBean.getFrom_roomid())) {
                giftAnimationParamBean.setCurrentRoomFlag(true);
            } else {
                giftAnimationParamBean.setCurrentRoomFlag(false);
            }

            mGiftAnimUIControl.showGift(giftAnimationParamBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the 5-second handler message with the same rule as showFirstRecharge. Users who
     * have not recharged get the luck-package page when the slide detail activity is on top;
     * otherwise isNeedShowLuckPackageDialog is set for onResume.
     */
    private void showLuckRecharge() {
        if (!UserManager.getInstance(mContext).getUserInfo().getIsRecharge()) {
            if (ActivityManage.getLastActivity() instanceof LiveSlideDetailActivity) {
                NavigatorHelper.toLuckUserRechargePage(mContext);
            } else {
                isNeedShowLuckPackageDialog = true;
            }
        }
    }

    /**
     * Undoes registerObserves. It is called from onDestroy after the EventBus unregistration.
     */
    private void unregisterObserves() {
        IMMessageHelper.getInstance(mContext).getRoomMessageReceiveObserver().removeOnMessageReceiveChangeListener(this);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
    }

    /**
     * Reports a level change to the server with the old and new grade and the given live id. Both
     * the result and any error are ignored.
     */
    @SuppressLint("CheckResult")
    private void userLevelUp(String uid, String old_grade, String user_grade, String live_id) {
        AgoraModuleApi.userLevelUp(uid, old_grade, user_grade, live_id)
                .map(RxUtil.handleResponseMessage())
                .subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(null) {
                    @Override
                    public void handleException(Throwable error, String errCode, String errMsg) {
                    }

                    @Override
                    public void handleResult(BaseNewRespBean bean) {
                    }
                });
    }


    /**
     * Handles account-level custom notifications, not chat-room messages. fastjson parses the
     * content into a numeric type and a data object, and the type picks a case. Every failure in
     * this block is caught and printed, including a missing field or a non-numeric is_black.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (customNotification == null) {
                return;
            }
            String content = customNotification.getContent();
            try {
                JSONObject jsonObject = JSON.parseObject(content);
                int type = jsonObject.getIntValue("type");
                JSONObject data = jsonObject.getJSONObject("data");
                JsonObject jo = (JsonObject) new JsonParser().parse(content);
                // If getInstance returns null for an unknown type, the switch below throws a
                // NullPointerException, which the catch absorbs.
                CustomerNotificationMsgType msgType = CustomerNotificationMsgType.getInstance(type);
                YRLogger.d("P2PAVChatRegisterHelper.type == " + type);
                switch (msgType) {
                    case CHAT_LOTTERY_FINISH:
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        String text = data1.getString("text");
                        // Shown on whichever activity ActivityManage reports as last, not
                        // necessarily this room's activity. Both button listeners are empty.
                        new YRAgoraCommonDialog.Builder(ActivityManage.getLastActivity()).setTitle("主播心愿").setInfo(text).setIsHtml(true).
                                setSingleBtn(true).
                                setRightText("确定").
                                setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                                    @Override
                                    public void OnLeftClickListener() {

                                    }

                                    @Override
                                    public void OnRightClickListener() {

                                    }
                                }).create().show();
                        break;
                    case USER_LEVEL_UPDATE:
                        String old_grade = data.getString("old_grade");
                        String user_grade = data.getString("user_grade");
                        // Reports the change with the logged-in user id and the current room id as
                        // the live id.
                        userLevelUp(UserManager.getInstance(mContext).getUserId(), old_grade, user_grade, mCurrentLiveRoomId);
                        break;
                    case AVCHAT_SET_BLACK:
                        String is_black = data.getString("is_black");
                        String uid = data.getString("from_uid");
                        // Applies only when the blacklist change comes from the current anchor.
                        // The parsed is_black is stored on the item and drives the mute state.
                        if (uid.equals(mCurrentLiveItemBean.getAnchor_id())) {
                            mCurrentLiveItemBean.setIs_black(Integer.parseInt(is_black));
                            mLiveRoomControl.changeMuteStatusBySetBlack(Integer.parseInt(is_black));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 跳转其他直播间
     *
     * @param GoToLiveRoomBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoToLiveRoomEvent(GoToLiveRoomBean GoToLiveRoomBean) {
        // Compares record ids as strings. A request for the record already shown does nothing; any
        // other record id navigates to that room.
        if (!mCurrentLiveItemBean.getRecord_id().equals(GoToLiveRoomBean.getRecordId())) {
            NavigatorHelper.toLiveRoom(mContext, GoToLiveRoomBean.getRecordId());
        }

    }

    /**
     * 重新开启参与任务的倒计时
     *
     * @param reStartTimerEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReStartTimerEvent(ReStartTimerEvent reStartTimerEvent) {
        // Hands the event's task bean straight to the control, which owns the task button and its
        // timer.
        mLiveRoomControl.changeTaskButtonStatus(reStartTimerEvent.getLiveTaskBean());
    }

    @Override
    public void setLiveRoomTask(List<LiveTaskBean> liveTaskBeanList) {
        // Only the first task is used. An empty list, or a null first entry, leaves the button as
        // it is.
        if (liveTaskBeanList.size() > 0 && liveTaskBeanList.get(0) != null) {
            mLiveRoomControl.changeTaskButtonStatus(liveTaskBeanList.get(0));
        }
    }

    @Override
    public ViewGroup getRootView() {
        return mRoomContainer;
    }

    /**
     * 获取用户信息
     */
    @SuppressLint("CheckResult")
    public void getUserInfo() {
        // Subscribes without the response mapper used elsewhere, so only a response with code 200
        // is applied and errors are dropped. The cached UserInfo is updated with balance, VIP
        // (rice_level not 0), avatar, recharge and first-call data and saved. The control then
        // shows the first-recharge entry only to users who have not recharged.
        AgoraModuleApi.getUserInfo()
                .subscribe(new io.reactivex.Observer<BaseNewRespBean<UserInfoIndexData>>() {
                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<UserInfoIndexData> bean) {
                        if (bean.getCode() == 200) {
                            UserInfoIndexData data = bean.getData();
                            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                            userInfo.setBalance(data.getBalance());
                            userInfo.setMiZuVip(data.getRice_level() != 0);
                            userInfo.setAvatar(data.getAvatar());
                            userInfo.setIsRecharge(data.getIs_recharge() == 1);
                            userInfo.setIsFistCalls(data.getIsFistCalls());
                            UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);
                            mLiveRoomControl.setShowFirstRecharge(!userInfo.getIsRecharge());
                            mLiveRoomControl.setRechargeTip(bean.getData().getLive_daily_tip() == 1);
                        }
                    }
                });
    }

    /**
     * Loads a room item and drives all setup. It hides the previous entry banner and replaces the
     * current item and room id. A closed item (live_status 2) goes straight to the closing page
     * without joining chat or asking for the manager role. A live item joins chat, restores mute,
     * top-1 and PK state, and schedules the timed prompts.
     */
    @Override
    public void onAdd(LiveItemBean liveItemBean) {
        if (liveItemBean == null) return;
        mLiveRoomWindowScreenHelper.hide();
        mCurrentLiveItemBean = liveItemBean;
        mCurrentLiveRoomId = mCurrentLiveItemBean.getRoom_id();
        mLiveRoomControl.initMqTitle();

        mLiveRoomControl.initSweetBreakthroughRankInfo(liveItemBean.getSweet());
        mLiveRoomControl.showActivityBanner(liveItemBean.getFloat_icon());

        // Closed rooms still initialise the room view from the item, so the header is filled
        // behind the closing page.
        if (liveItemBean.getLive_status() == 2) {
            mLiveRoomControl.initLiveRoomViewByInfo(liveItemBean, true);
            mLiveRoomControl.showLiveUserView();
            setClosingPage(true, liveItemBean.getRecommend(), liveItemBean.getFollow_status() == 1, "直播已结束");
        } else {
            setClosingPage(false, liveItemBean.getRecommend(), mCurrentLiveItemBean.getFollow_status() == 1, "");
            // Each mute input counts only when it equals 1; the expiry time is passed through
            // unchanged.
            mLiveRoomControl.changeMuteStatus(liveItemBean.getIs_mute() == 1, liveItemBean.getIs_black() == 1, liveItemBean.getMute_expire_time());
            if (liveItemBean.getTop1() != null) {
                mLiveRoomControl.showTop1(liveItemBean.getTop1().getAvatar(), liveItemBean.getTop1().getUid(), liveItemBean.getTop1().getIs_anchor());
            }
            // The manager query and the chat join both start here and complete asynchronously, so
            // the manager flag can arrive after the first messages.
            getManagerInfo(mCurrentLiveItemBean.getRecord_id(), UserManager.getInstance(mContext).getUserId(), mCurrentLiveItemBean.getRoom_id());
            joinChatRoom();
            mLiveRoomControl.initLiveRoomViewByInfo(liveItemBean, true);
            // PK restore. pk_type 3 marks a revenge round. Every stage other than 4 replays the
            // loading animation; stage 4 shows the stored result. For a stage other than 4, baoji
            // 1 also shows the super time banner.
            if (liveItemBean.getPk() != null) {
                mCurrentRoomPKBean = liveItemBean.getPk();
                mLiveRoomControl.showPKUserView();
                mLiveRoomControl.setPKRevenge(liveItemBean.getPk().getPk_type() == 3);
                if (liveItemBean.getPk().getStage() != 4) {
                    mLiveRoomControl.showPKLoadingAnimation(new PKMessageBean(liveItemBean.getPk().getUid(), liveItemBean.getPk().getAvatar(),
                            liveItemBean.getPk().getNickname(), liveItemBean.getPk().getPk_avatar(), liveItemBean.getPk().getPk_nickname()), true);
                }
                mLiveRoomControl.setPKRankList(liveItemBean.getPk());
                if (liveItemBean.getPk().getStage() == 4) {
                    RoomPKResultBean roomPKResultBean = new RoomPKResultBean(mCurrentRoomPKBean.getWin_uid(), mCurrentRoomPKBean.getMvp(), mCurrentRoomPKBean.getCount_down(), mCurrentRoomPKBean.getMvp_avatar());
                    mLiveRoomControl.showResultView(roomPKResultBean);
                } else if (liveItemBean.getPk().getBaoji() == 1) {
                    mLiveRoomControl.showSuperTime(mCurrentRoomPKBean.getBaoji_msg(), true);
                }
                // Smoke shows when pk_mask is 1, and a buff shows when its string is non-empty,
                // together with its duration. The sweet window is hidden during a PK and shown
                // otherwise.
                if (mCurrentRoomPKBean.getPk_mask() == 1) {
                    mLiveRoomControl.setSmokeStatus(true);
                }
                if (!TextUtils.isEmpty(mCurrentRoomPKBean.getBuff())) {
                    mLiveRoomControl.setPKBuffStatus(mCurrentRoomPKBean.getBuff(), mCurrentRoomPKBean.getDuration());
                }
                mLiveRoomControl.hideSweetBreakthroughWindow();
            } else {
                mLiveRoomControl.showLiveUserView();
                mLiveRoomControl.showSweetBreakthroughWindow(null);
            }

            mLiveRoomControl.getSmallBannerInfo(liveItemBean.getAnchor_id());
            mLiveRoomControl.setFansShortNameAndUserGuard(mCurrentLiveItemBean.getFans_data().getName(), mCurrentLiveItemBean.getFans_data().getUser_guardian());
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.zb_zbj);
            // Timed prompts for users who have not recharged. First charge follows after 30000 ms
            // when the cache helper says today's first show is still due. The luck package follows
            // after 5000 ms when its cache flag allows it and the init config value is 1. Each
            // arrives through mHandler at the matching show method above.
            if (!UserManager.getInstance(mContext).getUserInfo().getIsRecharge() && BaseBizCacheHelper.getTodayIsFirstShowFirstRechargeDialog(mContext)) {
                mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FIRST_CHARGE, 30000);
            }
            if (!UserManager.getInstance(mContext).getUserInfo().getIsRecharge() && LiveRoomCacheHelper.getFirstLuckPackageDialog(mContext) && YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpenLuckUserRecharge() == 1) {
                mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_LUCK_CHARGE, 5000);
            }
            // The follow prompt after 50000 ms needs the first-join flag for this anchor and no
            // existing follow.
            if (LiveRoomCacheHelper.getUserFirstJoin(mContext, mCurrentLiveItemBean.getAnchor_id())) {
                if (mCurrentLiveItemBean.getFollow_status() != 1) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FOLLOW_DIALOG, 50000);
                }
            }
        }
    }

    /**
     * Returns false for every data map, so this room refuses all live invite window requests.
     */
    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> data) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Back goes through exitLiveRoom, so it may show the recommend dialog or post a
     * floating-window event before finishing.
     */
    @Override
    public void onBackPressed() {
        exitLiveRoom();
    }

    /**
     * Only the closing-page hang-up is wired here. It finishes the activity without exitLiveRoom's
     * dialog or floating-window step.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_closing_hang_up) {
            mContext.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Tears down in order. onRemove leaves the chat room and clears handler work, then the control
     * is destroyed, and finally the EventBus and IM registrations made in the constructor are
     * removed.
     */
    @Override
    public void onDestroy() {
        onRemove();
        mLiveRoomControl.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterObserves();
    }

    /**
     * Routes taps from the room control by view id. The item is read once, and taps before onAdd
     * are ignored.
     */
    @Override
    public void onLiveRoomClick(View v) {
        int id = v.getId();

        final LiveItemBean liveItemBean = mCurrentLiveItemBean;
        if (liveItemBean == null) return;

        if (id == R.id.im_liveroom_beauty) {
            // Both recharge entries set mIsNeedRefreshFirstRecharge, so the next onResume fetches
            // user info again after the recharge screen closes.
            mIsNeedRefreshFirstRecharge = true;
            NavigatorHelper.toFirstRechargePage(mContext);
        } else if (id == R.id.im_liveroom_luckgame) {
            mLiveRoomControl.showGameDialog(liveItemBean.getRoom_id(), 3);
        } else if (id == R.id.im_liveroom_guard_fans) {
            NavigatorHelper.toFeedPetActivity(mContext, liveItemBean.getAnchor_id());
        } else if (id == R.id.im_liveroom_sendgift) {
            // The gift dialog needs a FragmentActivity for its fragment manager; other contexts
            // skip it. Closing the dialog turns a pending follow flag into a handler message 5000
            // ms later.
            if (mContext instanceof FragmentActivity) {
                SendRequestGiftDialog sendGiftDialog = SendRequestGiftDialog.getInstance(liveItemBean.getRecord_id(), true);
                FragmentActivity fragmentActivity = (FragmentActivity) mContext;
                sendGiftDialog.setCloseClickListener(new SendRequestGiftDialog.OnCloseClickListener() {
                    @Override
                    public void onCloseClick() {
                        if (isNeedShowFollowDialog) {
                            isNeedShowFollowDialog = false;
                            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FOLLOW_DIALOG, 5000);
                        }
                    }
                });
                sendGiftDialog.show(fragmentActivity.getSupportFragmentManager(), SendRequestGiftDialog.class.getSimpleName());
            }
        } else if (id == R.id.civ_portrait || id == R.id.rl_user_info) {
            mLiveRoomControl.showUserInfoDialog(mCurrentLiveItemBean.getAnchor_id(), mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getRoom_id(), false, true);
        } else if (id == R.id.iv_switch_follow) {
            follow();
        } else if (id == R.id.iv_hang_up || id == R.id.iv_closing_hang_up) {
            exitLiveRoom();
        } else if (id == R.id.tv_user_list_number) {
            mLiveRoomControl.showListDialog(mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getAnchor_id(), false, mCurrentLiveItemBean.getRoom_id(), mIsManager);
        } else if (id == R.id.fl_pk_left_video) {
            mLiveRoomControl.showUserInfoDialog(mCurrentLiveItemBean.getAnchor_id(), mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getRoom_id(), false, true);
        } else if (id == R.id.fl_pk_right_video) {
            // Picks the opponent: if the current anchor is the PK's uid, the other side is pk_uid;
            // otherwise it is uid. Example: anchor 100 with uid 100 and pk_uid 200 opens user 200.
            // The tap is ignored when no PK is tracked.
            if (mCurrentRoomPKBean != null) {
                String uid;
                if (mCurrentLiveItemBean.getAnchor_id().equals(String.valueOf(mCurrentRoomPKBean.getUid()))) {
                    uid = String.valueOf(mCurrentRoomPKBean.getPk_uid());
                } else {
                    uid = String.valueOf(mCurrentRoomPKBean.getUid());
                }
                mLiveRoomControl.showUserInfoDialog(uid, mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getRoom_id(), false, false);
            }
        } else if (id == R.id.rl_task_info) {
            // Passes the control's current timer value and task id as the extras task_time_number
            // and task_id.
            Intent taskIntent = new Intent(mContext, TaskPopActivity.class);
            taskIntent.putExtra("task_time_number", mLiveRoomControl.getTimerTime());
            taskIntent.putExtra("task_id", mLiveRoomControl.getTaskId());
            mContext.startActivity(taskIntent);
        } else if (id == R.id.rl_recharge_task) {
            mIsNeedRefreshFirstRecharge = true;
            Intent rechargeTaskIntent = new Intent(mContext, RechargeTaskActivity.class);
            mContext.startActivity(rechargeTaskIntent);
        } else if (id == R.id.iv_show_all_banner_dialog) {
            mLiveRoomControl.showBannerDialog(mCurrentLiveItemBean.getAnchor_id(), mCurrentLiveItemBean.getRecord_id());
        } else if (R.id.im_liveroom_more_button == id) {
            if (mCurrentLiveItemBean == null) return;
            mDialogUIControl.showPkMoreButtonDialog(0, mCurrentLiveItemBean.getAnchor_id(), mCurrentLiveItemBean.getRecord_id(), false);
        } else if (R.id.rl_lottery_info == id) {
            // Records the page action before opening the lottery web dialog for the current anchor
            // and record.
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.zb_zbjxy);
            mDialogUIControl.showRoomWebviewLotteryDialog(mCurrentLiveItemBean.getAnchor_id(), mCurrentLiveItemBean.getRecord_id());
        }
    }

    /**
     * Entry point for every chat-room message. Non-custom messages become chat lines directly.
     * Custom attachments are parsed to a JsonObject and passed through changeChannelStr, then read
     * as a LiveRoomMsgBean whose msg_type picks a case. Several cases also read the same
     * JsonObject as a more specific bean. Messages that arrive before onAdd, or that have an
     * unknown type, are dropped.
     */
    @Override
    public void onMessageReceiveChange(ChatRoomMessage chatRoomMessage) {
        if (MsgTypeEnum.custom != chatRoomMessage.getMsgType()) {
            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
        } else {
            JsonParser parser = new JsonParser();
            JsonElement element = (JsonObject) parser.parse(chatRoomMessage.getAttachStr().trim());
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(AppStringUtil.getInstance().changeChannelStr(element.toString()), JsonObject.class);
            LiveRoomMsgBean liveRoomMsgBean = gson.fromJson(jsonObject, LiveRoomMsgBean.class);
            CustomerNotificationMsgType customerNotificationMsgType = CustomerNotificationMsgType.getInstance(liveRoomMsgBean.getMsg_type());
            if (customerNotificationMsgType == null || mCurrentLiveItemBean == null)
                return;
            switch (customerNotificationMsgType) {
                // Refresh, join, leave and closing apply only when the message's record_id,
                // compared as a string, matches the current record.
                case LIVE_REFRESH:
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsgBean.getRecord_id()))) {
                        mLiveRoomControl.updateViewByIM(liveRoomMsgBean);
                    }
                    break;
                case LIVE_JOIN:
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsgBean.getRecord_id()))) {
                        // The viewer's own join is skipped here, because joinChatRoom's history
                        // replay shows it; joins while the item is marked closed are ignored as
                        // well.
                        if (!liveRoomMsgBean.getUser_id().equals(UserManager.getInstance(mContext).getUserId()) && mCurrentLiveItemBean.getLive_status() != 2) {
                            int enter_type = liveRoomMsgBean.getEnter_type();
                            if (enter_type == 0) {
                                mLiveRoomWindowScreenHelper.show(liveRoomMsgBean);
                            } else {
                                EnterExt ext = liveRoomMsgBean.getEnter_ext();
                                // A missing enter_ext returns without recording the join in the
                                // user list.
                                if (ext == null) return;
                                GiftAnimationParamBean giftAnimationParamBean = new GiftAnimationParamBean();
                                giftAnimationParamBean.setsVagUrl(ext.getAnimation());
                                giftAnimationParamBean.setUserGrade(liveRoomMsgBean.getUser_grade());
                                giftAnimationParamBean.setUserName(liveRoomMsgBean.getUser_nickname());
                                giftAnimationParamBean.setGiftName(ext.getName());
                                giftAnimationParamBean.setImages_bg(ext.getImages_bg());
                                giftAnimationParamBean.setMsgType(liveRoomMsgBean.getMsg_type());
                                giftAnimationParamBean.setEnter_type(enter_type);
                                giftAnimationParamBean.setUser_guardian(liveRoomMsgBean.getUser_guardian());
                                giftAnimationParamBean.setUser_Id(liveRoomMsgBean.getUser_id());
                                mGiftAnimUIControl.showGift(giftAnimationParamBean);
                            }
                            mLiveRoomControl.liveJoinUser(liveRoomMsgBean);
                        }
                    }
                    break;
                case LIVE_LEAVE:
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsgBean.getRecord_id()))) {
                        mLiveRoomControl.liveLeaveUser(liveRoomMsgBean);
                    }
                    break;
                case LIVE_CLOSING:
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsgBean.getRecord_id()))) {
                        // Closing uses the message's recommend list and text, and marks the item
                        // closed, so later joins are ignored.
                        setClosingPage(true, liveRoomMsgBean.getRecommend(), mCurrentLiveItemBean.getFollow_status() == 1, liveRoomMsgBean.getMsg());
                    }
                    break;
                case LIVE_SET_MUTE:
                    // Mute, manager and fans-guardian changes apply only when user_id is the
                    // logged-in user.
                    if (UserManager.getInstance(mContext).getUserId().equals(liveRoomMsgBean.getUser_id())) {
                        mCurrentLiveItemBean.setIs_mute(liveRoomMsgBean.getStatus());
                        // The new mute status is stored on the item and combined with its stored
                        // is_black and the message's end time.
                        mLiveRoomControl.changeMuteStatus(liveRoomMsgBean.getStatus() == 1, mCurrentLiveItemBean.getIs_black() == 1, liveRoomMsgBean.getMute_end_time());
                    }
                    break;
                case LIVE_SET_MANAGER:
                    if (UserManager.getInstance(mContext).getUserId().equals(liveRoomMsgBean.getUser_id())) {
                        mLiveRoomControl.setLiveManager(liveRoomMsgBean.getStatus() == 1);
                    }
                    break;
                case CHAT_FANS_GUARDIAN_CHANGE:
                    if (UserManager.getInstance(mContext).getUserId().equals(liveRoomMsgBean.getUser_id())) {
                        mLiveRoomControl.setFansShortNameAndUserGuard(liveRoomMsgBean.getShort_name(), String.valueOf(liveRoomMsgBean.getUser_guardian()));
                    }
                    break;
                case LIVE_PK_START:
                    // Starts a PK. It stores the PK, resets the critical flag and hides the
                    // loading animation. It then clears every pending handler message and
                    // Runnable, which also drops the 20-second loading timeout, any delayed
                    // recharge or follow prompt, a pending history replay and a pending PK-finish
                    // reset. pk_type 4 shows both rank levels.
                    RoomPKBean roomPKBean = gson.fromJson(jsonObject, RoomPKBean.class);
                    mCurrentRoomPKBean = roomPKBean;
                    mLiveRoomControl.showPKUserView();
                    mIsPkBaoJiTime = false;
                    mLiveRoomControl.setPKRankList(roomPKBean);
                    mLiveRoomControl.hideLoadingAnimation();
                    mHandler.removeCallbacksAndMessages(null);
                    if (roomPKBean.getPk_type() == 4) {
                        mLiveRoomControl.setRankLevel(roomPKBean.getSelf_pk_level(), roomPKBean.getRival_pk_level(), true);
                    } else {
                        mLiveRoomControl.setRankLevel(null, null, false);
                    }
                    mLiveRoomControl.hideSweetBreakthroughWindow();
                    break;
                case LIVE_PK_REVENGER:
                    // A revenge round. It works like a start but shows the loading animation
                    // again, hides the rank levels and marks the PK as revenge. It clears the
                    // handler after starting the animation.
                    RoomPKBean roomPKDefendBean = gson.fromJson(jsonObject, RoomPKBean.class);
                    mCurrentRoomPKBean = roomPKDefendBean;
                    mIsPkBaoJiTime = false;
                    mLiveRoomControl.showPKUserView();
                    mLiveRoomControl.setPKRankList(roomPKDefendBean);
                    mLiveRoomControl.setRankLevel(null, null, false);
                    mLiveRoomControl.showPKLoadingAnimation(
                            new PKMessageBean(roomPKDefendBean.getUid(), roomPKDefendBean.getAvatar(), roomPKDefendBean.getNickname(), roomPKDefendBean.getPk_avatar(), roomPKDefendBean.getPk_nickname())
                            , true);
                    mHandler.removeCallbacksAndMessages(null);
                    mLiveRoomControl.setPKRevenge(true);
                    break;
                case LIVE_PK_RESULT:
                    RoomPKResultBean roomPKResultBean = gson.fromJson(jsonObject, RoomPKResultBean.class);
                    // The viewer's own level from the result is kept on the item, so the finish
                    // reset can show it after the PK view closes.
                    if (roomPKResultBean.getSelf_pk_level() != null) {
                        mCurrentLiveItemBean.setPk_level_info(roomPKResultBean.getSelf_pk_level());
                    }
                    mLiveRoomControl.setRankLevel(roomPKResultBean.getSelf_pk_level(), roomPKResultBean.getRival_pk_level(), true);
                    mIsPkBaoJiTime = false;
                    mLiveRoomControl.showResultView(roomPKResultBean);
                    break;
                case LIVE_PK_FINISH:
                    // Runs when pkId is -1 or a PK is tracked. After 3000 ms it clears the PK,
                    // returns to the normal view with the saved level and shows the sweet window
                    // again. Example: a finish with pkId 5 while no PK is tracked does nothing.
                    if (liveRoomMsgBean.getPkId() == -1 || mCurrentRoomPKBean != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIsPkBaoJiTime = false;
                                mCurrentRoomPKBean = null;
                                mLiveRoomControl.showLiveUserView();
                                mLiveRoomControl.setRankLevel(mCurrentLiveItemBean.getPk_level_info(), null, false);
                                mLiveRoomControl.showSweetBreakthroughWindow(null);
                            }
                        }, 3000);
                    }
                    break;
                case LIVE_PK_CRITICAL:
                    // Only baoji 1 sets the flag; any other value clears it and is passed as false
                    // to the banner.
                    mIsPkBaoJiTime = liveRoomMsgBean.getBaoji() == 1;
                    mLiveRoomControl.showSuperTime(liveRoomMsgBean.getMsg(), liveRoomMsgBean.getBaoji() == 1);
                    break;
                case LIVE_PK_FIX_TIME:
                    RoomFixTimeBean roomFixTimeBean = gson.fromJson(jsonObject, RoomFixTimeBean.class);
                    // The countdown uses whatever critical flag was last set, so only a critical
                    // message received before this one affects the timer.
                    mLiveRoomControl.startCountDownTimer(roomFixTimeBean.getCount_down(), true, mIsPkBaoJiTime);
                    break;
                case LIVE_PK_UPDATE:
                    RoomPKUpdateBean roomPKRankBean = gson.fromJson(jsonObject, RoomPKUpdateBean.class);
                    mLiveRoomControl.updatePKRankList(roomPKRankBean);
                    break;
                case LIVE_PK_GIFT_LIMIT:
                    mLiveRoomControl.handlePKGiftLimitMessage(liveRoomMsgBean.getMsg());
                    break;
                case LIVE_PK_PREPARE:
                    PKMessageBean pkMessageBean = gson.fromJson(jsonObject, PKMessageBean.class);
                    // Only response 1 starts the loading animation. It comes with the 20 * 1000 =
                    // 20000 ms close message as a timeout, which PK start cancels.
                    if (pkMessageBean.getResponse() == 1) {
                        mLiveRoomControl.showPKLoadingAnimation(pkMessageBean, false);
                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CLOSE_ANI, 20 * 1000);
                    }
                    break;
                case LIVE_PK_CONNECT_ERROR:
                    mLiveRoomControl.hideLoadingAnimation();
                    break;
                case LIVE_GIFT:
                case LIVE_GIFT_BOX:
                    // A gift sent by the viewer to an anchor not yet followed, while the
                    // first-join flag for that anchor holds, sets the pending follow flag. The
                    // flag becomes a prompt when the gift dialog closes or at onResume.
                    if (UserManager.getInstance(mContext).getUserId().equals(liveRoomMsgBean.getUser_id())) {
                        if (mCurrentLiveItemBean.getFollow_status() != 1 && LiveRoomCacheHelper.getUserFirstJoin(mContext, mCurrentLiveItemBean.getAnchor_id())) {
                            isNeedShowFollowDialog = true;
                        }
                    }
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    // The chat line is always added. The animation plays for every sender unless
                    // the hide-other-gift setting limits it to the viewer's own gifts.
                    if (LiveRoomCacheHelper.getHiddenOtherGiftGif(mContext)) {
                        if (liveRoomMsgBean.getUser_id().equals(UserManager.getInstance(mContext).getUserId())) {
                            showGiftAnim(chatRoomMessage);
                        }
                    } else {
                        showGiftAnim(chatRoomMessage);
                    }
                    break;
                case LIVE_PK_SMOKE:
                    PKRanGiftBean ranGiftBean = gson.fromJson(jsonObject, PKRanGiftBean.class);
                    mLiveRoomControl.setSmokeStatus(ranGiftBean.getPk_mask() == 1);
                    break;
                case LIVE_PK_BUFF:
                    PKRanGiftBean ranGiftBean1 = gson.fromJson(jsonObject, PKRanGiftBean.class);
                    mLiveRoomControl.setPKBuffStatus(ranGiftBean1.getBuff(), ranGiftBean1.getDuration());
                    break;
                case ROOM_TOAST_TRUMPET_HTML:
                    // Trumpet toasts go to the entry banner helper, not to the chat list.
                    mLiveRoomWindowScreenHelper.show(liveRoomMsgBean);
                    break;
                case ROOM_TOAST_SEND_GIFT_ALL:
                case ROOM_TOAST_GIFT_BOX_ALL:
                    // Broadcast gift toasts. The chat line is suppressed when the user hides other
                    // rooms' messages, and the animation follows the same own-gift rule as local
                    // gifts.
                    if (!LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    }
                    if (LiveRoomCacheHelper.getHiddenOtherGiftGif(mContext)) {
                        if (liveRoomMsgBean.getUser_id().equals(UserManager.getInstance(mContext).getUserId())) {
                            showGiftAnim(chatRoomMessage);
                        }
                    } else {
                        showGiftAnim(chatRoomMessage);
                    }
                    break;
                case ROOM_TOAST_SEND_LUCKY_BIG_AWARD_ALL:
                    // Big lucky awards always animate, whatever either hide setting says.
                    showGiftAnim(chatRoomMessage);
                    break;
                case ROOM_TOAST_LOTTERY:
                case LIVE_TREASURE_BOX:
                case ROOM_TOAST_LUCK_GAME_ALL:
                case ROOM_TOAST_TREASURE_BOX_ALL:
                case LIVE_LUCK_TURNTABLE_NEW:
                    // These toasts only add a chat line, and only when other rooms' messages are
                    // not hidden.
                    if (!LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    }
                    break;
                case LIVE_JOIN_GUARDIAN:
                case LIVE_JOIN_FANS:
                case ROOM_TOAST_JOIN_FANS:
                case ROOM_TOAST_GUARDIAN:
                case LIVE_FOLLOW:
                    // Guardian, fans and follow events always add a chat line, with no room or
                    // user filter.
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    break;
                case ROOM_SWEET_INFO:
                    LiveSweetBean sweetBean = gson.fromJson(jsonObject, LiveSweetBean.class);
                    // Sweet info applies only to this room: roomid, as a string, must equal the
                    // item's room id.
                    if (mCurrentLiveItemBean.getRoom_id().equals(String.valueOf(sweetBean.getRoomid()))) {
                        mLiveRoomControl.initSweetBreakthroughRankInfo(sweetBean);
                    }
                    break;
                case ROOM_TOAST_FOCUS_CARD:
                case ROOM_TOAST_SWEET_BREAKTHROUGH_CLEARANCE:
                    SweetBreakthroughInfoEvent clearNceInfo = gson.fromJson(jsonObject, SweetBreakthroughInfoEvent.class);
                    // When the item carries a PK, the sweet window is hidden instead of the
                    // success dialog being shown. With other rooms' messages hidden, the chat line
                    // appears only for a matching live_record_id.
                    if (clearNceInfo != null) {
                        if (mCurrentLiveItemBean.getPk() != null) {
                            mLiveRoomControl.hideSweetBreakthroughWindow();
                        } else {
                            mLiveRoomControl.showSweetBreakthroughSuccessDialog(clearNceInfo);
                        }
                    }
                    if (LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                        if (clearNceInfo.getLive_record_id().equals(mCurrentLiveItemBean.getRecord_id())) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    }
                    break;
                case ROOM_TOAST_SWEET_BREAKTHROUGH_CRIT:
                    LiveRoomSweetCritBean sweetCritBean = gson.fromJson(jsonObject, LiveRoomSweetCritBean.class);
                    if (LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                        // Same hide rule, keyed on the crit bean's live_record_id.
                        if (sweetCritBean.getLive_record_id().equals(mCurrentLiveItemBean.getRecord_id())) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    }
                    break;
                case LIVE_FLOAT_WINDOW:
                    LiveRoomMsgForWindow liveRoomMsgForWindow = gson.fromJson(jsonObject, LiveRoomMsgForWindow.class);
                    // The float window and lottery button updates are passed to the control
                    // without any room check.
                    mLiveRoomControl.showFloatWindow(liveRoomMsgForWindow);
                    break;
                case LIVE_LOTTERY_START_FINISH:
                    LiveLotteryBean liveLotteryBean = gson.fromJson(jsonObject, LiveLotteryBean.class);
                    mLiveRoomControl.changeLotteryButtonStatus(liveLotteryBean);
                    break;
                case LIVE_PET_RAMPAGE_STATUS:
                    LiveRoomPetStatusBean liveRoomPetStatusBean = gson.fromJson(jsonObject, LiveRoomPetStatusBean.class);
                    // The rampage state is applied and re-posted on EventBus when either roomid or
                    // from_roomid is this room. Only status 1 also adds a chat line, filtered the
                    // same way when other rooms are hidden.
                    if (mCurrentLiveRoomId.equals(liveRoomPetStatusBean.getRoomid()) || mCurrentLiveRoomId.equals(liveRoomPetStatusBean.getFrom_roomid()))   {
                        EventBus.getDefault().post(liveRoomPetStatusBean);
                        mLiveRoomControl.changePetRamPage(liveRoomPetStatusBean.getStatus() == 1);
                    }
                    if (liveRoomPetStatusBean.getStatus() == 1) {
                        if (LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                            if (mCurrentLiveRoomId.equals(liveRoomPetStatusBean.getRoomid()) || mCurrentLiveRoomId.equals(liveRoomPetStatusBean.getFrom_roomid())) {
                                mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                            }
                        } else {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                        }

                    }
                    break;
                case LIVE_PET_FOOD_PRIZE:
                    LiveRoomPetStatusBean liveRoomPetStatusBeanRrize = gson.fromJson(jsonObject, LiveRoomPetStatusBean.class);
                    if (LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                        // Pet food prizes are filtered by roomid against this room when other
                        // rooms' messages are hidden; the multi-prize variant below is never
                        // filtered.
                        if (mCurrentLiveItemBean.getRoom_id().equals(String.valueOf(liveRoomPetStatusBeanRrize.getRoomid()))) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    }
                    break;
                case LIVE_PET_FOOD_PRIZE_MORE:
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    break;
                case LIVE_QIX_ATTACK_REWARD:
                    QIXInfoBean attackRewardInfo = gson.fromJson(jsonObject, QIXInfoBean.class);
                    if (LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                        // Attack rewards are filtered by from_roomid against this room when other
                        // rooms' messages are hidden.
                        if (mCurrentLiveItemBean.getRoom_id().equals(String.valueOf(attackRewardInfo.getFrom_roomid()))) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    }
                    break;
                case LIVE_QIX_KILL_REWARD:
                    QIXInfoBean qixInfoKill = gson.fromJson(jsonObject, QIXInfoBean.class);
                    if (LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext)) {
                        if (mCurrentLiveItemBean.getRoom_id().equals(String.valueOf(qixInfoKill.getFrom_roomid()))) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    }
                    // The kill reward animation plays even when its chat line has been filtered
                    // out.
                    GiftAnimationParamBean giftAnimationParamBean = new GiftAnimationParamBean();
                    giftAnimationParamBean.setMsgType(CustomerNotificationMsgType.LIVE_QIX_KILL_REWARD.getType());
                    giftAnimationParamBean.setAvatar(qixInfoKill.getAvatar());
                    giftAnimationParamBean.setUserAvatar(qixInfoKill.getUser_avatar());
                    giftAnimationParamBean.setNickname(qixInfoKill.getNickname());
                    giftAnimationParamBean.setUser_nickname(qixInfoKill.getUser_nickname());
                    giftAnimationParamBean.setsVagUrl(qixInfoKill.getSvg_url());
                    mGiftAnimUIControl.showGift(giftAnimationParamBean);
                    break;
                case LIVE_QIX_ATTACK_VALUE:
                    // Attack values and lottery-to-H5 messages are not parsed here. The trimmed
                    // raw attachment is wrapped and posted on EventBus for its subscribers.
                    QIXInfoBean qixInfoBean = new QIXInfoBean();
                    qixInfoBean.setJson(chatRoomMessage.getAttachStr().trim());
                    EventBus.getDefault().post(qixInfoBean);
                    break;
                case LIVE_LOTTERY_TO_H5:
                    LotteryH5 lotteryH5 = new LotteryH5();
                    lotteryH5.setJson(chatRoomMessage.getAttachStr().trim());
                    EventBus.getDefault().post(lotteryH5);
                    break;
                case LIVE_QIX_WEAKNESS:
                    QIXInfoBean qixInfoBean1 = gson.fromJson(jsonObject, QIXInfoBean.class);
                    // Opens a confirm dialog. Confirming with a non-empty url appends anchor_id
                    // and record_id as query parameters and opens the result in a web dialog using
                    // the bean's scale. Example: a url with query a=1 becomes
                    // a=1&anchor_id=<anchor>&record_id=<record>.
                    new YRAgoraCommonDialog.Builder(mContext).setTitle("妖兽闯关").
                            setIsHtml(true)
                            .setInfo("大妖兽青鸾鸟已进入虚弱状态，<font color='#FF53A4'>15分钟</font>内斩杀大妖兽获得超级豪礼哟~").
                            setLeftText("取消").
                            setRightText("确认").
                            setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                                @Override
                                public void OnLeftClickListener() {

                                }

                                @Override
                                public void OnRightClickListener() {
                                    if (TextUtils.isEmpty(qixInfoBean1.getUrl())) {
                                        return;
                                    }
                                    Uri.Builder builder = Uri.parse(qixInfoBean1.getUrl()).buildUpon();
                                    builder.appendQueryParameter("anchor_id", mCurrentLiveItemBean.getAnchor_id());
                                    builder.appendQueryParameter("record_id", mCurrentLiveItemBean.getRecord_id());
                                    Uri uri = builder.build();
                                    NavigatorHelper.toWebViewDialog(mContext, uri.toString(), qixInfoBean1.getScale());
                                }
                            }).create().show();
                    break;
                case ROOM_PK_HELP_RED:
                    // Adds a like animation and a chat line, with no room filter.
                    mLiveRoomControl.addLikeGiftAnim();
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    break;
                case MID_AUTUMN_ANCHOR_GET:
                    // Builds an animation from the bean's avatars, nicknames, text2 and ids, then
                    // adds a chat line; no room or user filter applies.
                    MidAutumnAnchorGetBean anchorGetBean = gson.fromJson(jsonObject, MidAutumnAnchorGetBean.class);
                    GiftAnimationParamBean giftAnimationParamBean2 = new GiftAnimationParamBean();
                    giftAnimationParamBean2.setMsgType(CustomerNotificationMsgType.MID_AUTUMN_ANCHOR_GET.getType());
                    giftAnimationParamBean2.setAvatar(anchorGetBean.getAvatar());
                    giftAnimationParamBean2.setUserAvatar(anchorGetBean.getUser_avatar());
                    giftAnimationParamBean2.setNickname(anchorGetBean.getNickname());
                    giftAnimationParamBean2.setUser_nickname(anchorGetBean.getUser_nickname());
                    giftAnimationParamBean2.setText2(anchorGetBean.getText2());
                    giftAnimationParamBean2.setAnchor_id(anchorGetBean.getAnchor_id());
                    giftAnimationParamBean2.setUid(anchorGetBean.getUid());
                    giftAnimationParamBean2.setRecord_id(anchorGetBean.getRecord_id());
                    mGiftAnimUIControl.showGift(giftAnimationParamBean2);
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    break;
                case ROOM_COMMON_FESTIVAL_DIALOG:
                    YRCommonFestivalBean festivalBean = gson.fromJson(jsonObject, YRCommonFestivalBean.class);
                    // Passes the current record, room and manager flag along with the bean to the
                    // festival dialog.
                    mLiveRoomControl.showFestivalCommonDialog(festivalBean, mCurrentLiveItemBean.getRecord_id(), mCurrentLiveRoomId, mIsManager);
                    break;
                case MID_AUTUMN_USER_GET_lIVE_ROOM:
                    MidAutumnUserGetBean userGetBean = gson.fromJson(jsonObject, MidAutumnUserGetBean.class);
                    // The personal dialog opens only for the user named by uid; everyone gets the
                    // chat line.
                    if (UserManager.getInstance(mContext).getUserId().equals(userGetBean.getUid())) {
                        new MidAutumnUserDialog(mContext, userGetBean).show();
                    }
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    break;
                case LIVE_ROOM_ACTIVITY_NORMAL:
                    // Plain activity notices always become a chat line.
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(chatRoomMessage));
                    break;
            }
        }
    }

    /**
     * A new intent only re-initialises the title; the loaded room is replaced only through onAdd.
     */
    @Override
    public void onNewIntent(Intent intent) {
        mLiveRoomControl.initMqTitle();
    }

    @Override
    public void onPause() {

    }

    /**
     * Called on a room switch and from onDestroy. It leaves the chat room, hides banners, clears
     * every pending handler message and Runnable, and stops the PK loading animation, so no
     * delayed work from the old room reaches the next one.
     */
    @Override
    public void onRemove() {
        exitChatRoom();
        mLiveRoomWindowScreenHelper.hide();
        mHandler.removeCallbacksAndMessages(null);
        mLiveRoomControl.hideLoadingAnimation();

    }

    /**
     * Resumes the control, refreshes user info once when flagged, then replays at most one parked
     * prompt. The luck package comes first, then first charge, then follow.
     */
    @Override
    public void onResume() {
        mLiveRoomControl.onResume();
        if (mIsNeedRefreshFirstRecharge) {
            getUserInfo();
            mIsNeedRefreshFirstRecharge = false;
        }
        if (isNeedShowLuckPackageDialog) {
            isNeedShowLuckPackageDialog = false;
            NavigatorHelper.toLuckUserRechargePage(mContext);
        } else if (isNeedShowFirstChargeDialog) {
            isNeedShowFirstChargeDialog = false;
            NavigatorHelper.toFirstRechargePage(mContext);
        } else if (isNeedShowFollowDialog) {
            // showFollowDialog clears the flag, and sets it again if the slide detail activity is
            // still not on top.
            showFollowDialog();
        }
        // The sweet window follows the PK stored on the item in onAdd, not mCurrentRoomPKBean, so
        // PK messages received since then do not change this choice.
        if (mCurrentLiveItemBean != null) {
            if (mCurrentLiveItemBean.getPk() != null) {
                mLiveRoomControl.hideSweetBreakthroughWindow();
            } else {
                mLiveRoomControl.showSweetBreakthroughWindow(null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the control's state is saved; this manager's own fields are not written to the
        // bundle.
        mLiveRoomControl.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Stop is delegated entirely to the control.
        mLiveRoomControl.onStop();
    }

    @Override
    public void showLiveCover(LiveItemBean liveItemBean) {
        // Shows the given item's cover through the control; it does not touch
        // mCurrentLiveItemBean.
        mLiveRoomControl.showLiveCover(liveItemBean.getLive_cover());
    }

    @Override
    public void showPetDialog() {
        // Opens pet feeding for the current anchor and ignores the call before onAdd.
        if (mCurrentLiveItemBean != null) {
            NavigatorHelper.toFeedPetActivity(mContext, mCurrentLiveItemBean.getAnchor_id());
        }
    }

    /**
     * 重新打开dialog
     *
     * @param openGiftDialogBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReStartTimerEvent(OpenGiftDialogBean openGiftDialogBean) {
        // Shares its name with the timer subscriber but takes OpenGiftDialogBean, so EventBus
        // tells the two apart by parameter type. It replays a tap on the send-gift view, so that
        // view's own click handling runs.
        im_liveroom_sendgift.performClick();
    }
}
