/*
 * Shows a bottom-sheet profile card for one user in a live room and carries out the actions a
 * viewer may take on that user. Creation arguments (user, live record, room, manager flag,
 * follow-event flag) are read in initEventAndData. initView then binds the views, and initData
 * fetches a LiveRoomUserInfo. When the fetch succeeds, setData fills the card and slides it in;
 * when it fails, the dialog closes. A single onClick handles every button, and it does nothing but
 * show a toast until the fetched info is present. Each server action (manager, mute, blacklist,
 * follow) is its own request that reports its result with a toast. Tapping a grade card flips it
 * with a pair of animator sets that the user card and the anchor card share.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.EmptyBean;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.bean.MedalInfoResult;
import com.yr.agora.dialog.medal.LiveRoomMedalDialog;
import com.yr.agora.event.ChatRoomATMessageEvent;
import com.yr.agora.event.RoomFollowChangeEvent;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.uikit.dialog.YRActionSheetDialog;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Every tappable view except the go-to-room button is routed to the single onClick below, which
 * branches on the view id.
 */
public class LiveRoomUserInfoDialog extends YRBaseDialogFragment implements View.OnClickListener {
    /**
     * 用户id
     **/
    private static final String EXTRA_KEY_USER_ID = "live_room_user_id";
    /**
     * 直播记录id
     **/
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";
    /**
     * 房间id
     **/
    private static final String EXTRA_KEY_ROOM_ID = "live_room_id";
    /**
     * 是否是管理员
     **/
    private static final String EXTRA_KEY_IS_MANAGER = "live_room_is_manager";
    /**
     * When true, a successful follow also posts a RoomFollowChangeEvent on the default EventBus;
     * when false, only the button label changes.
     */
    private static final String EXTRA_KEY_IS_NEED_SEND = "live_room_is_need_send";

    /**
     * Leaves the need-send key out of the bundle, so Bundle.getBoolean returns false for it and a
     * follow posts no RoomFollowChangeEvent.
     */
    public static LiveRoomUserInfoDialog getInstance(String userId, String recordId, String roomId, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_USER_ID, userId);
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putString(EXTRA_KEY_ROOM_ID, roomId);
        bundle.putBoolean(EXTRA_KEY_IS_MANAGER, isManager);
        LiveRoomUserInfoDialog dialog = new LiveRoomUserInfoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the four-argument factory, but also stores whether a successful follow should
     * broadcast a RoomFollowChangeEvent.
     */
    public static LiveRoomUserInfoDialog getInstance(String userId, String recordId, String roomId, boolean isManager, boolean isNeedSend) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_USER_ID, userId);
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putString(EXTRA_KEY_ROOM_ID, roomId);
        bundle.putBoolean(EXTRA_KEY_IS_MANAGER, isManager);
        bundle.putBoolean(EXTRA_KEY_IS_NEED_SEND, isNeedSend);
        LiveRoomUserInfoDialog dialog = new LiveRoomUserInfoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The profiled user's id; onClick compares it with the signed-in user's id to block actions on
     * oneself, and the mute request parses it as an int.
     */
    private String mUserId;
    /**
     * An empty or null record id hides the go-to-room button and makes setData show the second @
     * button instead of the bottom bar.
     */
    private String mRecordId;
    private String mRoomId;
    /**
     * Whether the viewer manages this room; when the viewer is not the current anchor, this
     * decides whether the action sheet offers mute or unmute.
     */
    private boolean mIsManager;
    private boolean mIsNeedSend = false;
    /**
     * Mirrors the follow button label and is only written through changeFollowStatus; while it is
     * true, tapping follow sends nothing.
     */
    private boolean mIsFollow = false;

    private TextView mTvDialogUsername;
    private TextView mTvDialogUserid;
    private TextView mTvDialogAddress;
    private TextView mTvDialogUserGrade;
    private TextView mTvDialogAnchorGrade;
    private TextView mTvDialogFollowNum;
    private TextView mTvDialogFansNum;
    private TextView mTvDialogSendNum;
    private TextView mTvDialogNeedNum;
    private TextView mTvLiveRoomFollow;

    private ImageView mImActionSheetButton;
    /**
     * Stays null until the fetch in initData succeeds; onClick and the go-to-room handler return
     * early while it is null.
     */
    private LiveRoomUserInfo mLiveRoomUserInfo;
    private TextView mItvLiveGotoRoom;
    private YRCircleImageView mCivPortrait;
    private LinearLayout mLlBottom;
    private ImageView mIvChatFrame;
    //勋章数量
    private TextView mTvMedalNumber;
    //弹窗背景
    private RelativeLayout rl_user_info_dialog_bg;
    //礼物墙
    private View rl_btn_media_wall, tv_live_room_at2;
    private TextView tv_receive_num;
    private ImageView iv_media_01, iv_media_02, iv_media_03;
    private TextView tv_user_score, tv_anchor_score;
    //正背面
    private FrameLayout fl_user_card;
    //用户卡牌正面
    private RelativeLayout rl_dialog_user_grade_bg_front;
    //用户卡牌背面
    private RelativeLayout rl_dialog_user_grade_bg_back;
    //翻转效果
    private boolean mIsShowBack;
    //正背面
    private FrameLayout fl_anchor_card;
    //主播卡牌正面
    private RelativeLayout rl_dialog_anchor_grade_bg_front;
    //主播卡牌背面
    private RelativeLayout rl_dialog_anchor_grade_bg_back;
    //翻转效果
    private boolean mIsShowAnchorBack;
    /**
     * Rebuilt by setAnimators on each card tap, then pointed at the front or back face by
     * setFlipCard or setAnchorFlipCard, so both cards share one pair.
     */
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;
    /**
     * True when the fetched live_status equals 1; it decides the gift wall and the bottom-bar
     * layout in setData.
     */
    private boolean mIsAnchor;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_userinfo;
    }

    @Override
    protected float getLayoutWidth() {
        return 1;
    }

    /**
     * No presenter is used: every request is made directly from this dialog.
     */
    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mUserId = args.getString(EXTRA_KEY_USER_ID);
            mRecordId = args.getString(EXTRA_KEY_RECORD_ID);
            mRoomId = args.getString(EXTRA_KEY_ROOM_ID);
            mIsManager = args.getBoolean(EXTRA_KEY_IS_MANAGER);
            mIsNeedSend = args.getBoolean(EXTRA_KEY_IS_NEED_SEND);
        }

        // Saved state is applied after the arguments, so the values written by onSaveInstanceState
        // take priority when they exist.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getString(EXTRA_KEY_USER_ID);
            mRecordId = savedInstanceState.getString(EXTRA_KEY_RECORD_ID);
            mRoomId = savedInstanceState.getString(EXTRA_KEY_ROOM_ID);
            mIsManager = savedInstanceState.getBoolean(EXTRA_KEY_IS_MANAGER);
            mIsNeedSend = savedInstanceState.getBoolean(EXTRA_KEY_IS_NEED_SEND);
        }

        // The views must be bound first, because initData sets the visibility and listener of the
        // go-to-room button right away.
        initView();
        initData();
    }

    private void initView() {
        rl_btn_media_wall = mRootView.findViewById(R.id.rl_btn_media_wall);
        tv_live_room_at2 = mRootView.findViewById(R.id.tv_live_room_at2);
        tv_receive_num = mRootView.findViewById(R.id.tv_receive_num);
        iv_media_01 = mRootView.findViewById(R.id.iv_media_01);
        iv_media_02 = mRootView.findViewById(R.id.iv_media_02);
        iv_media_03 = mRootView.findViewById(R.id.iv_media_03);
        tv_user_score = mRootView.findViewById(R.id.tv_user_score);
        tv_anchor_score = mRootView.findViewById(R.id.tv_anchor_score);

        //用户卡牌
        fl_user_card = mRootView.findViewById(R.id.fl_user_card);
        rl_dialog_user_grade_bg_front = mRootView.findViewById(R.id.rl_dialog_user_grade_bg_front);
        rl_dialog_user_grade_bg_back = mRootView.findViewById(R.id.rl_dialog_user_grade_bg_back);

        //主播卡牌
        fl_anchor_card = mRootView.findViewById(R.id.fl_anchor_card);
        rl_dialog_anchor_grade_bg_front = mRootView.findViewById(R.id.rl_dialog_anchor_grade_bg_front);
        rl_dialog_anchor_grade_bg_back = mRootView.findViewById(R.id.rl_dialog_anchor_grade_bg_back);

        mCivPortrait = mRootView.findViewById(R.id.civ_portrait);
        mTvDialogUserid = mRootView.findViewById(R.id.tv_dialog_userid);
        mTvDialogAddress = mRootView.findViewById(R.id.tv_dialog_address);
        mTvDialogUsername = mRootView.findViewById(R.id.tv_dialog_username);
        mTvDialogUserGrade = mRootView.findViewById(R.id.tv_dialog_user_grade);
        mTvDialogAnchorGrade = mRootView.findViewById(R.id.tv_dialog_anchor_grade);
        mTvDialogFollowNum = mRootView.findViewById(R.id.tv_dialog_follow_num);
        mTvDialogFansNum = mRootView.findViewById(R.id.tv_dialog_fans_num);
        mTvDialogSendNum = mRootView.findViewById(R.id.tv_dialog_send_num);
        mTvDialogNeedNum = mRootView.findViewById(R.id.tv_dialog_need_num);
        mImActionSheetButton = mRootView.findViewById(R.id.im_action_sheet_button);
        mItvLiveGotoRoom = mRootView.findViewById(R.id.itv_live_goto_room);
        mIvChatFrame = mRootView.findViewById(R.id.iv_chat_frame);
        // The bare "this::onClick" reference and the listener registrations below all send taps
        // into the same onClick dispatcher.
        mImActionSheetButton.setOnClickListener(this::onClick);
        mTvLiveRoomFollow = mRootView.findViewById(R.id.tv_live_room_follow);
        mTvMedalNumber = mRootView.findViewById(R.id.tv_medal_number);
        rl_user_info_dialog_bg = mRootView.findViewById(R.id.rl_user_info_dialog_bg);
        mTvLiveRoomFollow.setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.tv_live_room_message).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.tv_live_room_center).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.tv_live_room_at).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.tv_live_room_at2).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.civ_portrait).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.rl_medal).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.fl_user_card).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.fl_anchor_card).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.iv_copy).setOnClickListener(this::onClick);
        mRootView.findViewById(R.id.rl_btn_media_wall).setOnClickListener(this::onClick);
        mLlBottom = mRootView.findViewById(R.id.ll_bottom);
    }

    /**
     * Keeps the mIsFollow flag and the button text in step: 已关注 when followed, +关注 otherwise.
     */
    private void changeFollowStatus(boolean isFollow) {
        mIsFollow = isFollow;
        if (mIsFollow) {
            mTvLiveRoomFollow.setText("已关注");
        } else {
            mTvLiveRoomFollow.setText("+关注");
        }
    }

    /**
     * Sets up the go-to-room button from mRecordId alone, then starts the fetch; the card content
     * waits for handleResult.
     */
    private void initData() {
        if (!TextUtils.isEmpty(mRecordId)) {
            mItvLiveGotoRoom.setVisibility(View.VISIBLE);
            mItvLiveGotoRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLiveRoomUserInfo == null) {
                        return;
                    }

                    // When the profiled user's record id equals the record this dialog was opened
                    // from, the viewer is already in that room, so the dialog just closes instead
                    // of opening it again.
                    if (mRecordId.equals(String.valueOf(mLiveRoomUserInfo.getRecord_id()))) {
                        // 防止重复进入同一个房间
                        closeCurrPage();
                    } else {
                        NavigatorHelper.toLiveRoom(mActivity, String.valueOf(mLiveRoomUserInfo.getRecord_id()));
                        closeCurrPage();
                    }
                }
            });
        } else {
            mItvLiveGotoRoom.setVisibility(View.GONE);
        }

        // Asks for the user's room profile using the record, user and room ids. handleResponseEx
        // unwraps the response, and the result is then handed to the subscriber.
        Disposable disposable = AgoraModuleApi.
                getUserInfoInLiveRoom(mRecordId, mUserId, mRoomId).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveRoomUserInfo>(this) {

                    @Override
                    public void handleException(Throwable t, String errorCode, String msg) {
                        YRLogger.d(msg);
                        // A failed fetch closes the dialog, because there is no data to show and
                        // onClick would refuse every tap anyway.
                        closeCurrPage();
                    }

                    @Override
                    public void handleResult(LiveRoomUserInfo liveRoomUserInfo) {
                        // The info is stored before setData runs, because setData and every later
                        // click read it from this field.
                        mLiveRoomUserInfo = liveRoomUserInfo;
                        setData();
                    }
                });

    }

    private void setData() {
        // Only live_status 1 counts as an anchor; any other value is handled as a regular user.
        mIsAnchor = mLiveRoomUserInfo.getLive_status() == 1 ? true : false;
        //主播显示底部
        if (mIsAnchor) {
            rl_btn_media_wall.setVisibility(View.VISIBLE);
            // For an anchor, a record id shows the full bottom bar and hides the second @ button;
            // without a record id, only the second @ button shows. A non-anchor always gets the
            // second @ button and neither the gift wall nor the bottom bar.
            if (!TextUtils.isEmpty(mRecordId)) {
                mLlBottom.setVisibility(View.VISIBLE);
                tv_live_room_at2.setVisibility(View.GONE);
            } else {
                tv_live_room_at2.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.GONE);
            }
        } else {
            //非主播
            tv_live_room_at2.setVisibility(View.VISIBLE);
            rl_btn_media_wall.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
        }

        //主播才显示礼物墙
        if (mIsAnchor && mLiveRoomUserInfo.getGift_wall() != null) {
            tv_receive_num.setText("共点亮" + mLiveRoomUserInfo.getGift_wall().getReceived_num() + "个礼物");
            List<MedalInfoResult.MedalInfo> mediaList = mLiveRoomUserInfo.getGift_wall().getList();
            // Shows up to three gift icons from the front of the list. A size of 1 fills only the
            // first slot, 2 fills the first two, and 3 or more fill all three; anything past the
            // third is ignored.
            if (mediaList != null && mediaList.size() > 0) {
                MedalInfoResult.MedalInfo wall1 = mediaList.get(0);
                if (mediaList.size() > 2) {
                    MedalInfoResult.MedalInfo wall2 = mediaList.get(1);
                    MedalInfoResult.MedalInfo wall3 = mediaList.get(2);

                    iv_media_03.setVisibility(View.VISIBLE);
                    iv_media_02.setVisibility(View.VISIBLE);
                    iv_media_01.setVisibility(View.VISIBLE);

                    YRGlideUtil.displayImage(mActivity, wall1.getGift_icon(), iv_media_01);
                    YRGlideUtil.displayImage(mActivity, wall2.getGift_icon(), iv_media_02);
                    YRGlideUtil.displayImage(mActivity, wall3.getGift_icon(), iv_media_03);

                } else if (mediaList.size() > 1) {
                    MedalInfoResult.MedalInfo wall2 = mediaList.get(1);
                    iv_media_01.setVisibility(View.VISIBLE);
                    iv_media_02.setVisibility(View.VISIBLE);

                    YRGlideUtil.displayImage(mActivity, wall1.getGift_icon(), iv_media_01);
                    YRGlideUtil.displayImage(mActivity, wall2.getGift_icon(), iv_media_02);
                } else {
                    iv_media_01.setVisibility(View.VISIBLE);
                    YRGlideUtil.displayImage(mActivity, wall1.getGift_icon(), iv_media_01);
                }
            }
        }

        YRGlideUtil.displayImage(mActivity, mLiveRoomUserInfo.getAvatar(), mCivPortrait);
        //头像框
        YRGlideUtil.displayImage(mActivity, mLiveRoomUserInfo.getAvatar_frame(), mIvChatFrame, new RequestOptions());
        mTvDialogUsername.setText(mLiveRoomUserInfo.getNickname());
        mTvDialogUserid.setText("" + mLiveRoomUserInfo.getUid());
        tv_user_score.setText("" + mLiveRoomUserInfo.getUser_next_experience());
        tv_anchor_score.setText("" + mLiveRoomUserInfo.getAnchor_next_experience());

        mTvDialogAddress.setText(mLiveRoomUserInfo.getAddress());
        mTvDialogUserGrade.setText(mLiveRoomUserInfo.getUser_grade() + "");
        mTvDialogAnchorGrade.setText(mLiveRoomUserInfo.getAnchor_grade() + "");
        // The counts go through formatBigNumber, so for example 23456 fans shows as "2.34w".
        mTvDialogFollowNum.setText(Html.fromHtml(formatBigNumber(mLiveRoomUserInfo.getFollow_num())));
        mTvDialogFansNum.setText(Html.fromHtml(formatBigNumber(mLiveRoomUserInfo.getFans_num())));
        mTvDialogSendNum.setText(Html.fromHtml(formatBigNumber(mLiveRoomUserInfo.getSend_num())));
        mTvDialogNeedNum.setText(Html.fromHtml(formatBigNumber(mLiveRoomUserInfo.getNeed_num())));
        mTvMedalNumber.setText("" + mLiveRoomUserInfo.getMedal_num());
        // A follow_status of 1 means the viewer already follows this user; any other value shows
        // the follow button.
        changeFollowStatus(mLiveRoomUserInfo.getFollow_status() == 1);

        // The card background is revealed and slid in from the bottom only now, so the dialog
        // stays blank until the data has arrived.
        rl_user_info_dialog_bg.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        rl_user_info_dialog_bg.startAnimation(loadAnimation);
    }

    /**
     * Formats a count for display. Negative values give "0", values below 10000 are shown as they
     * are, and larger values are divided by 10000, truncated to two decimals and given a "w"
     * suffix.
     */
    public static String formatBigNumber(int num) {
        if (num < 0) {
            return "0";
        } else if (num < 10000) {
            return num + "";
        } else {
            if (num >= 10000) {
                // For example, 123456 gives 12.3456, which then truncates to 12.34 and displays as
                // "12.34w".
                double tempNum = (num / 10000.00D);
                BigDecimal b = BigDecimal.valueOf(tempNum);
                // ROUND_DOWN truncates rather than rounds: 19999 gives 1.9999, which becomes 1.99,
                // not 2.00. Trailing zeros are lost when it goes through a double, so 10000
                // displays as "1.0w".
                double f1 = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                return f1 + "w";
            } else {
                return "0";
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Every button is gated on the fetched info, because each branch below reads from it.
        if (mLiveRoomUserInfo == null) {
            toastMessage("请稍后再试");
            return;
        }

        // Copy, the card flips, the gift wall and medals come before the self check, so they also
        // work on one's own profile.
        if (R.id.iv_copy == i) {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, String.valueOf(mLiveRoomUserInfo.getUid()));
            cmb.setPrimaryClip(clipData);
            toastMessage("复制成功");

        } else if (R.id.fl_user_card == i) {
            // Order matters: setAnimators creates the animator sets that setFlipCard then targets
            // and starts. Calling setFlipCard first would find the sets null on the first tap.
            setAnimators(mActivity, fl_user_card);
            setCameraDistance(mActivity, rl_dialog_user_grade_bg_front, rl_dialog_user_grade_bg_back);
            setFlipCard();

        } else if (R.id.rl_btn_media_wall == i) {
            FragmentActivity activity = (FragmentActivity) mActivity;
            // Opens the gift wall for this user and record, then closes this card so only the gift
            // dialog remains.
            LiveRoomGIftDialog.getInstance(mUserId, mRecordId).show(activity.getSupportFragmentManager(),
                    LiveRoomGIftDialog.class.getSimpleName());
            closeCurrPage();
        } else if (R.id.fl_anchor_card == i) {
            //主播卡牌点击
            setAnimators(mActivity, fl_anchor_card);
            setCameraDistance(mActivity, rl_dialog_anchor_grade_bg_front, rl_dialog_anchor_grade_bg_back);
            setAnchorFlipCard();

        } else if (R.id.rl_medal == i) {
            //勋章点击
            FragmentActivity activity = (FragmentActivity) mActivity;
            // The medal dialog opens on top, and this card stays open, unlike the gift-wall
            // branch.
            LiveRoomMedalDialog.getInstance(mUserId).show(activity.getSupportFragmentManager(),
                    LiveRoomUserInfoDialog.class.getSimpleName());

        } else {
            // Every action below (action sheet, follow, message, homepage, portrait, @) is refused
            // when the signed-in user opens their own card.
            if (UserManager.getInstance(mActivity).getUserId().equals(mUserId)) {
                toastMessage("不能对自己进行操作");
                return;
            }

            if (R.id.im_action_sheet_button == i) {
                List<String> list = new ArrayList<>();
                // The viewer counts as the anchor when their id equals current_anchor_id as text.
                // The anchor gets manager, mute, blacklist and report entries; a room manager gets
                // mute and report; anyone else gets only report.
                if (UserManager.getInstance(mActivity).getUserId().equals("" + mLiveRoomUserInfo.getCurrent_anchor_id())) {
                    // 当前是主播
                    if (mLiveRoomUserInfo.getIs_manager() == 1) {
                        list.add("取消管理员");
                    } else {
                        list.add("设置为管理员");
                    }
                    if (mLiveRoomUserInfo.getIs_muted() == 0) {
                        list.add("禁言（24h)");
                    } else {
                        list.add("取消禁言");
                    }
                    if (mLiveRoomUserInfo.getIs_black() == 1) {
                        list.add("取消拉黑");
                    } else {
                        list.add("拉黑");
                    }
                    list.add("举报");
                } else {//非主播
                    //是管理员时才能操作
                    if (mIsManager) {
                        if (mLiveRoomUserInfo.getIs_muted() == 0) {
                            list.add("禁言（24h)");
                        } else {
                            list.add("取消禁言");
                        }
                        list.add("举报");
                    } else {
                        list.add("举报");
                    }
                }

                // Items are matched by their label text, so any label built above must match a
                // string in this listener exactly, or the tap does nothing but close the dialog.
                new YRActionSheetDialog.Builder(mActivity).setActionSheetList(list)
                        .setOnItemClickListener(new YRActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String item) {
                                if ("禁言（24h)".equals(item)) {
                                    // Action codes used by the helpers: 1 sets mute, manager or
                                    // blacklist, and 2 removes it; setLiveManager takes the code
                                    // as a string.
                                    setUserMuteInLiveRoom(1);

                                } else if ("举报".equals(item)) {
                                    NavigatorHelper.toReportActivity(mActivity, mLiveRoomUserInfo.getUid());
                                } else if ("设置为管理员".equals(item)) {
                                    setLiveManager("1");
                                } else if ("取消管理员".equals(item)) {
                                    setLiveManager("2");
                                } else if ("取消禁言".equals(item)) {
                                    setUserMuteInLiveRoom(2);
                                } else if ("拉黑".equals(item)) {
                                    setUserBlack(1);
                                } else if ("取消拉黑".equals(item)) {
                                    setUserBlack(2);
                                }

                                // The card closes after any item, including report, so the toasts
                                // from the requests are shown after it has gone.
                                closeCurrPage();
                            }
                        }).create().show();

            } else if (R.id.tv_live_room_follow == i) {

                // A signed-in goddess user cannot follow or message another user whose
                // goddess_status is 1.
                if (UserManager.getInstance(mActivity).getIsGoddess() && mLiveRoomUserInfo.getGoddess_status() == 1) {
                    toastMessage("不能对女神进行操作");
                    return;
                }

                // The button only follows: once mIsFollow is true, taps do nothing, and this
                // dialog has no unfollow path. The uid string must parse as an int.
                if (!mIsFollow) {
                    follow(Integer.parseInt(mLiveRoomUserInfo.getUid()));
                }
            } else if (R.id.tv_live_room_message == i) {

                if (UserManager.getInstance(mActivity).getIsGoddess() && mLiveRoomUserInfo.getGoddess_status() == 1) {
                    toastMessage("不能对女神进行操作");
                    return;
                }
                // Opens a one-to-one chat using the user's yunxin_accid rather than the uid.
                NavigatorHelper.startP2PSession(mActivity, mLiveRoomUserInfo.getYunxin_accid());
                closeCurrPage();
            } else if (R.id.tv_live_room_center == i || R.id.civ_portrait == i) {
                NavigatorHelper.toUserHomepageActivity(mActivity, mLiveRoomUserInfo.getUid());
                closeCurrPage();
            } else if (R.id.tv_live_room_at == i || R.id.tv_live_room_at2 == i) {
                // Posts the user's uid and nickname so a chat-room subscriber can insert an @
                // mention; this dialog does not handle that event itself.
                EventBus.getDefault().post(new ChatRoomATMessageEvent(mLiveRoomUserInfo.getUid(), mLiveRoomUserInfo.getNickname()));
                closeCurrPage();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_USER_ID, mUserId);
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
        outState.putString(EXTRA_KEY_ROOM_ID, mRoomId);
        outState.putBoolean(EXTRA_KEY_IS_MANAGER, mIsManager);
        outState.putBoolean(EXTRA_KEY_IS_NEED_SEND, mIsNeedSend);
    }

    private void setLiveManager(String action) {
        // The room id is parsed as a long here, so mRoomId must be a decimal number when a manager
        // action is chosen.
        Disposable disposable = AgoraModuleApi.
                setLiveManager(Long.parseLong(mRoomId), mUserId, action)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(this) {

                    @Override
                    public void handleException(Throwable t, String errorCode, String msg) {
                        YRLogger.d(msg);
                    }

                    @Override
                    public void handleResult(Void aVoid) {
                        // Any action other than "1" is reported as a removed manager, which
                        // matches the only other code the action sheet sends, "2".
                        if (action.equals("1")) {
                            toastMessage("设置管理员成功");
                        } else {
                            toastMessage("取消管理员成功");
                        }
                    }
                });
    }

    private void setUserMuteInLiveRoom(int action) {
        // Mutes or unmutes within the live record, with the user id parsed as an int; a failure is
        // only logged and the viewer sees no toast.
        Disposable disposable = AgoraModuleApi.
                setUserMuteInLiveRoom(mRecordId, Integer.parseInt(mUserId), action)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EmptyBean>(this) {

                    @Override
                    public void handleException(Throwable t, String errorCode, String msg) {
                        YRLogger.d(msg);
                    }

                    @Override
                    public void handleResult(EmptyBean emptyBean) {
                        if (action == 1) {
                            toastMessage("禁言成功");
                        } else {
                            toastMessage("取消禁言成功");
                        }
                    }
                });
    }

    /**
     * Blacklists or un-blacklists by user id alone, with no room or record id; as with the other
     * actions, only success is shown to the viewer.
     */
    private void setUserBlack(int action) {
        Disposable disposable = AgoraModuleApi.
                setUserBlack(mUserId, action)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EmptyBean>(this) {

                    @Override
                    public void handleException(Throwable t, String errorCode, String msg) {
                        YRLogger.d(msg);
                    }

                    @Override
                    public void handleResult(EmptyBean emptyBean) {
                        if (action == 1) {
                            toastMessage("已经拉黑成功");
                        } else {
                            toastMessage("已经取消拉黑");
                        }
                    }
                });
    }

    /**
     * Unlike the other requests, this one is subscribed with a plain Observer and does not use
     * handleResponseEx, so it reads the response code directly.
     */
    public void follow(final int followId) {
        AgoraModuleApi.postFollow(followId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean bean) {
                        // Only a code of 200 counts as success: it updates the label and, if
                        // mIsNeedSend is set, posts a RoomFollowChangeEvent; any other code or an
                        // error shows the follow-failed toast.
                        if (bean.getCode() == 200) {
                            if (mIsNeedSend) {
                                EventBus.getDefault().post(new RoomFollowChangeEvent(true));
                            }
                            changeFollowStatus(true);
                        } else {
                            toastMessage("关注失败");
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        toastMessage("关注失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 卡牌翻转动画
     */
    public void setAnimators(Context context, FrameLayout fl_card) {
        // New sets are loaded on each tap, and the listeners capture the card that was tapped. The
        // out animation disables clicks on that card as it starts, and the in animation enables
        // them again when it ends, so a flip cannot be restarted halfway through.
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.agora_anim_in);
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.agora_anim_out);
        //设置点击事件
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //动画开始时设为不可点击，防止重复点击
                fl_card.setClickable(false);
            }
        });
        //动画结束后设置可点击
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fl_card.setClickable(true);
            }
        });
    }

    /**
     * Moves the camera far away on both faces so the 3D rotation is not distorted at the edges.
     * The distance scales with screen density: a density of 3.0 gives 3.0 × 16000 = 48000.
     */
    public void setCameraDistance(Context context, RelativeLayout mainBg, RelativeLayout bgBack) {
        int distance = 16000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        mainBg.setCameraDistance(scale);
        bgBack.setCameraDistance(scale);
    }

    /**
     * 翻转卡牌
     */
    public void setFlipCard() {
        // mIsShowBack records which face is showing. When the front is showing, the front is
        // animated out and the back in; otherwise the roles swap. The flag is then flipped for the
        // next tap.
        if (!mIsShowBack) {
            mRightOutSet.setTarget(rl_dialog_user_grade_bg_front);
            mLeftInSet.setTarget(rl_dialog_user_grade_bg_back);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = true;
        } else {
            mRightOutSet.setTarget(rl_dialog_user_grade_bg_back);
            mLeftInSet.setTarget(rl_dialog_user_grade_bg_front);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowBack = false;
        }
    }

    /**
     * 翻转卡牌
     */
    public void setAnchorFlipCard() {
        // Same as setFlipCard but for the anchor card, with its own face flag, so the two cards
        // flip independently while sharing the animator sets.
        if (!mIsShowAnchorBack) {
            mRightOutSet.setTarget(rl_dialog_anchor_grade_bg_front);
            mLeftInSet.setTarget(rl_dialog_anchor_grade_bg_back);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowAnchorBack = true;
        } else {
            mRightOutSet.setTarget(rl_dialog_anchor_grade_bg_back);
            mLeftInSet.setTarget(rl_dialog_anchor_grade_bg_front);
            mRightOutSet.start();
            mLeftInSet.start();
            mIsShowAnchorBack = false;
        }
    }

    /**
     * Bottom gravity matches the push_bottom_in slide-in that setData plays on the card
     * background.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getDimAmount() {
        return 0f;
    }

}
