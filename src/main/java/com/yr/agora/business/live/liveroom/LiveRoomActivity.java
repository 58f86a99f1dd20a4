/*
 * Runs the broadcaster's side of a live room: it shows the local and PK video, runs anchor actions
 * such as beauty, gifts, PK and ending the broadcast, and shows a summary page once the room
 * closes. Room id, record id and push URL come from the intent or saved state and go to the
 * presenter, which calls back through the LiveRoomContract.View methods. Incoming chat-room
 * messages pass through showByAddMoreList, which filters them and hands each custom type to
 * LiveRoomControl, GiftAnimUIControl, DialogUIControl, the presenter or EventBus. Shared state
 * includes mLiveItemBean (set by updateLiveRoomViewByInfo and read unchecked by many handlers),
 * mIsOpen, which gates messages, mRoomPKBean, which is non-null during a PK, and the fighting
 * counters used during crit time.
 */
package com.yr.agora.business.live.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.EnterExt;
import com.yr.agora.bean.GiftAnimationBean;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveLotteryBean;
import com.yr.agora.bean.LiveRoomMsgBean;
import com.yr.agora.bean.LiveRoomMsgForWindow;
import com.yr.agora.bean.LiveRoomPetStatusBean;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.bean.LiveSweetBean;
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
import com.yr.agora.bean.UserDonateBean;
import com.yr.agora.business.live.LiveRoomControl;
import com.yr.agora.business.live.LiveRoomWindowScreenHelper;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.thankuser.ThankUserListActivity;
import com.yr.agora.business.p2p.GiftAnimUIControl;
import com.yr.agora.business.task.TaskPopActivity;
import com.yr.agora.dialog.MidAutumnUserDialog;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.bean.YRCommonFestivalBean;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.base.webview.event.OpenGiftDialogBean;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.uikit.dialog.YRAgoraCommonDialog;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.SweetBreakthroughInfoEvent;
import com.yr.usermanager.model.FansClubConfig;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomActivity extends YRBaseActivity<LiveRoomContract.Presenter> implements LiveRoomContract.View, View.OnClickListener, IAllowCallVideoChat, IAllowShowNotification, LiveRoomControl.OnLiveRoomClickListener, IAllowShowBayWindow {

    /**
     * These three keys name the intent extras and are reused as the saved-instance-state keys, so
     * the extras and the restored state stay in step.
     */
    public static final String EXTRA_LIVE_ROOM_ID = "live_room_id";
    public static final String EXTRA_LIVE_ROOM_RECORD_ID = "live_record_id";
    public static final String EXTRA_PUSH_STREAM_URL = "push_stream_url";
    /**
     * Root of the live UI; LiveRoomControl is built on it, and showClosePageInfo hides it when the
     * closing summary appears.
     */
    private FrameLayout mRlLiveRoomLivingPage;

    private String mLiveRoomId;
    private String mRecordId;
    private DialogUIControl mDialogUIControl;
    /**
     * Most of the live-room UI work is delegated here: chat list, PK views, banners,
     * sweet-breakthrough window and user dialogs.
     */
    private LiveRoomControl mLiveRoomControl;
    private LinearLayout mLlClosingAnchorLiveInfo;
    private LinearLayout mLlLiveRoomClosingPage;
    private GiftAnimUIControl mGiftAnimUIControl;
    private String mPushStreamUrl;
    /**
     * Null until updateLiveRoomViewByInfo runs; later handlers read anchor id, record id and room
     * id from it, many without a null check.
     */
    private LiveItemBean mLiveItemBean;
    private TextView mTvAllSendUserNumber;
    private RecyclerView mRvSendGiftList;
    private ImageView mImClosingPortrait;
    /**
     * Set true when room info arrives and false when the close page is shown; showByAddMoreList
     * drops every message while it is false.
     */
    private boolean mIsOpen = false;
    private TextView mTvClosingCredit;
    private TextView mTvClosingNickName;
    private TextView mTvClosingCloseContent;
    private TextView mTvClosingFansNum;
    private TextView mTvClosingOnlineNum;
    private TextView mTvClosingOnlineDuration;
    /**
     * The subclass only defers to the base handleMessage, so it adds no message handling of its
     * own.
     */
    public WeakReferenceHandler mHandler;
    private TextView mTvGotoMoreUserList;
    private LinearLayout mLlClosingAnchorGiftUserList;
    private FrameLayout mFlEnterRoomToast;
    private ImageView mImLiveRoomSendGift;
    private TextView mTvEmptyText;
    /**
     * Shows the enter-room banners and trumpet toasts inside mFlEnterRoomToast; it is hidden when
     * the room closes.
     */
    private LiveRoomWindowScreenHelper mLiveRoomWindowScreenHelper;

    /**
     * Latest fighting values for this anchor and the rival, taken from LIVE_PK_UPDATE; both are
     * reset to 0 at PK start and revenge.
     */
    private int mMyFighting = 0;
    private int mOtherFighting = 0;
    /**
     * pk是否进入了暴击时间
     */
    private boolean mIsPkBaoJiTime = false;

    /**
     * True while the anchor wish activity is running (status 1); it picks which confirmation
     * dialog the hang-up button shows.
     */
    private boolean isHaveLottery = false;
    /**
     * Standing codes during crit time: 0 means a tie, 1 means this anchor leads and 2 means the
     * rival leads. updatePKView is called only when newType differs from lastType.
     */
    private int lastType = 0;
    private int newType = 0;
    /**
     * Non-null from LIVE_PK_START or LIVE_PK_REVENGER until an accepted LIVE_PK_FINISH; onResume
     * and several handlers use it to tell whether a PK is in progress.
     */
    private RoomPKBean mRoomPKBean;
    /**
     * Stays false until getManagerInfo succeeds; it is passed to the audience list dialog and the
     * festival dialog.
     */
    private boolean mIsManager;

    /**
     * Asks the server for the current user's info in this record and room, and sets mIsManager
     * only when is_manager is 1. Failures are only logged, so the flag keeps its earlier value. It
     * reads mLiveItemBean's room id, so it must run after the room info is stored.
     */
    private void getManagerInfo(){
        Disposable d = AgoraModuleApi.getUserInfoInLiveRoom(mRecordId, UserManager.getInstance(mContext).getUserId(), mLiveItemBean.getRoom_id())
                .map(RxUtil.<LiveRoomUserInfo>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveRoomUserInfo>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        YRLogger.d(message);
                    }

                    @Override
                    public void handleResult(LiveRoomUserInfo response) {
                        mIsManager = response.getIs_manager() == 1;
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_liveroom;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Intent extras are read first; the saved-state block below overwrites them after a
        // recreation.
        mLiveRoomId = intent.getStringExtra(EXTRA_LIVE_ROOM_ID);
        mRecordId = intent.getStringExtra(EXTRA_LIVE_ROOM_RECORD_ID);
        mPushStreamUrl = intent.getStringExtra(EXTRA_PUSH_STREAM_URL);

        // Saved values replace the extras whenever a bundle exists, including null values if a key
        // was never saved.
        if (savedInstanceState != null) {
            mLiveRoomId = savedInstanceState.getString(EXTRA_LIVE_ROOM_ID);
            mRecordId = savedInstanceState.getString(EXTRA_LIVE_ROOM_RECORD_ID);
            mPushStreamUrl = savedInstanceState.getString(EXTRA_PUSH_STREAM_URL);
        }


        // Keeps the display on, and turns it on, for as long as the broadcast screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views and controllers are built before the presenter is initialised, so presenter
        // callbacks such as setLocalVideoView find mLiveRoomControl ready.
        initView();

        mHandler = new WeakReferenceHandler<LiveRoomActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // onNewIntent calls this again with the values from the new intent.
        mPresenter.init(mLiveRoomId, mRecordId, mPushStreamUrl);
    }

    @Override
    public void showLotteryDialog() {
        // Relies on room info already being stored; mLiveItemBean is read without a null check.
        mDialogUIControl.showRoomWebviewLotteryDialog(mLiveItemBean.getAnchor_id(), mLiveItemBean.getRecord_id());
    }

    @Override
    public void ChangePKFlag(int type) {
        // Caches the PK flag that the PK button later passes to PKArenaActivity. The call is
        // ignored if it comes before the room info.
        if (mLiveItemBean != null) {
            mLiveItemBean.setPk_flag(type);
        }
    }

    private void initView() {
        mRlLiveRoomLivingPage = findViewById(R.id.rl_liveroom_livingpage);
        // The true argument matches the one passed in updateLiveRoomViewByInfo and to the gift
        // dialog, which marks the anchor's view of the room.
        mLiveRoomControl = new LiveRoomControl(mRlLiveRoomLivingPage, true, this);
        mLlClosingAnchorLiveInfo = findViewById(R.id.ll_closing_anchor_live_info);
        mLlLiveRoomClosingPage = findViewById(R.id.ll_liveroom_closingpage);
        FrameLayout flGiftAnim = findViewById(R.id.fl_gift_animation);
        mTvGotoMoreUserList = findViewById(R.id.tv_goto_more_user_list);
        mTvAllSendUserNumber = findViewById(R.id.tv_all_send_user_number);
        mRvSendGiftList = findViewById(R.id.rv_send_gift_list);
        mTvEmptyText = findViewById(R.id.tv_empty_text);
        mLlClosingAnchorGiftUserList = findViewById(R.id.ll_closing_anchor_gift_user_list);
        // Four columns, matching the cap of four donors shown on the closing page.
        mRvSendGiftList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mTvClosingOnlineNum = findViewById(R.id.tv_closing_online_num);
        mTvClosingFansNum = findViewById(R.id.tv_closing_fans_num);
        mTvClosingCredit = findViewById(R.id.tv_closing_credit);
        mTvClosingNickName = findViewById(R.id.tv_closing_nickname);
        mImClosingPortrait = findViewById(R.id.civ_closing_portrait);
        mTvClosingOnlineDuration = findViewById(R.id.tv_closing_online_duration);
        mTvClosingCloseContent = findViewById(R.id.tv_closing_closeContent);
        mFlEnterRoomToast = findViewById(R.id.fl_enter_room_toast);
        mImLiveRoomSendGift = findViewById(R.id.im_liveroom_sendgift);
        // Only this close-page button is wired to this activity's onClick; the live-page buttons
        // report through onLiveRoomClick.
        findViewById(R.id.iv_closing_hang_up).setOnClickListener(this);
        mGiftAnimUIControl = new GiftAnimUIControl(flGiftAnim);
        // Tapping a user in a gift animation opens that user's info dialog, using the record and
        // room ids from mLiveItemBean.
        mGiftAnimUIControl.setOnShowUserDialog(new GiftAnimUIControl.OnShowUserDialogClick() {
            @Override
            public void OnShowUserDialog(String userId) {
                mLiveRoomControl.showUserInfoDialog(userId, mLiveItemBean.getRecord_id(), mLiveItemBean.getRoom_id(), true, false);
            }
        });
        mDialogUIControl = new DialogUIControl(this);
        // Takes the ids read in initEventAndData; onNewIntent does not rebuild it, so it keeps the
        // ids it was first given.
        mLiveRoomWindowScreenHelper = new LiveRoomWindowScreenHelper(mContext, mFlEnterRoomToast, true, mRecordId, mLiveRoomId);
        mLiveRoomControl.setOnLiveRoomClickListener(this);
        mLiveRoomControl.show();
    }

    @Override
    protected LiveRoomContract.Presenter initPresenter() {
        return new LiveRoomV2Presenter(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's onStart follows the activity's own onStart on every return to the
        // foreground.
        mPresenter.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mLiveRoomId = intent.getStringExtra(EXTRA_LIVE_ROOM_ID);
        mRecordId = intent.getStringExtra(EXTRA_LIVE_ROOM_RECORD_ID);
        mPushStreamUrl = intent.getStringExtra(EXTRA_PUSH_STREAM_URL);
        mPresenter.init(mLiveRoomId, mRecordId, mPushStreamUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sweet-breakthrough window is hidden while a PK is in progress and shown again
        // otherwise, matching what the PK start and finish handlers do.
        if (mRoomPKBean != null){
            mLiveRoomControl.hideSweetBreakthroughWindow();
        } else {
            mLiveRoomControl.showSweetBreakthroughWindow(null);
        }
        if (mLiveRoomControl != null) {
            mLiveRoomControl.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that initEventAndData reads back.
        outState.putString(EXTRA_LIVE_ROOM_ID, mLiveRoomId);
        outState.putString(EXTRA_LIVE_ROOM_RECORD_ID, mRecordId);
        outState.putString(EXTRA_PUSH_STREAM_URL, mPushStreamUrl);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_closing_hang_up == id) {
            // closeCurrPage is inherited from the base activity.
            closeCurrPage();
        }

    }


    @Override
    protected void onDestroy() {
        // Each controller is released only if it was created, which covers a destroy that happens
        // before initView finished.
        super.onDestroy();
        if (mDialogUIControl != null) {
            mDialogUIControl.onDestroy();
        }

        if (mGiftAnimUIControl != null) {
            mGiftAnimUIControl.onDestroy();
        }

        if (mLiveRoomControl != null) {
            mLiveRoomControl.onDestroy();
        }

    }

    @Override
    public void setLocalVideoView(SurfaceView localVideoView) {
        // The presenter hands over the surfaces; LiveRoomControl decides where they are placed.
        mLiveRoomControl.setLocalVideoView(localVideoView);
    }

    @Override
    public void setPKLocalVideoView(SurfaceView pkLocalVideoView) {
        mLiveRoomControl.setPkLocalVideoView(pkLocalVideoView);
    }

    @Override
    public void setPKRemoteVideoView(SurfaceView pkRemoteVideoView) {
        mLiveRoomControl.setPKRemoteVideoView(pkRemoteVideoView);
    }

    @Override
    public void updateLiveRoomViewByInfo(LiveItemBean liveItemBean) {
        // Stores the room info first, because the calls below and getManagerInfo read from
        // mLiveItemBean.
        mLiveItemBean = liveItemBean;
        // Opens the message gate in showByAddMoreList.
        mIsOpen = true;
        // Draw status 1 means a wish activity is running; LIVE_LOTTERY_START_FINISH messages keep
        // the flag current later on.
        isHaveLottery = liveItemBean.getDraw_data().getStatus() == 1;
        mLiveRoomControl.initLiveRoomViewByInfo(liveItemBean, true);
        mLiveRoomControl.initSweetBreakthroughRankInfo(mLiveItemBean.getSweet());
        mLiveRoomControl.getSmallBannerInfo(mLiveItemBean.getAnchor_id());
        mLiveRoomControl.showActivityBanner(mLiveItemBean.getFloat_icon());
        getManagerInfo();

    }

    @Override
    public void showClosePageInfo(CloseRoomInfo closeRoomInfo) {
        // Closing the gate first means chat messages that arrive after this point no longer touch
        // the hidden live page.
        mIsOpen = false;
        mLiveRoomWindowScreenHelper.hide();
        mLlLiveRoomClosingPage.setVisibility(View.VISIBLE);
        mRlLiveRoomLivingPage.setVisibility(View.GONE);
        // The nickname is set below but its view stays hidden.
        mTvClosingNickName.setVisibility(View.GONE);
        mLlClosingAnchorLiveInfo.setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns the numeric fields into text.
        mTvClosingCredit.setText(closeRoomInfo.getCredit() + "");
        mTvClosingFansNum.setText(closeRoomInfo.getFans_num() + "");
        mTvClosingOnlineNum.setText(closeRoomInfo.getOnline_num() + "");
        mTvClosingOnlineDuration.setText("直播时长： " + closeRoomInfo.getDuration());
        // Needs room info: the nickname and avatar come from mLiveItemBean, not from
        // closeRoomInfo.
        mTvClosingNickName.setText(mLiveItemBean.getAnchor_nickname());
        if (!TextUtils.isEmpty(closeRoomInfo.getCloseInfo())) {
            mTvClosingCloseContent.setVisibility(View.VISIBLE);
            mTvClosingCloseContent.setTextSize(12);
            mTvClosingCloseContent.setText(closeRoomInfo.getCloseInfo());
        }
        YRGlideUtil.displayImage(mContext, mLiveItemBean.getAnchor_avatar(), mImClosingPortrait);
        // The header count comes from getNum, not from the size of the list, so it can differ from
        // the number of avatars shown.
        mTvAllSendUserNumber.setText(closeRoomInfo.getUser_donate().getNum() + "位用户给你送礼哦～");
        mLlClosingAnchorGiftUserList.setVisibility(View.VISIBLE);
        // With donors, the grid shows at most four of them. For example, seven donors give
        // subList(0, 4), so items 0 to 3 appear, while the "more" link opens all seven.
        if (closeRoomInfo.getUser_donate().getList().size() > 0) {
            mTvEmptyText.setVisibility(View.GONE);
            mRvSendGiftList.setVisibility(View.VISIBLE);
            List<UserDonateBean> userDonateList;
            if (closeRoomInfo.getUser_donate().getList().size() > 4) {
                userDonateList = closeRoomInfo.getUser_donate().getList().subList(0, 4);
            } else {
                userDonateList = closeRoomInfo.getUser_donate().getList();
            }
            BaseQuickAdapter<UserDonateBean, BaseViewHolder> mBaseQuickAdapter = new CloseRoomGiftUserListAdapter(userDonateList);
            mRvSendGiftList.setAdapter(mBaseQuickAdapter);
            mBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.iv_user_avatar) {
                        // position indexes the capped list given to the adapter, which matches
                        // what the grid displays.
                        NavigatorHelper.toUserHomepageActivity(mContext, userDonateList.get(position).getUid());
                    }
                }
            });
            mTvGotoMoreUserList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent userListIntent = new Intent(mContext, ThankUserListActivity.class);
                    // Passes the full, uncapped donor list to the thank-you list screen.
                    userListIntent.putExtra("userList", (Serializable) closeRoomInfo.getUser_donate().getList());
                    mContext.startActivity(userListIntent);
                }
            });
        } else {
            // With no donors, only the empty text shows, and the "more" link is hidden as well.
            mTvEmptyText.setVisibility(View.VISIBLE);
            mRvSendGiftList.setVisibility(View.GONE);
            mTvGotoMoreUserList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBeautyDialog() {
        // Reached from the beauty button through onLiveRoomClick.
        if (mDialogUIControl != null) {
            mDialogUIControl.showBeautyDialog();
        }
    }

    @Override
    public void showPKLoading(PKMessageBean pkMessageBean, boolean isRevenge) {
        // isRevenge is true only on the LIVE_PK_REVENGER path in showByAddMoreList.
        mLiveRoomControl.showPKLoadingAnimation(pkMessageBean, isRevenge);
    }

    @Override
    public void hidePKJoinLoading() {
        mLiveRoomControl.hideLoadingAnimation();
    }

    @Override
    public void initPkView() {
        mLiveRoomControl.initPkView();
    }

    @Override
    public void showMsgList(List<ChatRoomMessage> messages) {
        mLiveRoomControl.showMsgList(messages);
    }

    @Override
    public void showPKInviteDialog(PKMessageBean mPkMessageBean) {
        // Opens the PK screen in accept mode and fills it with the inviting anchor's id, avatar,
        // nickname, match type and level flag.
        Intent intent = new Intent(mContext, PKArenaActivity.class);
        intent.putExtra("type", PKArenaActivity.EXTRA_KEY_TYPE_ACCEPT);
        intent.putExtra("pk_id", mPkMessageBean.getPkId());
        intent.putExtra("pk_avatar", mPkMessageBean.getAvatar());
        intent.putExtra("pk_nickname", mPkMessageBean.getNickname());
        intent.putExtra("pk_match_type", mPkMessageBean.getMatch_type());
        intent.putExtra("pk_same_level", mPkMessageBean.getSame_level());
        startActivity(intent);


    }

    @Override
    public void onLiveRoomClick(View v) {
        // Clicks on the live page arrive here from LiveRoomControl, and each view id is matched
        // below.
        int id = v.getId();
        if (R.id.im_liveroom_beauty == id) {
            showBeautyDialog();
        } else if (R.id.im_liveroom_luckgame == id) {
            if (mDialogUIControl != null) {
                mLiveRoomControl.showGameDialog(mLiveRoomId, 3);
            }
        } else if (R.id.im_liveroom_guard_fans == id) {
            if (mLiveItemBean != null) {
                NavigatorHelper.toFeedPetActivity(mContext, mLiveItemBean.getAnchor_id());
            }
        } else if (R.id.im_liveroom_sendgift == id) {
            if (mDialogUIControl != null) {
                mDialogUIControl.showGiftDialog(mRecordId, true);
            }
        } else if (R.id.iv_hang_up == id) {
            // With a wish running, a warning dialog asks the anchor to stay on air, yet its left
            // button still ends the broadcast; the right button does nothing. Without a wish, a
            // plain confirmation is shown. Both paths call closeLiveRoom with the same arguments,
            // while the violation path in showByAddMoreList passes 2 and the server message.
            if (isHaveLottery) {
                new YRAgoraCommonDialog.Builder(mContext)
                        .setTitle("主播心愿")
                        .setInfo("你设置的主播心愿活动，还未结束，请勿下播。")
                        .setLeftText("下播")
                        .setRightText("暂不下播")
                        .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                            @Override
                            public void OnLeftClickListener() {
                                mPresenter.closeLiveRoom(mRecordId, 1, "");
                            }

                            @Override
                            public void OnRightClickListener() {

                            }
                        }).create().show();
            } else {
                new YRAlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("是否要结束直播？")
                        .setPositiveButton("确定")
                        .setNegativeButton("取消")
                        .setMessageGravity(Gravity.CENTER)
                        .setOnClickListener(new YRAlertDialog.OnClickListener() {
                            @Override
                            public void onPosClick() {
                                mPresenter.closeLiveRoom(mRecordId, 1, "");
                            }

                            @Override
                            public void onNegClick() {
                            }
                        })
                        .create().show();
            }
        } else if (R.id.tv_user_list_number == id) {
            if (mDialogUIControl != null) {
                if (mLiveItemBean != null) {
                    mDialogUIControl.showListDialog(mRecordId, mLiveItemBean.getAnchor_id(), true, mLiveItemBean.getRoom_id(), mIsManager);
                }
            }
        } else if (R.id.im_liveroom_pk == id) {
            // The PK screen needs the cached PK flag and rank status, so the tap is ignored until
            // room info arrives.
            if (mLiveItemBean == null) {
                return;
            }
            Intent intent = new Intent(mContext, PKArenaActivity.class);
            intent.putExtra("type", PKArenaActivity.EXTRA_KEY_TYPE_SEND);
            intent.putExtra("pk_flag", mLiveItemBean.getPk_flag());
            intent.putExtra("pk_rank_status", mLiveItemBean.getPk_rank_status());
            startActivity(intent);
        } else if (R.id.im_liveroom_more_button == id) {
            if (mLiveItemBean == null)
                return;

            // Outside a PK the more-button dialog receives pk id 0; during a PK it receives the
            // current PK's id.
            if (mRoomPKBean == null) {
                mDialogUIControl.showPkMoreButtonDialog(0, mLiveItemBean.getAnchor_id(), mLiveItemBean.getRecord_id(), true);
            } else {
                if (mLiveItemBean != null)
                    mDialogUIControl.showPkMoreButtonDialog(mRoomPKBean.getPkId(), mLiveItemBean.getAnchor_id(), mLiveItemBean.getRecord_id(), true);
            }

        } else if (id == R.id.iv_show_all_banner_dialog) {
            // The banner, lottery and fans-club branches all read mLiveItemBean without a null
            // check.
            mLiveRoomControl.showBannerDialog(mLiveItemBean.getAnchor_id(), mLiveItemBean.getRecord_id());
        } else if (R.id.rl_lottery_info == id) {
            mDialogUIControl.showRoomWebviewLotteryDialog(mLiveItemBean.getAnchor_id(), mLiveItemBean.getRecord_id());
        } else if (id == R.id.iv_switch_follow) {
            //粉丝团
            FansClubConfig fansClubConfig = YRBaseBizAppLike.getInstance().getAppInitDataBean().getFansclub_config();
            // Opens the fans and guard page only when the app config exists and at least one of
            // the two features is switched on.
            if (fansClubConfig != null && (fansClubConfig.getOpen_fans() == 1 || fansClubConfig.getOpen_guard() == 1)) {
                NavigatorHelper.toGuardGoddess(mContext, mLiveItemBean.getAnchor_id(), false);
            }
        } else if (id == R.id.rl_task_info) {
            // The task popup receives the timer value and task id currently held by
            // LiveRoomControl.
            Intent intent = new Intent(mContext, TaskPopActivity.class);
            intent.putExtra("task_time_number", mLiveRoomControl.getTimerTime());
            intent.putExtra("task_id", mLiveRoomControl.getTaskId());
            mContext.startActivity(intent);

        }
    }

    @Override
    public void showLuckyBigAwardGiftAnim(IMMessage imMessage) {

        String fromAccount = imMessage.getFromAccount();
        String attachStr = imMessage.getAttachStr();
        try {
            Gson gson = new Gson();
            GiftAnimationBean giftAnimationBean = gson.fromJson(attachStr, GiftAnimationBean.class);
            GiftAnimationParamBean paramBean = new GiftAnimationParamBean();
            paramBean.setsVagUrl(giftAnimationBean.getGift_animation());
            paramBean.setImgUrl(giftAnimationBean.getGift_images());

            // This calls equals on the message's to_user_id, so a missing recipient throws and is
            // swallowed by the catch below.
            if (giftAnimationBean.getTo_user_id().equals(UserManager.getInstance(mContext).getUserInfo().getUserId())) {
                paramBean.setTopContent(giftAnimationBean.getUser_nickname() + "送您");
                String goldString = String.format("您将获得%s", giftAnimationBean.getGold() + AppStringUtil.getInstance().getAppAnchorUnit());
                paramBean.setTip(goldString);
            } else {
                paramBean.setTopContent(giftAnimationBean.getUser_nickname() + "送");
                paramBean.setTip(giftAnimationBean.getTo_user_nickname());
            }

            paramBean.setToname(giftAnimationBean.getTo_user_nickname());
            paramBean.setNumber(giftAnimationBean.getGift_num());
            paramBean.setLucky_get(giftAnimationBean.getLucky_get());
            paramBean.setFromImages(giftAnimationBean.getFrom_gift_images());
            paramBean.setMsgType(giftAnimationBean.getMsg_type());
            paramBean.setGiftName(giftAnimationBean.getGift_name());
            paramBean.setUserName(giftAnimationBean.getUser_nickname());
            paramBean.setUserAvatar(giftAnimationBean.getUser_avatar());
            paramBean.setBig_prize(giftAnimationBean.getBig_prize());
            paramBean.setScene(giftAnimationBean.getScene());
            // The current-room flag is true only when the award came from this room, for example
            // when from_roomid equals mLiveRoomId.
            if (mLiveRoomId.equals(giftAnimationBean.getFrom_roomid())) {
                paramBean.setCurrentRoomFlag(true);
            } else {
                paramBean.setCurrentRoomFlag(false);
            }

            showGiftAnim(fromAccount, paramBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gift text is phrased as sent to you only when the current user is the recipient, and
     * otherwise names the recipient. The unit comes from the message's gold_name.
     * Parse failures are swallowed and no animation plays.
     */
    @Override
    public void showGiftAnim(IMMessage giftMessage) {
        String fromAccount = giftMessage.getFromAccount();
        String attachStr = giftMessage.getAttachStr();
        try {
            Gson gson = new Gson();
            GiftAnimationBean giftAnimationBean = gson.fromJson(attachStr, GiftAnimationBean.class);
            GiftAnimationParamBean paramBean = new GiftAnimationParamBean();
            paramBean.setsVagUrl(giftAnimationBean.getGift_animation());
            paramBean.setImgUrl(giftAnimationBean.getGift_images());
            // The current user's id is the receiver of equals here, so a missing to_user_id just
            // takes the "sent to someone else" branch.
            if (UserManager.getInstance(mContext).getUserId().equals(giftAnimationBean.getTo_user_id())) {
                String goldString = String.format("您将获得%s", giftAnimationBean.getGold() + giftAnimationBean.getGold_name());
                paramBean.setTip(goldString);
                paramBean.setTopContent(giftAnimationBean.getUser_nickname() + "送您");
            } else {
                paramBean.setTopContent(giftAnimationBean.getUser_nickname() + "送");
                paramBean.setTip(giftAnimationBean.getTo_user_nickname());
            }
            paramBean.setToname(giftAnimationBean.getTo_user_nickname());
            paramBean.setNumber(giftAnimationBean.getGift_num());
            paramBean.setLucky_get(giftAnimationBean.getLucky_get());
            paramBean.setFromImages(giftAnimationBean.getFrom_gift_images());
            paramBean.setMsgType(giftAnimationBean.getMsg_type());
            paramBean.setGiftName(giftAnimationBean.getGift_name());
            paramBean.setUserName(giftAnimationBean.getUser_nickname());
            paramBean.setScene(giftAnimationBean.getScene());
            paramBean.setUserAvatar(giftAnimationBean.getUser_avatar());
            showGiftAnim(fromAccount, paramBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showGiftAnim(String fromAccount, GiftAnimationParamBean paramBean) {
        // Each shown overload, and the entrance and festival branches, end up calling
        // mGiftAnimUIControl.showGift.
        mGiftAnimUIControl.showGift(paramBean);
    }

    /**
     * 处理聊天室消息
     */
    @Override
    public void showByAddMoreList(ChatRoomMessage message) {
        MsgTypeEnum msgTypeEnum;//消息类型
        // Room id from the app's init data; messages from that room are accepted alongside this
        // room's own messages.
        String yunxinAccId = YRBaseBizAppLike.getInstance().getAppInitDataBean().getYunXinChatRoomId();
        // A message passes if its session id equals mLiveRoomId or the app-wide room id; any other
        // session is dropped, and so is every message while mLiveRoomId is null.
        if (mLiveRoomId == null
                || !(mLiveRoomId.equals(message.getSessionId()) || message.getSessionId().equals(yunxinAccId))) {
            //非本房间的消息不进行处理
            return;
        }

        msgTypeEnum = message.getMsgType();
        // The room check comes before the open check, so a closed room drops even its own messages
        // here.
        if (!mIsOpen) {
            return;
        }
        if (MsgTypeEnum.custom == msgTypeEnum) {
            final JsonParser parser = new JsonParser();
            String jsonObject = message.getAttachStr();
            // The attachment is parsed, passed through changeChannelStr and parsed again into obj.
            // The type-specific beans below are all read from this same obj, while msgBean holds
            // the fields they share.
            JsonObject attach = (JsonObject) parser.parse(jsonObject);
            Gson gson = new Gson();
            JsonObject obj = gson.fromJson(AppStringUtil.getInstance().changeChannelStr(attach.toString()), JsonObject.class);
            LiveRoomMsgBean msgBean = gson.fromJson(obj, LiveRoomMsgBean.class);
            CustomerNotificationMsgType customerNotificationMsgType = CustomerNotificationMsgType.getInstance(msgBean.getMsg_type());
            // Message types with no entry in CustomerNotificationMsgType are ignored.
            if (customerNotificationMsgType == null) {
                return;
            }
            switch (customerNotificationMsgType) {
                case LIVE_LEAVE:
                    mLiveRoomControl.liveLeaveUser(msgBean);
                    break;
                case LIVE_JOIN:
                    if (mIsOpen) {
                        // enter_type 0 shows a plain banner. Any other value plays an entrance
                        // animation built from enter_ext. If enter_ext is missing, the method
                        // returns early, which also skips liveJoinUser.
                        int enter_type = msgBean.getEnter_type();
                        if (enter_type == 0) {
                            mLiveRoomWindowScreenHelper.show(msgBean);
                        } else {
                            EnterExt enterExt = msgBean.getEnter_ext();
                            if (enterExt == null) {
                                return;
                            }
                            GiftAnimationParamBean paramBean = new GiftAnimationParamBean();
                            paramBean.setsVagUrl(enterExt.getAnimation());
                            paramBean.setUserGrade(msgBean.getUser_grade());
                            paramBean.setUserName(msgBean.getUser_nickname());
                            paramBean.setGiftName(enterExt.getName());
                            paramBean.setImages_bg(enterExt.getImages_bg());
                            paramBean.setMsgType(msgBean.getMsg_type());
                            paramBean.setEnter_type(enter_type);
                            paramBean.setUser_guardian(msgBean.getUser_guardian());
                            paramBean.setUser_Id(msgBean.getUser_id());
                            mGiftAnimUIControl.showGift(paramBean);

                        }
                        // Runs after the banner or the animation, so the user is added to the room
                        // only when an entry effect was handled.
                        mLiveRoomControl.liveJoinUser(msgBean);
                    }
                    break;
                case LIVE_REFRESH:
                    mLiveRoomControl.updateViewByIM(msgBean);
                    break;
                case LIVE_GIFT:
                case LIVE_GIFT_BOX:
                    // Gifts sent in this room always add a chat line and play the animation; the
                    // display preferences are not consulted for them.
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    //展示礼物动画
                    showGiftAnim(message);
                    break;
                case ROOM_TOAST_TRUMPET_HTML:
                    mLiveRoomWindowScreenHelper.show(msgBean);
                    break;
                case ROOM_TOAST_SEND_GIFT_ALL:
                case ROOM_TOAST_GIFT_BOX_ALL:
                    // Two separate preferences apply. One hides chat lines from other rooms and
                    // the other hides gift animations from other rooms. For example, with messages
                    // hidden, animations allowed and a gift from another room, no chat line is
                    // added but the animation still plays.
                    boolean isHidden = LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext);
                    if (isHidden) {
                        if (mLiveRoomId.equals(msgBean.getFrom_roomid())) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    }

                    boolean isHiddenOtherGiftAnim = LiveRoomCacheHelper.getHiddenOtherGiftGif(mContext);
                    if (isHiddenOtherGiftAnim) {
                        if (mLiveRoomId.equals(msgBean.getFrom_roomid())) {
                            showGiftAnim(message);
                        }
                    } else {
                        showGiftAnim(message);
                    }
                    break;
                case ROOM_TOAST_SEND_LUCKY_BIG_AWARD_ALL:
                    // Only the animation is shown; no chat line is added and no preference is
                    // consulted.
                    showLuckyBigAwardGiftAnim(message);
                    break;
                case ROOM_TOAST_SWEET_BREAKTHROUGH_CRIT:
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                case ROOM_SWEET_INFO:
                    LiveSweetBean sweetBean = gson.fromJson(obj, LiveSweetBean.class);
                    // Room ids are compared as strings, so the numeric roomid is converted first;
                    // sweet rankings from other rooms are ignored.
                    if (mLiveItemBean.getRoom_id().equals(String.valueOf(sweetBean.getRoomid()))){
                        mLiveRoomControl.initSweetBreakthroughRankInfo(sweetBean);
                    }
                    break;
                case ROOM_TOAST_FOCUS_CARD:
                case ROOM_TOAST_SWEET_BREAKTHROUGH_CLEARANCE:
                    SweetBreakthroughInfoEvent event = gson.fromJson(obj, SweetBreakthroughInfoEvent.class);
                    // During a PK the window is hidden instead of showing the success dialog. The
                    // chat line is added in every case, even when the event fails to parse to a
                    // value.
                    if (event != null){
                        if (mRoomPKBean != null){
                            mLiveRoomControl.hideSweetBreakthroughWindow();
                        } else {
                            mLiveRoomControl.showSweetBreakthroughSuccessDialog(event);
                        }
                    }
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                case ROOM_TOAST_LUCK_GAME_ALL:
                case ROOM_TOAST_TREASURE_BOX_ALL:
                case ROOM_TOAST_GUARDIAN:
                case ROOM_TOAST_JOIN_FANS:
                    // Same filter as the gift chat lines: with the preference on, only messages
                    // whose from_roomid equals this room are shown.
                    boolean isOnlyShowCurrent = LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext);
                    if (isOnlyShowCurrent) {
                        if (mLiveRoomId.equals(msgBean.getFrom_roomid())) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    }
                    break;
                case LIVE_FOLLOW:
                case LIVE_LUCK_TURNTABLE_NEW:
                case LIVE_TREASURE_BOX:
                case LIVE_JOIN_FANS:
                case LIVE_JOIN_GUARDIAN:
                case ROOM_TOAST_LOTTERY:
                    //普通消息
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                //这里是 pk的一些处理
                case LIVE_PK_START:
                    // The PK bean is stored before the loading animation is hidden and before the
                    // view is switched. The log call below requires a numeric user id, because
                    // Integer.parseInt throws otherwise.
                    mRoomPKBean = gson.fromJson(obj, RoomPKBean.class);
                    hidePKJoinLoading();
                    mPresenter.upPKLog(mRoomPKBean == null ? 0 : mRoomPKBean.getPkId(), 5, "收到通知开始pk", Integer.parseInt(UserManager.getInstance(mContext).getUserId()), mLiveRoomId);
                    mPresenter.showPKView();
                    mIsPkBaoJiTime = false;
                    mLiveRoomControl.setPKRankList(mRoomPKBean);
                    mLiveRoomControl.setPKRevenge(false);
                    // pk_type 4 shows both sides' rank levels; any other type clears them.
                    if (mRoomPKBean.getPk_type() == 4){
                        mLiveRoomControl.setRankLevel(mRoomPKBean.getSelf_pk_level(), mRoomPKBean.getRival_pk_level(), true);
                    } else {
                        mLiveRoomControl.setRankLevel(null, null, false);
                    }
                    // Resetting the scores and standing codes means the first crit-time comparison
                    // of this PK starts from a tie.
                    mMyFighting = 0;
                    mOtherFighting = 0;
                    lastType = 0;
                    newType = 0;
                    // Hidden for the length of the PK; LIVE_PK_FINISH shows it again.
                    mLiveRoomControl.hideSweetBreakthroughWindow();
                    break;
                case LIVE_PK_REVENGER:
                    // Same resets as PK start, but with the revenge loading animation built from
                    // both anchors' ids, avatars and nicknames. Rank levels are always cleared,
                    // and no PK log is sent.
                    mRoomPKBean = gson.fromJson(obj, RoomPKBean.class);
                    mPresenter.showPKView();
                    mIsPkBaoJiTime = false;
                    mLiveRoomControl.setRankLevel(null, null, false);
                    showPKLoading(new PKMessageBean(mRoomPKBean.getUid(),
                            mRoomPKBean.getAvatar(),
                            mRoomPKBean.getNickname(),
                            mRoomPKBean.getPk_avatar(),
                            mRoomPKBean.getPk_nickname()), true);
                    mLiveRoomControl.setPKRankList(mRoomPKBean);
                    mLiveRoomControl.setPKRevenge(true);
                    mMyFighting = 0;
                    mOtherFighting = 0;
                    lastType = 0;
                    newType = 0;
                    break;
                case LIVE_PK_UPDATE:
                    RoomPKUpdateBean roomPKUpdateBean = gson.fromJson(obj, RoomPKUpdateBean.class);
                    mLiveRoomControl.updatePKRankList(roomPKUpdateBean);
                    // Updates come for either anchor: when anchor_id matches the current user the
                    // value is ours, otherwise the rival's.
                    if (UserManager.getInstance(mContext).getUserId().equals(roomPKUpdateBean.getAnchor_id())) {
                        mMyFighting = roomPKUpdateBean.getFighting();
                    } else {
                        mOtherFighting = roomPKUpdateBean.getFighting();
                    }
                    // Outside crit time the scores are only recorded. During crit time, for
                    // example ours 120 against 80, newType becomes 1 and setPkPushStream(1) is
                    // sent; if lastType was 0, the view is refreshed. A later 150 against 90 sends
                    // setPkPushStream(1) again but does not refresh the view.
                    if (mIsPkBaoJiTime) {
                        if (mMyFighting == mOtherFighting) {
                            newType = 0;
                            mPresenter.setPkPushStream(0);
                        } else {
                            newType = mMyFighting > mOtherFighting ? 1 : 2;
                            mPresenter.setPkPushStream(mMyFighting > mOtherFighting ? 1 : 2);
                        }
                        if (lastType != newType) {
                            mPresenter.updatePKView();
                        }
                        lastType = newType;
                    }
                    break;
                case LIVE_PK_FIX_TIME:
                    RoomFixTimeBean roomFixTimeBean = gson.fromJson(obj, RoomFixTimeBean.class);
                    // The countdown is told whether crit time is currently on.
                    mLiveRoomControl.startCountDownTimer(roomFixTimeBean.getCount_down(), true, mIsPkBaoJiTime);
                    break;
                case LIVE_PK_CRITICAL:
                    // A baoji value of 1 starts crit time and evaluates the current scores at
                    // once, with the same rule as LIVE_PK_UPDATE, so the layout reflects the
                    // standing at that moment. Any other value ends crit time without changing the
                    // push stream here.
                    mLiveRoomControl.showSuperTime(msgBean.getMsg(), msgBean.getBaoji() == 1);
                    mIsPkBaoJiTime = msgBean.getBaoji() == 1;
                    if (mIsPkBaoJiTime) {
                        if (mMyFighting == mOtherFighting) {
                            newType = 0;
                            mPresenter.setPkPushStream(0);
                        } else {
                            newType = mMyFighting > mOtherFighting ? 1 : 2;
                            mPresenter.setPkPushStream(mMyFighting > mOtherFighting ? 1 : 2);
                        }
                        if (lastType != newType) {
                            mPresenter.updatePKView();
                        }
                        lastType = newType;
                    }
                    break;
                case LIVE_PK_RESULT:
                    //显示pk结果
                    RoomPKResultBean roomPKResultBean = gson.fromJson(obj, RoomPKResultBean.class);
                    mLiveRoomControl.showResultView(roomPKResultBean);
                    // The new own level is kept in mLiveItemBean so that LIVE_PK_FINISH can
                    // restore it once the PK view is gone.
                    if (roomPKResultBean.getSelf_pk_level() != null) mLiveItemBean.setPk_level_info(roomPKResultBean.getSelf_pk_level());
                    mLiveRoomControl.setRankLevel(roomPKResultBean.getSelf_pk_level(), roomPKResultBean.getRival_pk_level(), false);
                    // Leaves crit time and returns the push stream to its normal layout with
                    // standing 0. lastType is left as it is until the next start or revenge resets
                    // it.
                    mIsPkBaoJiTime = false;
                    mPresenter.recoverPKNormalPushStream();
                    mPresenter.setPkPushStream(0);
                    mPresenter.updatePKView();
                    break;
                case LIVE_PK_FINISH: {
                    // A finish is accepted when its pkId is -1, or during a PK when it is 0 or
                    // equals the current PK's id. For example, during PK 42 the values 42 or 0 are
                    // accepted and 17 is ignored; outside a PK only -1 is accepted.
                    if (msgBean.getPkId() == -1 || (mRoomPKBean != null && ((msgBean.getPkId() == 0) || msgBean.getPkId() == mRoomPKBean.getPkId()))) {
                        // The old PK bean is passed and logged before it is cleared, since
                        // showLiveView and the log both read it.
                        mPresenter.showLiveView(mRoomPKBean);
                        mPresenter.upPKLog(mRoomPKBean == null ? 0 : mRoomPKBean.getPkId(), 6, "收到通知结束pk ", Integer.parseInt(UserManager.getInstance(mContext).getUserId()), mLiveRoomId);
                        mRoomPKBean = null;
                        mLiveRoomControl.hideRevengerButton();
                        mLiveRoomControl.setRankLevel(mLiveItemBean.getPk_level_info(), null, false);
                        mIsPkBaoJiTime = false;
                        mLiveRoomControl.showSweetBreakthroughWindow(null);
                    }
                    break;
                }
                case LIVE_PK_SMOKE:
                    PKRanGiftBean pkRanGiftBean = gson.fromJson(obj, PKRanGiftBean.class);
                    // pk_mask 1 turns the smoke effect on; any other value turns it off.
                    mLiveRoomControl.setSmokeStatus(pkRanGiftBean.getPk_mask() == 1);
                    break;
                case LIVE_PK_BUFF:
                    PKRanGiftBean ranGiftBean = gson.fromJson(obj, PKRanGiftBean.class);
                    mLiveRoomControl.setPKBuffStatus(ranGiftBean.getBuff(), ranGiftBean.getDuration());
                    break;
                case ROOM_PK_HELP_TO_ANCHOR:
                    //上榜
                    mLiveRoomControl.playUpAnimation(msgBean.getAvatar());
                    break;
                case LIVE_WARN_OR_ILLEGAL:
                    // Type 8 shows a warning whose buttons do nothing and which cannot be
                    // dismissed by tapping outside. Type 11 ends the broadcast with code 2 and the
                    // server's message. Other types are ignored.
                    if (msgBean.getType() == 8){
                        new YRAlertDialog.Builder(this)
                                .setTitle("违规提醒")
                                .setMessage(msgBean.getMsg())
                                .setPositiveButton("我知道了")
                                .setMessageGravity(Gravity.CENTER)
                                .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                    @Override
                                    public void onPosClick() {
                                    }

                                    @Override
                                    public void onNegClick() {

                                    }
                                })
                                .setCanceledOnTouchOutside(false).create().show();
                    } else if (msgBean.getType() == 11){
                        mPresenter.closeLiveRoom(mRecordId, 2, msgBean.getMsg());
                    }
                    break;
                case ROOM_PK_HELP_RED:
                    // Plays the like animation and also adds the message to the chat list.
                    mLiveRoomControl.addLikeGiftAnim();
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                case LIVE_ROOM_ACTIVITY_NORMAL:
                    //聊天室互动-显示  该消息属于聊天信息  显示在聊天室
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                case LIVE_PK_GIFT_LIMIT:
                    mLiveRoomControl.handlePKGiftLimitMessage(msgBean.getMsg());
                    break;
                case LIVE_PK_CONNECT_ERROR:
                    // The loading animation is always hidden; the channel is stopped unless the
                    // status is 1.
                    mLiveRoomControl.hideLoadingAnimation();
                    if (msgBean.getStatus() != 1) {
                        mPresenter.stopChannel();
                    }
                    break;
                case ROOM_COMMON_FESTIVAL_DIALOG:
                    YRCommonFestivalBean commonFestivalBean = gson.fromJson(obj, YRCommonFestivalBean.class);
                    // The festival dialog also receives the record id, room id and manager flag of
                    // this room.
                    mLiveRoomControl.showFestivalCommonDialog(commonFestivalBean,mRecordId,mLiveRoomId, mIsManager);
                    break;
                case LIVE_PK_PREPARE:
                    PKMessageBean mPkMessageBean = gson.fromJson(obj, PKMessageBean.class);
                    // The presenter joins the PK using the parsed preparation message.
                    mPresenter.JoinPK(mPkMessageBean);
                    break;
                case LIVE_FLOAT_WINDOW:
                    LiveRoomMsgForWindow liveRoomMsgForWindow = gson.fromJson(obj, LiveRoomMsgForWindow.class);
                    mLiveRoomControl.showFloatWindow(liveRoomMsgForWindow);
                    break;
                case LIVE_LOTTERY_START_FINISH:
                    //主播心愿开始/结束消息
                    LiveLotteryBean liveLotteryBean = gson.fromJson(obj, LiveLotteryBean.class);
                    // Keeps the wish flag current so that the hang-up button picks the right
                    // dialog.
                    isHaveLottery = liveLotteryBean.getStatus() == 1;
                    mLiveRoomControl.changeLotteryButtonStatus(liveLotteryBean);
                    break;
                case LIVE_PET_RAMPAGE_STATUS:
                    //宠物狂暴状态消息
                    LiveRoomPetStatusBean petStatusBean = gson.fromJson(obj, LiveRoomPetStatusBean.class);
                    // A rampage message counts as this room's when either roomid or from_roomid
                    // matches. Only then is the bean posted on EventBus and the rampage state
                    // changed, with status 1 turning it on.
                    if (mLiveItemBean.getRoom_id().equals(petStatusBean.getRoomid())
                    || mLiveItemBean.getRoom_id().equals(petStatusBean.getFrom_roomid())) {
                        EventBus.getDefault().post(petStatusBean);
                        mLiveRoomControl.changePetRamPage(petStatusBean.getStatus() == 1);
                    }
                    // Chat lines appear only for status 1, filtered by the same room match when
                    // other-room messages are hidden. For example, status 1 from another room with
                    // hiding on adds nothing.
                    if (petStatusBean.getStatus() == 1){
                        boolean isHiddenOtherMessage = LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext);
                        if (isHiddenOtherMessage) {
                            if (mLiveItemBean.getRoom_id().equals(petStatusBean.getRoomid())
                                    || mLiveItemBean.getRoom_id().equals(petStatusBean.getFrom_roomid())) {
                                mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                            }
                        } else {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                        }
                    }
                    break;
                case LIVE_PET_FOOD_PRIZE:
                    //宠物喂养中奖消息
                    LiveRoomPetStatusBean petStatusFoodPrizeBean = gson.fromJson(obj, LiveRoomPetStatusBean.class);
                    boolean isHiddenFoodPrizeMessage = LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext);
                    if (isHiddenFoodPrizeMessage) {
                        // The food-prize filter compares roomid, converted to a string, with this
                        // room's id.
                        if (mLiveItemBean.getRoom_id().equals(String.valueOf(petStatusFoodPrizeBean.getRoomid()))) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    }
                    break;
                case LIVE_PET_FOOD_PRIZE_MORE:
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                case LIVE_QIX_ATTACK_REWARD:
                    //七夕节-中奖消息
                    QIXInfoBean giftInfoBean = gson.fromJson(obj, QIXInfoBean.class);
                    boolean isHiddenGiftPrizeMessage = LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext);
                    if (isHiddenGiftPrizeMessage) {
                        // The attack-reward filter compares from_roomid rather than roomid.
                        if (mLiveItemBean.getRoom_id().equals(String.valueOf(giftInfoBean.getFrom_roomid()))) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    }
                    break;
                case LIVE_QIX_KILL_REWARD:
                    //七夕节-斩杀中奖消息
                    QIXInfoBean qixInfoBean = gson.fromJson(obj, QIXInfoBean.class);
                    boolean isHiddenQixMessage = LiveRoomCacheHelper.getHiddenOtherRoomMessage(mContext);
                    if (isHiddenQixMessage) {
                        if (mLiveItemBean.getRoom_id().equals(String.valueOf(qixInfoBean.getFrom_roomid()))) {
                            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                        }
                    } else {
                        mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    }
                    //斩杀中奖动画
                    GiftAnimationParamBean paramBean = new GiftAnimationParamBean();
                    paramBean.setMsgType(CustomerNotificationMsgType.LIVE_QIX_KILL_REWARD.getType());
                    paramBean.setAvatar(qixInfoBean.getAvatar());
                    paramBean.setUserAvatar(qixInfoBean.getUser_avatar());
                    paramBean.setNickname(qixInfoBean.getNickname());
                    paramBean.setUser_nickname(qixInfoBean.getUser_nickname());
                    paramBean.setsVagUrl(qixInfoBean.getSvg_url());
                    mGiftAnimUIControl.showGift(paramBean);
                    break;
                case LIVE_QIX_WEAKNESS:
                    //七夕节-虚弱消息
                    QIXInfoBean weaknessInfoBean = gson.fromJson(obj, QIXInfoBean.class);
                    // The dialog text is fixed and has a single button with no action; nothing
                    // from the parsed bean is used in it.
                    new YRAgoraCommonDialog.Builder(mContext)
                            .setTitle("妖兽闯关")
                            .setInfo("大妖兽青鸾鸟已进入虚弱状态，<font color='#FF53A4'>15分钟</font>内斩杀大妖兽获得超级豪礼哟~")
                            .setIsHtml(true)
                            .setSingleBtn(true)
                            .setRightText("确认")
                            .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                                @Override
                                public void OnLeftClickListener() {

                                }

                                @Override
                                public void OnRightClickListener() {

                                }
                            }).create().show();
                    break;
                case LIVE_QIX_ATTACK_VALUE:
                    //七夕节-攻击值
                    QIXInfoBean elementsInfo = new QIXInfoBean();
                    elementsInfo.setJson(message.getAttachStr().trim());
                    EventBus.getDefault().post(elementsInfo);
                    break;
                case  LIVE_LOTTERY_TO_H5:
                    // Same raw-attachment handoff as the attack value, posted as a LotteryH5
                    // event.
                    LotteryH5 lotteryH5 = new LotteryH5();
                    lotteryH5.setJson(message.getAttachStr().trim());
                    EventBus.getDefault().post(lotteryH5);
                    break;
                case MID_AUTUMN_ANCHOR_GET:
                    // The anchor's mid-autumn reward always plays its animation and adds a chat
                    // line, whatever the preferences.
                    MidAutumnAnchorGetBean midAutumnAnchorGetBean = gson.fromJson(obj, MidAutumnAnchorGetBean.class);
                    GiftAnimationParamBean paramMidAutumnAnchor = new GiftAnimationParamBean();
                    paramMidAutumnAnchor.setMsgType(CustomerNotificationMsgType.MID_AUTUMN_ANCHOR_GET.getType());
                    paramMidAutumnAnchor.setAvatar(midAutumnAnchorGetBean.getAvatar());
                    paramMidAutumnAnchor.setUserAvatar(midAutumnAnchorGetBean.getUser_avatar());
                    paramMidAutumnAnchor.setNickname(midAutumnAnchorGetBean.getNickname());
                    paramMidAutumnAnchor.setUser_nickname(midAutumnAnchorGetBean.getUser_nickname());
                    paramMidAutumnAnchor.setText2(midAutumnAnchorGetBean.getText2());
                    paramMidAutumnAnchor.setUid(midAutumnAnchorGetBean.getUid());
                    paramMidAutumnAnchor.setAnchor_id(midAutumnAnchorGetBean.getAnchor_id());
                    paramMidAutumnAnchor.setRecord_id(midAutumnAnchorGetBean.getRecord_id());
                    mGiftAnimUIControl.showGift(paramMidAutumnAnchor);
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                case MID_AUTUMN_USER_GET_lIVE_ROOM:
                    //中秋节-用户捡月饼
                    MidAutumnUserGetBean midAutumnUserGetBean = gson.fromJson(obj, MidAutumnUserGetBean.class);
                    //不是捡月饼的用户不展示弹窗
                    if (UserManager.getInstance(mContext).getUserId().equals(midAutumnUserGetBean.getUid())) {
                        // The user id is compared as a string with the bean's uid.
                        MidAutumnUserDialog midAutumnUserDialog = new MidAutumnUserDialog(mContext, midAutumnUserGetBean);
                        midAutumnUserDialog.show();
                    }
                    //发送弹幕消息
                    mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
                    break;
                default:
                    break;
            }

        } else {
            // Messages that are not custom, such as plain text, go straight to the chat list
            // without any type handling.
            mLiveRoomControl.notifyMsg(mLiveRoomControl.getChatEntity(message));
        }
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        // Returns false for any map, so anything that asks through IAllowCallVideoChat is refused
        // while this activity is the one asked.
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> map) {
        // Returns false for any map, refusing message notifications in the same way.
        return false;
    }

    /**
     * 打开礼物弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReStartTimerEvent(OpenGiftDialogBean bean) {
        // Simulates a tap on the send-gift view, so the same click handling runs as for a real tap
        // and opens the gift dialog.
        mImLiveRoomSendGift.performClick();
    }

    /**
     * 是否展示弹窗
     */
    @Override
    public boolean isAllowShowBayWindow(HashMap<String, String> map) {
        // Returns true for any map, unlike the video-chat and notification checks above.
        return true;
    }

    @Override
    public void onBackPressed() {
        //禁止返回
    }
}
