/*
 * Shows and feeds a live-room pet for one anchor id, with two pets: the anchor's and the user's.
 * The presenter loads data through initData. setData stores the response and passes the pet picked
 * by mIsAnchorPet to setPetInfo, which fills in level, balance, rampage state, food selection and
 * SVGA animations. Food lists handed to setGiftList join a queue that checkAndPlayAnim spreads
 * over four bubble slots; each slot frees itself and pulls the next item when its animation ends.
 * Switching pets flips mIsAnchorPet, redraws from the cached response and clears queue and slots
 * through initGiftList, while an EventBus event triggers a full reload.
 */
package com.yr.agora.business.pet;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomPetStatusBean;
import com.yr.agora.business.pet.bean.FeedFoodBean;
import com.yr.agora.business.pet.bean.PetsInfoBean;
import com.yr.agora.business.pet.bean.PetsMainInfoResp;
import com.yr.agora.business.pet.dialog.SelectFoodNumberPopWindow;
import com.yr.agora.business.pet.dialog.SelectFoodPopWindow;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.agora.utils.UIUtil;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.enums.RechargeOriginType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeepingPetsActivity extends YRBaseActivity<KeepingPetsContract.Presenter> implements KeepingPetsContract.View, IAllowCallVideoChat, IAllowShowNotification, IAllowShowLiveInviteWindow, View.OnClickListener {
    /**
     * Intent extra key for the anchor id; onSaveInstanceState uses the same string as its bundle
     * key.
     */
    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";
    /**
     * Used only to post the delayed hiding of the pet message tip in setPetInfo; its pending
     * callbacks are cleared there before each new post and again in onDestroy.
     */
    private WeakReferenceHandler mHandler;
    private ImageView mIvGotoIndex;
    private ImageView mIvGotoPetList;
    private ImageView mIvSwitchPet;
    private boolean mIsAnchorPet = true; //当前是否是主播宠物
    /**
     * After the first setData this turns false, so later reloads call setPetInfo with
     * isNeedSetFood false and keep the food and count the user already chose.
     */
    private boolean mIsFirstOpen = true; //第一次打开页面
    private TextView mTvPetBalance;
    private String mAnchorId;
    private View mViewPetLevelExp;
    private TextView mTvPetLevelExpNumber;
    private TextView mTvPetLevel;
    private TextView mIvAnchorFighting;
    /**
     * Stays null until the first setData; every click branch except back and recharge returns
     * early while it is null.
     */
    private PetsInfoBean mCurrentPetInfo;//当前宠物信息，包括切换后的信息
    private ImageView mIvSendFood;
    /**
     * Set to the first feed_list entry when setPetInfo resets food, or to whatever the food popup
     * returns; sendFood reads its id.
     */
    private FeedFoodBean mCurrentFoodBean; //当前选中的食物
    private LinearLayout mLlSelectFoodNumber;
    private TextView mTvFoodNumber;
    private LinearLayout mLlSelectFoodBg;
    private ImageView mIvFoodIcon;
    private TextView mTvFoodName;
    private TextView mTvFoodPrice;
    private ImageView mIvFightingText;
    private ImageView mIvFoodRampage;
    private RelativeLayout mRlPetRuleTip;
    private ImageView mIvHidePetRuleButton;
    private TextView mTvRampageNumber;
    private RelativeLayout mRlPetMessageBg;
    private TextView mTvPetMessageTip;
    private TextView mTvRampageTime;
    /**
     * These four lists are parallel and indexed by slot 0 to 3, so the same index always names one
     * bubble's container, image and digit views.
     */
    private List<RelativeLayout> mBubbleRlList = new ArrayList<>();
    private List<ImageView> mBubbleImageList = new ArrayList<>();
    private List<ImageView> mBubbleNumberDecade = new ArrayList<>();
    private List<ImageView> mBubbleImageUnit = new ArrayList<>();

    /**
     * setGiftList appends at the tail and checkAndPlayAnim takes from the head, so foods play in
     * arrival order.
     */
    private Deque<FeedFoodBean> mFeedList = new LinkedList<>(); //飘喂养食物的队列
    /**
     * Per-slot free flag: playDownAnimation clears it when a slot starts, the animation end sets
     * it again, and initGiftList resets all four.
     */
    private boolean[] mHaveImageArray = {true, true, true, true};//判断区域是否可以使用
    /**
     * Starting translation in pixels for each slot's fly-in, paired by index with mBubbleYArray;
     * slot 0 starts 300 px right and 170 px below its laid-out position and moves to 0,0.
     */
    private int[] mBubbleXArray = {300, 150, -150, -300};
    private int[] mBubbleYArray = {170, 50, 40, 180};
    /**
     * Holds the running set of each slot so initGiftList can detach its listener and cancel it.
     */
    private AnimatorSet[] mBubbleAnimatorArray = new AnimatorSet[4];

    private RelativeLayout mRlGiftBubble1;
    private RelativeLayout mRlGiftBubble2;
    private RelativeLayout mRlGiftBubble3;
    private RelativeLayout mRlGiftBubble4;
    private ImageView mIvGiftBubble1;
    private ImageView mIvGiftBubble2;
    private ImageView mIvGiftBubble3;
    private ImageView mIvGiftBubble4;
    private ImageView mIvGiftNumberDecade1;
    private ImageView mIvGiftNumberDecade2;
    private ImageView mIvGiftNumberDecade3;
    private ImageView mIvGiftNumberDecade4;
    private ImageView mIvGiftNumberUnit1;
    private ImageView mIvGiftNumberUnit2;
    private ImageView mIvGiftNumberUnit3;
    private ImageView mIvGiftNumberUnit4;
    private SVGAImageView mIvPetRabbit;
    private ImageView iv_pets_main_bg;
    private SVGAImageView mIvPetRampage;
    private SVGAImageView mIvPetGetPrizeTip;
    private CountDownTimer timer;
    private SVGAParser parser;
    private PetsMainInfoResp mPetsMainInfoResp;
    /**
     * True only while checkAndPlayAnim is looping, so setGiftList does not start a second pass
     * over the slots in the middle of one.
     */
    private boolean mIsCheckTime = false;


    //把队列中的食物分配到空闲区域播放动画
    private void checkAndPlayAnim() {
        // Slots are walked from 0 to 3, and each free one takes the next queued food; the pass
        // stops as soon as the queue runs dry. With slots 1 and 3 free and three foods queued,
        // slot 1 gets the first, slot 3 the second, and the third waits until an animation end
        // calls back here.
        mIsCheckTime = true;
        for (int i = 0; i < 4; i++) {
            if (mHaveImageArray[i]) {
                FeedFoodBean feedFoodBean = mFeedList.pollFirst();
                if (feedFoodBean != null) {
                    playDownAnimation(i, feedFoodBean.getImage(), feedFoodBean.getNum());
                } else {
                    mIsCheckTime = false;
                    return;
                }
            }
        }
        mIsCheckTime = false;
    }

    private void initGiftList() {
        // Drops every queued food and puts all four slots back to hidden and free.
        mFeedList.clear();
        for (int i = 0; i < 4; i++) {
            mBubbleRlList.get(i).clearAnimation();
            if (mBubbleAnimatorArray[i] != null) {
                // Listeners are removed before cancel because canceling an AnimatorSet also fires
                // onAnimationEnd, which would mark the slot free and call checkAndPlayAnim again.
                mBubbleAnimatorArray[i].removeAllListeners();
                mBubbleAnimatorArray[i].cancel();
                mBubbleAnimatorArray[i] = null;
            }
            mBubbleRlList.get(i).setVisibility(View.GONE);
            mHaveImageArray[i] = true;
        }
    }

    /**
     * Digit images indexed by digit value, used by setTimeIcon for the count shown on each bubble.
     */
    int[] mPetImageResIds = {R.mipmap.agora_pet_0, R.mipmap.agora_pet_1, R.mipmap.agora_pet_2, R.mipmap.agora_pet_3, R.mipmap.agora_pet_4, R.mipmap.agora_pet_5, R.mipmap.agora_pet_6, R.mipmap.agora_pet_7, R.mipmap.agora_pet_8, R.mipmap.agora_pet_9};

    private void setTimeIcon(int num, int i) {
        // Draws a count as up to two digit images in slot i. Above 9 only the tens and units are
        // kept: 25 gives decade 2 and unit 5, and 125 gives 125 % 100 = 25, so it also shows 25.
        // For 0 to 9 the tens image is hidden.
        int decade = 0, unit = num;
        if (num > 9) {
            decade = num % 100 / 10;
            unit = num % 10;
        }
        if (decade == 0) {
            mBubbleNumberDecade.get(i).setVisibility(View.GONE);
        } else {
            mBubbleNumberDecade.get(i).setVisibility(View.VISIBLE);
            mBubbleNumberDecade.get(i).setImageResource(mPetImageResIds[decade]);

        }
        mBubbleImageUnit.get(i).setImageResource(mPetImageResIds[unit]);

    }

    /**
     * Any LiveRoomPetStatusBean posted on EventBus reloads the pet data for the same anchor on the
     * main thread; the event's fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReStartTimerEvent(LiveRoomPetStatusBean liveRoomPetStatusBean) {
        mPresenter.initData(mAnchorId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_keeping_pets;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAnchorId = getIntent().getStringExtra(EXTRA_KEY_ANCHOR_ID);
        // When the activity is recreated, the saved anchor id replaces the intent extra.
        if (null != savedInstanceState) {
            mAnchorId = savedInstanceState.getString("anchor_id");
        }

        mHandler = new WeakReferenceHandler<KeepingPetsActivity>(this) {
            @Override
            public void handleMessage(Message message) {
            }
        };
        // One parser serves every setAnimationView call in this screen.
        parser = new SVGAParser(mContext);
        // Registered here and unregistered in onDestroy, so ReStartTimerEvent only fires while the
        // screen exists.
        EventBus.getDefault().register(this);

        mIvGotoIndex = findViewById(R.id.iv_goto_index);
        mIvGotoPetList = findViewById(R.id.iv_goto_pet_list);
        mIvSwitchPet = findViewById(R.id.iv_switch_pet);
        mTvPetBalance = findViewById(R.id.tv_pet_balance);
        mViewPetLevelExp = findViewById(R.id.view_pet_level_exp);
        mTvPetLevelExpNumber = findViewById(R.id.tv_pet_level_exp_number);
        mTvPetLevel = findViewById(R.id.tv_pet_level);
        mIvAnchorFighting = findViewById(R.id.iv_anchor_fighting);
        mIvGotoIndex = findViewById(R.id.iv_goto_index);
        mIvSendFood = findViewById(R.id.iv_send_food);
        mLlSelectFoodNumber = findViewById(R.id.ll_select_food_number);
        mTvFoodNumber = findViewById(R.id.tv_food_number);
        mLlSelectFoodBg = findViewById(R.id.ll_select_food_bg);
        mIvFoodIcon = findViewById(R.id.iv_food_icon);
        mTvFoodName = findViewById(R.id.tv_food_name);
        mTvFoodPrice = findViewById(R.id.tv_food_price);
        mIvFightingText = findViewById(R.id.iv_fighting_text);
        mRlPetRuleTip = findViewById(R.id.rl_pet_rule_tip);
        mIvHidePetRuleButton = findViewById(R.id.iv_hide_pet_rule_button);
        mTvRampageNumber = findViewById(R.id.tv_rampage_number);
        mRlPetMessageBg = findViewById(R.id.rl_pet_message_bg);
        mTvPetMessageTip = findViewById(R.id.tv_pet_message_tip);
        mTvRampageTime = findViewById(R.id.tv_rampage_time);


        mRlGiftBubble1 = findViewById(R.id.rl_gift_bubble_1);
        mRlGiftBubble2 = findViewById(R.id.rl_gift_bubble_2);
        mRlGiftBubble3 = findViewById(R.id.rl_gift_bubble_3);
        mRlGiftBubble4 = findViewById(R.id.rl_gift_bubble_4);
        mIvGiftBubble1 = findViewById(R.id.iv_gift_bubble_1);
        mIvGiftBubble2 = findViewById(R.id.iv_gift_bubble_2);
        mIvGiftBubble3 = findViewById(R.id.iv_gift_bubble_3);
        mIvGiftBubble4 = findViewById(R.id.iv_gift_bubble_4);
        mIvGiftNumberDecade1 = findViewById(R.id.iv_gift_number_decade_1);
        mIvGiftNumberDecade2 = findViewById(R.id.iv_gift_number_decade_2);
        mIvGiftNumberDecade3 = findViewById(R.id.iv_gift_number_decade_3);
        mIvGiftNumberDecade4 = findViewById(R.id.iv_gift_number_decade_4);
        mIvGiftNumberUnit1 = findViewById(R.id.iv_gift_number_unit_1);
        mIvGiftNumberUnit2 = findViewById(R.id.iv_gift_number_unit_2);
        mIvGiftNumberUnit3 = findViewById(R.id.iv_gift_number_unit_3);
        mIvGiftNumberUnit4 = findViewById(R.id.iv_gift_number_unit_4);

        mIvPetRabbit = findViewById(R.id.iv_pet_rabbit);
        iv_pets_main_bg = findViewById(R.id.iv_pets_main_bg);
        mIvFoodRampage = findViewById(R.id.iv_food_rampage);
        mIvPetRampage = findViewById(R.id.iv_pet_rampage);
        mIvPetGetPrizeTip = findViewById(R.id.iv_pet_get_prize_tip);

        findViewById(R.id.fl_back_bg).setOnClickListener(this);
        findViewById(R.id.iv_goto_index).setOnClickListener(this);
        findViewById(R.id.iv_goto_pet_list).setOnClickListener(this);
        findViewById(R.id.iv_send_food).setOnClickListener(this);
        findViewById(R.id.iv_switch_pet).setOnClickListener(this);
        findViewById(R.id.ll_select_food_number).setOnClickListener(this);
        findViewById(R.id.ll_select_food_bg).setOnClickListener(this);
        findViewById(R.id.ll_goto_recharge).setOnClickListener(this);


        // Views are added in bubble order 1 to 4, so that list index i matches mBubbleXArray[i],
        // mBubbleYArray[i] and mHaveImageArray[i].
        mBubbleNumberDecade.add(mIvGiftNumberDecade1);
        mBubbleNumberDecade.add(mIvGiftNumberDecade2);
        mBubbleNumberDecade.add(mIvGiftNumberDecade3);
        mBubbleNumberDecade.add(mIvGiftNumberDecade4);
        mBubbleImageUnit.add(mIvGiftNumberUnit1);
        mBubbleImageUnit.add(mIvGiftNumberUnit2);
        mBubbleImageUnit.add(mIvGiftNumberUnit3);
        mBubbleImageUnit.add(mIvGiftNumberUnit4);

        mBubbleRlList.add(mRlGiftBubble1);
        mBubbleRlList.add(mRlGiftBubble2);
        mBubbleRlList.add(mRlGiftBubble3);
        mBubbleRlList.add(mRlGiftBubble4);

        mBubbleImageList.add(mIvGiftBubble1);
        mBubbleImageList.add(mIvGiftBubble2);
        mBubbleImageList.add(mIvGiftBubble3);
        mBubbleImageList.add(mIvGiftBubble4);

        // Data arrives later through setData, so until then mCurrentPetInfo is null and the click
        // guards block feeding.
        mPresenter.initData(mAnchorId);

        // The rule tip appears only when the cached first-open flag is set; its close button just
        // hides it.
        if (LiveRoomCacheHelper.getFirstOpenPetDialog(mContext)) {
            mRlPetRuleTip.setVisibility(View.VISIBLE);
            mIvHidePetRuleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRlPetRuleTip.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.fl_back_bg == i) {
            closeCurrPage();
        } else if (R.id.iv_send_food == i) {//喂养
            if (null == mCurrentPetInfo) { // 加载接口失败不允许喂养
                return;
            }
            // Pet type is sent as "1" for the anchor's pet and "2" for the user's; the count is
            // read from the label text, which comes from num_list or the number popup.
            mPresenter.sendFood(mIsAnchorPet ? "1" : "2", mAnchorId, mCurrentFoodBean.getId(), mTvFoodNumber.getText().toString());
        } else if (R.id.iv_switch_pet == i) {//切换宠物
            if (null == mCurrentPetInfo) { // 加载接口失败不允许喂养
                return;
            }
            // Switching redraws from the cached response without reloading. Passing true resets
            // food and count to the new pet's first entries and shows its tip, and initGiftList
            // clears bubbles left from the other pet.
            mIsAnchorPet = !mIsAnchorPet;
            mCurrentPetInfo = mIsAnchorPet ? mPetsMainInfoResp.getPet_type_anchor() : mPetsMainInfoResp.getPet_type_user();
            setPetInfo(mCurrentPetInfo, mPetsMainInfoResp.getBalance(), true);
            initGiftList();
        } else if (R.id.ll_select_food_number == i) {//选择喂养数量
            if (null == mCurrentPetInfo) { // 加载接口失败不允许喂养
                return;
            }
            // Choosing an entry only changes the count label, which the next sendFood reads.
            final SelectFoodNumberPopWindow selectFoodNumberPopWindow = new SelectFoodNumberPopWindow(mContext, mCurrentPetInfo.getNum_list());
            selectFoodNumberPopWindow.setOnItemSelectListener(new SelectFoodNumberPopWindow.OnItemSelectListener() {
                @Override
                public void onItemSelect(String number) {
                    mTvFoodNumber.setText(number);
                }
            });
            // The negative offsets move the popup 20 dp left and 205 dp up from its normal
            // drop-down spot under the count row.
            int OffsetX = -YRDensityUtil.dp2px(mContext, 20);
            int OffsetY = -YRDensityUtil.dp2px(mContext, 205);
            selectFoodNumberPopWindow.showAsDropDown(mLlSelectFoodNumber, OffsetX, OffsetY);
        } else if (R.id.ll_select_food_bg == i) {//选择喂养食物
            if (null == mCurrentPetInfo) { // 加载接口失败不允许喂养
                return;
            }
            final SelectFoodPopWindow selectFoodPopWindow = new SelectFoodPopWindow(mContext, mCurrentPetInfo.getFeed_list());
            selectFoodPopWindow.setOnItemSelectListener(new SelectFoodPopWindow.OnItemSelectListener() {
                @Override
                public void onItemSelect(FeedFoodBean feedFoodBean) {
                    // Replaces the food used by the next sendFood and redraws the food row; the
                    // rampage marker shows only when is_rampage is 1.
                    mCurrentFoodBean = feedFoodBean;
                    YRGlideUtil.displayImage(mContext, mCurrentFoodBean.getImage(), mIvFoodIcon, new RequestOptions());
                    mTvFoodName.setText(mCurrentFoodBean.getTitle());
                    mTvFoodPrice.setText(mCurrentFoodBean.getPrice());
                    if (1 == mCurrentFoodBean.getIs_rampage()) {
                        mIvFoodRampage.setVisibility(View.VISIBLE);
                    } else {
                        mIvFoodRampage.setVisibility(View.GONE);
                    }
                }
            });

            int OffsetX = -YRDensityUtil.dp2px(mContext, 20);
            int OffsetY = -YRDensityUtil.dp2px(mContext, 5);
            selectFoodPopWindow.showAsDropDown(mLlSelectFoodBg, OffsetX, OffsetY);
        } else if (R.id.ll_goto_recharge == i) {//前往充值
            // Recharge opens even if pet data never loaded, unlike the other actions.
            NavigatorHelper.toRechargePage(mContext, RechargeOriginType.ORIGIN_BY_LiveList.getType(), 0);
        } else if (R.id.iv_goto_index == i) {//前往宠物后台
            if (null == mCurrentPetInfo) { // 加载接口失败不允许喂养
                return;
            }
            // Both web entries take their URL from the loaded response and append the anchor id
            // through showRoomWebviewDialog.
            showRoomWebviewDialog(mPetsMainInfoResp.getH5_url(), mAnchorId);
        } else if (R.id.iv_goto_pet_list == i) {//前往宠物榜单
            if (null == mCurrentPetInfo) { // 加载接口失败不允许喂养
                return;
            }
            showRoomWebviewDialog(mPetsMainInfoResp.getRank_h5_url(), mAnchorId);
        }
    }

    @Override
    protected KeepingPetsContract.Presenter initPresenter() {
        return new KeepingPetsPresenter(KeepingPetsActivity.this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, stops the rampage countdown and drops any pending tip-hiding
        // runnable.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> hashMap) {
        // Each of these three hooks returns false whatever the map contains.
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> hashMap) {
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> hashMap) {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initEventAndData under the same key when the activity is recreated.
        outState.putString("anchor_id", mAnchorId);
    }

    //礼物飞入区域动画，mHaveImageArray控制区域是否可用
    public void playDownAnimation(final int i, String url, int number) {
        // Marking the slot busy first makes the rest of the current checkAndPlayAnim pass skip it.
        mHaveImageArray[i] = false;
        final View view = mBubbleRlList.get(i);
        // Alpha is reset because the previous run on this slot ended at 0 through fadeOut.
        view.setAlpha(1f);
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        final ImageView ivPoint = mBubbleImageList.get(i);
        YRGlideUtil.displayImage(mContext, url, ivPoint, new RequestOptions());
        setTimeIcon(number, i);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0, 1});
        scaleInX.setDuration(700);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0, 1});
        scaleInY.setDuration(700);

        ObjectAnimator flyInX = ObjectAnimator.ofFloat(view, "translationX", new float[]{mBubbleXArray[i], 0.0f});
        flyInX.setDuration(700);
        flyInX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator flyInY = ObjectAnimator.ofFloat(view, "translationY", new float[]{mBubbleYArray[i], 0.0f});
        flyInY.setDuration(700);
        flyInY.setInterpolator(new LinearInterpolator());
        // Drift goes 200 px up for the anchor's pet and 200 px down for the user's; the direction
        // is fixed when the set is built, so a later switch does not alter bubbles already
        // running.
        ObjectAnimator drift = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, mIsAnchorPet ? -200 : 200});
        drift.setDuration(1000);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 0.0f});
        fadeOut.setDuration(1000);

        // Animating alpha from 1 to 1 changes nothing on screen; it only gives the set a 500 ms
        // step between fly-in and drift.
        ObjectAnimator hold = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 1);
        hold.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // Stored so initGiftList can cancel this slot's run.
        mBubbleAnimatorArray[i] = animatorSet;
        // Each after() adds a predecessor to hold. The fly-in, both translations and both
        // scales therefore run together for 700 ms. Then comes the 500 ms hold, then the 1000 ms
        // drift and fade together. One bubble lasts about 2200 ms.
        animatorSet.play(hold).after(flyInX).after(flyInY).after(scaleInX).after(scaleInY).before(drift).before(fadeOut);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Freeing the slot and calling checkAndPlayAnim is what keeps the queue draining;
                // no timer is involved.
                mHaveImageArray[i] = true;
                checkAndPlayAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //url:svga地址，imageView：展示的控件，isOnceShow:默认循环播放svga，传isOnceShow：true播放一次
    public void setAnimationView(final SVGAImageView imageView, String url, final boolean isOnceShow) {

        // Parsing runs asynchronously and the view changes only in onComplete. A parse error is
        // ignored and a malformed URL is only printed, so the view keeps whatever it showed
        // before.
        try {
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    imageView.setImageDrawable(drawable);
                    if (isOnceShow) {
                        // One loop for a single play; 0 is passed for the repeating case.
                        imageView.setLoops(1);
                    } else {
                        imageView.setLoops(0);
                    }
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(PetsMainInfoResp petsMainInfoResp) {
        // The current side is kept, so a reload after a switch stays on the same pet instead of
        // returning to the anchor's.
        mPetsMainInfoResp = petsMainInfoResp;
        if (mIsAnchorPet) {
            mCurrentPetInfo = mPetsMainInfoResp.getPet_type_anchor(); //设置初始值为主播宠物
        } else {
            mCurrentPetInfo = mPetsMainInfoResp.getPet_type_user(); //设置初始值为用户宠物
        }
        // Only the first load resets the food selection and shows the message tip.
        setPetInfo(mCurrentPetInfo, mPetsMainInfoResp.getBalance(), mIsFirstOpen);
        mIsFirstOpen = false;
    }

    @Override
    public void setGiftList(List<FeedFoodBean> feedList) {
        // Items are appended even when all slots are busy; they wait until an animation end calls
        // checkAndPlayAnim.
        for (FeedFoodBean feedFoodBean : feedList) {
            mFeedList.addLast(feedFoodBean);
        }
        if (!mIsCheckTime) {
            checkAndPlayAnim();
        }
    }

    @Override
    public void setPetInfo(PetsInfoBean cuurentPetInfo, int balance, boolean isNeedSetFood) {
        // The pet and balance passed in, from any caller, are written back into mPetsMainInfoResp,
        // so switching away and back redraws these values rather than the first loaded ones.
        if (mIsAnchorPet) {//缓存接口数据
            mPetsMainInfoResp.setPet_type_anchor(cuurentPetInfo);
        } else {
            mPetsMainInfoResp.setPet_type_user(cuurentPetInfo);
        }
        mPetsMainInfoResp.setBalance(balance);
        mIvAnchorFighting.setText(cuurentPetInfo.getFighting() + ""); //宠物战斗力
        mTvPetLevelExpNumber.setText(cuurentPetInfo.getPet_exp_percent() + "%"); //宠物等级百分比
        mTvPetLevel.setText("Lv" + cuurentPetInfo.getLevel()); //宠物等级
        YRGlideUtil.displayImage(mContext, cuurentPetInfo.getImage(), iv_pets_main_bg, new RequestOptions());
        mTvPetBalance.setText(balance + "");
        // The rampage count is compared as text; only the exact string "0" hides it.
        if (!mPetsMainInfoResp.getRampage_num().equals("0")) {
            mTvRampageNumber.setVisibility(View.VISIBLE);
            mTvRampageNumber.setText(mPetsMainInfoResp.getRampage_num());
        } else {
            mTvRampageNumber.setVisibility(View.GONE);

        }
        ViewGroup.LayoutParams layoutParams = mViewPetLevelExp.getLayoutParams();
        // The bar height is a share of 100 dp. With 40 percent and dp2px(100) = 300 px, the height
        // is 300 * 40 / 100 = 120 px; multiplying before dividing keeps integer precision.
        layoutParams.height = DeviceUtils.dp2px(mContext, 100) * cuurentPetInfo.getPet_exp_percent() / 100;
        mViewPetLevelExp.setLayoutParams(layoutParams);
        // When is_rampage is 1 the index icon changes, the rampage animation repeats and the
        // countdown runs to expire_time; otherwise those views are hidden.
        if (1 == cuurentPetInfo.getIs_rampage()) {
            mIvGotoIndex.setImageResource(R.mipmap.agora_pet_rampage_index);
            mTvRampageTime.setVisibility(View.VISIBLE);
            mIvPetRampage.setVisibility(View.VISIBLE);
            setAnimationView(mIvPetRampage, mPetsMainInfoResp.getRampage_svg_url(), false);
            startCountDownTimer(cuurentPetInfo.getExpire_time());
        } else {
            mIvGotoIndex.setImageResource(R.mipmap.agora_pet_index);
            mTvRampageTime.setVisibility(View.GONE);
            mIvPetRampage.clearAnimation();
            mIvPetRampage.setVisibility(View.GONE);
        }

        if (isNeedSetFood) {
            // num_list and feed_list must each have at least one entry; their first entries become
            // the default count and food.
            mTvFoodNumber.setText(cuurentPetInfo.getNum_list().get(0).getNumber() + "");
            mCurrentFoodBean = cuurentPetInfo.getFeed_list().get(0);
            YRGlideUtil.displayImage(mContext, mCurrentFoodBean.getImage(), mIvFoodIcon, new RequestOptions());
            mTvFoodName.setText(mCurrentFoodBean.getTitle());
            mTvFoodPrice.setText(mCurrentFoodBean.getPrice() + "");
            if (1 == mCurrentFoodBean.getIs_rampage()) {
                mIvFoodRampage.setVisibility(View.VISIBLE);
            } else {
                mIvFoodRampage.setVisibility(View.GONE);
            }
            // Pending callbacks are cleared before the new hide is posted, so an earlier 3 second
            // timer cannot hide the freshly shown tip too soon.
            mHandler.removeCallbacksAndMessages(null);
            if (mIsAnchorPet) {
                if (cuurentPetInfo.getIs_rampage() == 1) {
                    // Html.fromHtml renders the font tag, so the prize text appears in the given
                    // color inside the sentence.
                    String string = "已追加<font color='#EC652B'>" + cuurentPetInfo.getPrize_string() + "</font>喂养" + cuurentPetInfo.getSend_gift_name() + "有概率开出";
                    mTvPetMessageTip.setText(Html.fromHtml(string));
                } else {
                    mTvPetMessageTip.setText("帮主播喂养宠物，获得的礼物自动送给主播哦～");
                }
            } else {
                mTvPetMessageTip.setText("喂养自己的宠物，获得的礼物放到背包哦～");
            }
            mRlPetMessageBg.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRlPetMessageBg.setVisibility(View.GONE);
                }
            }, 3000);
        }

        if (mIsAnchorPet) {
            mIvFightingText.setImageResource(R.mipmap.agora_fighting_anchor_text);
        } else {
            mIvFightingText.setImageResource(R.mipmap.agora_fighting_user_text);
        }
        // The pet animation is parsed again on every call, including switches and reloads.
        setAnimationView(mIvPetRabbit, cuurentPetInfo.getSvg_url(), false);
    }

    @Override
    public void setSvgaGift(String svgaGift) {
        // Prize animations play once instead of repeating.
        setAnimationView(mIvPetGetPrizeTip, svgaGift, true);
    }

    public void showRoomWebviewDialog(String Url, String anchor_id) {
        // The anchor id is added as a query parameter by plain string joining: for url U and id 42
        // the dialog opens U?anchor_id=42.
        NavigatorHelper.toSmallWebViewDialog(mContext, Url + "?anchor_id=" + anchor_id);
    }


    public void startCountDownTimer(int rampage_time) {
        // Any earlier countdown is canceled so that only one timer writes the rampage label.
        if (timer != null) {
            timer.cancel();
        }
        // rampage_time is treated as epoch seconds: with an expiry 90 s after now, time is 90 and
        // the timer runs 90000 ms, ticking each second. A past expiry gives zero or less, and the
        // timer finishes at once with 00:00.
        long time = (rampage_time - (System.currentTimeMillis() / 1000));
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // formatTimeS receives whole seconds left.
                mTvRampageTime.setText(UIUtil.formatTimeS(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mTvRampageTime.setText("00:00");
                timer.cancel();
            }
        };
        timer.start();
    }
}
