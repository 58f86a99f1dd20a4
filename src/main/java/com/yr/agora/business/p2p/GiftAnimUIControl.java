/*
 * Shows incoming gift and room events as animations over a given root view, one queued event at a
 * time. showGift puts each event in a deque, at the head for the ROOM_TOAST_SEND_GIFT_ALL,
 * LIVE_QIX_KILL_REWARD, MID_AUTUMN_ANCHOR_GET and LIVE_JOIN types and at the tail otherwise, and
 * may also push a combo banner into the RewardLayout, which runs beside the queue. checkAndStart
 * takes the head only while mIsPlayingGiftAnimation is false and routes it to a toast, the
 * join-room slide or the shared SVGA player. Each path sets that flag while it shows, and its
 * normal finish clears the flag and calls checkAndStart again. Combo counts are kept across
 * banners in SpUtils, keyed by sender text, receiver name and image URL.
 */
package com.yr.agora.business.p2p;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.bean.GoToLiveRoomBean;
import com.yr.agora.business.p2p.anim.AnimUtils;
import com.yr.agora.business.p2p.anim.NumAnim;
import com.yr.agora.utils.SpUtils;
import com.yr.agora.widget.MagicTextView;
import com.yr.base.util.AppStringUtil;
import com.yr.base.util.YRSvgaUtils;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.uikit.util.ImageUtil;
import com.yr.uikit.xtoast.OnToastListener;
import com.yr.uikit.xtoast.XToast;
import com.zhangyf.gift.RewardLayout;

import java.util.Date;
import java.util.Deque;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 礼物动画Ui 控制
 */
public class GiftAnimUIControl {

    /**
     * Both are set to the current time on each onInit and used only there to stamp the per-combo
     * start and end times written to SpUtils.
     */
    Date startDate;
    Date endDate;
    private Context mContext;
    /**
     * Pending events. showGift inserts at either end and checkAndStart only polls from the head,
     * so head insertions jump ahead of tail-queued ones and the newest head insertion plays first.
     */
    private Deque<GiftAnimationParamBean> mGiftAnimationList = new LinkedList<>();

    /**
     * Combo banner layout; it is fed by showGiftAnimationTip and runs on its own, regardless of
     * mIsPlayingGiftAnimation.
     */
    private RewardLayout rewardLayout;
    /**
     * Shared SVGA view driven through mSVgaUtils by both the gift path and the join-room path.
     */
    private SVGAImageView mSvgaImageView;
    private YRSvgaUtils mSVgaUtils;

    /**
     * Screen width in pixels, used to slide the join-room view in and out by 60% of it, e.g. 648
     * px on a 1080 px wide screen.
     */
    private float mDeviceWidth;

    /**
     * Container for the join-room view; the animator listener adds the view on start and removes
     * all children on end or cancel.
     */
    private FrameLayout fl_join_room_tip;
    /**
     * Held in a field so the SVGA stop listener and onDestroy can cancel the running join-room
     * sequence.
     */
    private AnimatorSet mAnimatorSetLiveJoin;
    /**
     * Current join-room view; the animator listener adds it to fl_join_room_tip on start and sets
     * it to null on end or cancel.
     */
    private View joinRoomView;
    /**
     * Gate for checkAndStart: while true the queue is not polled. Set by the running display path,
     * and cleared when it ends, on an asset SVGA parse error, or in onDestroy.
     */
    private boolean mIsPlayingGiftAnimation = false; //是否正在播放礼物动画
    /**
     * Set only by onDestroy; after that the stop callback registered in showGiftSVga clears the
     * flag but no longer calls checkAndStart.
     */
    private boolean mIsStopAnimation; //是否已经停止了

    /**
     * Notified with a user id when a join-room text is tapped; may be null, in which case taps do
     * nothing.
     */
    private OnShowUserDialogClick mOnShowUserDialog;

    /**
     * Inflates and attaches the layout during construction, taking the context from the root, so
     * the root must already be able to host children.
     */
    public GiftAnimUIControl(ViewGroup root) {
        mContext = root.getContext();
        initView(root);
    }

    private void initView(ViewGroup root) {
        // attachToRoot is true, so the returned view is root itself and the lookups below search
        // the whole root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.agora_dialog_receive_gift_animation, root, true);
        rewardLayout = view.findViewById(R.id.llgiftcontent);
        mSvgaImageView = view.findViewById(R.id.svga_gift_image);
        mSVgaUtils = new YRSvgaUtils(mContext, mSvgaImageView);
        // Prepares the shared player once here; showJoinRoomAnimation calls initAnimator again
        // before each join entry.
        mSVgaUtils.initAnimator();

        mDeviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        fl_join_room_tip = view.findViewById(R.id.fl_join_room_tip);

        // The adapter defines how combo banners are animated, merged, copied, filled on first show
        // and updated when a matching event arrives.
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter<GiftAnimationParamBean>() {

            /**
             *  每次添加礼物执行,可添加自定义动画
             * @param giftView  礼物view
             */
            @Override
            public void addAnim(View giftView) {
                // The whole banner runs the in-animation at once while the gift image runs a
                // second copy. The count is hidden when the image animation starts and revealed
                // with NumAnim only when it ends, so the number appears after the image has
                // landed.
                MagicTextView numberView = giftView.findViewById(R.id.tv_gift_number);
                ImageView giftImg = giftView.findViewById(R.id.iv_gift);
                Animation giftIn = AnimUtils.getInAnimation(mContext);
                Animation gift_number_in = AnimUtils.getInAnimation(mContext);
                final NumAnim anim = new NumAnim();
                gift_number_in.setStartTime(500);
                gift_number_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        numberView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        numberView.setVisibility(View.VISIBLE);
                        anim.start(numberView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                giftView.startAnimation(giftIn);
                giftImg.startAnimation(gift_number_in);
            }


            /**
             * 每次礼物退出时候执行
             * @return  出场动画
             */
            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(mContext);
            }


            /**
             * 相同礼物的判重规则,不相等时界定为不同的礼物数据,相等时界定为同一份数据(数量增量)
             * @return  判重结果
             */
            @Override
            public boolean checkUnique(GiftAnimationParamBean giftItem1, GiftAnimationParamBean giftItem2) {
                // Two banner items merge into one combo only when sender text, receiver name and
                // image URL are all equal. The same three fields form the SpUtils keys in onInit
                // and onUpdate, so merging and stored counts refer to the same combo.
                return giftItem1.getTopContent().equals(giftItem2.getTopContent()) && giftItem1.getToname().equals(giftItem2.getToname()) && giftItem1.getImgUrl().equals(giftItem2.getImgUrl());
            }


            /**
             * 礼物动画结束后,滞留时间后消失之前,礼物会一直叠加,combo到头之后每增加一次会调用此方法,方便实现一些增加礼物数量的动画,
             * @param giftItem 礼物数据实体
             */
            @Override
            public void onComboEnd(GiftAnimationParamBean giftItem) {
            }


            /**
             * 连接成功后执行,告诉外界,使用者创建数据实体对象,库底层会自动添加动态变化的数量信息
             * @param giftItem 礼物对象的抽象类
             * @return  创建好的对象
             */
            @Override
            public GiftAnimationParamBean generateBean(GiftAnimationParamBean giftItem) {
                try {
                    // Returns a copy via clone; if the bean refuses cloning, the stack trace is
                    // printed and null is handed back to the library.
                    return (GiftAnimationParamBean) giftItem.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }


            /**
             * 首次触发礼物动画时候调用,外界可能需要手动填充一些信息
             *
             * @param giftView 礼物view
             * @param giftItem 礼物数据实体
             * @return 填充后的View
             */
            @Override
            public View onInit(View giftView, GiftAnimationParamBean giftItem) {
                // Both dates are the current time; startDate becomes the new combo start and
                // endDate the comparison point against the previous start.
                startDate = new Date(System.currentTimeMillis());
                endDate = new Date(System.currentTimeMillis());
                // All per-combo state sits in SpUtils under a prefix (isFirst, startTime, endTime,
                // showNum) followed by top content, receiver name and image URL. The first init
                // for a key only records its start time and flips isFirst to false; later inits
                // compare now with the stored start.
                boolean isFirst = (boolean) SpUtils.getInstance(mContext).get("isFirst" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(), true);
                if (isFirst) {
                    SpUtils.getInstance(mContext).put("startTime" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(), startDate.getTime());
                    SpUtils.getInstance(mContext).put("isFirst" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(),false );
                } else {
                    SpUtils.getInstance(mContext).put("endTime" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(), endDate.getTime());
                    // endTime is the value just written, the current time; both reads fall back to
                    // 0 when the key is missing.
                    long endTime = (long) SpUtils.getInstance(mContext).get("endTime" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(), Long.parseLong(String.valueOf(0)));
                    long startTime = (long) SpUtils.getInstance(mContext).get("startTime" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(), Long.parseLong(String.valueOf(0)));
                    // Resets the stored count when this banner starts 30000 ms or more after the
                    // previous recorded start for the same key. E.g. start stored at t=10000 and
                    // init at t=45000 give 35000, so the count goes back to 0; an init at t=30000
                    // gives 20000 and the count keeps adding up.
                    if ((endTime - startTime) >= 30000) {
                        SpUtils.getInstance(mContext).put("showNum" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(), 0);
                    }
                    // The start moves to now in both branches, so the 30 s window is measured from
                    // the latest banner start, not the first one.
                    SpUtils.getInstance(mContext).put("startTime" + giftItem.getTopContent() + giftItem.getToname() + giftItem.getImgUrl(), startDate.getTime());
                }
                ImageView tvPet = giftView.findViewById(R.id.iv_pet);
                ImageView ivGift = giftView.findViewById(R.id.iv_gift);
                TextView tvGiftNum = giftView.findViewById(R.id.tv_gift_number);
                TextView tvGiftUserName = giftView.findViewById(R.id.tv_name);
                TextView tvGiftName = giftView.findViewById(R.id.tv_gift_tip);
                TextView tvIncome = giftView.findViewById(R.id.tv_luck_gift_income);
                ImageView ivFromGift = giftView.findViewById(R.id.iv_from_gift);
                RelativeLayout rlBigPrize = giftView.findViewById(R.id.rl_lucky_big_prize);
                SVGAImageView ivGiftBg = giftView.findViewById(R.id.iv_big_prize_bg);
                TextView tvBigPrizeMiCoin = giftView.findViewById(R.id.tv_big_prize_mi_coin);
                //判断礼物来源
                if (giftItem.getScene() == 3) {//国庆
                    tvPet.setVisibility(View.VISIBLE);
                    tvPet.setImageResource(R.drawable.agora_gift_tag_guoqing);
                } else if (giftItem.getScene() == 2) {
                    tvPet.setVisibility(View.VISIBLE);
                    tvPet.setImageResource(R.drawable.agora_gift_tag_pet);
                } else {
                    tvPet.setVisibility(View.GONE);
                }
                //判断是否中奖
                if (giftItem.getBig_prize() > 0) {
                    rlBigPrize.setVisibility(View.VISIBLE);
                    // The prize background is decoded from a bundled asset on every init; once
                    // parsing completes, stepToFrame(0, true) plays it from the first frame. On a
                    // parse error the background stays empty and nothing else changes.
                    new SVGAParser(mContext).decodeFromAssets("agora_lucky_gift_big_prize.svga", new SVGAParser.ParseCompletion() {

                        @RequiresApi(api = Build.VERSION_CODES.P)
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            if (ivGiftBg != null) {
                                ivGiftBg.setVideoItem(videoItem);
                                ivGiftBg.stepToFrame(0, true);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    // Text is the prefix, the prize amount and the unit from AppStringUtil, joined
                    // without spaces.
                    tvBigPrizeMiCoin.setText("喜中" + giftItem.getBig_prize() + AppStringUtil.getInstance().getAppUserUnit());
                } else {
                    rlBigPrize.setVisibility(View.GONE);
                }

                //礼物数量显示
                int tempNumber = (int) SpUtils.getInstance(mContext).get("showNum" + giftItem.getTopContent() + giftItem.getToname()  + giftItem.getImgUrl(), 0);
                if (giftItem.getBig_prize() > 0) {
                    //判断是否为当前直播间,中奖动画累加
                    if (!giftItem.isCurrentRoomFlag()) {
                        tempNumber += giftItem.getNumber();
                    }
                } else {
                    tempNumber += giftItem.getNumber();
                }
                // Written back before display so a later onUpdate for the same combo continues
                // from this total.
                SpUtils.getInstance(mContext).put("showNum" + giftItem.getTopContent() + giftItem.getToname()  + giftItem.getImgUrl(), tempNumber);
                tvGiftNum.setText("x" + tempNumber);
                // On first show the item's count comes from getTheSendGiftSize, not from the total
                // shown; onUpdate later sets it to the accumulated total.
                giftItem.setTheGiftCount(giftItem.getTheSendGiftSize());
                YRGlideUtil.displayImage(mContext, giftItem.getImgUrl(), ivGift);
                tvGiftUserName.setText(giftItem.getTopContent());
                // Lucky income and the source image are shown only when their strings are
                // non-empty, and hidden otherwise so a reused view does not keep old values.
                if (TextUtils.isEmpty(giftItem.getLucky_get())) {
                    tvIncome.setVisibility(View.GONE);
                } else {
                    tvIncome.setVisibility(View.VISIBLE);
                    tvIncome.setText(giftItem.getLucky_get());
                }
                if (!TextUtils.isEmpty(giftItem.getFromImages())) {
                    ivFromGift.setVisibility(View.VISIBLE);
                    YRGlideUtil.displayImage(mContext, giftItem.getFromImages(), ivFromGift);
                } else {
                    ivFromGift.setVisibility(View.GONE);
                }

                tvGiftName.setText(giftItem.getTip());

                return giftView;
            }


            /**
             * 信息更新时执行,外界可以增量信息或其他动画等
             * @param giftView  原始View
             * @param giftItem  原始信息对象
             * @param newItem   增量的信息对象
             * @return  更新后的View
             */
            @Override
            public View onUpdate(View giftView, GiftAnimationParamBean giftItem, GiftAnimationParamBean newItem) {
                // Runs when checkUnique matched a new event to a visible banner, so newItem's key
                // equals giftItem's key and the count read here is the one stored by onInit or an
                // earlier update. This path does not apply the 30 s reset.
                ImageView ivGift = giftView.findViewById(R.id.iv_gift);
                TextView tvGiftNum = giftView.findViewById(R.id.tv_gift_number);
                TextView tvIncome = giftView.findViewById(R.id.tv_luck_gift_income);
                TextView tvGiftName = giftView.findViewById(R.id.tv_gift_tip);
                ImageView ivFromGift = giftView.findViewById(R.id.iv_from_gift);
                // Income, source image and tip text all follow the newest event, not the one that
                // opened the banner.
                if (TextUtils.isEmpty(newItem.getLucky_get())) {
                    tvIncome.setVisibility(View.GONE);
                } else {
                    tvIncome.setVisibility(View.VISIBLE);
                    tvIncome.setText(newItem.getLucky_get());
                }
                if (!TextUtils.isEmpty(newItem.getFromImages())) {
                    ivFromGift.setVisibility(View.VISIBLE);
                    YRGlideUtil.displayImage(mContext, newItem.getFromImages(), ivFromGift);
                } else {
                    ivFromGift.setVisibility(View.GONE);
                }
                tvGiftName.setText(newItem.getTip());
                // Same accumulation rule as onInit: a big-prize event with isCurrentRoomFlag true
                // adds nothing, every other event adds its number.
                int tempNum = (int) SpUtils.getInstance(mContext).get("showNum" + newItem.getTopContent() + newItem.getToname()  + newItem.getImgUrl(), 0);
                if (newItem.getBig_prize() > 0) {//禁止重复加 ,  bean.isCurrentRoomFlag
                    if (!newItem.isCurrentRoomFlag()) {
                        tempNum += newItem.getNumber();
                    }
                } else {
                    tempNum += newItem.getNumber();
                }
                SpUtils.getInstance(mContext).put("showNum" + newItem.getTopContent() + newItem.getToname()  + newItem.getImgUrl(), tempNum);
                tvGiftNum.setText("x" + tempNum);
                YRGlideUtil.displayImage(mContext, newItem.getImgUrl(), ivGift);
                // A fresh NumAnim replays the count animation on every update so each increment is
                // visible.
                NumAnim anim = new NumAnim();
                anim.start(tvGiftNum);
                // The total is stored on the original item, the one the banner keeps.
                giftItem.setTheGiftCount(tempNum);
                return giftView;
            }

            @Override
            public void onKickEnd(GiftAnimationParamBean giftItem) {

            }
        });
    }

    /**
     * 公屏全局礼物动画
     */
    private void showAllRoomGift(GiftAnimationParamBean giftDataInfo) {
        // Inflated without a parent because the view is handed to the toast, not to the root.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.agora_view_all_room_gift, null);
        SVGAImageView siGift = rootView.findViewById(R.id.si_gift);
        YRCircleImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
        TextView tvSendName = rootView.findViewById(R.id.tv_send_name);
        TextView tvReceiveName = rootView.findViewById(R.id.tv_receive_name);
        ImageView ivGiftImg = rootView.findViewById(R.id.iv_gift_img);
        TextView tvGiftName = rootView.findViewById(R.id.tv_gift_name);

        tvSendName.setText(giftDataInfo.getUserName());
        tvReceiveName.setText(giftDataInfo.getToname());
        tvGiftName.setText(giftDataInfo.getGiftName());
        YRGlideUtil.displayImage(mContext,giftDataInfo.getImgUrl(),ivGiftImg);
        YRGlideUtil.displayImage(mContext,giftDataInfo.getUserAvatar(),ivAvatar);


        // Without a foreground activity, or with one whose fragment state is already saved, no
        // toast is shown and the event is dropped; the flag stays false, so the queue moves on
        // only at the next showGift call.
        if(ActivityStatusHelper.getCurrentShowActivity() == null){
            return;
        }

        if(ActivityStatusHelper.getCurrentShowActivity() instanceof FragmentActivity){
            if(((FragmentActivity)ActivityStatusHelper.getCurrentShowActivity()).getSupportFragmentManager().isStateSaved()){
                return;
            }
        }

		// Toast shows for 3000 ms, 80 dp below the top. onShow marks the queue busy and plays the
		// bundled all-room SVGA once inside the toast; onDismiss passes the same event to
		// startGiftAnimation, which plays its own gift SVGA if it has one, so the queue stays busy
		// until that ends.
		new XToast<>(ActivityStatusHelper.getCurrentShowActivity())
				.setDuration(3000)
				.setYOffset(YRDensityUtil.dp2px(ActivityStatusHelper.getCurrentShowActivity(),80))
				.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
				.setView(rootView)
				.setAnimStyle(com.yr.messagecenter.R.style.MsgCenterXToastTransparentAnimStyle)
				.setOnToastListener(new OnToastListener() {
					@Override
					public void onShow(XToast xToast) {
						mIsPlayingGiftAnimation = true;
						setAnimationView(siGift, "agora_all_room_gift.svga");
					}

					@Override
					public void onDismiss(XToast xToast) {
						startGiftAnimation(giftDataInfo);
					}
				})
				.show();
    }

    /**
     * 直播间内礼物赠送展示
     */
    private void showGiftAnimationTip(GiftAnimationParamBean bean) {
        // Only LIVE_GIFT, type 0 and ROOM_TOAST_SEND_LUCKY_BIG_AWARD_ALL events become combo
        // banners; other types are ignored here and only go through the deque.
        if (bean.getMsgType() == CustomerNotificationMsgType.LIVE_GIFT.getType() || bean.getMsgType() == 0
                || CustomerNotificationMsgType.ROOM_TOAST_SEND_LUCKY_BIG_AWARD_ALL.getType() == bean.getMsgType()
        ) {
            // A new bean is built from the event's fields rather than passing the event itself, so
            // the banner library holds its own object.
            rewardLayout.put(new GiftAnimationParamBean(bean.getTopContent(), bean.getToname(), bean.getNumber(), bean.getTip(), bean.getImgUrl(), bean.getsVagUrl(), bean.getLucky_get(), bean.getFromImages(), bean.getMsgType(), 2000, bean.getBig_prize(), bean.getScene(), bean.isCurrentRoomFlag()));
        }
    }

    /**
     * 开始播放礼物动画
     */
    private void showGiftSVga(String svgaPath) {
        // Does nothing if the player is missing, which would leave the busy flag set by
        // startGiftAnimation in place.
        if (mSVgaUtils != null) {
            // Replaces any listener set earlier on the shared player, including the one
            // showJoinRoomAnimation sets. On stop the busy flag is cleared and, unless onDestroy
            // has run, the next queued event starts.
            mSVgaUtils.setOnSvgaParseListener(new YRSvgaUtils.OnSvgaParseListener() {
                @Override
                public void onStop() {
                    mIsPlayingGiftAnimation = false;
                    if (mIsStopAnimation) return;
                    checkAndStart();
                }
            });
            mSVgaUtils.startAnimator(svgaPath);
        }
    }

    /**
     * 插入任务队列,并尝试播放队列中的任务
     */
    public void showGift(GiftAnimationParamBean bean) {
        // These four types are inserted at the head so they play before ordinary gifts already
        // waiting.
        if (bean.getMsgType() == CustomerNotificationMsgType.ROOM_TOAST_SEND_GIFT_ALL.getType()) {
            mGiftAnimationList.offerFirst(bean);//公屏礼物赠送播放优先级提高
        }else if(bean.getMsgType() == CustomerNotificationMsgType.LIVE_QIX_KILL_REWARD.getType()){
            mGiftAnimationList.offerFirst(bean);//斩杀礼物赠送播放优先级提高
        }else if (bean.getMsgType() == CustomerNotificationMsgType.MID_AUTUMN_ANCHOR_GET.getType()) {
            mGiftAnimationList.offerFirst(bean);//中秋礼君赠送播放优先级提高
        }else if(bean.getMsgType() == CustomerNotificationMsgType.LIVE_JOIN.getType()){
            mGiftAnimationList.offerFirst(bean);//进入直播间赠送播放优先级提高
        } else {
            mGiftAnimationList.offerLast(bean);
        }
        // An event with an image URL can both show a banner (if its type qualifies) and stay
        // queued for its full-screen path; the two do not wait for each other.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            showGiftAnimationTip(bean);//礼物的礼物动画
        }
        // Starts playback at once if nothing is busy; otherwise the event waits until the running
        // path calls checkAndStart.
        checkAndStart();
    }

    /**
     * 尝试续播队列所有任务
     */
    private void checkAndStart() {
        // Single entry point that starts the next event; every finishing path comes back here,
        // which keeps at most one queued event on screen.
        if (mIsPlayingGiftAnimation) {
            //有任务存在
            return;
        }
        // pollFirst returns null on an empty deque, which ends the chain until the next showGift.
        GiftAnimationParamBean bean = mGiftAnimationList.pollFirst();
        if (bean == null) {
            return;
        }
        // Routes by message type; all types not listed fall through to the plain SVGA gift path.
        if (bean.getMsgType() == CustomerNotificationMsgType.ROOM_TOAST_SEND_GIFT_ALL.getType()) {
            showAllRoomGift(bean); //播放公屏礼物 (公屏的动画+礼物的动画)
        }else if(bean.getMsgType() == CustomerNotificationMsgType.LIVE_QIX_KILL_REWARD.getType()){
            showQIXDialog(bean); //斩杀礼物弹框动画播放 (弹框+礼物的动画)
        }else if (bean.getMsgType() == CustomerNotificationMsgType.MID_AUTUMN_ANCHOR_GET.getType()) {
            showMoonDialog(bean); //中秋礼君动画
        }else if (bean.getMsgType() == CustomerNotificationMsgType.LIVE_JOIN.getType()){
            showJoinRoomAnimation(bean); //进入直播间
        }else {
            startGiftAnimation(bean);//播放礼物动画
        }
    }

    private void showMoonDialog(GiftAnimationParamBean bean) {
        // Shows a 5000 ms toast 200 dp from the top with anchor and user details; it plays no
        // SVGA, and its dismiss clears the flag and starts the next event directly.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.agora_view_moon_dialog, null);
        TextView tvQixTip = rootView.findViewById(R.id.tv_qix_tip);
        TextView tvAnchorNickname = rootView.findViewById(R.id.tv_anchor_nickname);
        TextView tvUserNickname = rootView.findViewById(R.id.tv_user_nickname);
        ImageView cirAnchorAvatar = rootView.findViewById(R.id.cir_anchor_avatar);
        ImageView cirUserAvatar = rootView.findViewById(R.id.cir_user_avatar);

        tvQixTip.setText(bean.getText2());
        tvAnchorNickname.setText(bean.getNickname());
        tvUserNickname.setText(bean.getUser_nickname());
        YRGlideUtil.displayImage(mContext,bean.getAvatar(),cirAnchorAvatar);
        YRGlideUtil.displayImage(mContext,bean.getUserAvatar(),cirUserAvatar);

        // Same drop rule as the other toasts: no activity, or saved fragment state, means the
        // event is discarded without touching the flag.
        if(ActivityStatusHelper.getCurrentShowActivity() == null){
            return;
        }
        if(ActivityStatusHelper.getCurrentShowActivity() instanceof FragmentActivity) {
            if (((FragmentActivity) ActivityStatusHelper.getCurrentShowActivity()).getSupportFragmentManager().isStateSaved()) {
                return;
            }
        }
        // Tapping the user avatar opens that user's homepage; tapping the anchor avatar posts a
        // GoToLiveRoomBean with the record id on the default EventBus for whichever subscriber
        // handles it.
        cirUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人主页
                NavigatorHelper.toUserHomepageActivity(mContext,bean.getUid());
            }
        });
        cirAnchorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoToLiveRoomBean(bean.getRecord_id()));
            }
        });
		new XToast<>(ActivityStatusHelper.getCurrentShowActivity())
				.setDuration(5000)
				.setYOffset(YRDensityUtil.dp2px(ActivityStatusHelper.getCurrentShowActivity(),200))
				.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
				.setView(rootView)
				.setAnimStyle(com.yr.messagecenter.R.style.MsgCenterXToastTransparentAnimStyle)
				.setOnToastListener(new OnToastListener() {
					@Override
					public void onShow(XToast xToast) {
						mIsPlayingGiftAnimation = true;
					}

					@Override
					public void onDismiss(XToast xToast) {
						mIsPlayingGiftAnimation = false;
						checkAndStart();
					}
				})
				.show();

    }

    /**
     * 显示斩杀礼物弹框动画
     */
    private void showQIXDialog(GiftAnimationParamBean giftDataInfo) {
        // Toast with user and anchor avatars and nicknames; it plays no SVGA of its own, and on
        // dismiss the event continues to its gift SVGA through startGiftAnimation.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.agora_view_qix_dialog, null);
        YRCircleImageView cirAnchorAvatar = rootView.findViewById(R.id.cir_anchor_avatar);
        YRCircleImageView civUserAvatar = rootView.findViewById(R.id.civ_user_avatar);

        TextView tvAnchorNickname = rootView.findViewById(R.id.tv_anchor_nickname);
        TextView tvUserNickname = rootView.findViewById(R.id.tv_user_nickname);

        tvUserNickname.setText(giftDataInfo.getUser_nickname());
        tvAnchorNickname.setText(giftDataInfo.getNickname());

        YRGlideUtil.displayImage(mContext,giftDataInfo.getAvatar(),cirAnchorAvatar);
        YRGlideUtil.displayImage(mContext,giftDataInfo.getUserAvatar(),civUserAvatar);


        if(ActivityStatusHelper.getCurrentShowActivity() == null){
            return;
        }

        if(ActivityStatusHelper.getCurrentShowActivity() instanceof FragmentActivity){
            if(((FragmentActivity)ActivityStatusHelper.getCurrentShowActivity()).getSupportFragmentManager().isStateSaved()){
                return;
            }
        }

		// Shown 3000 ms, 80 dp below the top; onShow marks the queue busy so nothing else starts
		// while the toast is up.
		new XToast<>(ActivityStatusHelper.getCurrentShowActivity())
				.setDuration(3000)
				.setYOffset(YRDensityUtil.dp2px(ActivityStatusHelper.getCurrentShowActivity(),80))
				.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
				.setView(rootView)
				.setAnimStyle(com.yr.messagecenter.R.style.MsgCenterXToastTransparentAnimStyle)
				.setOnToastListener(new OnToastListener() {
					@Override
					public void onShow(XToast xToast) {
						mIsPlayingGiftAnimation = true;
					}

					@Override
					public void onDismiss(XToast xToast) {
						startGiftAnimation(giftDataInfo);
					}
				})
				.show();

    }

    /**
     * 开始播放礼物动画
     */
    private void startGiftAnimation(GiftAnimationParamBean bean) {
        // Shared finish step for the plain gift path and both toast paths that play a gift SVGA
        // afterwards.
        String svgaPath = bean.getsVagUrl();
        if (!TextUtils.isEmpty(svgaPath)) {
            // The flag is set before starting so a checkAndStart call during playback returns
            // early; the stop listener from showGiftSVga clears it.
            mIsPlayingGiftAnimation = true;
            showGiftSVga(svgaPath);
        } else {
            // No SVGA path means nothing to play, so the flag is cleared and the next event is
            // tried immediately; this also closes out the toast paths that lead here.
            mIsPlayingGiftAnimation = false;
            checkAndStart();
        }
    }

    /**
     * 直播间内用户进入直播间动画
     */

    private void showJoinRoomAnimation(GiftAnimationParamBean bean) {
        // Stored in the field so the animator listener can add it to the container and release it
        // afterwards.
        joinRoomView = LayoutInflater.from(mContext).inflate(R.layout.agora_view_join_room_animation, null);

        ImageView ivUserGrade = joinRoomView.findViewById(R.id.iv_user_grade);
        ImageView ivJoinBg = joinRoomView.findViewById(R.id.iv_join_bg);
        TextView tvJoinText = joinRoomView.findViewById(R.id.tv_join_room_text);
        TextView tvUserGradeText = joinRoomView.findViewById(R.id.tv_level);

        // Reinitialises the shared player, then starts the entry's SVGA only when it has a path;
        // without one, only the slide sequence marks the queue busy.
        mSVgaUtils.initAnimator();

        if (!TextUtils.isEmpty(bean.getsVagUrl())) {
            mSVgaUtils.startAnimator(bean.getsVagUrl());
            mIsPlayingGiftAnimation = true;
        }

        int userGrade = bean.getUserGrade();
        tvUserGradeText.setText(String.valueOf(userGrade));

        // Hold time: 3000 ms by default, 20000 ms for enter type 1 with an SVGA. The stop listener
        // set at the end cancels the sequence 1000 ms after the SVGA stops, so with an SVGA the
        // hold can end earlier.
        long duration = 3000;

        if (bean.getEnter_type() == 1 && !TextUtils.isEmpty(bean.getsVagUrl())) {
            duration = 20000;
            //进入直播间显示座驾效果
            if (bean.getUser_guardian() > 1) {
                // A user_guardian above 1 gets the plain welcome wording with no colored span.
                SpannableStringBuilder builder = new SpannableStringBuilder("欢迎 " + bean.getGiftName() + " " + bean.getUserName() + " 进入房间");
                tvJoinText.setText(builder);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(bean.getUserName() + "坐着 " + bean.getGiftName() + " 闪亮登场");
                // The span colors the gift name: the user name plus the three characters of "坐着 "
                // come before it. E.g. user "Tom" and gift "Car" give the span 6 to 9, which
                // covers exactly "Car".
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEA79")), bean.getUserName().length() + 3, bean.getUserName().length() + bean.getGiftName().length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvJoinText.setText(builder);
            }
        } else if (bean.getEnter_type() == 1) {
            //进入直播间显示座驾效果
            if (bean.getUser_guardian() > 1) {
                SpannableStringBuilder builder = new SpannableStringBuilder("欢迎 " + bean.getGiftName() + " " + bean.getUserName() + " 进入房间");
                tvJoinText.setText(builder);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(bean.getUserName() + "坐着 " + bean.getGiftName() + " 闪亮登场");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEA79")), bean.getUserName().length() + 3, bean.getUserName().length() + bean.getGiftName().length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvJoinText.setText(builder);
            }
        } else {
            //普通进入直播间
            tvJoinText.setText(bean.getUserName() + " 闪亮登场");
        }

        // The background image is shown only when a URL is present, and hidden otherwise.
        if (!TextUtils.isEmpty(bean.getImages_bg())) {
            YRGlideUtil.displayImage(mContext, bean.getImages_bg(), ivJoinBg, new RequestOptions());
            ivJoinBg.setVisibility(View.VISIBLE);
        } else {
            ivJoinBg.setVisibility(View.GONE);
        }

        // The level badge comes from ImageUtil for this grade, next to the grade number set above.
        ivUserGrade.setBackgroundResource(ImageUtil.getBackByLevel(userGrade,false));

        // If there is no foreground activity, or its state is already saved, the entry is dropped
        // and the flag set above is cleared, so the next item can play.
        if(ActivityStatusHelper.getCurrentShowActivity() == null){
            mIsPlayingGiftAnimation = false;
            return;
        }
        if(ActivityStatusHelper.getCurrentShowActivity() instanceof FragmentActivity){
            if(((FragmentActivity)ActivityStatusHelper.getCurrentShowActivity()).getSupportFragmentManager().isStateSaved()){
                mIsPlayingGiftAnimation = false;
                return;
            }
        }

        // Tapping the text passes the entry's user id to the registered listener, if any.
        tvJoinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowUserDialog != null) {
                    mOnShowUserDialog.OnShowUserDialog(bean.getUser_Id());
                }
            }
        });

        // Slides in from 60% of the screen width to its resting place over 500 ms.
        ObjectAnimator animatorStart = ObjectAnimator.ofFloat(joinRoomView, View.TRANSLATION_X, new float[]{mDeviceWidth * 0.6f, 0.0f});
        animatorStart.setDuration(500);

        // Alpha 1 to 1 changes nothing visible; it only fills the hold time between the slide in
        // and the slide out.
        ObjectAnimator animatorKeep = ObjectAnimator.ofFloat(joinRoomView, View.ALPHA, new float[]{1f, 1f});
        animatorKeep.setDuration(duration);

        // Slides out to the left by 60% of the screen width over 500 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(joinRoomView, View.TRANSLATION_X, new float[]{0.0f, -mDeviceWidth * 0.6f});
        animatorX.setDuration(500);

        // Fades out over the same 500 ms as the slide out.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(joinRoomView, View.ALPHA, new float[]{1f, 0f});
        animatorAlpha.setDuration(500);

        mAnimatorSetLiveJoin = new AnimatorSet();
        // The listener ties the view's lifetime and the busy flag to the animator set.
        mAnimatorSetLiveJoin.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is added only when the sequence actually starts, so nothing is left in
                // the container if it never runs.
                if (fl_join_room_tip != null && joinRoomView != null) {
                    mIsPlayingGiftAnimation = true;
                    fl_join_room_tip.addView(joinRoomView);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes every child of the container, not only this entry's view, then releases
                // the queue and starts the next event.
                if (fl_join_room_tip != null) {
                    fl_join_room_tip.removeAllViews();
                }
                mIsPlayingGiftAnimation = false;
                joinRoomView = null;
                checkAndStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd right after onAnimationCancel, so a cancelled
                // sequence still reaches checkAndStart through the end callback.
                if (fl_join_room_tip != null) {
                    fl_join_room_tip.removeAllViews();
                }
                mIsPlayingGiftAnimation = false;
                joinRoomView = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Order: animatorStart, then animatorKeep, then animatorX and animatorAlpha together. E.g.
        // the default hold gives 500 + 3000 + 500 = 4000 ms in total.
        mAnimatorSetLiveJoin.play(animatorKeep).after(animatorStart).before(animatorX).before(animatorAlpha);
        mAnimatorSetLiveJoin.start();
        // Replaces the listener showGiftSVga may have set on the shared player; from here on an
        // SVGA stop ends the join sequence instead of polling the queue directly.
        mSVgaUtils.setOnSvgaParseListener(new YRSvgaUtils.OnSvgaParseListener() {
            @Override
            public void onStop() {
                // Cancels 1000 ms after the SVGA stops, through a Handler bound to the looper of
                // the thread that calls onStop.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimatorSetLiveJoin.cancel();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Clears pending events before cancelling, so the checkAndStart reached through the join
     * sequence's end callback finds an empty deque. The combo banner layout is left as it is.
     */
    public void onDestroy() {
        mGiftAnimationList.clear();
        // Set before the SVGA is stopped so its stop callback clears the flag without resuming the
        // queue.
        mIsStopAnimation = true;
        mIsPlayingGiftAnimation = false;
        if (mSvgaImageView != null) {
            mSvgaImageView.stopAnimation();
        }
        if (mAnimatorSetLiveJoin != null) {
            mAnimatorSetLiveJoin.cancel();
        }
    }

    /**
     * 设置动画播放View
     */
    public void setAnimationView(final SVGAImageView svgaImageView, String path) {
        // Decodes an asset SVGA and plays it once from frame 0 on the given view, which can be a
        // view other than the shared player.
        new SVGAParser(mContext).decodeFromAssets(path, new SVGAParser.ParseCompletion() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.P)
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(videoItem);
                    // One loop only, so the clip plays once inside the 3000 ms toast instead of
                    // repeating.
                    svgaImageView.setLoops(1);
                    svgaImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
                // A parse error clears the busy flag but does not call checkAndStart; the toast's
                // dismiss still continues the chain.
                mIsPlayingGiftAnimation = false;
            }
        });
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns off join-text taps.
     */
    public void setOnShowUserDialog(OnShowUserDialogClick onShowUserDialog) {
        this.mOnShowUserDialog = onShowUserDialog;
    }

    /**
     * Receives the user id of a join-room entry when its text is tapped.
     */
    public interface OnShowUserDialogClick {
        void OnShowUserDialog(String uid);
    }

}
