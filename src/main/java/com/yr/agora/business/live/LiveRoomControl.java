/*
 * Builds and drives the overlay of a live room for the anchor or a viewer. It inflates the
 * living-page layout, wires its buttons, and renders chat, audience avatars, rank marquees,
 * banners, task and lottery countdowns, PK level badges and the sweet-breakthrough floating
 * window. Plain clicks go to a single OnLiveRoomClickListener supplied by the host. Dialogs go
 * through DialogUIControl, and PK visuals go through PKViewControl, which shares this object's
 * SuperPlayerManager. The host constructs it, calls show(), then initLiveRoomViewByInfo before any
 * click or message path that reads mLiveItemBean, and finally onDestroy to unregister from
 * EventBus and cancel every timer.
 */
package com.yr.agora.business.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.dict.CustomerActJumpType;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.yr.agora.AgoraAppLike;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.api.AgoraService;
import com.yr.agora.bean.HeadImageBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveLotteryBean;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.agora.bean.LiveRoomMsgBean;
import com.yr.agora.bean.LiveRoomMsgForWindow;
import com.yr.agora.bean.LiveRoomPetStatusBean;
import com.yr.agora.bean.LiveRoomSweetCritBean;
import com.yr.agora.bean.LiveSweetBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.MidAutumnAnchorGetBean;
import com.yr.agora.bean.MidAutumnUserGetBean;
import com.yr.agora.bean.NormalActivityBean;
import com.yr.agora.bean.PKLevelInfoBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.QIXInfoBean;
import com.yr.agora.bean.QiNiuMessageBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.agora.bean.RoomPKResultBean;
import com.yr.agora.bean.RoomPKUpdateBean;
import com.yr.agora.bean.SendMsgBean;
import com.yr.agora.bean.TrumpetBean;
import com.yr.agora.bean.YRChatEntity;
import com.yr.agora.business.live.liveroom.DialogUIControl;
import com.yr.agora.business.live.liveroom.HeadImageListAdapter;
import com.yr.agora.business.live.liveroom.LiveRoomChatAdapter;
import com.yr.agora.business.live.sweetbreakthrough.LiveRoomSweetBreakthroughAdapter;
import com.yr.agora.business.live.sweetbreakthrough.SweetBreakthroughLiveWindowViewHelper;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.dialog.InputTextMsgDialog;
import com.yr.agora.dialog.SweetBreakthroughSuccessDialog;
import com.yr.agora.dialog.liveuserinfo.backrecommend.LiveBackRecommendDialog;
import com.yr.agora.dialog.liveuserinfo.bannerdialog.ActivityBannerItemView;
import com.yr.agora.dialog.liveuserinfo.bannerdialog.BannerItemView;
import com.yr.agora.event.ChatRoomATMessageEvent;
import com.yr.agora.event.RoomFollowChangeEvent;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.agora.utils.ScrollSpeedLinearLayoutManger;
import com.yr.agora.utils.UIUtil;
import com.yr.agora.widget.ClearScreenLayout;
import com.yr.agora.widget.HeartView;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.bean.YRCommonFestivalBean;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.pop.YRCommonFestivalDialog;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.bean.IMUserInfoBean;
import com.yr.messagecenter.util.IMMessageUtil;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.StrokeTextView;
import com.yr.uikit.customizemarqueeview.CustomizeMarqueeView;
import com.yr.uikit.customizemarqueeview.MultiItemTypeAdapter;
import com.yr.uikit.dialog.YRAgoraCommonDialog;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.marqueeview.MarqueeView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.SweetBreakthroughInfoEvent;
import com.yr.usermanager.model.ATUserInfoBean;
import com.yr.usermanager.model.ChatTagBean;
import com.yr.usermanager.model.FansClubConfig;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as the click listener for most overlay views. Its onClick forwards the clicked view to
 * the host listener, so the host dispatches by view id. Self-contained behaviours are attached as
 * separate anonymous listeners instead: the comment button, chat items, banners, the top-1 avatar
 * and the love-tap area.
 */
public class LiveRoomControl implements View.OnClickListener {
    private ViewGroup mViewParent;

    private Context mContext;

    private YRBaseActivity mActivity;

    private View mRootView;

    private StrokeTextView mStLevelNumber;

    private TextView mTvLevelText;

    private ImageView mIvLevelBg;

    private LinearLayout ll_level_more_win_bg;

    private TextView tv_level_win_number;

    private ImageView mStLevelIcon;

    private ImageView mIvTopBg;

    private ImageView mIvTop1;

    private RelativeLayout mRlSelfPkBg;

    private TextView mTvCommentButton;

    private SVGAImageView mImLiveRoomBeauty;

    private RelativeLayout mRlLiveRoomBeauty;

    private ImageView mImLiveRoomPk;

    private RelativeLayout mRlLargeVideo;

    private TextView mTvRoomTaskTimer;

    private RelativeLayout mRlNeedHideView;

    private ImageView mImPortrait, mIvLiveCoverBg;

    private ImageView mIvSwitchFollow;

    private TextView mTvName, mTvFunNum;

    private RelativeLayout mRlUserInfo;

    private TextView mTvUserListNumber;

    private RecyclerView mRvHeadList, mRvChatList;

    private ClearScreenLayout mClearLayout;

    private ImageView mImRoomLiveCover;

    /**
     * True when the local user is the broadcaster. It preselects the follow icon, enables love
     * taps and the recharge entry only for viewers, and limits chat resets and the PK start chat
     * line to the matching role.
     */
    private boolean mIsAnchor;

    private RelativeLayout mRlTaskInfo;

    private View mRechargeTip;

    private RelativeLayout mRlRechargeTask;

    private ImageView mIvLiveRoomRechargeTip;

    private ImageView mIvZbIcTask, mIvShowAllBannerDialog;

    private Banner mBanner;

    private LinearLayout mLllShowBannerDialog;

    private SurfaceView mLocalVideoView;

    private MarqueeView mMqTitleWstar, mMqTitleHour, mMqTitleAnchor;

    private RelativeLayout mRlLotteryInfo;

    private ImageView mIvZbIcLottery, mIvLiveRoomRampageFlag;

    private FrameLayout mFlLoveAnchorTouch;
    private Banner mBannerActivity;
    private CustomizeMarqueeView mCmvSweetBreakthrough;

    private LinearLayout mLlMarqueeBgWstar, mLlMarqueeBgHour, mLlMarqueeBgAnchor;

    private TextView mTvRoomLotteryTimer;

    private FrameLayout mAograViewLiveRoomPk;

    private PKViewControl mPKViewControl;

    /**
     * Set by changeMuteStatus or changeMuteStatusBySetBlack. While true, the comment button shows
     * only a toast and @-mention events are ignored.
     */
    private boolean mIsBlack = false;

    private boolean mIsMute = false;

    /**
     * Mute expiry in "yyyy-MM-dd HH:mm:ss" form. The comment button parses it against the current
     * time to decide whether the mute has lapsed.
     */
    private String mMuteExpireTime = "";

    /**
     * Backing list for the chat RecyclerView. Entries are appended by notifyMsg and showMsgList,
     * trimmed from the front once the list grows past 1000, and cleared when a viewer's room info
     * is reset.
     */
    private ArrayList<YRChatEntity> mArrayListChatEntity = new ArrayList<>();

    /**
     * Stays null until getSmallBannerInfo receives a non-empty list. The left-slide gesture checks
     * it, so swiping before banners load does nothing.
     */
    private List<LiveRoomBannerBean> mLiveRoomBannerBean;

    private DialogUIControl mDialogUIControl;
    private UserInfo mUserInfo;

    /**
     * Save count returned by saveLayer in the chat decoration's onDraw. It is kept as a field
     * because onDrawOver runs as a separate call and must restore to exactly this count.
     */
    private int layerId;

    private FrameLayout mFlSweetBreakthrough;
    private HeartView mHvRoomLove;

    private LiveRoomChatAdapter mLiveRoomChatAdapter;

    private HeadImageListAdapter mHeadImageListAdapter;

    /**
     * Tracks whether the keyboard layout listener has already scrolled the overlay up. Without it,
     * every layout pass while the keyboard is open would scroll again.
     */
    private boolean mIsShowComment = false;

    private boolean mIsManager;

    /**
     * Seconds left on the limited-time task countdown, updated every tick. It is 0 before a timer
     * starts and after it finishes, and getTimerTime returns it.
     */
    private int mLiveTaskTime = 0;

    private int mLiveLotteryTime = 0;

    private CountDownTimer mTaskTimer, mLotteryTimer;

    private SuperPlayerManager mVideoPlayerManager;

    /**
     * Role code computed once in initView: "3" for a live goddess, "2" for a goddess, "1"
     * otherwise. sendComment sends it as user_roles_status and uses it to choose between anchor
     * grade and user grade.
     */
    private String mLiveStatus;

    private OnLiveRoomClickListener mOnLiveRoomClickListener;

    private String mUserGuardian;

    /**
     * Uid shown in the top-1 avatar. A value of 0 means there is no top user, and the avatar click
     * is then ignored.
     */
    private int mTopUserId = 0;

    /**
     * Current room data, assigned only in initLiveRoomViewByInfo. Most click handlers and sends
     * dereference it, so they rely on that call having happened.
     */
    private LiveItemBean mLiveItemBean;

    private CountDownTimer mSweetBreakthroughLiveTimer;

    private CountDownTimer mFestivalTimer;

    private CountDownTimer mSweetBreakthroughSuccessDialogTimer;

    /**
     * Ensures the red-heart request fires only once per room: after the first love tap it is set,
     * and initLiveRoomViewByInfo clears it.
     */
    private boolean mIsRedLove = false;

    /**
     * Created lazily by startSweetBreakthroughLive the first time a window with a positive
     * duration arrives. It is reused afterwards and destroyed in onDestroy.
     */
    private SweetBreakthroughLiveWindowViewHelper sweetBreakthroughLiveWindowViewHelper;

    private YRCommonFestivalDialog festivalDialog;

    private ImageView mPetIcon;

    public LiveRoomControl(ViewGroup parent, boolean isAnchor, YRBaseActivity mActivity) {
        // mActivity and mContext are assigned before initView because initView passes the activity
        // to PKViewControl and DialogUIControl. EventBus registration also happens first, and
        // onDestroy must undo it.
        this.mActivity = mActivity;
        this.mViewParent = parent;
        this.mContext = parent.getContext();
        this.mIsAnchor = isAnchor;
        EventBus.getDefault().register(this);
        // initView has to run before initListener. initListener sets listeners on
        // mImLiveRoomBeauty, mRlLotteryInfo, mTvCommentButton and mTvUserListNumber, which
        // initView looks up.
        initView();
        initListener();
    }

    private void initListener() {
        mImLiveRoomBeauty.setOnClickListener(this);
        mIvSwitchFollow.setOnClickListener(this);
        mRootView.findViewById(R.id.im_liveroom_luckgame).setOnClickListener(this);
        mRootView.findViewById(R.id.im_liveroom_guard_fans).setOnClickListener(this);
        // The pet icon is shown only when the app init data has a pet config with open_pet equal
        // to 1. A missing config hides it.
        mPetIcon = mRootView.findViewById(R.id.im_liveroom_guard_fans);
        if (null != YRBaseBizAppLike.getInstance().getAppInitDataBean().getPetConfig() && YRBaseBizAppLike.getInstance().getAppInitDataBean().getPetConfig().getOpen_pet() == 1) {
            mPetIcon.setVisibility(View.VISIBLE);
        } else {
            mPetIcon.setVisibility(View.GONE);
        }
        mRootView.findViewById(R.id.im_liveroom_sendgift).setOnClickListener(this);
        mRootView.findViewById(R.id.im_liveroom_more_button).setOnClickListener(this);
        mRootView.findViewById(R.id.im_liveroom_pk).setOnClickListener(this);
        mRootView.findViewById(R.id.civ_portrait).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_hang_up).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_task_info).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_recharge_task).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_show_all_banner_dialog).setOnClickListener(this);
        // Passing this::onClick has the same effect as passing this: the click is forwarded to the
        // host listener.
        mRootView.findViewById(R.id.rl_self_pk_bg).setOnClickListener(this::onClick);
        mRlLotteryInfo.setOnClickListener(this);
        mTvCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //被禁言
                if (mIsBlack) {
                    // A blacklisted user is stopped here, before the mute check is evaluated.
                    YRToastUtil.showMessage(mContext, "您已被管理员禁言 ");
                    return;
                }

                // When muted with an expiry string, the dialog opens only if that time has already
                // passed. If the string cannot be parsed, the toast with the raw expiry is shown
                // instead. A mute with an empty expiry string matches neither this branch nor the
                // next, so the tap has no effect.
                if (mIsMute && !TextUtils.isEmpty(mMuteExpireTime)) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // The format is built per tap and uses the device time zone. "2024-01-01
                        // 08:00:00" is compared with new Date() at the moment of the tap.
                        Date date1 = simpleDateFormat.parse(mMuteExpireTime);
                        if (date1.before(new Date())) {
                            //禁言已过期
                            showCommentDialog("", "");
                        } else {
                            YRToastUtil.showMessage(mContext, "您已被管理员禁言，解禁时间 " + mMuteExpireTime);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        YRToastUtil.showMessage(mContext, "您已被管理员禁言，解禁时间 " + mMuteExpireTime);
                    }
                }
                //未被禁言
                if (mIsMute == false && mIsBlack == false) {
                    // Reached only when both flags are clear. A lapsed mute is handled by the
                    // branch above without clearing mIsMute.
                    showCommentDialog("", "");
                }

            }
        });
        mTvUserListNumber.setOnClickListener(this::onClick);
    }

    private void initView() {
        mUserInfo = UserManager.getInstance(mContext).getUserInfo();
        // Inflated with attachToRoot false, so nothing appears until show() adds mRootView to the
        // parent.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.agora_activity_liveroom_livingpage, mViewParent, false);
        mRlLargeVideo = mRootView.findViewById(R.id.rl_large_video);
        mAograViewLiveRoomPk = mRootView.findViewById(R.id.fl_agora_pk_view);
        // The same player manager is handed to PKViewControl and later used by showLiveUserView,
        // onResume, onPause and onDestroy. Replacing it here would desynchronise the PK view from
        // the lifecycle calls.
        mVideoPlayerManager = new SuperPlayerManager(mContext);
        mPKViewControl = new PKViewControl(mAograViewLiveRoomPk, mIsAnchor, mActivity, mVideoPlayerManager);
        // Clicks inside the PK view are routed through this class's onClick, so the host listener
        // handles them like any other overlay click.
        mPKViewControl.setOnLiveViewClick(new PKViewControl.OnLiveViewClick() {
            @Override
            public void onAllViewClick(View onLiveViewClick) {
                LiveRoomControl.this.onClick(onLiveViewClick);
            }
        });
        mPKViewControl.show();
        mClearLayout = mRootView.findViewById(R.id.clear_layout);
        mRlNeedHideView = mRootView.findViewById(R.id.rl_need_hide_view);
        mIvShowAllBannerDialog = mRootView.findViewById(R.id.iv_show_all_banner_dialog);
        // The hideable overlay container is registered with the clear-screen layout, which owns
        // the swipe gestures.
        mClearLayout.addClearViews(mRlNeedHideView);
        // A left swipe simulates a tap on the show-all-banner icon. That reaches the host listener
        // through the same path as a real tap, but only once banner data has loaded.
        mClearLayout.setOnLeftSlideListener(new ClearScreenLayout.OnLeftSlideListener() {
            @Override
            public void onLeftSlide() {
                //左滑时若有banner配置则打开全部banner弹窗
                if (null != mLiveRoomBannerBean)
                    mIvShowAllBannerDialog.performClick();
            }
        });
        mHvRoomLove = mRootView.findViewById(R.id.hv_room_love);
        mImPortrait = mRootView.findViewById(R.id.civ_portrait);
        mIvSwitchFollow = mRootView.findViewById(R.id.iv_switch_follow);
        mIvTop1 = mRootView.findViewById(R.id.iv_top1);
        mIvSwitchFollow.setOnClickListener(this::onClick);
        // The anchor cannot follow themself, so the follow toggle is shown as already selected.
        if (mIsAnchor) {
            mIvSwitchFollow.setSelected(true);
        }
        mTvName = mRootView.findViewById(R.id.tv_name);
        mTvFunNum = mRootView.findViewById(R.id.tv_fun_num);
        mRlUserInfo = mRootView.findViewById(R.id.rl_user_info);
        mRlUserInfo.setOnClickListener(this);
        mTvUserListNumber = mRootView.findViewById(R.id.tv_user_list_number);
        mImRoomLiveCover = mRootView.findViewById(R.id.im_room_live_cover);
        mTvCommentButton = mRootView.findViewById(R.id.tv_comment_button);
        mImLiveRoomBeauty = mRootView.findViewById(R.id.im_liveroom_beauty);
        mRlLiveRoomBeauty = mRootView.findViewById(R.id.rl_liveroom_beauty);
        mImLiveRoomPk = mRootView.findViewById(R.id.im_liveroom_pk);
        mTvRoomTaskTimer = mRootView.findViewById(R.id.tv_room_task_timer);
        mRlTaskInfo = mRootView.findViewById(R.id.rl_task_info);
        mRechargeTip = mRootView.findViewById(R.id.recharge_tip);
        mRlRechargeTask = mRootView.findViewById(R.id.rl_recharge_task);
        mIvLiveRoomRechargeTip = mRootView.findViewById(R.id.iv_live_room_recharge_tip);
        mIvZbIcTask = mRootView.findViewById(R.id.iv_zb_ic_task);
        mBanner = mRootView.findViewById(R.id.banner);
        mLllShowBannerDialog = mRootView.findViewById(R.id.ll_show_banner_dialog);
        mIvTopBg = mRootView.findViewById(R.id.iv_top_bg);
        mMqTitleWstar = mRootView.findViewById(R.id.mq_title_1);
        mMqTitleHour = mRootView.findViewById(R.id.mq_title_2);
        mMqTitleAnchor = mRootView.findViewById(R.id.mq_title_3);
        mLlMarqueeBgWstar = mRootView.findViewById(R.id.ll_marquee_bg1);
        mLlMarqueeBgHour = mRootView.findViewById(R.id.ll_marquee_bg2);
        mLlMarqueeBgAnchor = mRootView.findViewById(R.id.ll_marquee_bg3);
        mIvLiveCoverBg = mRootView.findViewById(R.id.iv_live_cover_bg);
        mTvRoomLotteryTimer = mRootView.findViewById(R.id.tv_room_lottery_timer);
        mRlLotteryInfo = mRootView.findViewById(R.id.rl_lottery_info);
        mIvZbIcLottery = mRootView.findViewById(R.id.iv_zb_ic_lottery);
        mIvLiveRoomRampageFlag = mRootView.findViewById(R.id.iv_live_room_rampage_flag);
        mFlLoveAnchorTouch = mRootView.findViewById(R.id.fl_love_anchor_touch);
        mTvLevelText = mRootView.findViewById(R.id.tv_level_text);
        mStLevelIcon = mRootView.findViewById(R.id.st_level_icon);
        mStLevelNumber = mRootView.findViewById(R.id.st_level_number);
        mIvLevelBg = mRootView.findViewById(R.id.iv_level_bg);
        mRlSelfPkBg = mRootView.findViewById(R.id.rl_self_pk_bg);
        ll_level_more_win_bg = mRootView.findViewById(R.id.ll_level_more_win_bg);
        tv_level_win_number = mRootView.findViewById(R.id.tv_level_win_number);
        // Only viewers get the love-tap area. Each tap adds one heart; the first tap since the
        // last initLiveRoomViewByInfo also sends the red-heart request.
        if (!mIsAnchor) {
            mFlLoveAnchorTouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHvRoomLove.addHeart(1);
                    if (!mIsRedLove) {
                        mIsRedLove = true;
                        redHeart();
                    }
                }
            });
        }
        mBannerActivity = mRootView.findViewById(R.id.banner_activity);
        mCmvSweetBreakthrough = mRootView.findViewById(R.id.cmv_sweetBreakthrough);
        mFlSweetBreakthrough = mRootView.findViewById(R.id.fl_sweet_breakthrough);

        // Marquee titles are started before their click listeners are set. Each click opens that
        // rank's H5 page through showWebDialog, which needs the anchor id from mLiveItemBean.
        initMqTitle();
        //周星榜
        mMqTitleWstar.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TextView tv) {
                showWebDialog(YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_wstar().getH5_url());
            }
        });
        //小时榜
        mMqTitleHour.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TextView tv) {
                showWebDialog(YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_hour().getH5_url());
            }
        });
        //主播榜
        mMqTitleAnchor.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TextView tv) {
                showWebDialog(YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_anchor().getH5_url());
            }
        });

        // Task entry visibility. A goddess who is not a live goddess, with the friends task open
        // (value 1), never sees it. Otherwise the entry shows when the live task is open, or when
        // the user is a live goddess and the anchor task is open. For example, an ordinary user
        // with open_live_task 0 gets GONE.
        int openfriendsTask = YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpenFriendsTask();
        if (UserManager.getInstance(mContext).getUserInfo().isGoddess() && !UserManager.getInstance(mContext).getUserInfo().isLiveGoddess() && openfriendsTask == 1) {
            mRlTaskInfo.setVisibility(View.GONE);
        } else {
            int open_live_task = YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpenLiveTask();
            int open_anchor_Task = YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_anchor_task();
            if ((UserManager.getInstance(mActivity).getUserInfo().isLiveGoddess() && open_anchor_Task == 1) || (open_live_task == 1)) {
                mRlTaskInfo.setVisibility(View.VISIBLE);
            } else {
                mRlTaskInfo.setVisibility(View.GONE);
            }
        }
        // Created after the config checks but before the chat adapter listeners, every one of
        // which opens dialogs through it.
        mDialogUIControl = new DialogUIControl(mActivity);

        //直播间充值任务
        if (!mIsAnchor) {
            if (YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_live_recharge() == 1) {
                mRlRechargeTask.setVisibility(View.VISIBLE);
            } else {
                mRlRechargeTask.setVisibility(View.GONE);
            }
        }

        mRvHeadList = mRootView.findViewById(R.id.rv_head_List);
        mRvChatList = mRootView.findViewById(R.id.rv_chat_List);
        ViewGroup.LayoutParams layoutParams = mRvChatList.getLayoutParams();
        // The chat list is sized from the screen: 60% of width and 30% of height. On a 1080x2340
        // screen that gives 648x702 pixels.
        layoutParams.width = (int) (DeviceUtils.deviceWidth(mContext) * 0.6);
        layoutParams.height = (int) (DeviceUtils.deviceHeight(mContext) * 0.30);
        mRvChatList.setLayoutParams(layoutParams);

        //聊天列表顶部渐隐
        Paint paint = new Paint();
        // Fades the top of the chat list. onDraw opens an offscreen layer before rows are drawn.
        // onDrawOver then paints a rect with DST_IN, which keeps existing pixels scaled by the
        // gradient's alpha. The gradient runs transparent at y=0 to opaque at y=100 and CLAMP
        // keeps it opaque to y=200, so rows fade in over the top 100 pixels.
        Xfermode xfermodel = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermodel);
        final LinearGradient linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP);
        mRvChatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Returns the save count that onDrawOver must pass to restoreToCount. Without the
                // restore, the offscreen layer would never be composited back.
                layerId = c.saveLayer(0f, 0f, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // The transfer mode is set again here because the line below clears it after each
                // draw, and the same Paint is reused for every frame.
                paint.setXfermode(xfermodel);
                paint.setShader(linearGradient);
                c.drawRect(0f, 0f, parent.getRight(), 200f, paint);
                paint.setXfermode(null);
                c.restoreToCount(layerId);
            }
        });
        // The adapter is constructed with the same list that notifyMsg and showMsgList later
        // mutate and pass back through setDataList.
        mLiveRoomChatAdapter = new LiveRoomChatAdapter(mArrayListChatEntity, mContext, mIsAnchor);

        LinearLayoutManager linearLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvChatList.setLayoutManager(linearLayoutManager);
        mRvChatList.setAdapter(mLiveRoomChatAdapter);

        // Lets the overlay scroll the chat list above the soft keyboard. See
        // controlKeyboardLayout.
        controlKeyboardLayout(mRlNeedHideView, mRvChatList);
        mLiveRoomChatAdapter.setOnItemClickListener(new LiveRoomChatAdapter.OnItemClickListener() {
            @Override
            public void GotoLiveRoomDialog(String roomId, String anchor_Name) {
                // The anchor name is HTML-encoded before being embedded in the HTML dialog text,
                // so markup in a nickname is displayed literally rather than interpreted.
                String roomTran = "确认进入主播:<font color='#FF53A4'>" + TextUtils.htmlEncode(String.valueOf(anchor_Name)) + "</font>的直播间吗？";
                new YRAgoraCommonDialog.Builder(mContext)
                        .setTitle("传送确认")
                        .setInfo(roomTran)
                        .setIsHtml(true)
                        .setLeftText("取消")
                        .setRightText("确认")
                        .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                            @Override
                            public void OnRightClickListener() {
                                // Confirming only navigates when the target record differs from
                                // the current room, so confirming a jump to the same room just
                                // closes the dialog.
                                if (!mLiveItemBean.getRecord_id().equals(roomId)) {
                                    NavigatorHelper.toLiveRoom(mContext, roomId);
                                }
                            }

                            @Override
                            public void OnLeftClickListener() {
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public void onATMessageNameClick(String userId) {
                mDialogUIControl.showUserInfoDialog(userId, mLiveItemBean.getRecord_id(), mLiveItemBean.getRoom_id(), mIsManager, true);
            }

            @Override
            public void onGiftBoxClickListener(int jump_type, String url, String title, String liveRecordId) {
                // Maps the numeric jump type from a gift-box chat line to an action. Types not
                // listed fall through to default and do nothing.
                CustomerActJumpType type = CustomerActJumpType.getInstance(jump_type);
                switch (type) {
                    case JUMP_TO_SEND_GIFT:
                        //大喇叭礼物弹幕  发送礼物
                        mDialogUIControl.showGiftDialog(mLiveItemBean.getRecord_id(), true);
                        break;
                    case JUMP_TO_GUARD:
                        //守护弹幕   守护
                        FansClubConfig fansClubConfig = YRBaseBizAppLike.getInstance().getAppInitDataBean().getFansclub_config();
                        // The guard page opens only when the fans club config exists and either
                        // fans or guard is enabled (value 1).
                        if (null != fansClubConfig && (fansClubConfig.getOpen_fans() == 1 || fansClubConfig.getOpen_guard() == 1)) {
                            NavigatorHelper.toGuardGoddess(mContext, mLiveItemBean.getAnchor_id(), true);
                        }
                        break;
                    case JUMP_TO_PET_BIG:
                        //实时大喇叭打开喂养弹窗
                        NavigatorHelper.toFeedPetActivity(mContext, mLiveItemBean.getAnchor_id());
                        break;
                    case JUMP_TO_H5:
                        // An empty URL aborts the handler. Otherwise the current anchor_id is
                        // appended as a query parameter before opening the web dialog.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        builder.appendQueryParameter("anchor_id", mLiveItemBean.getAnchor_id());
                        Uri another = builder.build();
                        NavigatorHelper.toWebViewDialog(mContext, another.toString(), title);
                        break;
                    case JUMP_TO_WISH:
                    case JUMP_TO_PET_GET_PRIZE:
                        // Wish and pet-prize lines carry the room to jump to. An empty id or "0"
                        // means there is no target, so no dialog is shown.
                        if (!TextUtils.isEmpty(liveRecordId) && !liveRecordId.equals("0")) {
                            String msg = "确认进入主播直播间吗？";
                            new YRAgoraCommonDialog.Builder(mContext)
                                    .setTitle("传送确认")
                                    .setInfo(msg)
                                    .setIsHtml(true)
                                    .setLeftText("取消")
                                    .setRightText("确认")
                                    .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                                        @Override
                                        public void OnRightClickListener() {
                                            if (!mLiveItemBean.getRecord_id().equals(liveRecordId)) {
                                                NavigatorHelper.toLiveRoom(mContext, liveRecordId);
                                            }
                                        }

                                        @Override
                                        public void OnLeftClickListener() {
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                        break;
                    case JUMP_TO_GAME_BOX:
                        //打开游戏---盲盒
                        Intent boxIntent = new Intent(mContext, GameLotteryActivity.class);
                        // Both game activities receive the current room id under the "anchor_id"
                        // extra, with live_scene set to 3.
                        boxIntent.putExtra("anchor_id", mLiveItemBean.getRoom_id());
                        boxIntent.putExtra("live_scene", 3);
                        mContext.startActivity(boxIntent);
                        break;
                    case JUMP_TO_GAME_TURNTABLE:
                        //打开游戏---转盘
                        Intent turntableIntent = new Intent(mContext, GameTreasureBoxActivity.class);
                        turntableIntent.putExtra("anchor_id", mLiveItemBean.getRoom_id());
                        turntableIntent.putExtra("live_scene", 3);
                        mContext.startActivity(turntableIntent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMsgItemClick(YRChatEntity entity) {
                mDialogUIControl.showUserInfoDialog(entity.getAccountId(), mLiveItemBean.getRecord_id(), mLiveItemBean.getRoom_id(), mIsManager, true);
            }

            @Override
            public void onGoToGuardianClick() {
                //进入守护
                NavigatorHelper.toGuardGoddess(mContext, mLiveItemBean.getAnchor_id(), false);
            }

            @Override
            public void onGoToLotteryClick() {
                //进入抽奖
                mDialogUIControl.showRoomWebviewLotteryDialog(mLiveItemBean.getAnchor_id(), mLiveItemBean.getRecord_id());
            }

            @Override
            public void onSweetCirtClick(String recordId) {
                NavigatorHelper.toLiveRoom(mContext, recordId);
            }

            @Override
            public void onTreasureBoxClick() {
                Intent turntableIntent = new Intent(mContext, GameTreasureBoxActivity.class);
                turntableIntent.putExtra("anchor_id", mLiveItemBean.getRoom_id());
                turntableIntent.putExtra("live_scene", 3);
                mContext.startActivity(turntableIntent);
            }

            @Override
            public void onGoToQixDialog(String liveRecordId, String url, String title) {
                // A QIX line pointing at another room navigates there. Otherwise it opens the
                // line's H5 URL with this room's anchor_id and record_id appended, and an empty
                // URL does nothing.
                if (!TextUtils.isEmpty(liveRecordId) && !mLiveItemBean.getRecord_id().equals(liveRecordId)) {
                    NavigatorHelper.toLiveRoom(mContext, liveRecordId);
                } else {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    builder.appendQueryParameter("anchor_id", mLiveItemBean.getAnchor_id());
                    builder.appendQueryParameter("record_id", mLiveItemBean.getRecord_id());
                    Uri another = builder.build();
                    NavigatorHelper.toWebViewDialog(mContext, another.toString(), title);
                }
            }

            @Override
            public void onGoToPetActClick(String liveRecordId) {
                // A pet-activity line for another room opens that room with the pet dialog. A line
                // for this room opens the feeding page for the current anchor.
                if (!TextUtils.isEmpty(liveRecordId) && !mLiveItemBean.getRecord_id().equals(liveRecordId)) {
                    NavigatorHelper.openLiveRoomWithPetDialog(mContext, liveRecordId);
                } else {
                    NavigatorHelper.toFeedPetActivity(mContext, mLiveItemBean.getAnchor_id());
                }
            }

            @Override
            public void onNormalActClick(int jump_type, String url, String title, String recordId) {
                // Same jump-type mapping as onGiftBoxClickListener, with the target room taken
                // from recordId. Again, "0" or empty means there is no room to jump to.
                CustomerActJumpType type = CustomerActJumpType.getInstance(jump_type);
                switch (type) {
                    case JUMP_TO_SEND_GIFT:
                        //大喇叭礼物弹幕  发送礼物
                        mDialogUIControl.showGiftDialog(mLiveItemBean.getRecord_id(), true);
                        break;
                    case JUMP_TO_PET_BIG:
                        //实时大喇叭打开喂养弹窗
                        NavigatorHelper.toFeedPetActivity(mContext, mLiveItemBean.getAnchor_id());
                        break;
                    case JUMP_TO_PET_GET_PRIZE:
                    case JUMP_TO_WISH:
                        if (!TextUtils.isEmpty(recordId) && !recordId.equals("0")) {
                            String msg = "确认进入主播直播间吗？";
                            new YRAgoraCommonDialog.Builder(mContext)
                                    .setTitle("传送确认")
                                    .setInfo(msg)
                                    .setIsHtml(true)
                                    .setLeftText("取消")
                                    .setRightText("确认")
                                    .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                                        @Override
                                        public void OnRightClickListener() {
                                            if (!mLiveItemBean.getRecord_id().equals(recordId)) {
                                                NavigatorHelper.toLiveRoom(mContext, recordId);
                                            }
                                        }

                                        @Override
                                        public void OnLeftClickListener() {
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                        break;
                    case JUMP_TO_H5:
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        builder.appendQueryParameter("anchor_id", mLiveItemBean.getAnchor_id());
                        Uri another = builder.build();
                        NavigatorHelper.toWebViewDialog(mContext, another.toString(), title);
                        break;
                    case JUMP_TO_GUARD:
                        //守护弹幕   守护
                        FansClubConfig fansClubConfig = YRBaseBizAppLike.getInstance().getAppInitDataBean().getFansclub_config();
                        if (null != fansClubConfig && (fansClubConfig.getOpen_fans() == 1 || fansClubConfig.getOpen_guard() == 1)) {
                            NavigatorHelper.toGuardGoddess(mContext, mLiveItemBean.getAnchor_id(), true);
                        }
                        break;
                    case JUMP_TO_GAME_BOX:
                        //打开游戏---盲盒
                        Intent boxIntent = new Intent(mContext, GameLotteryActivity.class);
                        boxIntent.putExtra("anchor_id", mLiveItemBean.getRoom_id());
                        boxIntent.putExtra("live_scene", 3);
                        mContext.startActivity(boxIntent);
                        break;
                    case JUMP_TO_GAME_TURNTABLE:
                        //打开游戏---转盘
                        Intent turntableIntent = new Intent(mContext, GameTreasureBoxActivity.class);
                        turntableIntent.putExtra("anchor_id", mLiveItemBean.getRoom_id());
                        turntableIntent.putExtra("live_scene", 3);
                        mContext.startActivity(turntableIntent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLuckWheelItemClick() {
                // The luck-wheel page is the configured game lottery server URL with the current
                // room_id appended.
                Uri.Builder builder = Uri.parse(YRBaseBizAppLike.getInstance().getGameLotteryServer()).buildUpon();
                builder.appendQueryParameter("room_id", mLiveItemBean.getRoom_id());
                Uri another = builder.build();
                NavigatorHelper.toWebViewDialog(mContext, another.toString());
            }

            @Override
            public void onMidAutumnDialog(String url, String title) {
                // An empty URL is ignored. Otherwise the anchor_id is appended and the page opens
                // with the given title.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("anchor_id", mLiveItemBean.getAnchor_id());
                Uri another = builder.build();
                NavigatorHelper.toWebViewDialog(mContext, another.toString(), title);
            }
        });

        // Clearing before adding the warning makes the green-live notice the first chat entry.
        mArrayListChatEntity.clear();
        handleWarnMessage();
        mHeadImageListAdapter = new HeadImageListAdapter(mContext);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHeadList.setLayoutManager(linearLayoutManager1);
        mRvHeadList.setAdapter(mHeadImageListAdapter);
        // On down and move, the parent overlay is told not to intercept touches, so horizontal
        // scrolling of the avatar row is not taken by the clear-screen gesture. Interception is
        // allowed again on up. Returning false leaves normal scrolling to the RecyclerView.
        mRvHeadList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mRlNeedHideView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mRlNeedHideView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        mHeadImageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, for a position outside the data, is ignored. Otherwise the user
                // card opens in chat-room mode for this room.
                HeadImageBean item = mHeadImageListAdapter.getItem(position);
                if (null != item) {
                    mDialogUIControl.showUserInfoDialog(item.getUid(), mLiveItemBean.getRecord_id(), mLiveItemBean.getRoom_id(), mIsManager, true);
                }
            }
        });
        // Role code used by sendComment. Live goddess takes precedence over goddess, so a user who
        // is both gets "3".
        if (UserManager.getInstance(mContext).getUserInfo().isLiveGoddess()) {
            mLiveStatus = "3";
        } else if (UserManager.getInstance(mContext).getUserInfo().isGoddess()) {
            mLiveStatus = "2";
        } else {
            mLiveStatus = "1";
        }
    }

    @Override
    public void onClick(View view) {
        // Forwards the click only when a host listener is set; before setOnLiveRoomClickListener
        // is called, clicks are dropped.
        if (null != mOnLiveRoomClickListener) {
            mOnLiveRoomClickListener.onLiveRoomClick(view);
        }
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onResume() {
        // The video player only exists on this path once created in initView. The null check
        // covers the manager being absent.
        if (null != mVideoPlayerManager)
            mVideoPlayerManager.onResume();
    }

    public void onPause() {
        if (null != mVideoPlayerManager)
            mVideoPlayerManager.onPause();

        // The sweet-breakthrough floating window is paused along with playback when the host
        // pauses.
        if (sweetBreakthroughLiveWindowViewHelper != null) {
            sweetBreakthroughLiveWindowViewHelper.pauseFloatingWindow();
        }
    }

    public void onStop() {

    }

    /**
     * 初始化跑马灯
     */
    public void initMqTitle() {
        // Each rank marquee shows a fixed title when its config exists and open_rank equals 1, and
        // otherwise its background container is hidden. showFloatWindow later replaces these
        // titles with live data.
        if (null != YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_wstar() && YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_wstar().getOpen_rank() == 1) {
            //周星榜
            List<String> weekStarTitles = new ArrayList<>();
            weekStarTitles.add("周星榜");
            mMqTitleWstar.startWithList(weekStarTitles);
        } else {
            mLlMarqueeBgWstar.setVisibility(View.GONE);
        }
        if (null != YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_hour() && YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_hour().getOpen_rank() == 1) {

            //小时榜
            List<String> hourTitles = new ArrayList<>();
            hourTitles.add("小时榜");
            mMqTitleHour.startWithList(hourTitles);
        } else {
            mLlMarqueeBgHour.setVisibility(View.GONE);
        }
        if (null != YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_anchor() && YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_anchor().getOpen_rank() == 1) {
            //主播榜
            List<String> anchorTitles = new ArrayList<>();
            anchorTitles.add("主播榜");
            mMqTitleAnchor.startWithList(anchorTitles);
        } else {
            mLlMarqueeBgAnchor.setVisibility(View.GONE);
        }

    }

    public void initPkView() {
        mPKViewControl.initPkView();
    }

    /**
     * 以网页弹窗打开榜单地址
     *
     * @param url
     */
    private void showWebDialog(String url) {
        // Opens the URL in the room web dialog with the current anchor id, so it needs
        // mLiveItemBean to be set.
        mDialogUIControl.showRoomWebviewDialog(url, mLiveItemBean.getAnchor_id());
    }

    /**
     * 展示banner轮播
     */
    public void showBanner(Banner banner, List<LiveRoomBannerBean> beans) {
        // Makes the banner container visible, configures a 5-second auto-play carousel, and
        // attaches a click router before loading the images.
        mLllShowBannerDialog.setVisibility(View.VISIBLE);

        banner.setImageLoader(new BannerItemView());
        //设置轮播时间   这里设为5秒
        banner.setDelayTime(5 * 1000);
        //设置轮播动画格式
        banner.setBannerAnimation(Transformer.Default);
        //自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置和点击事件
        banner.setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Type 2 banners render a custom view and have no click action.
                        LiveRoomBannerBean liveRoomBannerBean = beans.get(position);

                        //是自定义view类型,直接return
                        if (liveRoomBannerBean.getType() == 2)
                            return;

                        int jump_type = liveRoomBannerBean.getJump_type();
                        // Router navigation needs a FragmentActivity, so this relies on the parent
                        // view's context being one.
                        FragmentActivity fragmentActivity = (FragmentActivity) mContext;
                        // The web URL is built up front with anchor_id and record_id appended,
                        // even for jump types that navigate through the router and never use it.
                        Uri.Builder builder = Uri.parse(beans.get(position).getUrl()).buildUpon();
                        builder.appendQueryParameter("anchor_id", mLiveItemBean.getAnchor_id());
                        builder.appendQueryParameter("record_id", mLiveItemBean.getRecord_id());
                        Uri another = builder.build();
                        // Festival banners always open as a web dialog, whatever their jump type.
                        if (liveRoomBannerBean.getIs_festival() == 1) {
                            NavigatorHelper.toWebViewDialog(mContext, another.toString(), liveRoomBannerBean.getScale());
                        } else {
                            // Jump types: 1 and 9 to 13 open the web dialog with the banner's
                            // scale; 2 opens VIP purchase; 3 opens recharge; 4 and 5 open picture
                            // or video details by jump_id. Other values do nothing.
                            switch (jump_type) {
                                case 1:
                                    NavigatorHelper.toWebViewDialog(mContext, another.toString(), liveRoomBannerBean.getScale());
                                    break;
                                case 2:
                                    //跳转购买开通VIP
                                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip")
                                            .withInt("origin", 1)
                                            .withInt("origin_id", 0)
                                            .navigation(fragmentActivity);
                                    break;
                                case 3:
                                    //跳转充值页面
                                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                            .withInt("origin", 1)
                                            .withInt("origin_id", 0)
                                            .navigation(fragmentActivity);
                                    break;
                                case 4:
                                    //跳转到图片详情界面
                                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/picture_detail")
                                            .withInt("movie_id", liveRoomBannerBean.getJump_id())
                                            .navigation(fragmentActivity);
                                    break;
                                case 5:
                                    //跳转到视频详情界面
                                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/video_detail")
                                            .withInt("movie_id", liveRoomBannerBean.getJump_id())
                                            .navigation(fragmentActivity);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                    NavigatorHelper.toWebViewDialog(mContext, another.toString(), liveRoomBannerBean.getScale());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
        // Images are set before start so the carousel begins with the full list.
        banner.setImages(beans).start();
    }

    /**
     * 展示活动banner轮播
     */
    public void showActivityBanner(List<LiveItemBean.Float_iconEntity> floatIcons) {
        // A null or empty list leaves the activity banner's visibility untouched. Clicks open the
        // icon's URL with anchor_id and record_id appended, at the icon's scale.
        if (floatIcons != null && floatIcons.size() >= 1) {
            mBannerActivity.setVisibility(View.VISIBLE);
            mBannerActivity.setImageLoader(new ActivityBannerItemView());
            mBannerActivity.setBannerAnimation(Transformer.Default);
            mBannerActivity.setDelayTime(5 * 1000);
            mBannerActivity.isAutoPlay(true);
            mBannerActivity.setIndicatorGravity(BannerConfig.CENTER)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Uri.Builder builder = Uri.parse(floatIcons.get(position).getUrl()).buildUpon();
                            builder.appendQueryParameter("anchor_id", mLiveItemBean.getAnchor_id());
                            builder.appendQueryParameter("record_id", mLiveItemBean.getRecord_id());
                            Uri another = builder.build();
                            NavigatorHelper.toWebViewDialog(mContext, another.toString(), floatIcons.get(position).getScale());
                        }
                    });
            mBannerActivity.setImages(floatIcons).start();
        }
    }

    public void showBannerDialog(String url, String title) {
        mDialogUIControl.showBannerDialog(url, title);
    }

    public void showBackRecommendDialog(LiveBackRecommendDialog.CallClose callClose, String recordId) {
        mDialogUIControl.showBackRecommendDialog(callClose, recordId);
    }

    /**
     * 展现浮窗布局
     *
     * @param liveRoomMsgForWindowBean
     */
    public void showFloatWindow(LiveRoomMsgForWindow liveRoomMsgForWindowBean) {
        //三个榜单都按周星榜的开关显示
        boolean open_rank1 = null != YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_wstar() && YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_rank_wstar().getOpen_rank() == 1;
        // All three rank marquees are gated by the weekly-star switch alone. Each container shows
        // when its list is non-null and that switch is on, and is hidden otherwise.
        if (null != liveRoomMsgForWindowBean.getList_wstar() && open_rank1) {
            //周星榜
            mLlMarqueeBgWstar.setVisibility(View.VISIBLE);
            mMqTitleWstar.startWithList(liveRoomMsgForWindowBean.getList_wstar());
        } else {
            //没有数据的时候隐藏布局
            mLlMarqueeBgWstar.setVisibility(View.GONE);
        }

        if (null != liveRoomMsgForWindowBean.getList_hour() && open_rank1) {
            //小时榜
            mLlMarqueeBgHour.setVisibility(View.VISIBLE);
            mMqTitleHour.startWithList(liveRoomMsgForWindowBean.getList_hour());
        } else {
            //没有数据的时候隐藏布局
            mLlMarqueeBgHour.setVisibility(View.GONE);
        }

        if (null != liveRoomMsgForWindowBean.getList_anchor() && open_rank1) {
            //主播榜
            mLlMarqueeBgAnchor.setVisibility(View.VISIBLE);
            mMqTitleAnchor.startWithList(liveRoomMsgForWindowBean.getList_anchor());
        } else {
            //没有数据的时候隐藏布局
            mLlMarqueeBgAnchor.setVisibility(View.GONE);
        }


    }
    public void show() {
        // indexOfChild returns -1 when the root is not yet a child, so repeated show() calls add
        // the overlay only once.
        if (null != mViewParent && -1 == mViewParent.indexOfChild(mRootView)) {
            mViewParent.addView(mRootView);
        }
    }
    public void showPKUserView() {
        // Switches to the PK layout: the PK view is prepared, the single-video container is
        // emptied, and the background is set to the PK image.
        mPKViewControl.initPkView();
        mPKViewControl.showPKUserView();
        mRlLargeVideo.removeAllViews();
        YRGlideUtil.displayImage(mContext, R.mipmap.agora_liveroom_pk_bg, mIvLiveCoverBg);
    }

    public void setFansShortNameAndUserGuard(String fansShortName, String user_guardian) {
        // These values go into the chat tag of every message sent by sendComment. Until this is
        // called, the short name is "".
        mShortName = fansShortName;
        mUserGuardian = user_guardian;
    }



    /**
     * 展现PK信息
     */
    public void showPKLoadingAnimation(PKMessageBean message, boolean static_view) {
        // Only the anchor posts the PK start line. If the message's uid is the local user, the
        // opponent is in the pk_ fields; otherwise it is in the uid fields. For example, local id
        // 100 with uid 100 and pk_uid 200 announces opponent 200.
        if (mIsAnchor) {
            //给自己发送一条消息
            if (mUserInfo.getUserId().equals(String.valueOf(message.getUid()))) {
                handlePKStartMessage(message.getPk_nickname(), message.getPk_uid());
            } else {
                handlePKStartMessage(message.getNickname(), message.getUid());
            }
        }
        mPKViewControl.showPKLoadingAnimation(message, static_view);
    }

    public void hideLoadingAnimation() {
        mPKViewControl.hideLoadingAnimation();
    }

    public void hideRevengerButton() {
        mPKViewControl.hideRevengerButton();
    }

    public void setPKRevenge(boolean revenge) {
        mPKViewControl.setPKRevenge(revenge);
    }

    public void setPKRankList(RoomPKBean roomPKBean) {
        mPKViewControl.setPKRankList(roomPKBean);
    }

    public void startCountDownTimer(int time, boolean isCallBack, boolean isPkTime) {
        mPKViewControl.startCountDownTimer(time, isCallBack, isPkTime);
    }



    public void showResultView(RoomPKResultBean roomPKResultBean) {
        mPKViewControl.showResultView(roomPKResultBean);
    }

    public void updatePKRankList(RoomPKUpdateBean roomPKUpdateBean) {
        mPKViewControl.updatePKRankList(roomPKUpdateBean);
    }

    public void setSmokeStatus(boolean status) {
        mPKViewControl.setSmokeStatus(status);
    }

    public void setPKBuffStatus(String buff, int buff_time) {
        mPKViewControl.setPKBuffStatus(buff, buff_time);
    }

    public void showSuperTime(String msg, boolean isSuperTime) {
        mPKViewControl.showSuperTime(msg, isSuperTime);
    }

    public void setLocalVideoView(SurfaceView localVideoView) {
        // Anchor path: the PK button is shown, and the camera SurfaceView replaces any previous
        // content in the large-video container at full size.
        mImLiveRoomPk.setVisibility(View.VISIBLE);
        mRlLargeVideo.removeAllViews();
        mPKViewControl.setLocalVideoView();
        this.mLocalVideoView = localVideoView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRlLargeVideo.addView(mLocalVideoView, layoutParams);
    }

    public void showLiveUserView() {
        // Viewer path: hides PK visuals and plays the room stream URL into the large-video
        // container. The player is recreated if it is null, and render mode 0 is set before play.
        mPKViewControl.hidePKView();

        if (null == mVideoPlayerManager)
            mVideoPlayerManager = new SuperPlayerManager(mContext);
        mVideoPlayerManager.setRenderMode(0);
        mVideoPlayerManager.play(mRlLargeVideo, mLiveItemBean.getUrl());
    }

    public void setPkLocalVideoView(SurfaceView localVideoView) {
        // During PK, the local camera moves from the single-video container into the PK view.
        mRlLargeVideo.removeAllViews();
        mPKViewControl.setPkLocalVideoView(localVideoView);
    }

    public void showLiveCover(String coverUrl) {
        mImRoomLiveCover.setVisibility(View.VISIBLE);
        // The same cover URL fills both the foreground cover and the background image, with the PK
        // background as the placeholder. The cover is hidden again at the end of
        // initLiveRoomViewByInfo.
        YRGlideUtil.loadByCache(mContext, coverUrl, mImRoomLiveCover, R.mipmap.agora_liveroom_pk_bg);
        YRGlideUtil.loadByCache(mContext, coverUrl, mIvLiveCoverBg, R.mipmap.agora_liveroom_pk_bg);
    }

    /**
     * 系统广播也显示在这个里边
     *
     * @param message
     */
    public void notifyMsg(final YRChatEntity message) {
        //当聊天消息大于1000条时，减少消息数
        if (mArrayListChatEntity.size() > 1000) {
            // Once the list exceeds 1000 entries, the oldest are dropped until 900 remain. For
            // example, 1001 entries lose 101. The check runs before adding, so the list can
            // briefly hold 1001. A null message still triggers trimming but adds nothing;
            // getChatEntity returns null for unsupported lines.
            while (mArrayListChatEntity.size() > 900) {
                mArrayListChatEntity.remove(0);
            }
        }
        if (message != null) {
            mArrayListChatEntity.add(message);
            mLiveRoomChatAdapter.setDataList(mArrayListChatEntity);
            // The scroll is posted 200 ms later so the adapter has laid out the new row before
            // scrolling to the end of the list.
            mRvChatList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRvChatList.smoothScrollToPosition(mArrayListChatEntity.size());
                }
            }, 200);
        }
    }

    /**
     * 显示聊天室历史消息（仅文本和图片）
     *
     * @param messages
     */
    public void showMsgList(List<ChatRoomMessage> messages) {
        // History keeps only text and image messages. Both take the non-custom branch of
        // getChatEntity, so no null entries are added. They are appended after whatever entries
        // are already present.
        for (ChatRoomMessage message : messages) {
            if (MsgTypeEnum.text != message.getMsgType() && MsgTypeEnum.image != message.getMsgType()) {
                continue;
            }
            mArrayListChatEntity.add(getChatEntity(message));
        }
        mLiveRoomChatAdapter.setDataList(mArrayListChatEntity);
        mRvChatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRvChatList.smoothScrollToPosition(mArrayListChatEntity.size());
            }
        }, 200);
    }

    /**
     * 把聊天室消息转换成聊天列表条目，不支持的自定义消息返回null
     *
     * @param message
     * @return
     */
    public YRChatEntity getChatEntity(ChatRoomMessage message) {
        // Converts one chat-room message to a chat row. Custom messages are decoded from their
        // attachment JSON into a type-specific row, with an integer type code the adapter renders.
        // Unknown or unsupported custom types return null. Every other message type becomes a
        // type-0 text row built from the sender info in the message.
        YRChatEntity yrChatEntity = new YRChatEntity();
        IMUserInfoBean imUserInfoBean = IMMessageUtil.getIMUserInfoByRoomMessage(message);
        if (MsgTypeEnum.custom == message.getMsgType()) {
            // The attachment must be a JSON object; the cast fails otherwise. It is rewritten
            // through changeChannelStr before Gson maps it to LiveRoomMsgBean.
            JsonElement attachElement = (JsonObject) new JsonParser().parse(message.getAttachStr());
            Gson gson = new Gson();
            JsonObject attachObject = gson.fromJson(AppStringUtil.getInstance().changeChannelStr(attachElement.toString()), JsonObject.class);
            LiveRoomMsgBean liveRoomMsgBean = gson.fromJson(attachObject, LiveRoomMsgBean.class);
            // getInstance returns null for msg_type values it does not know, and those messages
            // are skipped.
            CustomerNotificationMsgType msgType = CustomerNotificationMsgType.getInstance(liveRoomMsgBean.getMsg_type());
            if (msgType == null) {
                return null;
            }
            // Role rule used below: user_live_status 1 marks the sender as anchor ("3"), and any
            // other value as an ordinary user ("1").
            String anchorRoles = "3";
            switch (msgType) {
                case LIVE_GIFT:
                case ROOM_TOAST_SEND_GIFT_ALL:
                    // Gift messages flagged show_in_chat 0 are kept out of the chat list entirely.
                    if (liveRoomMsgBean.getShow_in_chat() == 0) {
                        return null;
                    }
                    yrChatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    yrChatEntity.setScene(liveRoomMsgBean.getScene());
                    yrChatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    yrChatEntity.setUser_grade("" + liveRoomMsgBean.getUser_grade());
                    yrChatEntity.setUser_roles(liveRoomMsgBean.getUser_live_status() != 1 ? "1" : anchorRoles);
                    yrChatEntity.setReceiveName(liveRoomMsgBean.getTo_user_nickname());
                    yrChatEntity.setReceiveId(String.valueOf(liveRoomMsgBean.getTo_user_id()));
                    // The content holds only the count text, for example "3个". The gift name is
                    // stored separately for the adapter to compose.
                    yrChatEntity.setContent(liveRoomMsgBean.getGift_num() + "个");
                    yrChatEntity.setGift_name(liveRoomMsgBean.getGift_name());
                    yrChatEntity.setChat_frame(liveRoomMsgBean.getChat_frame());
                    yrChatEntity.setType(4);
                    break;
                case LIVE_FOLLOW:
                    yrChatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    yrChatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    yrChatEntity.setUser_grade("" + liveRoomMsgBean.getUser_grade());
                    yrChatEntity.setUser_roles(liveRoomMsgBean.getUser_live_status() != 1 ? "1" : anchorRoles);
                    yrChatEntity.setContent(" 关注了主播");
                    yrChatEntity.setGift_name(liveRoomMsgBean.getGift_name());
                    yrChatEntity.setType(5);
                    break;
                case ROOM_TOAST_LUCK_GAME_ALL:
                case LIVE_LUCK_TURNTABLE_NEW:
                    yrChatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    yrChatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    yrChatEntity.setContent(liveRoomMsgBean.getPrize_msg());
                    yrChatEntity.setType(2);
                    break;
                case LIVE_GIFT_BOX:
                case ROOM_TOAST_GIFT_BOX_ALL:
                    yrChatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    yrChatEntity.setGift_name(liveRoomMsgBean.getGift_name());
                    yrChatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    yrChatEntity.setReceiveName(liveRoomMsgBean.getTo_user_nickname());
                    yrChatEntity.setReceiveId(String.valueOf(liveRoomMsgBean.getTo_user_id()));
                    yrChatEntity.setContent(liveRoomMsgBean.getPrize_text());
                    yrChatEntity.setGift_icon(liveRoomMsgBean.getGift_images());
                    yrChatEntity.setH5_url(liveRoomMsgBean.getUrl());
                    yrChatEntity.setScale(liveRoomMsgBean.getScale());
                    yrChatEntity.setJump_type(liveRoomMsgBean.getJump_type());
                    yrChatEntity.setRecord_id(liveRoomMsgBean.getLive_record_id());
                    yrChatEntity.setType(6);
                    break;
                case ROOM_TOAST_TREASURE_BOX_ALL:
                case LIVE_TREASURE_BOX:
                    yrChatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    yrChatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    yrChatEntity.setContent(liveRoomMsgBean.getPrize_msg());
                    yrChatEntity.setType(7);
                    break;
                case LIVE_JOIN_FANS:
                case ROOM_TOAST_JOIN_FANS:
                    yrChatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    yrChatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    yrChatEntity.setContent(liveRoomMsgBean.getText());
                    yrChatEntity.setType(9);
                    break;
                case LIVE_JOIN_GUARDIAN:
                case ROOM_TOAST_GUARDIAN:
                    yrChatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    yrChatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    yrChatEntity.setContent(liveRoomMsgBean.getText());
                    yrChatEntity.setUser_grade("" + liveRoomMsgBean.getUser_grade());
                    yrChatEntity.setUser_roles(liveRoomMsgBean.getUser_live_status() != 1 ? "1" : anchorRoles);
                    // The guardian tag pairs the guardian level with the fans short name from the
                    // same message.
                    yrChatEntity.setChat_tag(new ChatTagBean(String.valueOf(liveRoomMsgBean.getUser_guardian()), liveRoomMsgBean.getShort_name()));
                    yrChatEntity.setType(10);
                    break;
                case ROOM_TOAST_LOTTERY:
                    yrChatEntity.setContent(liveRoomMsgBean.getText());
                    yrChatEntity.setType(11);
                    break;
                case LIVE_PET_FOOD_PRIZE: {
                    // Pet messages carry different fields, so the same attachment object is mapped
                    // again into LiveRoomPetStatusBean.
                    LiveRoomPetStatusBean petStatusBean = gson.fromJson(attachObject, LiveRoomPetStatusBean.class);
                    yrChatEntity.setAccountId(String.valueOf(petStatusBean.getUid()));
                    yrChatEntity.setSenderName(petStatusBean.getUser_nickname());
                    yrChatEntity.setReceiveName(petStatusBean.getNickname());
                    yrChatEntity.setReceiveId(String.valueOf(petStatusBean.getAnchor_id()));
                    yrChatEntity.setContent(petStatusBean.getText());
                    yrChatEntity.setType(13);
                    break;
                }
                case LIVE_PET_RAMPAGE_STATUS: {
                    LiveRoomPetStatusBean petStatusBean = gson.fromJson(attachObject, LiveRoomPetStatusBean.class);
                    yrChatEntity.setAccountId(String.valueOf(petStatusBean.getAnchor_id()));
                    yrChatEntity.setSenderName(petStatusBean.getNickname());
                    yrChatEntity.setContent(petStatusBean.getText());
                    yrChatEntity.setType(12);
                    yrChatEntity.setRecord_id(petStatusBean.getRecord_id());
                    break;
                }
                case LIVE_PET_FOOD_PRIZE_MORE:
                    // Multi-prize pet messages keep only their text, with no sender or receiver,
                    // as type 16.
                    yrChatEntity.setContent(gson.fromJson(attachObject, LiveRoomPetStatusBean.class).getText());
                    yrChatEntity.setType(16);
                    break;
                case ROOM_TOAST_SWEET_BREAKTHROUGH_CLEARANCE: {
                    // Clearance and focus-card messages share the SweetBreakthroughInfoEvent
                    // shape. The focus card also records the MVP user as sender.
                    SweetBreakthroughInfoEvent sweetEvent = gson.fromJson(attachObject, SweetBreakthroughInfoEvent.class);
                    yrChatEntity.setReceiveId(sweetEvent.getAnchor_id());
                    yrChatEntity.setReceiveName(sweetEvent.getAnchor_nickname());
                    yrChatEntity.setContent(sweetEvent.getText());
                    yrChatEntity.setType(14);
                    break;
                }
                case ROOM_TOAST_FOCUS_CARD: {
                    SweetBreakthroughInfoEvent sweetEvent = gson.fromJson(attachObject, SweetBreakthroughInfoEvent.class);
                    yrChatEntity.setReceiveId(sweetEvent.getAnchor_id());
                    yrChatEntity.setReceiveName(sweetEvent.getAnchor_nickname());
                    yrChatEntity.setContent(sweetEvent.getText());
                    yrChatEntity.setSenderName(sweetEvent.getMvp_nickname());
                    yrChatEntity.setAccountId(sweetEvent.getMvp_uid());
                    yrChatEntity.setType(20);
                    break;
                }
                case ROOM_TOAST_SWEET_BREAKTHROUGH_CRIT: {
                    LiveRoomSweetCritBean critBean = gson.fromJson(attachObject, LiveRoomSweetCritBean.class);
                    yrChatEntity.setReceiveId(critBean.getAnchor_id());
                    yrChatEntity.setReceiveName(critBean.getAnchor_nickname());
                    yrChatEntity.setSenderName(critBean.getUser_nickname());
                    yrChatEntity.setAccountId(critBean.getUser_id());
                    yrChatEntity.setContent(critBean.getText());
                    yrChatEntity.setRecord_id(critBean.getLive_record_id());
                    yrChatEntity.setType(15);
                    break;
                }
                case LIVE_QIX_ATTACK_REWARD: {
                    QIXInfoBean qixInfoBean = gson.fromJson(attachObject, QIXInfoBean.class);
                    yrChatEntity.setContent(qixInfoBean.getText());
                    yrChatEntity.setRecord_id(qixInfoBean.getRecord_id());
                    yrChatEntity.setH5_url(qixInfoBean.getUrl());
                    yrChatEntity.setScale(qixInfoBean.getScale());
                    yrChatEntity.setType(17);
                    break;
                }
                case LIVE_QIX_KILL_REWARD: {
                    QIXInfoBean qixInfoBean = gson.fromJson(attachObject, QIXInfoBean.class);
                    yrChatEntity.setContent(qixInfoBean.getText());
                    yrChatEntity.setRecord_id(qixInfoBean.getRecord_id());
                    yrChatEntity.setH5_url(qixInfoBean.getUrl());
                    yrChatEntity.setScale(qixInfoBean.getScale());
                    yrChatEntity.setType(18);
                    break;
                }
                case ROOM_PK_HELP_RED: {
                    QIXInfoBean qixInfoBean = gson.fromJson(attachObject, QIXInfoBean.class);
                    yrChatEntity.setAccountId(qixInfoBean.getUser_id());
                    yrChatEntity.setSenderName(qixInfoBean.getUser_nickname());
                    yrChatEntity.setUser_grade("" + qixInfoBean.getUser_grade());
                    // Here the anchor role follows goddess_status instead of user_live_status.
                    yrChatEntity.setUser_roles(qixInfoBean.getGoddess_status() != 1 ? "1" : anchorRoles);
                    yrChatEntity.setContent(qixInfoBean.getUser_nickname() + ":我点亮了 ");
                    yrChatEntity.setType(19);
                    break;
                }
                case MID_AUTUMN_USER_GET_lIVE_ROOM: {
                    MidAutumnUserGetBean userGetBean = gson.fromJson(attachObject, MidAutumnUserGetBean.class);
                    yrChatEntity.setContent(userGetBean.getText());
                    yrChatEntity.setReceiveName(userGetBean.getNickname());
                    yrChatEntity.setSenderName(userGetBean.getUser_nickname());
                    yrChatEntity.setUseri_id(userGetBean.getUid());
                    yrChatEntity.setH5_url(userGetBean.getH5_url());
                    yrChatEntity.setScale(userGetBean.getScale());
                    yrChatEntity.setRecord_id(userGetBean.getRecord_id());
                    yrChatEntity.setType(21);
                    break;
                }
                case MID_AUTUMN_ANCHOR_GET: {
                    MidAutumnAnchorGetBean anchorGetBean = gson.fromJson(attachObject, MidAutumnAnchorGetBean.class);
                    yrChatEntity.setContent(anchorGetBean.getText());
                    yrChatEntity.setH5_url(anchorGetBean.getH5_url());
                    yrChatEntity.setReceiveName(anchorGetBean.getNickname());
                    yrChatEntity.setRecord_id(anchorGetBean.getRecord_id());
                    yrChatEntity.setScale(anchorGetBean.getScale());
                    yrChatEntity.setType(22);
                    break;
                }
                case LIVE_ROOM_ACTIVITY_NORMAL:
                    // Normal activity lines keep the whole decoded bean for the adapter rather
                    // than individual fields.
                    yrChatEntity.setNormalActivityBean(gson.fromJson(attachObject, NormalActivityBean.class));
                    yrChatEntity.setType(23);
                    break;
                default:
                    // Custom types with no case here are dropped (null) instead of shown as empty
                    // rows.
                    return null;
            }
        } else {
            // Text and other non-custom messages take sender details from the IM user info
            // extracted at the start, including chat frame, @ target and chat tag.
            yrChatEntity.setAccountId(imUserInfoBean.getMiYueUserId());
            yrChatEntity.setSenderName(imUserInfoBean.getName());
            yrChatEntity.setContent(message.getContent());
            yrChatEntity.setUser_grade(imUserInfoBean.getMiYuUserGrade());
            yrChatEntity.setUser_roles(imUserInfoBean.getMiYueUserRoles());
            yrChatEntity.setChat_frame(imUserInfoBean.getmChatFrame());
            yrChatEntity.setAt_userInfo_bean(imUserInfoBean.getmATUserInfoBean());
            yrChatEntity.setChat_tag(imUserInfoBean.getmChatTagBean());
            yrChatEntity.setType(0);
        }
        return yrChatEntity;
    }

    /**
     * 由IM刷新数据
     *
     * @param liveRoomMsgBean
     */
    public void updateViewByIM(LiveRoomMsgBean liveRoomMsgBean) {
        // Partial update from a room broadcast. Each field is applied only when present, so an
        // update carrying just the online count leaves balance, avatars and top-1 unchanged.
        if (!TextUtils.isEmpty(liveRoomMsgBean.getWeek_balance())) {
            mTvFunNum.setText(liveRoomMsgBean.getWeek_balance());
        }

        if (!TextUtils.isEmpty(liveRoomMsgBean.getOnline_num())) {
            mTvUserListNumber.setText(liveRoomMsgBean.getOnline_num());
        }

        if (null != liveRoomMsgBean.getHead_list()) {
            mHeadImageListAdapter.setNewData(liveRoomMsgBean.getHead_list());
        }

        if (liveRoomMsgBean.getTop1() != null) {
            showTop1(liveRoomMsgBean.getTop1().getAvatar(),
                    liveRoomMsgBean.getTop1().getUid(), liveRoomMsgBean.getTop1().getIs_anchor());
        }
    }

    public void showTop1(String avatar, int top1_uid, int top1) {
        // An empty avatar means no top user: the empty-seat background is shown and the stored uid
        // becomes 0, which makes the click below a no-op.
        if (TextUtils.isEmpty(avatar)) {
            mIvTopBg.setImageResource(R.mipmap.agora_ic_avatar_top1_bg);
            mTopUserId = 0;
        } else {
            mIvTopBg.setImageResource(R.mipmap.agora_ic_avatar_top1);
            mTopUserId = top1_uid;
        }
        YRGlideUtil.displayImage(mContext, avatar, mIvTop1);
        // The listener reads mTopUserId at click time, so it reflects the most recent showTop1
        // call.
        mIvTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopUserId == 0) return;
                mDialogUIControl.showUserInfoDialog(String.valueOf(mTopUserId),
                        mLiveItemBean.getRecord_id(), mLiveItemBean.getRoom_id(), mIsManager, false);
            }
        });
    }

    /**
     * 初始化直播间详情
     *
     * @param bean
     * @param reset 是否重置聊天列表和输入框状态
     */
    public void initLiveRoomViewByInfo(LiveItemBean bean, boolean reset) {

        // Cleared so the first love tap in this room sends the red-heart request again, even when
        // the control is reused across rooms.
        mIsRedLove = false;
        mLiveItemBean = bean;

        // The PK control receives the same bean reference before any PK state below is restored
        // from it.
        mPKViewControl.setData(mLiveItemBean);
        YRGlideUtil.displayImage(mContext, mLiveItemBean.getAnchor_avatar(), mImPortrait);
        mTvName.setText(mLiveItemBean.getAnchor_nickname());
        mTvFunNum.setText(mLiveItemBean.getWeek_balance()); //钻石数量
        mTvUserListNumber.setText(mLiveItemBean.getOnline_num() + ""); //在线人数
        mHeadImageListAdapter.setNewData(bean.getHead_list());

        // The rampage flag shows for is_rampage 1. changePetRamPage toggles it later from live
        // messages.
        if (mLiveItemBean.getIs_rampage() == 1) {
            mIvLiveRoomRampageFlag.setVisibility(View.VISIBLE);
        } else {
            mIvLiveRoomRampageFlag.setVisibility(View.GONE);
        }

        mImLiveRoomPk.setVisibility(mLiveItemBean.getPk_enable() == 1 ? View.VISIBLE : View.GONE);

        // Lottery state is refreshed only when draw data is present; otherwise the previous
        // lottery entry state stays.
        if (null != mLiveItemBean.getDraw_data()) {
            changeLotteryButtonStatus(mLiveItemBean.getDraw_data());
        }

        // For viewers, reset clears the input dialog state and the chat list, then adds the
        // warning line again, so a room switch starts with a fresh chat.
        if (!mIsAnchor) {
            if (reset) {
                mDialogUIControl.resetShowInputTextMsgDialogStatus();
                mArrayListChatEntity.clear();
                handleWarnMessage();
            }
            if (mLiveItemBean.getFollow_status() == 1) {
                mIvSwitchFollow.setSelected(true);
            } else {
                mIvSwitchFollow.setSelected(false);
            }

        }

        if (!mIsAnchor) {
            // Viewers who have never recharged see an SVGA tip loaded from assets, started from
            // frame 0, plus a bounce animation on the recharge hint. The null check inside the
            // callback covers the asynchronous decode.
            if (!mUserInfo.getIsRecharge()) {
                mRlLiveRoomBeauty.setVisibility(View.VISIBLE);
                SVGAParser svgaParser = new SVGAParser(mContext);
                svgaParser.decodeFromAssets("first_recharge_tip.svga", new SVGAParser.ParseCompletion() {
                    @RequiresApi(api = 28)
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        if (mImLiveRoomBeauty != null) {
                            mImLiveRoomBeauty.setVideoItem(svgaVideoEntity);
                            mImLiveRoomBeauty.stepToFrame(0, true);
                        }

                    }

                    @Override
                    public void onError() {

                    }
                });
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.agora_animation_top_and_botton);
                mIvLiveRoomRechargeTip.startAnimation(animation);
            } else {
                mRlLiveRoomBeauty.setVisibility(View.GONE);
            }
        }

        // Win-streak data is shown only while a PK object is present.
        setRankLevel(mLiveItemBean.getPk_level_info(), mLiveItemBean.getRival_pk_level_info(), mLiveItemBean.getPk() != null);

        //起始状态显示烟雾
        if (mLiveItemBean.getPk() != null && mLiveItemBean.getPk().getPk_mask() == 1) {
            setSmokeStatus(true);
        }
        //起始状态显示BUFF
        if (mLiveItemBean.getPk() != null && !TextUtils.isEmpty(mLiveItemBean.getPk().getBuff())) {
            setPKBuffStatus(mLiveItemBean.getPk().getBuff(), mLiveItemBean.getPk().getDuration());
        }
        //隐藏直播间封面
        mImRoomLiveCover.setVisibility(View.GONE);
    }


    public void changePetRamPage(boolean isRampageRoom) {
        if (isRampageRoom) {
            mIvLiveRoomRampageFlag.setVisibility(View.VISIBLE);
        } else {
            mIvLiveRoomRampageFlag.setVisibility(View.GONE);
        }
    }


    public void showListDialog(String fansShortName, String user_guardian, boolean guardianOpen, String medal_icon, boolean isVip) {
        mDialogUIControl.showListDialog(fansShortName, user_guardian, guardianOpen, medal_icon, isVip);
    }

    public void addLikeGiftAnim() {
        // A like gift adds five hearts, against one per love tap.
        mHvRoomLove.addHeart(5);
    }

    public void setOnLiveRoomClickListener(OnLiveRoomClickListener onLiveRoomClickListener) {
        this.mOnLiveRoomClickListener = onLiveRoomClickListener;
    }

    public void setLiveManager(boolean isManager) {
        this.mIsManager = isManager;
    }

    /**
     * 展示限时任务倒计时
     *
     * @param liveTaskBean
     */
    @SuppressLint("CheckResult")
    public void changeTaskButtonStatus(LiveTaskBean liveTaskBean) {
        // A null task shows the empty task icon with no timer text, and leaves mTaskId and any
        // running timer as they were.
        if (null == liveTaskBean) {
            mIvZbIcTask.setImageResource(R.mipmap.agora_zb_ic_task_emtpy);
            mTvRoomTaskTimer.setText("");
            return;
        }
        mTaskId = liveTaskBean.getTask_id();
        mIvZbIcTask.setImageResource(R.mipmap.agora_zb_ic_task);
        // record_status 1 means the reward is already claimable, so no countdown starts.
        if (liveTaskBean.getRecord_status() == 1) {
            mTvRoomTaskTimer.setText("可领取");
            mTvRoomTaskTimer.setBackgroundResource(R.drawable.agora_corner_22_pink);
        } else {
            // Any earlier countdown is cancelled first, so only one task timer runs at a time.
            if (mTaskTimer != null) {
                mTaskTimer.cancel();
            }
            // The countdown lasts condition_num seconds, ticking every second. For example,
            // condition_num 90 gives a 90000 ms timer whose first tick leaves 89 or 90 seconds.
            mTaskTimer = new CountDownTimer(liveTaskBean.getCondition_num() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mLiveTaskTime = (int) (millisUntilFinished / 1000);
                    mTvRoomTaskTimer.setText(UIUtil.formatTimeS(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the entry switches to claimable and the task is
                    // claimed automatically. Errors are not toasted and the result is ignored.
                    mLiveTaskTime = 0;
                    mTvRoomTaskTimer.setText("可领取");
                    mTvRoomTaskTimer.setBackgroundResource(R.drawable.agora_corner_22_pink);
                    mTaskTimer.cancel();
                    // The room id must be a decimal integer string, or parseInt throws here inside
                    // onFinish.
                    Disposable disposable = AgoraModuleApi.receivedTask(liveTaskBean.getTask_id(), Integer.parseInt(mLiveItemBean.getRoom_id()))
                            .map(RxUtil.<Void>handleResponseEx())
                            .subscribeWith(new CommObservableSubscriber<Void>(null) {
                                @Override
                                public boolean isToastBusinessError() {
                                    return false;
                                }

                                @Override
                                public boolean isToastCommError() {
                                    return false;
                                }

                                @Override
                                public void handleResult(Void aVoid) {

                                }

                                @Override
                                public void handleException(Throwable t, String errorCode, String errorMsg) {


                                }
                            });
                }
            };
            mTaskTimer.start();
        }
    }

    /**
     * 展示限时抽奖
     *
     * @param better
     */
    public void changeLotteryButtonStatus(LiveLotteryBean better) {
        // Only status 1 shows the lottery entry. An existing timer is cancelled in both branches,
        // so at most one runs.
        if (better.getStatus() == 1) {
            if (null != mLotteryTimer) {
                mLotteryTimer.cancel();
            }
            mRlLotteryInfo.setVisibility(View.VISIBLE);
            // open_time 0 means no scheduled draw: the timer text is hidden and the no-time icon
            // is used.
            if (better.getOpen_time() == 0) {
                mTvRoomLotteryTimer.setVisibility(View.GONE);
                mIvZbIcLottery.setImageResource(R.mipmap.agora_live_lottery_notime_icon);
            } else {
                mTvRoomLotteryTimer.setVisibility(View.VISIBLE);
                mIvZbIcLottery.setImageResource(R.mipmap.agora_live_lottery_icon);

                // open_time is a Unix time in seconds, and the remaining time is its difference
                // from now. For example, open_time 1000600 at now 1000000 gives 600 s, a 600000 ms
                // timer. A draw time already past gives a non-positive value, and CountDownTimer
                // then finishes at once.
                long timer = better.getOpen_time() - (System.currentTimeMillis() / 1000);
                mLotteryTimer = new CountDownTimer(timer * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mLiveLotteryTime = (int) (millisUntilFinished / 1000);
                        mTvRoomLotteryTimer.setText(UIUtil.formatTimeS(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        mLiveLotteryTime = 0;
                        mLotteryTimer.cancel();
                    }
                };
                mLotteryTimer.start();
            }
        } else {
            if (null != mLotteryTimer) {
                mLotteryTimer.cancel();
            }
            mRlLotteryInfo.setVisibility(View.GONE);
        }
    }


    /**
     * 展示等级的信息
     *
     * @param level_info
     */
    public void setRankLevel(PKLevelInfoBean level_info, PKLevelInfoBean other_level_info, boolean isShowWinLevelData) {
        // A null own level hides the badge. The opponent's level is still forwarded to the PK
        // control at the end either way.
        if (null != level_info) {
            mRlSelfPkBg.setVisibility(View.VISIBLE);
            //满足连胜的场次就显示连胜icon
            final PKLevelInfoBean finalLevel_info = level_info;
            // Win-streak layout only for more than one consecutive win during PK. For example,
            // winning_num 3 shows "3" with the sub-level number over the fixed streak background.
            // Otherwise the badge shows the level name plus sub-level on the backend's background.
            if (level_info.getWinning_num() > 1 && isShowWinLevelData) {
                ll_level_more_win_bg.setVisibility(View.VISIBLE);
                mTvLevelText.setVisibility(View.GONE);
                tv_level_win_number.setText(level_info.getWinning_num() + "");
                mStLevelNumber.setText(level_info.getSub_level() + "");
                YRGlideUtil.displayImage(mContext, R.mipmap.agora_pk_anchor_level_bg, mIvLevelBg);

            } else {
                //只显示普通等级icon,根据后台返回判断等级背景
                ll_level_more_win_bg.setVisibility(View.GONE);
                mTvLevelText.setVisibility(View.VISIBLE);
                mTvLevelText.setText(level_info.getName() + level_info.getSub_level());
                mStLevelNumber.setText("");
                YRGlideUtil.displayImage(mContext, level_info.getBac_icon(), mIvLevelBg, new RequestOptions());
            }

            YRGlideUtil.displayImage(mContext, level_info.getIcon(), mStLevelIcon, new RequestOptions());
            // Tapping the badge opens the PK rank page with anchor_id appended, at the level's
            // scale.
            mRlSelfPkBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri.Builder builder = Uri.parse(finalLevel_info.getPk_rank_h5_url()).buildUpon();
                    builder.appendQueryParameter("anchor_id", mLiveItemBean.getAnchor_id());
                    Uri another = builder.build();
                    NavigatorHelper.toWebViewDialog(mContext, another.toString(), finalLevel_info.getScale());
                }
            });
        } else {
            mRlSelfPkBg.setVisibility(View.GONE);
        }
        mPKViewControl.setOtherRankLevel(other_level_info, isShowWinLevelData);
    }

    public void setRechargeTip(boolean showTip) {
        if (showTip) {
            mRechargeTip.setVisibility(View.VISIBLE);
        } else {
            mRechargeTip.setVisibility(View.GONE);
        }
    }

    public void setShowFirstRecharge(boolean showFirstRecharge) {
        if (showFirstRecharge) {
            mRlLiveRoomBeauty.setVisibility(View.VISIBLE);
        } else {
            mRlLiveRoomBeauty.setVisibility(View.GONE);
        }
    }

    /**
     * Guard short name added to outgoing chat tags. It is set by setFansShortNameAndUserGuard and
     * defaults to "".
     */
    private String mShortName = "";


    /**
     * Id of the last task passed to changeTaskButtonStatus. It is 0 until a non-null task arrives.
     */
    private int mTaskId;

    public int getTaskId() {
        return mTaskId;
    }

    public void playUpAnimation(String msg) {
        mPKViewControl.playUpAnimation(msg);
    }

    /**
     * Receives every click forwarded by onClick. The host identifies the action by the view's id.
     */
    public interface OnLiveRoomClickListener {
        void onLiveRoomClick(View view);
    }

    private void sendComment(String commentMsg, String atNickName, String atUserId) {
        // The tag sent with each message: medal ("" if none), charm level, vip "1"/"0", manager
        // "1"/"0", plus the guardian and short name from setFansShortNameAndUserGuard.
        ChatTagBean chatTagBean = new ChatTagBean(TextUtils.isEmpty(mUserInfo.getUser_medal()) ? "" : mUserInfo.getUser_medal(),
                mUserInfo.getMz_level() + "", mUserInfo.getIsVip() ? "1" : "0", mIsManager ? "1" : "0", mUserGuardian, mShortName);
        //发送群聊天信息
        final ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(mLiveItemBean.getRoom_id(), commentMsg);
        // The remote extension is how receivers get sender details. getChatEntity's non-custom
        // branch reads these fields back through IMMessageUtil.
        Map<String, Object> map = new HashMap<>();
        // Role code "3" sends the anchor grade; any other role sends the user grade.
        if ("3".equals(mLiveStatus)) {
            map.put("user_grade", mUserInfo.getAnchor_grade());
        } else {
            map.put("user_grade", mUserInfo.getUser_grade());
        }
        map.put("user_id", mUserInfo.getUserId());
        map.put("user_nickname", mUserInfo.getNickname());
        map.put("user_avatar", mUserInfo.getAvatar());
        map.put("user_roles_status", mLiveStatus);


        //聊天边框
        if (null != mUserInfo.getChat_frame() && mUserInfo.getChat_frame().getStatus() == 1) {
            // The chat frame is included only when the user has one with status 1.
            JSONObject chat_frame = new JSONObject();
            try {
                chat_frame.put("image", mUserInfo.getChat_frame().getImage());
                chat_frame.put("left", mUserInfo.getChat_frame().getLeft());
                chat_frame.put("top", mUserInfo.getChat_frame().getTop());
                chat_frame.put("right", mUserInfo.getChat_frame().getRight());
                chat_frame.put("bottom", mUserInfo.getChat_frame().getBottom());
                map.put("user_chat_frame", chat_frame);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("medal_icon", chatTagBean.getMedal_icon());
            jsonObject.put("mz_level", chatTagBean.getMz_level());
            jsonObject.put("vip_status", chatTagBean.getVip_status());
            jsonObject.put("manager_status", chatTagBean.getManager_status());
            jsonObject.put("user_guardian", chatTagBean.getUser_guardian());
            jsonObject.put("guard_short_name", chatTagBean.getShort_name());
            map.put("user_chat_tag", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The @ target is attached only for a non-empty nickname, under by_at_user_info.
        if (!TextUtils.isEmpty(atNickName)) {
            JSONObject byAtUserInfoObject = new JSONObject();
            try {
                byAtUserInfoObject.put("nickName", atNickName);
                byAtUserInfoObject.put("userId", atUserId);
                map.put("by_at_user_info", byAtUserInfoObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The extension must be attached before sendMessage, or the message goes out without
        // sender details.
        textMessage.setRemoteExtension(map);

        //云信返回结果
        NIMClient.getService(ChatRoomService.class).sendMessage(textMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The local chat list gets the message only after the server accepts it, rebuilt
                // from local user data. Failures and exceptions are only logged, so the sender
                // sees nothing in chat.
                YRChatEntity yrChatEntity = new YRChatEntity();

                yrChatEntity.setSenderName(mUserInfo.getNickname());
                yrChatEntity.setContent(textMessage.getContent());
                if ("3".equals(mLiveStatus)) {
                    yrChatEntity.setUser_grade(mUserInfo.getAnchor_grade());
                } else {
                    yrChatEntity.setUser_grade(mUserInfo.getUser_grade());
                }
                yrChatEntity.setUser_roles(mLiveStatus);
                yrChatEntity.setAccountId(mUserInfo.getUserId());
                yrChatEntity.setType(0);
                yrChatEntity.setChat_frame(mUserInfo.getChat_frame());
                yrChatEntity.setChat_tag(chatTagBean);
                if (!TextUtils.isEmpty(atNickName)) {
                    ATUserInfoBean at_userInfo_bean = new ATUserInfoBean(atNickName, atUserId);
                    yrChatEntity.setAt_userInfo_bean(at_userInfo_bean);
                }
                notifyMsg(yrChatEntity);
            }

            @Override
            public void onFailed(int code) {
                YRLogger.d("" + code);
            }

            @Override
            public void onException(Throwable exception) {
                YRLogger.d("" + exception.getMessage());
            }
        });
    }

    /**
     * 发言前经七牛文本审核，审核不通过时以***发送
     */
    public void sendCommentAfterQiNiuCheck(String commentMsg, String atNickName, String atUserId) {
        // Signs the method, path, host and content type plus the message body with the configured
        // secret key. Line breaks are stripped from the signature so it fits on one header line,
        // and the header value is the access key and signature.
        String sign = UIUtil.sign("POST /ali/textscan/handler\nHost: censor-open.qiniuapi.com\nContent-Type: text/plain\n\n"
                + commentMsg, AgoraAppLike.getInstance().getSecretKey()).replaceAll("\r|\n", "");
        Map headers = new HashMap<>();
        headers.put("Authorization", "Qiniu " + AgoraAppLike.getInstance().getAccessKey() + ":" + sign);
        headers.put("Content-Type", "text/plain");
        // A new Retrofit client is built on every call and the request is enqueued asynchronously.
        // Whatever the outcome, exactly one sendComment call follows.
        new Retrofit.Builder().baseUrl("https://censor-open.qiniuapi.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AgoraService.class)
                .getFormatMessage("https://censor-open.qiniuapi.com/ali/textscan/handler", headers,
                        RequestBody.create(MediaType.parse("text/plain"), commentMsg))
                .enqueue(new Callback<QiNiuMessageBean>() {
                    @Override
                    public void onResponse(Call<QiNiuMessageBean> call, Response<QiNiuMessageBean> response) {
                        // Only the first data entry is examined. If it carries non-empty filtered
                        // text, that text is sent in place of the original.
                        if (response.body() != null && response.body().getData() != null
                                && response.body().getData().get(0) != null
                                && !TextUtils.isEmpty(response.body().getData().get(0).getFilteredContent())) {
                            sendComment(response.body().getData().get(0).getFilteredContent(), atNickName, atUserId);
                        } else {
                            if (response.body() != null && response.body().getData() != null
                                    && response.body().getData().get(0) != null) {
                                // If any scan result's suggestion is other than "pass", the
                                // message is sent as "***", a warning may be shown, and the method
                                // returns. When all results pass, the original text is sent.
                                for (QiNiuMessageBean.DataEntity.ResultsEntity resultsEntity : response.body().getData().get(0).getResults()) {
                                    if (!resultsEntity.getSuggestion().equals("pass")) {
                                        sendComment("***", atNickName, atUserId);
                                        showWarnBadWordDialog();
                                        return;
                                    }
                                }
                            }
                            sendComment(commentMsg, atNickName, atUserId);
                        }
                    }

                    @Override
                    public void onFailure(Call<QiNiuMessageBean> call, Throwable t) {
                        // On network failure the message is sent unchanged rather than dropped.
                        sendComment(commentMsg, atNickName, atUserId);
                    }
                });
    }

    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // Runs on every global layout of the root, so it sees the window resize caused by the soft
        // keyboard appearing or disappearing.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The hidden height is the root view's full height minus the bottom of the visible
                // frame. For example, a height of 2340 and a bottom of 1500 give 840.
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootinvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                // 若不可视区域高度大于虚拟按键高度+150，则键盘显示
                if (rootinvisibleHeight > UIUtil.getVirtualBarHeight(mContext) + 150) {
                    // The keyboard counts as open when the hidden height exceeds the navigation
                    // bar height plus 150. With a 130-pixel bar, 840 > 280. The flag makes the
                    // scroll happen once per keyboard opening.
                    if (!mIsShowComment) {
                        // 弹出键盘
                        // 获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                        int[] location = new int[2];
                        scrollToView.getLocationInWindow(location);
                        // 计算root滚动高度，使scrollToView在可见区域的底部
                        int srollHeight = (location[1] + scrollToView.getHeight() + 200) - rect.bottom;
                        root.scrollTo(0, srollHeight);
                        mIsShowComment = true;
                    }
                } else {
                    // 键盘隐藏
                    root.scrollTo(0, 0);
                    mIsShowComment = false;
                }
            }
        });
    }

    public void setPKRemoteVideoView(SurfaceView localVideoView) {
        mPKViewControl.setPKRemoteVideoView(localVideoView);
    }

    public void changeMuteStatus(boolean isMute, boolean isBlack, String expire_time) {
        // The hint reads "已被禁言..." while either flag is set. The expiry string is stored for the
        // comment button's own check.
        mIsMute = isMute;
        mIsBlack = isBlack;
        mMuteExpireTime = expire_time;
        if (mIsMute == false && mIsBlack == false) {
            mTvCommentButton.setText("说点啥...");
        } else {
            mTvCommentButton.setText("已被禁言...");
        }
    }

    public void changeMuteStatusBySetBlack(int type) {
        // Only type 1 blacklists; any other value clears the blacklist. The mute flag and expiry
        // are left unchanged.
        mIsBlack = type == 1;
        if (mIsMute == false && mIsBlack == false) {
            mTvCommentButton.setText("说点啥...");
        } else {
            mTvCommentButton.setText("已被禁言...");
        }
    }

    /**
     * 更新关注状态
     *
     * @param isFollow 是否已关注
     */
    public void changeFollowStatus(boolean isFollow) {
        // Updates both the icon and the cached bean, so later reads of follow_status match. It
        // needs mLiveItemBean to be set, including when triggered by RoomFollowChangeEvent.
        if (isFollow) {
            mIvSwitchFollow.setSelected(true);
            mLiveItemBean.setFollow_status(1);
        } else {
            mIvSwitchFollow.setSelected(false);
            mLiveItemBean.setFollow_status(0);
        }
    }

    public void liveJoinUser(LiveRoomMsgBean liveRoomMsgBean) {
        // The avatar row grows only while it holds fewer than six entries. A joiner already
        // present, by HeadImageBean.equals, is not added twice.
        if (mHeadImageListAdapter.getItemCount() < 6) {
            HeadImageBean headImageBean = new HeadImageBean(liveRoomMsgBean.getUser_avatar(), liveRoomMsgBean.getUser_id(), liveRoomMsgBean.getUser_live_status(), liveRoomMsgBean.getUser_grade());
            if (!mHeadImageListAdapter.getData().contains(headImageBean)) {
                mHeadImageListAdapter.addData(headImageBean);
            }
        }
    }

    public void liveLeaveUser(LiveRoomMsgBean liveRoomMsgBean) {
        // The departing user is matched by HeadImageBean.equals against a bean built from the same
        // four message fields, and matching rows are removed.
        HeadImageBean headImageBean = new HeadImageBean(liveRoomMsgBean.getUser_avatar(), liveRoomMsgBean.getUser_id(), liveRoomMsgBean.getUser_live_status(), liveRoomMsgBean.getUser_grade());
        for (int i = 0; i < mHeadImageListAdapter.getItemCount(); i++) {
            if (mHeadImageListAdapter.getItem(i).equals(headImageBean)) {
                mHeadImageListAdapter.remove(i);
            }
        }
    }

    /**
     * 甜蜜突破榜单跑马灯
     *
     * @param liveSweetBean
     */
    public void initSweetBreakthroughRankInfo(LiveSweetBean liveSweetBean) {
        // The marquee shows only when a sweet URL is configured and data is present. It flips
        // between a header built from the rank and the full entry, and tapping either opens the
        // sweet page for this anchor. Otherwise it is hidden.
        if (!TextUtils.isEmpty(YRBaseBizAppLike.getInstance().getAppInitDataBean().getSweet_url()) && liveSweetBean != null) {
            mCmvSweetBreakthrough.setVisibility(View.VISIBLE);
            List<LiveSweetBean> sweetBeans = new ArrayList<>();
            sweetBeans.add(new LiveSweetBean(liveSweetBean.getRank()));
            sweetBeans.add(liveSweetBean);
            MultiItemTypeAdapter adapter = new LiveRoomSweetBreakthroughAdapter(mContext, sweetBeans);
            adapter.setOnItemClickListener((position, view) -> mDialogUIControl.showRoomWebviewDialog(
                    YRBaseBizAppLike.getInstance().getAppInitDataBean().getSweet_url(), mLiveItemBean.getAnchor_id()));
            mCmvSweetBreakthrough.setAdapter(adapter);
            mCmvSweetBreakthrough.startFlip();
            return;
        }
        mCmvSweetBreakthrough.setVisibility(View.GONE);
    }

    public void hideSweetBreakthroughWindow() {
        // Pauses the window if one exists and cancels its auto-hide countdown. This also runs when
        // that countdown finishes.
        if (sweetBreakthroughLiveWindowViewHelper != null) {
            sweetBreakthroughLiveWindowViewHelper.pauseFloatingWindow();
        }
        cancelSweetBreakthroughCountdown();
    }

    public void showSweetBreakthroughSuccessDialog(SweetBreakthroughInfoEvent sweetBreakthroughInfoEvent) {
        // Type "1" shows the success dialog first, auto-dismissed after 5 seconds. On any dismiss,
        // manual or timed, the window is shown with the same event. Other types go straight to the
        // window.
        if ("1".equals(sweetBreakthroughInfoEvent.getType())) {
            SweetBreakthroughSuccessDialog dialog = new SweetBreakthroughSuccessDialog(mContext);
            dialog.setSuccessBean(sweetBreakthroughInfoEvent);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelSweetBreakthroughSuccessDialogTimer();
                    showSweetBreakthroughWindow(sweetBreakthroughInfoEvent);

                }
            });
            dialog.show();
            // An earlier auto-close timer is cancelled before creating this one, so only the
            // latest dialog's timer is live.
            cancelSweetBreakthroughSuccessDialogTimer();
            //5秒后自动关闭
            mSweetBreakthroughSuccessDialogTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    cancelSweetBreakthroughSuccessDialogTimer();
                }
            };
            mSweetBreakthroughSuccessDialogTimer.start();
        } else {
            cancelSweetBreakthroughSuccessDialogTimer();
            showSweetBreakthroughWindow(sweetBreakthroughInfoEvent);
        }

    }

    private void cancelSweetBreakthroughSuccessDialogTimer() {
        // Nulling the field makes repeated calls harmless; dismiss and destroy paths both call
        // this.
        if (mSweetBreakthroughSuccessDialogTimer != null) {
            mSweetBreakthroughSuccessDialogTimer.cancel();
            mSweetBreakthroughSuccessDialogTimer = null;
        }
    }

    public void showSweetBreakthroughWindow(SweetBreakthroughInfoEvent param) {
        // With no event, the current sweet-breakthrough info is fetched from the server. Errors
        // are silent and no window is shown.
        if (param != null) {
            startSweetBreakthroughLive(param);
        } else {
            Disposable disposable = AgoraModuleApi.getSweetBreakthroughCurrentInfo()
                    .map(RxUtil.<SweetBreakthroughInfoEvent>handleResponseEx())
                    .subscribeWith(new CommObservableSubscriber<SweetBreakthroughInfoEvent>(null) {
                        @Override
                        public boolean isToastBusinessError() {
                            return false;
                        }

                        @Override
                        public boolean isToastCommError() {
                            return false;
                        }

                        @Override
                        public void handleResult(SweetBreakthroughInfoEvent sweetBreakthroughInfoEvent) {
                            startSweetBreakthroughLive(sweetBreakthroughInfoEvent);
                        }

                        @Override
                        public void handleException(Throwable t, String errorCode, String errorMsg) {

                        }
                    });
        }
    }

    private void startSweetBreakthroughLive(SweetBreakthroughInfoEvent param) {
        // A duration of zero or less pauses any existing window rather than showing it.
        if (null == param) {
            return;
        }
        if (param.getSecond() <= 0) {
            if (sweetBreakthroughLiveWindowViewHelper != null) {
                sweetBreakthroughLiveWindowViewHelper.pauseFloatingWindow();
            }
            return;
        }
        if (sweetBreakthroughLiveWindowViewHelper == null) {
            sweetBreakthroughLiveWindowViewHelper = new SweetBreakthroughLiveWindowViewHelper(mActivity, mFlSweetBreakthrough, mIsAnchor);
        }
        // The text is updated even when the checks below stop before showing the window.
        sweetBreakthroughLiveWindowViewHelper.setTextDesc(param.getScene_name(), param.getType());
        // A record id of "0" or an empty URL means there is no live window to open.
        if ("0".equals(param.getLive_record_id()) || TextUtils.isEmpty(param.getUrl())) {
            return;
        }
        sweetBreakthroughLiveWindowViewHelper.showFloatingWindow(param.getUrl(), param.getLive_record_id());
        cancelSweetBreakthroughCountdown();
        // The auto-hide countdown is the event's second field in milliseconds. For example, 30
        // gives 30000 ms, after which hideSweetBreakthroughWindow runs. Any earlier countdown is
        // cancelled first.
        int mSweetBreakthroughLiveDuration = param.getSecond() * 1000;
        mSweetBreakthroughLiveTimer = new CountDownTimer(mSweetBreakthroughLiveDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideSweetBreakthroughWindow();
            }
        };
        mSweetBreakthroughLiveTimer.start();
    }

    private void cancelSweetBreakthroughCountdown() {
        if (mSweetBreakthroughLiveTimer != null) {
            mSweetBreakthroughLiveTimer.cancel();
            mSweetBreakthroughLiveTimer = null;
        }
    }

    /**
     * Delivered on the main thread. An @-mention opens the input prefilled with that user only
     * when neither the mute nor the blacklist flag is set; the expiry time is not consulted here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatRoomATMessageEvent(ChatRoomATMessageEvent event) {
        if (!mIsMute && !mIsBlack) {//没有被禁言，显示输入框
            showCommentDialog(event.getUsername(), event.getUserId());
        }
    }

    public void showCommentDialog(String atNickName, String userId) {
        // The dialog's two callbacks differ only in whether an @ target is attached. A trumpet
        // other than ordinary speech is posted through the trumpet API; other messages are sent
        // directly when no secret key is configured, and through the text censor otherwise.
        mDialogUIControl.showInputTextMsgDialog(atNickName, userId, mLiveItemBean.getAnchor_id(), new InputTextMsgDialog.OnTextSendListener() {

            @Override
            public void onTextSend(InputTextMsgDialog dialog, SendMsgBean sendMsgBean) {

                // A sensitive-word hit only shows the warning; sending continues with the locally
                // filtered text.
                if (UIUtil.haveSensitiveWord(sendMsgBean.getSendMsg())) {
                    showWarnBadWordDialog();
                }
                String filterText = UIUtil.getFilterText(sendMsgBean.getSendMsg());
                sendMsgBean.setSendMsg(filterText);
                TrumpetBean trumpetBean = sendMsgBean.getTrumpetBean();
                // 如果是喇叭消息，进行另外的逻辑
                if (trumpetBean != null && !"普通发言".equals(trumpetBean.getName())) {
                    // The dialog stays open here; sendTrumpetMsg dismisses it only when a trumpet
                    // is available.
                    sendTrumpetMsg(dialog, sendMsgBean);
                } else {
                    //发送聊天信息，配置了审核密钥时先经审核
                    dialog.dismiss();
                    // An empty secret key means censoring is not configured, so the message is
                    // sent directly.
                    if (TextUtils.isEmpty(AgoraAppLike.getInstance().getSecretKey())) {
                        sendComment(filterText, "", "");
                    } else {
                        sendCommentAfterQiNiuCheck(filterText, "", "");
                    }
                }
            }

            @Override
            public void onTextSendWh(InputTextMsgDialog dialog, SendMsgBean sendMsgBean) {
                if (UIUtil.haveSensitiveWord(sendMsgBean.getSendMsg())) {
                    showWarnBadWordDialog();
                }
                String filterText = UIUtil.getFilterText(sendMsgBean.getSendMsg());
                sendMsgBean.setSendMsg(filterText);
                TrumpetBean trumpetBean = sendMsgBean.getTrumpetBean();
                // 如果是喇叭消息，进行另外的逻辑
                if (trumpetBean != null && !"普通发言".equals(trumpetBean.getName())) {
                    sendTrumpetMsg(dialog, sendMsgBean);
                    return;
                }
                dialog.dismiss();
                String atUserName = sendMsgBean.getUserName();
                String atUserId = sendMsgBean.getUserId();
                if (TextUtils.isEmpty(AgoraAppLike.getInstance().getSecretKey())) {
                    sendComment(filterText, atUserName, atUserId);
                } else {
                    sendCommentAfterQiNiuCheck(filterText, atUserName, atUserId);
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }


    private void sendTrumpetMsg(InputTextMsgDialog dialog, SendMsgBean sendMsgBean) {
        TrumpetBean trumpetBean = sendMsgBean.getTrumpetBean();
        // 如果不足，进行提示
        if (trumpetBean.getNum() <= 0) {
            String trumpetName = trumpetBean.getName();
            YRToastUtil.showMessage(mContext, trumpetName + "数量不足");
        } else {
            dialog.dismiss();

            // The trumpet message is sent with the room id. The result is ignored and errors
            // follow CommObservableSubscriber's default handling.
            Disposable disposable = AgoraModuleApi.sendTrumpetMsg(trumpetBean.getId(), sendMsgBean.getSendMsg(), mLiveItemBean.getRoom_id())
                    .map(RxUtil.<Object>handleResponseEx())
                    .subscribeWith(new CommObservableSubscriber<Object>(null) {
                        @Override
                        public void handleResult(Object obj) {
                            // 发送成功后，不用进行任何处理
                        }

                        @Override
                        public void handleException(Throwable t, String errorCode, String errorMsg) {

                        }
                    });
        }
    }

    /**
     * Follow changes made elsewhere, such as in a user card, update this room's icon and cached
     * state on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomFollowChangeEvent(RoomFollowChangeEvent event) {
        changeFollowStatus(event.isFollow());
    }

    public void showGameDialog(String room_id, int live_scene) {
        mDialogUIControl.showGameDialog(room_id, live_scene);
    }

    public void showUserInfoDialog(String userId, String recordId, String roomId, boolean mIsManager, boolean isChatRoom) {
        mDialogUIControl.showUserInfoDialog(userId, recordId, roomId, mIsManager, isChatRoom);
    }


    @SuppressLint("CheckResult")
    public void getSmallBannerInfo(String record_id) {
        // A non-empty list is stored, which enables the left-slide shortcut, and shown. An empty
        // list leaves the container as it was, and an error hides it, with no toasts either way.
        Disposable disposable = AgoraModuleApi.getBannerList(record_id)
                .map(RxUtil.<List<LiveRoomBannerBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LiveRoomBannerBean>>(null) {
                    @Override
                    public void handleResult(List<LiveRoomBannerBean> liveRoomBannerBeans) {
                        if (liveRoomBannerBeans.size() > 0) {
                            mLiveRoomBannerBean = liveRoomBannerBeans;
                            showBanner(mBanner, liveRoomBannerBeans);
                        }
                    }

                    @Override
                    public void handleException(Throwable t, String errorCode, String errorMsg) {
                        mLllShowBannerDialog.setVisibility(View.GONE);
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

    private void handleWarnMessage() {
        // Type 1 system line with an empty sender name. It is added as the first chat entry on
        // init and on room reset.
        YRChatEntity liveRoomWarnMessage = new YRChatEntity();
        liveRoomWarnMessage.setSenderName("");
        liveRoomWarnMessage.setContent("我们提倡绿色直播，封面或直播内容含吸烟、低俗、引诱、暴露等不良信息行为都将会被封停账号，网警24小时在线巡查哦！");
        liveRoomWarnMessage.setType(1);
        notifyMsg(liveRoomWarnMessage);
    }

    public void handlePKStartMessage(String s, int pk_uid) {

        // Type 8 line sent as the local anchor, with role "3" and the anchor grade, naming the
        // opponent and their uid for the adapter.
        YRChatEntity liveRoomPKMessage = new YRChatEntity();
        liveRoomPKMessage.setAccountId(mUserInfo.getUserId());
        liveRoomPKMessage.setSenderName(mUserInfo.getNickname());
        liveRoomPKMessage.setUser_grade(mUserInfo.getAnchor_grade());
        liveRoomPKMessage.setUser_roles("3");
        liveRoomPKMessage.setPkUserName(s);
        liveRoomPKMessage.setPkUserId(String.valueOf(pk_uid));
        liveRoomPKMessage.setContent("主播与 " + s + "的PK即将开始，给主播赠送礼物可以增加她的战力哦~！");
        liveRoomPKMessage.setType(8);
        notifyMsg(liveRoomPKMessage);
    }

    public void handlePKGiftLimitMessage(String s) {
        // Uses the same type 1 system-line form as the green-live warning.
        YRChatEntity liveRoomWarnMessage = new YRChatEntity();
        liveRoomWarnMessage.setSenderName("");
        liveRoomWarnMessage.setContent(s);
        liveRoomWarnMessage.setType(1);
        notifyMsg(liveRoomWarnMessage);
    }

    public int getTimerTime() {
        // Seconds left on the task countdown, or 0 when no countdown is running.
        return mLiveTaskTime;
    }

    public void redHeart() {
        // Fire-and-forget request; success and failure are both ignored.
        Disposable disposable = AgoraModuleApi.redHeart()
                .map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(null) {

                    @Override
                    public void handleException(Throwable t, String errorCode, String errorMsg) {

                    }

                    @Override
                    public void handleResult(Void aVoid) {

                    }
                });
    }

    public void onDestroy() {
        // Unregistering first stops EventBus delivery before views and timers are torn down. Every
        // timer, the festival dialog, the floating window and the PK control are released after
        // the player.
        EventBus.getDefault().unregister(this);
        if (null != mVideoPlayerManager)
            mVideoPlayerManager.onDestroy();
        if (mTaskTimer != null) {
            mTaskTimer.cancel();
        }
        if (mLotteryTimer != null) {
            mLotteryTimer.cancel();
        }
        cancelSweetBreakthroughSuccessDialogTimer();
        cancelSweetBreakthroughCountdown();//甜蜜突破
        cancelFestivalDialogTimer();//直播间过节弹窗
        if (null != festivalDialog) {
            festivalDialog.dismiss();
        }
        if (sweetBreakthroughLiveWindowViewHelper != null) {
            sweetBreakthroughLiveWindowViewHelper.destroyWindow();
        }
        mPKViewControl.onDestroy();
    }

    private void cancelFestivalDialogTimer() {
        if (mFestivalTimer != null) {
            mFestivalTimer.cancel();
            mFestivalTimer = null;
        }
    }

    public void showFestivalCommonDialog(final YRCommonFestivalBean yrCommonFestivalBean, String record_id, String anchor_id, boolean isLiveManager) {
        // Only one festival dialog exists at a time: the previous one is dismissed before a new
        // one is built.
        if (null != festivalDialog) {
            festivalDialog.dismiss();
        }

        festivalDialog = new YRCommonFestivalDialog.Builder(mContext)
                .setFestivalBean(yrCommonFestivalBean)
                .setFestivalDialogListener(new YRCommonFestivalDialog.OnCommonFestivalDialogListener() {
                    @Override
                    public void OnLeftClickListener(String userId) {
                        // Both sides open the user card with the record id and anchor id passed
                        // in, not those from mLiveItemBean.
                        showUserInfoDialog(userId, record_id, anchor_id, isLiveManager, true);
                    }

                    @Override
                    public void OnRightClickListener(String userId) {
                        showUserInfoDialog(userId, record_id, anchor_id, isLiveManager, true);
                    }
                })
                .create();
        festivalDialog.show();
        //Duration秒后自动关闭弹窗
        int festivalTimerTime = yrCommonFestivalBean.getDuration() * 1000;
        // The dialog closes itself after getDuration seconds. For example, duration 8 gives an
        // 8000 ms timer, and a duration of 0 closes it immediately.
        cancelFestivalDialogTimer();
        mFestivalTimer = new CountDownTimer(festivalTimerTime, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (null != festivalDialog) {
                    festivalDialog.dismiss();
                }
                cancelFestivalDialogTimer();
            }
        };
        mFestivalTimer.start();
    }

    //敏感词提示弹窗
    public void showWarnBadWordDialog() {
        // The warning is shown only when LiveRoomCacheHelper.getFirstShowBadWordDialog returns
        // true. Its dismissal is button-only, since outside touches do not cancel it.
        if (LiveRoomCacheHelper.getFirstShowBadWordDialog(mContext)) {
            new YRAlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("请不要发布违规信息，若多次发布违规信息则有可能被封号哟~")
                    .setPositiveButton("确定")
                    .setMessageGravity(Gravity.CENTER)
                    .setCanceledOnTouchOutside(false)
                    .setMessageTextSize(15)
                    .setPositiveButtonStyle(2)
                    .create().show();
        }
    }
}
