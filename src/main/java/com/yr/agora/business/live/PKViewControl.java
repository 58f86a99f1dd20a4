/*
 * Runs the on-screen side of a two-anchor PK battle inside a live room. One layout is inflated and
 * later attached to the parent by show(), and its views are then changed as server data arrives.
 * The host calls setData first. It then feeds room beans through setPKRankList and
 * updatePKRankList for scores and donor lists, through showSuperTime and setSmokeStatus for phase
 * changes, and through showResultView at the end. initPkView resets everything for the next round.
 * The viewer's own anchor is placed on the left and the opponent on the right, chosen by comparing
 * uids with the room's anchor id or the current user id. Two CountDownTimers (round and buff) and
 * one handler for delayed posts hold the shared timing state, and onDestroy stops all three.
 */
package com.yr.agora.business.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveRoomInviteBean;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.agora.bean.PKLevelInfoBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.agora.bean.RoomPKResultBean;
import com.yr.agora.bean.RoomPKUpdateBean;
import com.yr.agora.business.live.liveroom.DialogUIControl;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.agora.utils.UIUtil;
import com.yr.agora.widget.HeartView;
import com.yr.base.dict.SoundMusicType;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.SoundManagerUtil;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.StrokeTextView;
import com.yr.uikit.dialog.YRAgoraCommonDialog;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 类描述 : pk房的view
 */
public class PKViewControl implements View.OnClickListener {
    /**
     * Container that show() attaches the inflated root to; its context is used for inflation,
     * animations, toasts and dialogs.
     */
    private ViewGroup mViewParent;
    private Context mContext;
    private View mRootView;
    /**
     * Decides whether the like button only shows a toast, which help bubble image appears, and
     * whether the revenge button can appear after a result.
     */
    private boolean mIsAnchor;//是否是主播
    private RelativeLayout mRlPkMainLayout;
    private SVGAImageView mSiPkCriticalTime;
    private RelativeLayout mRlPKLoadingLeftView, mRlPKLoginRightView;
    private SVGAImageView mIvPKLoadingCenterView;
    private RelativeLayout mRlPkLoadingView;
    private RecyclerView mRvLiveRoomLeftPkRank, mRvLiveRoomRightPkRank;
    private TextView mTvPkMyFighting, mTvPkOtherFighting, mTvPkTimer;
    private ImageView mImPkResultLeftIcon, mImPkResultRightIcon;
    private RelativeLayout mRlPkResultMain;
    private TextView mTvPkSuperTime;
    private ImageView mImPkResultRankRight, mImPkResultRankLeft;
    private TextView mImPkTimeIcon;
    private ImageView mCivPkLoginLeftAvatar, mCivPkLoginRightAvatar;
    private TextView mTvPkLoginLeftName, mTvPkLoginRightName;
    private FrameLayout mFlLeftVideo, mFlRightVideo;
    private RelativeLayout mRlPkLeftVideo, mRlPkRightVideo, mRlVideoLayout;
    private FrameLayout mFlPkUserMain;
    private View mViewLeftProgressLine, mViewRightProgressLine;
    private ImageView mIvPkCountDownDecade, mIvPkCountDownUnits;
    private LinearLayout mLlPkCountDownAnim;
    private RelativeLayout mRlPkCountDown;
    private RelativeLayout mRlPkFinishMvpBg;
    private ImageView mIvPkMvpAvatar;
    private SVGAImageView mSvgaPvMvpBg, mSvgaPkResultLeft, mSvgaPkResultRight;
    private RelativeLayout mLlPkLightning;
    private SVGAImageView mSvgaPkLightning, mSvgaPkProgressBar;
    private RelativeLayout mRlPkRevenge;
    private ImageView mIvPkVsCenterIcon;
    private SVGAImageView mSvgaRevengeBg;
    private ImageView mivLoveButton;
    private HeartView mHvLoveIcon;
    private ImageView mIvPkHelpPrompt;
    // 爱心添加头像消息弹幕
    //爱心点击计数，达到助力次数后提交
    public int mCountLikeNumber = 0;
    private LinearLayout mLlAvatarBg;
    private YRCircleImageView mYrLikeAvatar;


    /**
     * Buff banner. It is hidden by the buff timer's onFinish, by setPKBuffStatus with an empty
     * buff, by initPkView and by showResultView.
     */
    public RelativeLayout mRlPkBuffBg;
    public TextView mTvPkBuffTime;

    //等级控件
    private TextView mTvLevelTextOther;
    private ImageView mStLevelIconOther;
    private StrokeTextView mStLevelNumberOther;
    private RelativeLayout mRlOtherLevelBg;

    private YRBaseActivity mActivity;

    /**
     * timer drives the round clock in mTvPkTimer and, in overtime, the large digit countdown;
     * PkBuffTimer drives only the buff clock. Each is cancelled before it is replaced, so at most
     * one of each ticks.
     */
    private CountDownTimer timer, PkBuffTimer;
    /**
     * Whole seconds left on the round timer as of its last tick; startCountDownTimer compares
     * incoming times against it when isCallBack is true.
     */
    private long mNowTime;
    private boolean mIsPkTime = false;
    /**
     * True while the smoke cover is on; rank list taps are ignored then, so the fighting dialog
     * cannot open.
     */
    private boolean mIsSmokeTime = false;

    /**
     * Set from the result's win_uid in showResultView and passed to invitePKbyUid with type 1 when
     * the revenge dialog's right button is pressed; after a draw it holds "0".
     */
    private String mRevengerUid;//复仇者Uid

    private SurfaceView mLocalVideoView, mPKRemoteVideoView;
    /**
     * Last bean given to setPKRankList; rank list taps need its pk id and do nothing while it is
     * null.
     */
    private RoomPKBean mLocalRoomPKBean;
    /**
     * Must be set through setData before any score, loading, result, stream or like-button path
     * runs, since those read its anchor id, url or pk_help_times without a null check.
     */
    private LiveItemBean mLiveItemBean;
    /**
     * Serves postDelayed runnables (the revenge hide and the VS animation); onDestroy drops
     * anything still pending.
     */
    public WeakReferenceHandler mHandler;
    /**
     * Loaded once in initView and restarted on the digit row at every setTimeIcon call.
     */
    private Animation mAnimation;
    private DialogUIControl mDialogUIControl;

    //用于初始化用户的麦位列表
    private LiveRoomRankListAdapter mLeftLiveRoomRankListAdapter, mRightLiveRoomRankListAdapter;
    /**
     * Four empty entries that initPkView gives to both adapters, so each side shows four blank
     * slots before real donors arrive.
     */
    List<LiveRoomUserListInfo> placeholderUserList;

    //数字图片库
    int pkTextNumberIcons[] = new int[]{
            R.mipmap.agora_pk_text_num_0,
            R.mipmap.agora_pk_text_num_1,
            R.mipmap.agora_pk_text_num_2,
            R.mipmap.agora_pk_text_num_3,
            R.mipmap.agora_pk_text_num_4,
            R.mipmap.agora_pk_text_num_5,
            R.mipmap.agora_pk_text_num_6,
            R.mipmap.agora_pk_text_num_7,
            R.mipmap.agora_pk_text_num_8,
            R.mipmap.agora_pk_text_num_9,
    };
    //红色图片库
    int redNumberIcons[] = new int[]{R.mipmap.agora_num_red_0,
            R.mipmap.agora_num_red_1,
            R.mipmap.agora_num_red_2,
            R.mipmap.agora_num_red_3,
            R.mipmap.agora_num_red_4,
            R.mipmap.agora_num_red_5,
            R.mipmap.agora_num_red_6,
            R.mipmap.agora_num_red_7,
            R.mipmap.agora_num_red_8,
            R.mipmap.agora_num_red_9};

    /**
     * Lets the first callback-driven startCountDownTimer call through unconditionally; initPkView
     * sets it back to true each round.
     */
    private boolean mIsFirstFix = true; //是否是初始化第一次调用
    /**
     * Left (own side) and right (opponent) scores; they feed the progress bar weights, the score
     * labels and changePKLiveSize.
     */
    private int mMyFighting = 0;
    private int mOtherFighting = 0;
    /**
     * True during overtime. While it is set, timer ticks also redraw the digit countdown and score
     * updates resize the video panes; showResultView and initPkView clear it.
     */
    private boolean mIsSuperTime = false;
    private SuperPlayerManager mVideoPlayerManager;
    /**
     * Snapshot taken at the end of initView; the loading and rank update paths compare its user id
     * to decide sides, while pkHelp reads the user afresh.
     */
    private UserInfo mUserInfo;
    private ImageView mIvLevelBgOther;
    private LinearLayout ll_level_more_win_bg_other;
    private TextView tv_level_win_number_other;

    private SVGAImageView svga_pk_smoke_bg;

    private TextView mTvBuffNumber;
    private ImageView iv_pk_rank_icon;

    /**
     * Callback for taps on either video frame; the View passed in tells the host which side was
     * tapped.
     */
    public interface OnLiveViewClick {
        void onAllViewClick(View view);
    }

    private OnLiveViewClick mOnLiveViewClick;

    /**
     * Collaborators are stored before initView runs because inflation needs the parent's context,
     * and the listeners built there capture mHandler, mDialogUIControl and mIsAnchor. The root
     * view is not attached here; show() does that.
     */
    public PKViewControl(ViewGroup viewGroup, boolean isAnchor, YRBaseActivity activity, SuperPlayerManager videoPlayerManager) {
        mActivity = activity;
        mViewParent = viewGroup;
        mContext = viewGroup.getContext();
        mIsAnchor = isAnchor;
        mVideoPlayerManager = videoPlayerManager;
        // handleMessage only defers to the base class, so this handler adds no message handling of
        // its own and is used for delayed runnables.
        mHandler = new WeakReferenceHandler<PKViewControl>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        mDialogUIControl = new DialogUIControl(mActivity);
        initView();
        initListener();
    }


    /**
     * 初始化控件Listener
     */
    private void initListener() {
    }


    /**
     * Inflates with attachToRoot false so that show() can add the root later. It binds every view,
     * sizes two rows from the screen height, and wires the like button, the revenge dialog, the
     * SVGA callbacks and both rank lists.
     */
    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.aogra_view_liveroom_pk, mViewParent, false);
        mRlPkMainLayout = mRootView.findViewById(R.id.rl_pk_main_layout);
        mSiPkCriticalTime = mRootView.findViewById(R.id.svga_pk_critical_time);
        mRlPKLoadingLeftView = mRootView.findViewById(R.id.rl_pk_login_left_view);
        mRlPKLoginRightView = mRootView.findViewById(R.id.rl_pk_login_right_view);
        mIvPKLoadingCenterView = mRootView.findViewById(R.id.iv_pk_login_center_view);
        mRlPkLoadingView = mRootView.findViewById(R.id.rl_pk_login_view);
        mRvLiveRoomLeftPkRank = mRootView.findViewById(R.id.rv_live_room_left_pk_rank);
        mRvLiveRoomRightPkRank = mRootView.findViewById(R.id.rv_live_room_right_pk_rank);
        mTvPkMyFighting = mRootView.findViewById(R.id.tv_pk_my_fighting);
        mTvPkOtherFighting = mRootView.findViewById(R.id.tv_pk_other_fighting);
        mTvPkTimer = mRootView.findViewById(R.id.tv_pk_timer);
        mImPkResultLeftIcon = mRootView.findViewById(R.id.im_pk_result_left_icon);
        mImPkResultRightIcon = mRootView.findViewById(R.id.im_pk_result_right_icon);
        mRlPkResultMain = mRootView.findViewById(R.id.rl_pk_result_main);
        mTvPkSuperTime = mRootView.findViewById(R.id.tv_pk_super_time);
        mImPkResultRankRight = mRootView.findViewById(R.id.im_pk_result_rank_right);
        mImPkResultRankLeft = mRootView.findViewById(R.id.im_pk_result_rank_left);
        mImPkTimeIcon = mRootView.findViewById(R.id.im_pk_time_icon);
        mCivPkLoginLeftAvatar = mRootView.findViewById(R.id.civ_pk_login_left_avatar);
        mCivPkLoginRightAvatar = mRootView.findViewById(R.id.civ_pk_login_right_avatar);
        mTvPkLoginLeftName = mRootView.findViewById(R.id.tv_pk_login_left_name);
        mTvPkLoginRightName = mRootView.findViewById(R.id.tv_pk_login_right_name);
        mFlLeftVideo = mRootView.findViewById(R.id.fl_pk_left_video);
        mFlRightVideo = mRootView.findViewById(R.id.fl_pk_right_video);
        mRlPkLeftVideo = mRootView.findViewById(R.id.rl_pk_left_video);
        mRlPkRightVideo = mRootView.findViewById(R.id.rl_pk_right_video);
        mRlVideoLayout = mRootView.findViewById(R.id.rl_video_layout);
        mFlPkUserMain = mRootView.findViewById(R.id.fl_pk_user_main);
        mViewLeftProgressLine = mRootView.findViewById(R.id.view_left_progress_line);
        mViewRightProgressLine = mRootView.findViewById(R.id.view_right_progress_line);
        mIvPkCountDownDecade = mRootView.findViewById(R.id.iv_pk_count_down_decade);
        mIvPkCountDownUnits = mRootView.findViewById(R.id.iv_pk_count_down_units);
        mLlPkCountDownAnim = mRootView.findViewById(R.id.ll_pk_count_down_anim);
        mRlPkCountDown = mRootView.findViewById(R.id.rl_pk_count_down);
        mRlPkFinishMvpBg = mRootView.findViewById(R.id.rl_pk_finish_mvp_bg);
        mIvPkMvpAvatar = mRootView.findViewById(R.id.iv_pk_mvp_avatar);
        mSvgaPvMvpBg = mRootView.findViewById(R.id.svga_pv_mvp_bg);
        mSvgaPkResultLeft = mRootView.findViewById(R.id.svga_pk_result_left);
        mSvgaPkResultRight = mRootView.findViewById(R.id.svga_pk_result_right);
        mLlPkLightning = mRootView.findViewById(R.id.ll_pk_lightning);
        mSvgaPkLightning = mRootView.findViewById(R.id.svga_pk_lightning);
        mSvgaPkProgressBar = mRootView.findViewById(R.id.svga_pk_progress_bar);
        mRlPkRevenge = mRootView.findViewById(R.id.rl_pk_revenge);
        mIvPkVsCenterIcon = mRootView.findViewById(R.id.iv_pk_vs_center_icon);
        mSvgaRevengeBg = mRootView.findViewById(R.id.svga_revenge_bg);
        mivLoveButton = mRootView.findViewById(R.id.iv_love_button);
        mHvLoveIcon = mRootView.findViewById(R.id.hv_love_icon);

        mIvPkHelpPrompt = mRootView.findViewById(R.id.iv_pk_help_prompt);
        mLlAvatarBg = mRootView.findViewById(R.id.ll_avatar_bg);
        mYrLikeAvatar = mRootView.findViewById(R.id.yr_like_avatar);

        mRlPkBuffBg = mRootView.findViewById(R.id.rl_pk_buff_bg);
        mTvPkBuffTime = mRootView.findViewById(R.id.tv_pk_buff_time);

        mTvLevelTextOther = mRootView.findViewById(R.id.tv_level_text_other);
        mStLevelIconOther = mRootView.findViewById(R.id.st_level_icon_other);
        mIvLevelBgOther = mRootView.findViewById(R.id.iv_level_bg_other);
        mStLevelNumberOther = mRootView.findViewById(R.id.st_level_number_other);
        mRlOtherLevelBg = mRootView.findViewById(R.id.rl_other_level_bg);
        svga_pk_smoke_bg = mRootView.findViewById(R.id.svga_pk_smoke_bg);
        mTvBuffNumber = mRootView.findViewById(R.id.tv_buff_number);
        iv_pk_rank_icon = mRootView.findViewById(R.id.iv_pk_rank_icon);

        ll_level_more_win_bg_other = mRootView.findViewById(R.id.ll_level_more_win_bg_other);
        tv_level_win_number_other = mRootView.findViewById(R.id.tv_level_win_number_other);

        mHvLoveIcon.setType(2);

        // Touch handling stands in for a click listener, and returning true consumes every event.
        // Anchors get a toast on each event and nothing is counted. For viewers, a press shrinks
        // the button to 80%, and a release or cancel restores it and counts one tap.
        mivLoveButton.setOnTouchListener((v, event) -> {
            if (mIsAnchor) {
                YRToastUtil.showMessage(mContext, "只可用户点击");
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(0.8f);
                    v.setScaleY(0.8f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    //关闭引导气泡
                    if (!LiveRoomCacheHelper.getShowHelpPopStatus(mContext)) {
                        mIvPkHelpPrompt.setVisibility(View.GONE);
                        LiveRoomCacheHelper.setShowHelpPopStatus(mContext, true);
                    }

                    mHvLoveIcon.addHeart(1);
                    // Taps are batched. With pk_help_times at 10, taps one to nine only add
                    // hearts; the tenth resets the count to 0 and sends pkHelp(10, anchor id)
                    // once.
                    mCountLikeNumber++;
                    if (mCountLikeNumber == mLiveItemBean.getPk_help_times()) {
                        mCountLikeNumber = 0;
                        pkHelp(mLiveItemBean.getPk_help_times(), mLiveItemBean.getAnchor_id());
                    }
                }
            }
            return true;
        });

        mFlLeftVideo.setOnClickListener(this);
        mFlRightVideo.setOnClickListener(this);
        //复仇者模式
        mRlPkRevenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation before a revenge invite. Only the right button acts, sending type 1
                // to invitePKbyUid with the stored winner uid.
                new YRAgoraCommonDialog.Builder(mContext)
                        .setTitle("复仇模式")
                        .setInfo("将向对方主播发起新一轮PK，让我们在新一轮PK里证明自己吧~")
                        .setLeftText("算了")
                        .setRightText("我要复仇")
                        .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                            @Override
                            public void OnRightClickListener() {
                                //邀请复仇PK
                                invitePKbyUid(mRevengerUid, 1);
                            }

                            @Override
                            public void OnLeftClickListener() {

                            }
                        }).create().show();
            }
        });

        //MVP背景动画结束后隐藏
        mSvgaPvMvpBg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Hides the whole MVP overlay, avatar included, once the single-loop MVP
                // background animation ends.
                mRlPkFinishMvpBg.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        //pK结果特效动画
        mSvgaPkResultLeft.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // Only the left result animation has a finish callback. When it ends, both result
                // icons start their entry animations together.
                Animation icon_left_anim = AnimationUtils.loadAnimation(mContext, R.anim.agora_pk_left_result_icon);
                Animation icon_right_anim = AnimationUtils.loadAnimation(mContext, R.anim.agora_pk_riight_result_icon);
                mImPkResultLeftIcon.startAnimation(icon_left_anim);
                mImPkResultRightIcon.startAnimation(icon_right_anim);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });


        // The video row and the lightning overlay share one height, 38% of the device height; on a
        // 2000 px tall screen both become 760 px.
        ViewGroup.LayoutParams layoutParams = mRlVideoLayout.getLayoutParams();
        layoutParams.height = (int) (DeviceUtils.deviceHeight(mContext) * 0.38);
        mRlVideoLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = mLlPkLightning.getLayoutParams();
        layoutParams1.height = (int) (DeviceUtils.deviceHeight(mContext) * 0.38);
        mLlPkLightning.setLayoutParams(layoutParams1);
        //排行列表初始化
        LinearLayoutManager mLeftLinearLayoutManager = new LinearLayoutManager(mContext);
        mLeftLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLeftLinearLayoutManager.setReverseLayout(true);
        mRvLiveRoomLeftPkRank.setLayoutManager(mLeftLinearLayoutManager);

        LinearLayoutManager mRightLinearLayoutManager = new LinearLayoutManager(mContext);
        mRightLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLiveRoomRightPkRank.setLayoutManager(mRightLinearLayoutManager);

        //初始化用户列表适配器
        mLeftLiveRoomRankListAdapter = new LiveRoomRankListAdapter(true);
        // The left adapter is built with true and the right with false; both receive their
        // placeholder rows in initPkView.
        mRightLiveRoomRankListAdapter = new LiveRoomRankListAdapter(false);

        mRvLiveRoomLeftPkRank.setAdapter(mLeftLiveRoomRankListAdapter);
        mRvLiveRoomRightPkRank.setAdapter(mRightLiveRoomRankListAdapter);

        // A tap on any slot, real or placeholder, opens the fighting dialog for the current pk.
        // The last argument is 1 for the left list and 2 for the right one.
        mLeftLiveRoomRankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mIsSmokeTime) return; //休战期间不弹出对战列表
                if (mLocalRoomPKBean == null) return;
                //弹出动态排行
                mDialogUIControl.showPkFightingDialog(mLocalRoomPKBean.getPkId(), Integer.parseInt(mLiveItemBean.getAnchor_id()), 1);
            }
        });
        mRightLiveRoomRankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mIsSmokeTime) return;//休战期间不弹出对战列表
                if (mLocalRoomPKBean == null) return;
                //弹出动态排行
                mDialogUIControl.showPkFightingDialog(mLocalRoomPKBean.getPkId(), Integer.parseInt(mLiveItemBean.getAnchor_id()), 2);
            }
        });

        //用于占位取消排名
        placeholderUserList = new ArrayList<>();
        // Exactly four placeholders, matching the four-slot padding done in setPKRankList and
        // updatePKRankList.
        placeholderUserList.add(new LiveRoomUserListInfo());
        placeholderUserList.add(new LiveRoomUserListInfo());
        placeholderUserList.add(new LiveRoomUserListInfo());
        placeholderUserList.add(new LiveRoomUserListInfo());

        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.agora_animation_pk_number);
        mUserInfo = UserManager.getInstance(mContext).getUserInfo();
    }

    /**
     * 设置时间图片信息
     */
    private void setTimeIcon(int time) {
        // Splits the seconds into two digits for the overtime countdown. Values above 9 take the
        // tens of the last two digits: 27 gives 2 and 7, and 105 gives 0 and 5. Zero and single
        // digits keep decade at 0.
        int decade = 0;
        int unit = 0;
        if (time != 0) {
            if (time > 9) {
                decade = time % 100 / 10;
                unit = time % 10;
            } else {
                unit = time;
            }
        }
        // With no tens digit, the tens image is hidden and the unit uses the red set with a tick
        // sound, or the finish sound at 0. With a tens digit, both images use the plain set and no
        // sound plays. So 10 still shows plain, and 9 is the first red, sounded second.
        if (decade == 0) {
            mIvPkCountDownDecade.setVisibility(View.GONE);
            if (unit == 0) {
                SoundManagerUtil.getInstance().playMusic(SoundMusicType.PK_TIMER_SOUND_FINISH, false);
            } else {
                SoundManagerUtil.getInstance().playMusic(SoundMusicType.PK_TIMER_SOUND_NORMAL, false);
            }
            mIvPkCountDownUnits.setImageResource(redNumberIcons[unit]);
        } else {
            mIvPkCountDownDecade.setVisibility(View.VISIBLE);
            mIvPkCountDownDecade.setImageResource(pkTextNumberIcons[decade]);
            mIvPkCountDownUnits.setImageResource(pkTextNumberIcons[unit]);
        }
        // The same Animation object is restarted on each call, so every new number gets its own
        // run.
        mLlPkCountDownAnim.startAnimation(mAnimation);
    }

    /**
     * 根据分值改变视频窗口大小
     *
     * @param leftFighting  左分值
     * @param rightFighting 右分值
     */
    public void changePKLiveSize(int leftFighting, int rightFighting, boolean isSuperTime) {
        // Panes are resized only during overtime; otherwise they keep the weights that initPkView
        // or showResultView set. The two weights always total 10: a tie gives 5 and 5, and the
        // leader gets 6.25 against 3.75, a 62.5% share of the row.
        if (!isSuperTime) {
            return;
        }
        if (leftFighting == rightFighting) {
            mRlPkLeftVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5));
            mRlPkRightVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5));
        } else if (leftFighting > rightFighting) {
            mRlPkLeftVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6.25f));
            mRlPkRightVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3.75f));
        } else if (leftFighting < rightFighting) {
            mRlPkLeftVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3.75f));
            mRlPkRightVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6.25f));
        }
    }

    /**
     * 隐藏对战开始的loading
     */
    public void hideLoadingAnimation() {
        if (mRlPkLoadingView != null) {
            mRlPkLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏pk界面
     */
    public void hidePKView() {
        // Hides the PK overlay and the video area and stops the round clock; the buff timer keeps
        // running until its own finish or onDestroy.
        mRlPkMainLayout.setVisibility(View.GONE);
        mFlPkUserMain.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * pk无复仇 隐藏复仇按钮
     */
    public void hideRevengerButton() {
        // Only a visible button schedules the hide, one second later through mHandler.
        if (mRlPkRevenge.getVisibility() == View.VISIBLE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRlPkRevenge.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * 初始化pK房界面
     */
    public void initPkView() {
        // Resets per-round state before a new PK. It hides the result, overtime, smoke, buff, MVP
        // and revenge layers and sets the clock label back to countdown. It gives the rank lists
        // placeholders with gray and MVP marks cleared, restarts the looping progress bar
        // animation, and returns both panes to equal weight.
        mRlPkMainLayout.setVisibility(View.VISIBLE);
        mRlPkResultMain.setVisibility(View.GONE);
        mSiPkCriticalTime.setVisibility(View.GONE);
        svga_pk_smoke_bg.setVisibility(View.GONE);//烟雾挡板
        mRlPkBuffBg.setVisibility(View.GONE);//BUFF
        mImPkResultRankRight.setVisibility(View.GONE);
        mImPkResultRankLeft.setVisibility(View.GONE);
        mRlPkCountDown.setVisibility(View.GONE);
        mRlPkFinishMvpBg.setVisibility(View.GONE);
        mRlPkRevenge.setVisibility(View.GONE);
        mSvgaPkLightning.setVisibility(View.GONE);
        mImPkTimeIcon.setText("倒计时:");
        mRightLiveRoomRankListAdapter.setNewData(placeholderUserList);
        mLeftLiveRoomRankListAdapter.setNewData(placeholderUserList);
        mRightLiveRoomRankListAdapter.changeGray(false);
        mLeftLiveRoomRankListAdapter.changeGray(false);
        mLeftLiveRoomRankListAdapter.setMvpFlagByUid(-1);
        mRightLiveRoomRankListAdapter.setMvpFlagByUid(-1);
        setAnimationView(mSvgaPkProgressBar, "agora_pk_progress_bar.svga", 0);
        mRlPkLeftVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 5));//初始化窗口大小
        mRlPkRightVideo.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 5));//初始化窗口大小

        // Registering again replaces the previous listener, so repeated rounds do not stack
        // handlers.
        mFlLeftVideo.setOnClickListener(this);//打开自己或对方的用户信息卡
        mFlRightVideo.setOnClickListener(this);//打开自己或对方的用户信息卡
        // Resetting these flags lets the next round's first callback timer start unconditionally,
        // stops the overtime digit display and lets rank taps work again.
        mIsFirstFix = true; //初始化第一个初始化背景

        mIsSuperTime = false;//超时时间
        mIsSmokeTime = false;//烟雾期间

        //初始化气泡管理状态
        if (mIsAnchor) {
            // Anchors always see their own help bubble at round start; viewers see theirs only
            // until their first counted like tap, which is tracked in the cache.
            mIvPkHelpPrompt.setVisibility(View.VISIBLE);
            mIvPkHelpPrompt.setImageResource(R.mipmap.agora_pk_help_anchor_prompt);
        } else {
            if (!LiveRoomCacheHelper.getShowHelpPopStatus(mContext)) {
                mIvPkHelpPrompt.setVisibility(View.VISIBLE);
                mIvPkHelpPrompt.setImageResource(R.mipmap.agora_pk_help_prompt);
            }
        }

        // showResultView hides the like button, and this brings it back for the new round.
        mivLoveButton.setVisibility(View.VISIBLE);

    }

    /**
     * 复仇/邀请PK
     *
     * @param uid 用户ID
     */
    public void invitePKbyUid(String uid, int type) {
        // Sends the invite with a fixed second argument of 3 and the caller's type (1 from the
        // revenge dialog); both result callbacks are empty.
        Disposable invitePKDisposable = AgoraModuleApi.invitePKByUser(uid, 3, type)
                .map(RxUtil.<LiveRoomInviteBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveRoomInviteBean>(null) {
                    @Override
                    public void handleResult(LiveRoomInviteBean liveRoomInviteBean) {
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Forwards taps on either video frame to the host listener; with no listener set, taps do
        // nothing.
        if (mOnLiveViewClick != null) {
            mOnLiveViewClick.onAllViewClick(v);
        }
    }

    /**
     * Stops both timers and drops pending handler runnables, so no delayed hide or VS animation
     * touches views after teardown.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (PkBuffTimer != null) {
            PkBuffTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 点击爱心PK加人气
     */
    public void pkHelp(int love_nums, String anchor_id) {
        // Called after pk_help_times taps, which are sent as love_nums. On success the current
        // user's avatar, read from UserManager at that moment, floats up; failures are ignored.
        Disposable pkHelpDispoable = AgoraModuleApi.pkHelp(love_nums, anchor_id)
                .map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(null) {
                    @Override
                    public void handleResult(Void aVoid) {
                        playUpAnimation(UserManager.getInstance(mContext).getUserInfo().getAvatar());
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }

    public void playUpAnimation(String avatar) {
        // Restores full opacity and clears any older view animation, so a second call while one
        // runs starts again from the bottom (the animators also start from 0 and 1).
        mLlAvatarBg.setAlpha(1);
        mLlAvatarBg.clearAnimation();
        mLlAvatarBg.setVisibility(View.VISIBLE);
        //头像上浮并淡出
        YRGlideUtil.displayImage(mContext, avatar, mYrLikeAvatar);

        // Both animators run together for one second: the avatar row moves 300 px up while fading
        // from opaque to clear. It stays at alpha 0 afterward until the next call.
        ObjectAnimator floatUp = ObjectAnimator.ofFloat(mLlAvatarBg, "translationY", 0f, -300f).setDuration(1000);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mLlAvatarBg, "alpha", 1f, 0f).setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(floatUp).with(fadeOut);
        animatorSet.start();
    }

    /**
     * SVGA播放动画
     *
     * @param svgImageView 播放的SVGAImageView
     * @param assetName    动画资源
     * @param loopCount    循环次数
     */
    public void setAnimationView(SVGAImageView svgImageView, String assetName, int loopCount) {
        // Decoding is asynchronous, so the view shows the new animation only once onComplete
        // fires; on a parse error the view keeps whatever it showed before. Calls in this class
        // pass 0 for the repeating backgrounds and 1 for one-shot effects.
        SVGAParser parser = new SVGAParser(mContext);
        parser.decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (svgImageView != null) {
                    svgImageView.setVideoItem(svgaVideoEntity);
                    svgImageView.setLoops(loopCount);
                    // Rewinds to the first frame and starts playback, so reusing a view restarts
                    // its animation from the beginning.
                    svgImageView.stepToFrame(0, true);//从第一帧开始播放
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void setData(LiveItemBean liveItemBean) {
        // Required before most other calls; nothing here checks the bean for null.
        mLiveItemBean = liveItemBean;
    }

    //隐藏PK界面并清空双方画布
    public void setLocalVideoView() {
        // Unlike hidePKView, this leaves the video area and the round timer alone and detaches
        // both surface views from their frames.
        mRlPkMainLayout.setVisibility(View.GONE);
        mFlLeftVideo.removeAllViews();
        mFlRightVideo.removeAllViews();
    }

    public void setOnLiveViewClick(PKViewControl.OnLiveViewClick onLiveViewClick) {
        mOnLiveViewClick = onLiveViewClick;
    }

    /**
     * 设置对方主播等级显示
     */
    public void setOtherRankLevel(PKLevelInfoBean pkLevelInfoBean, boolean isOpenAnim) {
        // A null bean hides the opponent's level badge.
        if (pkLevelInfoBean != null) {
            mRlOtherLevelBg.setVisibility(View.VISIBLE);
            //连胜
            if (pkLevelInfoBean.getWinning_num() > 1) {
                // A streak of two or more shows the streak box, with the win count and the sub
                // level on the stroke text over a fixed background. Otherwise the plain text shows
                // the name with the sub level appended, over the server's background image.
                ll_level_more_win_bg_other.setVisibility(View.VISIBLE);
                mTvLevelTextOther.setVisibility(View.GONE);
                tv_level_win_number_other.setText(pkLevelInfoBean.getWinning_num() + "");
                mStLevelNumberOther.setText(pkLevelInfoBean.getSub_level() + "");
                YRGlideUtil.displayImage(mContext, R.mipmap.agora_pk_anchor_level_bg, mIvLevelBgOther);
            } else {
                ll_level_more_win_bg_other.setVisibility(View.GONE);
                mTvLevelTextOther.setVisibility(View.VISIBLE);
                mTvLevelTextOther.setText(pkLevelInfoBean.getName() + pkLevelInfoBean.getSub_level());
                mStLevelNumberOther.setText("");
                YRGlideUtil.displayImage(mContext, pkLevelInfoBean.getBac_icon(), mIvLevelBgOther, new RequestOptions());
            }

            YRGlideUtil.displayImage(mContext, pkLevelInfoBean.getIcon(), mStLevelIconOther, new RequestOptions());
        } else {
            mRlOtherLevelBg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置的Buff
     *
     * @param buff      多少倍
     * @param buff_time 时间
     */
    public void setPKBuffStatus(String buff, int buff_time) {
        // An empty or null buff hides the banner. Any other value shows it and restarts the buff
        // timer for buff_time seconds; the timer hides the banner again when it finishes.
        if (TextUtils.isEmpty(buff)) {
            mRlPkBuffBg.setVisibility(View.GONE);
        } else {
            mTvBuffNumber.setText(buff);
            mRlPkBuffBg.setVisibility(View.VISIBLE);
            startCountDownTimer(buff_time);
        }
    }

    /**
     * 设置PK排行榜
     *
     * @param roomPKBean
     */
    public void setPKRankList(RoomPKBean roomPKBean) {
        // The bean is kept for the rank list tap handler. Each non-null donor list is padded with
        // empty entries to at least four, so both rows have four slots; longer lists are left as
        // they are.
        mLocalRoomPKBean = roomPKBean;
        if (mLocalRoomPKBean.getDonor() != null) {
            while (mLocalRoomPKBean.getDonor().size() < 4) {
                mLocalRoomPKBean.getDonor().add(new LiveRoomUserListInfo());
            }
        }

        if (mLocalRoomPKBean.getPk_donor() != null) {
            while (mLocalRoomPKBean.getPk_donor().size() < 4) {
                mLocalRoomPKBean.getPk_donor().add(new LiveRoomUserListInfo());
            }
        }
        // 判断ID，UID
        if (mLiveItemBean.getAnchor_id().equals(String.valueOf(mLocalRoomPKBean.getUid()))) {
            // When the room anchor is the bean's uid, the bean's own donors and fighting belong to
            // the left side. Otherwise the bean describes the opponent, and its pk_ fields go to
            // the left.
            mLeftLiveRoomRankListAdapter.setNewData(mLocalRoomPKBean.getDonor());
            mRightLiveRoomRankListAdapter.setNewData(mLocalRoomPKBean.getPk_donor());
            mMyFighting = mLocalRoomPKBean.getFighting();
            mOtherFighting = mLocalRoomPKBean.getPk_fighting();
        } else {
            mRightLiveRoomRankListAdapter.setNewData(mLocalRoomPKBean.getDonor());
            mLeftLiveRoomRankListAdapter.setNewData(mLocalRoomPKBean.getPk_donor());
            mOtherFighting = mLocalRoomPKBean.getFighting();
            mMyFighting = mLocalRoomPKBean.getPk_fighting();
        }
        //进度条设置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.getProgressNumber(mMyFighting, mOtherFighting) - 8);
        mViewLeftProgressLine.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 100 - UIUtil.getProgressNumber(mMyFighting, mOtherFighting) + 8);
        mViewRightProgressLine.setLayoutParams(layoutParams1);
        mTvPkMyFighting.setText("我方 " + UIUtil.formatBigNumber(mMyFighting, 2));
        mTvPkOtherFighting.setText(UIUtil.formatBigNumber(mOtherFighting, 2) + " 对方");
        // Restarts the round clock from count_down. With isCallBack false it always restarts, and
        // isPkTime true marks the fighting phase. A pk_type of 4 then selects ranking mode.
        startCountDownTimer(mLocalRoomPKBean.getCount_down(), false, true);

        //设置PK对战状态UI
        setRankPKStatus(mLocalRoomPKBean.getPk_type() == 4);
    }

    /**
     * 设置对方用户的显示画布
     *
     * @param remotePKVideoView
     */
    public void setPKRemoteVideoView(SurfaceView remotePKVideoView) {
        // Clears the frame first, so only one remote surface is attached, and the new surface
        // fills the right frame.
        mFlRightVideo.removeAllViews();
        mPKRemoteVideoView = remotePKVideoView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFlRightVideo.addView(mPKRemoteVideoView, layoutParams);
    }

    /**
     * pk复仇模式状态改变
     *
     * @param isRevengePK 是否是复仇模式
     */
    public void setPKRevenge(boolean isRevengePK) {
        // Revenge mode swaps the VS icon for the revenge animation. setRankPKStatus also toggles
        // mIvPkVsCenterIcon, so whichever of the two runs last decides its visibility.
        if (isRevengePK) {
            mImPkTimeIcon.setText("倒计时:");
            mIvPkVsCenterIcon.setVisibility(View.GONE);
            mSvgaRevengeBg.setVisibility(View.VISIBLE);
            mSvgaRevengeBg.startAnimation();
        } else {
            mIvPkVsCenterIcon.setVisibility(View.VISIBLE);
            mSvgaRevengeBg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置自己的显示画布
     *
     * @param localVideoView
     */
    public void setPkLocalVideoView(SurfaceView localVideoView) {
        // Same as the remote view, for the left frame.
        mFlLeftVideo.removeAllViews();
        mLocalVideoView = localVideoView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFlLeftVideo.addView(mLocalVideoView, layoutParams);
    }

    /**
     * 设置PK状态
     *
     * @param isRankingPk
     */
    public void setRankPKStatus(boolean isRankingPk) {
        // Ranking PK shows the rank icon in place of the VS icon; any other PK shows the reverse.
        if (isRankingPk) {
            iv_pk_rank_icon.setVisibility(View.VISIBLE);
            iv_pk_rank_icon.setImageResource(R.mipmap.agora_rank_pk_center_icon);
            mIvPkVsCenterIcon.setVisibility(View.GONE);
        } else {
            iv_pk_rank_icon.setVisibility(View.GONE);
            mIvPkVsCenterIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置烟雾状态
     *
     * @param status
     */
    public void setSmokeStatus(boolean status) {
        // Turns the smoke cover on with a looping animation, or off; mIsSmokeTime mirrors the
        // state for rank tap handling.
        if (status) {
            svga_pk_smoke_bg.setVisibility(View.VISIBLE);
            setAnimationView(svga_pk_smoke_bg, "agora_smoke_cycle.svga", 0);//烟雾遮挡
            mIsSmokeTime = true;//记录当前在跑
        } else {
            svga_pk_smoke_bg.setVisibility(View.GONE);//烟雾遮挡
            mIsSmokeTime = false;
        }
    }

    /**
     * 显示视图
     */
    public void show() {
        // Attaches the root only when it is not already a child, so repeated calls add it once.
        // Adding a view that already has a parent would throw.
        ViewGroup parent = mViewParent;
        if (parent != null && -1 == parent.indexOfChild(mRootView)) {
            mViewParent.addView(mRootView);
        }
    }

    /**
     * 显示Loading动画
     *
     * @param pkMessageBean
     * @param isGoneAnim    动画结束后是否隐藏loading
     */
    public void showPKLoadingAnimation(PKMessageBean pkMessageBean, boolean isGoneAnim) {
        // Shows the intro with the center VS hidden. Both side panels slide in, and 2 seconds
        // later the VS animation plays once.
        mRlPkLoadingView.setVisibility(View.VISIBLE);
        mIvPKLoadingCenterView.setVisibility(View.GONE);

        // The message's sender goes left when it is the current user or this room's anchor.
        // Otherwise the sender is the opponent, and the avatars and names are swapped.
        if (mUserInfo.getUserId().equals(String.valueOf(pkMessageBean.getUid())) || mLiveItemBean.getAnchor_id().equals(String.valueOf(pkMessageBean.getUid()))) {
            YRGlideUtil.displayImage(mContext, pkMessageBean.getAvatar(), mCivPkLoginLeftAvatar);
            YRGlideUtil.displayImage(mContext, pkMessageBean.getPk_avatar(), mCivPkLoginRightAvatar);
            mTvPkLoginLeftName.setText(pkMessageBean.getNickname());
            mTvPkLoginRightName.setText(pkMessageBean.getPk_nickname());
        } else {
            YRGlideUtil.displayImage(mContext, pkMessageBean.getAvatar(), mCivPkLoginRightAvatar);
            YRGlideUtil.displayImage(mContext, pkMessageBean.getPk_avatar(), mCivPkLoginLeftAvatar);
            mTvPkLoginRightName.setText(pkMessageBean.getNickname());
            mTvPkLoginLeftName.setText(pkMessageBean.getPk_nickname());
        }
        // Clearing old animations lets a repeated intro restart the slide-in from the beginning.
        mRlPKLoginRightView.clearAnimation();
        mRlPKLoadingLeftView.clearAnimation();
        Animation right_anim = AnimationUtils.loadAnimation(mContext, R.anim.agora_pk_right_goin_animation);
        mRlPKLoginRightView.startAnimation(right_anim);
        Animation left_anim = AnimationUtils.loadAnimation(mContext, R.anim.agora_pk_left_goin_animation);
        mRlPKLoadingLeftView.startAnimation(left_anim);
        // Posted on mHandler, so onDestroy cancels it if teardown happens within the 2 seconds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvPKLoadingCenterView.setVisibility(View.VISIBLE);
                setAnimationView(mIvPKLoadingCenterView, "agora_vs_anim.svga", 1);
                // The finish callback is set when isGoneAnim is true and cleared otherwise, so
                // the loading view is hidden at the end only when asked.
                if (isGoneAnim) {
                    // 隐藏动画俩
                    mIvPKLoadingCenterView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            mRlPkLoadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                } else {
                    mIvPKLoadingCenterView.setCallback(null);
                }
            }
        }, 2000);
    }

    /**
     * 显示PK画面
     */
    public void showPKUserView() {
        // Makes the user video area visible and plays the room's stream url into it through the
        // player manager, with render mode 0.
        mFlPkUserMain.setVisibility(View.VISIBLE);
        mVideoPlayerManager.setRenderMode(0);
        mVideoPlayerManager.play(mFlPkUserMain, mLiveItemBean.getUrl());

    }

    /**
     * 显示PK结果
     *
     * @param roomPKResultBean
     */
    public void showResultView(RoomPKResultBean roomPKResultBean) {
        // The result phase hides the like button and the help bubble; the next initPkView restores
        // the button.
        mIvPkHelpPrompt.setVisibility(View.GONE);
        mivLoveButton.setVisibility(View.GONE);

        mSvgaPkLightning.setVisibility(View.GONE);
        mImPkResultRightIcon.clearAnimation();
        mImPkResultLeftIcon.clearAnimation();
        // A win_uid of 0 is a draw. Both sides get draw icons and draw text, no MVP layer shows,
        // and the peace animation plays once on each side.
        if (roomPKResultBean.getWin_uid() == 0) {//平局
            mImPkResultRightIcon.setImageResource(R.mipmap.agora_pk_ic_draw);
            mImPkResultLeftIcon.setImageResource(R.mipmap.agora_pk_ic_draw);

            mImPkResultRankRight.setVisibility(View.VISIBLE);
            mImPkResultRankLeft.setVisibility(View.VISIBLE);
            mImPkResultRankRight.setImageResource(R.mipmap.agora_pk_ic_drawtxt);
            mImPkResultRankLeft.setImageResource(R.mipmap.agora_pk_ic_drawtxt);
            mRlPkFinishMvpBg.setVisibility(View.GONE);
            setAnimationView(mSvgaPkResultLeft, "agora_pk_result_peace.svga", 1);
            setAnimationView(mSvgaPkResultRight, "agora_pk_result_peace.svga", 1);

        } else {
            // Our side won when the winner is the current user or this room's anchor. The left
            // side then gets the win icon, the right side is grayed with lose text, and the MVP
            // mark goes to the left list; the else branch mirrors this for a loss.
            if (UserManager.getInstance(mContext).getUserId().equals(String.valueOf(roomPKResultBean.getWin_uid())) || String.valueOf(roomPKResultBean.getWin_uid()).equals(mLiveItemBean.getAnchor_id())) {//我获胜
                mImPkResultLeftIcon.setImageResource(R.mipmap.agora_pk_ic_win);
                mImPkResultRightIcon.setImageResource(R.mipmap.agora_pk_ic_loose);

                mImPkResultRankRight.setVisibility(View.VISIBLE);
                mImPkResultRankRight.setImageResource(R.mipmap.agora_pk_ic_loosetxt);

                mRightLiveRoomRankListAdapter.changeGray(true);
                mLeftLiveRoomRankListAdapter.setMvpFlagByUid(roomPKResultBean.getMvp());

                // The MVP overlay appears only when an MVP avatar is given; its SVGA callback
                // hides the overlay when the single loop ends.
                if (!TextUtils.isEmpty(roomPKResultBean.getMvp_avatar())) {
                    mRlPkFinishMvpBg.setVisibility(View.VISIBLE);
                    setAnimationView(mSvgaPvMvpBg, "agora_pk_mvp_avatar.svga", 1);//MVP
                    YRGlideUtil.displayImage(mContext, roomPKResultBean.getMvp_avatar(), mIvPkMvpAvatar);
                }

                setAnimationView(mSvgaPkResultLeft, "agora_pk_result_win.svga", 1);
                setAnimationView(mSvgaPkResultRight, "agora_pk_result_fail.svga", 1);
            } else {
                mImPkResultRightIcon.setImageResource(R.mipmap.agora_pk_ic_win);
                mImPkResultLeftIcon.setImageResource(R.mipmap.agora_pk_ic_loose);

                mImPkResultRankLeft.setVisibility(View.VISIBLE);
                mImPkResultRankLeft.setImageResource(R.mipmap.agora_pk_ic_loosetxt);

                mLeftLiveRoomRankListAdapter.changeGray(true);
                mRightLiveRoomRankListAdapter.setMvpFlagByUid(roomPKResultBean.getMvp());

                if (!TextUtils.isEmpty(roomPKResultBean.getMvp_avatar())) {
                    mRlPkFinishMvpBg.setVisibility(View.VISIBLE);
                    setAnimationView(mSvgaPvMvpBg, "agora_pk_mvp_avatar.svga", 1);//MVP
                    YRGlideUtil.displayImage(mContext, roomPKResultBean.getMvp_avatar(), mIvPkMvpAvatar);
                }

                setAnimationView(mSvgaPkResultLeft, "agora_pk_result_fail.svga", 1);
                setAnimationView(mSvgaPkResultRight, "agora_pk_result_win.svga", 1);
            }
        }
        // Passing 0 and 0 takes the tie branch, which puts the panes back at half and half after
        // any overtime resizing.
        changePKLiveSize(0, 0, true);
        // The same round clock now counts the punishment phase, labelled by the text set next;
        // isPkTime false marks it.
        startCountDownTimer(roomPKResultBean.getCount_down(), false, false);
        mImPkTimeIcon.setText("惩罚");
        mSiPkCriticalTime.setVisibility(View.GONE);
        svga_pk_smoke_bg.setVisibility(View.GONE);
        mRlPkBuffBg.setVisibility(View.GONE);
        mLlPkLightning.setVisibility(View.GONE);

        //重设状态
        mIsSuperTime = false;
        // Clearing both flags stops the digit countdown on ticks and lets rank taps open the
        // dialog again.
        mIsSmokeTime = false;
        mRlPkCountDown.setVisibility(View.GONE);
        mRlPkResultMain.setVisibility(View.VISIBLE);
        mTvPkSuperTime.setVisibility(View.GONE);//加入超时时期时间

        //记录复仇者id
        mRevengerUid = String.valueOf(roomPKResultBean.getWin_uid());

        //判断 如果是主播 并且当前是对方 更新复仇模式
        if (mIsAnchor && UserManager.getInstance(mContext).getUserId().equals(roomPKResultBean.getRevenger())) {
            // The revenge button appears only for an anchor whose user id equals the result's
            // revenger field; for everyone else, viewers included, it stays hidden.
            mRlPkRevenge.setVisibility(View.VISIBLE);
        } else {
            mRlPkRevenge.setVisibility(View.GONE);
        }
    }

    /**
     * 显示超时时间
     *
     * @param msg         提示字符串
     * @param isSuperTime 是否进入超时时间
     */
    public void showSuperTime(String msg, boolean isSuperTime) {
        // The flag is stored in both cases, so timer ticks and score updates know whether overtime
        // is active. Entering overtime shows the digit countdown and the looping critical-time and
        // lightning animations, and resizes the panes by the current scores. Passing false only
        // shows msg in the overtime text.
        mIsSuperTime = isSuperTime;
        if (isSuperTime) {//进入超时时间
            mRlPkCountDown.setVisibility(View.VISIBLE);//加入超时时期时间
            mSiPkCriticalTime.setVisibility(View.VISIBLE);//加入超时时期动画
            mLlPkLightning.setVisibility(View.VISIBLE);
            setAnimationView(mSiPkCriticalTime, "agora_pk_critical_time.svga", 0);//加入超时时期时间
            setAnimationView(mSvgaPkLightning, "agora_all_room_pk_lightning.svga", 0);//加入超时时期闪电动画
            mSvgaPkLightning.setVisibility(View.VISIBLE);
            mTvPkSuperTime.setVisibility(View.GONE);//加入超时时期时间
            changePKLiveSize(mMyFighting, mOtherFighting, mIsSuperTime);//如果能量值不相等  更改窗口展示比
        } else {
            mTvPkSuperTime.setVisibility(View.VISIBLE);//加入超时时期时间
            mTvPkSuperTime.setText(msg);
        }
    }

    /**
     * 启动倒计时
     */
    public void startCountDownTimer(int time, boolean isCallBack, boolean isPkTime) {
        mIsPkTime = isPkTime;
        // With isCallBack true, the first call after initPkView always starts the timer. Later
        // callback calls are ignored unless the new time is below the seconds left: with 30 left,
        // 35 is ignored and 25 restarts the clock at 25. Both calls inside this class pass false,
        // so they always restart.
        if (isCallBack && mIsFirstFix) {
            mIsFirstFix = false;
        } else if (isCallBack && mNowTime <= time) {
            return;
        }
        //结束当前的计时器
        if (null != timer) {
            // Cancelling before replacing keeps a single round timer; otherwise two would write
            // the same text view.
            timer.cancel();
        }
        // Ticks once a second for time seconds.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time. A 30-second timer's first tick, just
                // under 30,000 ms, shows 29.
                millisUntilFinished = millisUntilFinished / 1000;
                mNowTime = millisUntilFinished;
                mTvPkTimer.setText(UIUtil.formatTimeS(mNowTime));
                // Only in overtime do ticks drive the big digit display and its sounds.
                if (mIsSuperTime) {
                    setTimeIcon((int) mNowTime);
                }
            }

            @Override
            public void onFinish() {
                // The zero text is set here because the ticks, floored, end at or above one
                // second; the timer then cancels itself.
                mTvPkTimer.setText("00:00");
                timer.cancel();
            }
        };
        timer.start();
    }

    /**
     * 更新PK排行榜
     *
     * @param roomPKUpdateBean
     */
    public void updatePKRankList(RoomPKUpdateBean roomPKUpdateBean) {
        // Pads to four entries like setPKRankList, but getDonors() must not be null here, since
        // this path does not check it.
        while (roomPKUpdateBean.getDonors().size() < 4) {
            roomPKUpdateBean.getDonors().add(new LiveRoomUserListInfo());
        }
        // An update carries one side only: ours when its anchor id matches the current user or the
        // room anchor, otherwise the opponent's. The other side's score keeps its last value.
        if (mUserInfo.getUserId().equals(roomPKUpdateBean.getAnchor_id()) || mLiveItemBean.getAnchor_id().equals(roomPKUpdateBean.getAnchor_id())) {
            mLeftLiveRoomRankListAdapter.setNewData(roomPKUpdateBean.getDonors());
            mMyFighting = roomPKUpdateBean.getFighting();
        } else {
            mRightLiveRoomRankListAdapter.setNewData(roomPKUpdateBean.getDonors());
            mOtherFighting = roomPKUpdateBean.getFighting();
        }
        // Here the weights split exactly by the progress value with no 8 shift, and both bars get
        // a fixed 15 dp height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, YRDensityUtil.dp2px(mContext, 15f), UIUtil.getProgressNumber(mMyFighting, mOtherFighting));
        mViewLeftProgressLine.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, YRDensityUtil.dp2px(mContext, 15f), 100 - UIUtil.getProgressNumber(mMyFighting, mOtherFighting));
        mViewRightProgressLine.setLayoutParams(layoutParams1);
        mTvPkMyFighting.setText("我方 " + UIUtil.formatBigNumber(mMyFighting, 2));
        mTvPkOtherFighting.setText(UIUtil.formatBigNumber(mOtherFighting, 2) + " 对方");

        // During overtime a change in the lead resizes the panes at once.
        changePKLiveSize(mMyFighting, mOtherFighting, mIsSuperTime);//如果能量值不相等  更改窗口展示比
    }

    /**
     * 启动BUff计时器
     *
     * @param time 时间
     */
    public void startCountDownTimer(int time) {
        //结束当前的计时器
        if (null != PkBuffTimer) {
            // Buff-only overload; it never touches the round timer or mNowTime. The old buff timer
            // is cancelled so only one ticks.
            PkBuffTimer.cancel();
        }
        // Counts down time seconds, shows floored whole seconds, then hides the banner itself.
        PkBuffTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinished = millisUntilFinished / 1000;
                mTvPkBuffTime.setText(UIUtil.formatTimeS(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The banner's own timer hides it at the end, so no caller needs to time the buff.
                mTvPkBuffTime.setText("00:00");
                mRlPkBuffBg.setVisibility(View.GONE);
                PkBuffTimer.cancel();
            }
        };
        PkBuffTimer.start();
    }
}
