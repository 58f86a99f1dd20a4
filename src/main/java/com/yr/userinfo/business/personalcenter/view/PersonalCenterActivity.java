/*
 * Shows a user's profile screen. It reads a uid from the launching intent, builds the collapsing
 * header, a four-tab pager and the bottom chat and call bar, and then passes the uid to the
 * presenter. It implements the contract's view methods (setUserInfo, onContributionData,
 * updateFollowState and the loading and refresh hooks), and each of them writes into views found
 * once in initView. For that reason initEventAndData runs initHandler and initView before initData
 * and before presenter.init. mUserInfo, mIsOneSelf and mIsGoddness are shared state read by the
 * click handlers and by is_show_tip, which gates every chat, gift, voice and video action.
 */
package com.yr.userinfo.business.personalcenter.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.util.BaseBizCacheHelper;
import com.yr.player.utils.NetworkUtils;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRStatusBarUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.uikit.util.ImageUtil;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.userinfo.business.personalcenter.fragment.dynamiclist.UserDynamicListFragment;
import com.yr.userinfo.business.personalcenter.fragment.personal.PersonalFragment;
import com.yr.userinfo.business.personalcenter.fragment.userimage.UserImageListFragment;
import com.yr.userinfo.business.personalcenter.fragment.videolist.UserVideoListFragment;
import com.yr.userinfo.business.personalcenter.util.SmartHuoHuaRefreshHeader;
import com.yr.userinfo.business.personalcenter.util.ViewPagerAdapter;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.RefreshHintEvent;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends YRBaseActivity<PersonalCenterContract.Presenter>
        implements PersonalCenterContract.View, View.OnClickListener {

  /**
   * Intent extra key for the viewed uid; the same key is put in the Bundle handed to every tab
   * fragment.
   */
  private static final String KEY_UID = "uid";
  private Banner mBanner;

  private YRCircleImageView mTitleImg;
  private TextView mTitleName;
  private TextView mDesc, user_id;
  private TextView mFollowNum;
  private TextView mFansNum;

  private ViewPagerAdapter mPagerAdapter;
  private ImageView mBtnFollow;
  private ImageView mEdit, mMenu, edit2, menu2;
  private View mHeadView;


  private int mHeadHeight = -1;
  private AppBarLayout mAppBarLayout;
  private View mSubHeadBar;
  private Toolbar mToolbar;
  private CollapsingToolbarLayout mCollapsingToolbarLayout;

  /**
   * Status bar height cached at start; subtracted when the header fade range is computed in
   * initData.
   */
  private int mStateHeight;

  private RelativeLayout mHeadBar;
  /**
   * Last profile passed to setUserInfo; null until then, which is why click handlers check it and
   * toast a load failure.
   */
  private UserInfo mUserInfo;
  private ImageView iv_star;
  /**
   * True when the viewed uid equals the signed-in user's id; it hides follow, menu and call
   * actions and shows the edit buttons.
   */
  private boolean mIsOneSelf;
  /**
   * Read from the signed-in user's own info, not the viewed one; it chooses between
   * presenter.inviteCall and NavigatorHelper.startAvchat for calls.
   */
  private boolean mIsGoddness;
  private ViewPager mPager;
  private String mUid;
  private RelativeLayout mBottomActionBar;
  private SmartRefreshLayout mRefreshLayout;
  private PagerSlidingTabStripUser mSlidingTabLayout;
  private TextView userName;
  private PersonalFragment mPersonalFragment;
  private TextView user_state;
  private ImageView mIvLevel;
  private TextView mTvLevel;
  private View ic_status_chat;
  private LinearLayout mGroupStatus;
  private LoadingView mLoadingInit;

  private LinearLayout mLlpermission;/* 权限 */
  private View ll_voice;
  private View ll_video;
  private TextView tv_video_price_name,tv_voice_price_name;

  private TextView tv_voice_price, tv_video_price;
  private RelativeLayout voiceChat, videoChat;
  private ImageView im_mizuvip_flg;

  /**
   * The long uid is stored as a string because initEventAndData reads it with getStringExtra and
   * compares it with UserManager's string id.
   */
  public static Intent getInstance(Context context, long anchorUid) {
    Intent intent = new Intent(context, PersonalCenterActivity.class);
    intent.putExtra(KEY_UID, "" + anchorUid);
    return intent;
  }

  private LinearLayout ll_say_hellow;
  private LinearLayout ll_say_hellow_bg;
  private TextView tv_hellow_content;
  private YRCircleImageView ig_hellow_header;
  /**
   * Carries EVENT_SHOW_HELLOW, posted three seconds after a qualifying profile loads; it is
   * created in initHandler before any profile can arrive.
   */
  public WeakReferenceHandler mHandler;
  private static final int EVENT_SHOW_HELLOW = 1000;


  /**
   * Shortens counts for the follow and fan labels. A negative count gives "0", and values under
   * 10000 print unchanged. From 10000 to 99999 the count is divided by 10000 and cut to one
   * decimal: 12345 becomes 1.2345, then 1.2, giving "1.2万+". From 100000 up, integer division
   * drops the fraction, so 123456 gives "12万+".
   */
  public static String formatBigNumber(int num) {
    if (num < 0) {
      return "0";
    }
    if (num < 10000) {
      return num + "";
    }
    if (num < 100000) {
      double bignum = (num / 10000.0);
      BigDecimal bd = BigDecimal.valueOf(bignum);
      // ROUND_DOWN truncates rather than rounds, so 19999 shows "1.9万+", not "2.0万+".
      BigDecimal bd2 = bd.setScale(1, BigDecimal.ROUND_DOWN);
      return bd2.doubleValue() + "万+";
    }
    if (num < 1000000) {
      return (num / 10000) + "万+";
    }
    return (num / 10000) + "万+";
  }

  /**
   * Reflection reaches the banner's private indicator field to set 10dp right and bottom margins.
   * If that field or its layout params don't match, the exception is printed and the remaining
   * carousel settings still apply.
   */
  private void initBanner(Banner banner) {
    try {
      Field field = banner.getClass().getDeclaredField("indicator");
      field.setAccessible(true);
      LinearLayout mIndicator = (LinearLayout) field.get(banner);
      RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
      param.rightMargin = YRDensityUtil.dp2px(mContext, 10f);
      param.bottomMargin = YRDensityUtil.dp2px(mContext, 10f);
      mIndicator.setLayoutParams(param);
    } catch (Exception e) {
      e.printStackTrace();
    }
    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
    // Each image entry is cast to String, matching the album URL list given to setImages in
    // showHeadInfo; gray7 shows while loading and on error.
    banner.setImageLoader(new ImageLoader() {
      @Override
      public ImageView createImageView(Context context) {
        return new ImageView(context);
      }

      @Override
      public void displayImage(Context context, Object path, ImageView imageView) {
        YRGlideUtil.displayImage(context, (String) path, imageView, new RequestOptions()
            .placeholder(R.color.gray7)
            .error(R.color.gray7));
      }
    });
    banner.setBannerAnimation(Transformer.Default);
    // Slides change every 3000 ms with autoplay on, and the indicator sits at the right.
    banner.setDelayTime(3000);
    banner.isAutoPlay(true);
    banner.setIndicatorGravity(BannerConfig.RIGHT);
  }

  /**
   * Runs after initView, so mBanner and the app bar already exist. The banner is configured even
   * for an empty uid. Without a network, only the loading view is hidden: neither the tabs nor the
   * header fade listener are installed.
   */
  private void initData() {
    initBanner(mBanner);
    if (TextUtils.isEmpty(mUid)) {
      return;
    }
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      hideLoadingView();
    } else {
      initViewPager();
      mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
          // The offset is negative while the header collapses, so its magnitude is used, and
          // fading starts only past the sub head bar's height.
          float y = Math.abs(verticalOffset);
          y = y - mSubHeadBar.getHeight();
          if (y > 0) {
            mToolbar.setVisibility(View.VISIBLE);
            // The fade range is what remains of the collapsing layout after the toolbar, status
            // bar and sub head bar. For example, heights 800, 150, 60 and 90 give h = 500; an
            // offset of -340 gives y = 250 and alpha 0.5, and alpha reaches 1 when y equals h.
            float h = mCollapsingToolbarLayout.getHeight() - mToolbar.getHeight()
                - mStateHeight - mSubHeadBar.getHeight();
            float alpha = y / h;
            mHeadBar.setAlpha(alpha);
          } else {
            // Within the sub head bar's height the toolbar is hidden, while mHeadBar keeps the
            // last alpha it was given.
            mToolbar.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  /**
   * Finds each view once and sends most clicks to this activity's onClick. mIsOneSelf must already
   * be set, because it decides follow button visibility and edit versus menu buttons.
   */
  private void initView() {
    // The recharge floating button appears only when the signed-in user is neither marked goddess
    // nor has recharged; hintWindow hides it later on a RefreshHintEvent.
    if (!UserManager.getInstance(mContext).getIsGoddess() && !UserManager.getInstance(mContext)
        .getUserInfo().getIsRecharge()) {
      View iv_floating_window = findViewById(R.id.iv_floating_window);
      iv_floating_window.setVisibility(View.VISIBLE);
      iv_floating_window.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the routed recharge page with origin and origin_id both 0.
          Router.getInstance()
              .buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge")
              .withInt("origin", 0)
              .withInt("origin_id", 0)
              .navigation(mContext);
        }
      });
    }

    mBottomActionBar = findViewById(R.id.ll_main);
    iv_star = findViewById(R.id.iv_star);
    mLlpermission =
        findViewById(R.id.ll_permission);
    ll_voice = findViewById(R.id.ll_voice);
    ll_video = findViewById(R.id.ll_video);
    tv_voice_price=
        findViewById(R.id.tv_voice_price);
    tv_video_price=
        findViewById(R.id.tv_video_price);
    tv_voice_price_name=
        findViewById(R.id.tv_voice_price_name);
    tv_video_price_name=
            findViewById(R.id.tv_video_price_name);

    mRefreshLayout =
        findViewById(R.id.refreshLayout);
    mCollapsingToolbarLayout =
        findViewById(R.id.collapsingToolbar);
    mAppBarLayout = findViewById(R.id.app_bar);
    mHeadBar = findViewById(R.id.head_bar);
    mToolbar = findViewById(R.id.toolbar);
    mSlidingTabLayout = findViewById(R.id.tab_bar);
    mPager = findViewById(R.id.pager);
    mBtnFollow = findViewById(R.id.btn_follow);
    mTitleName = findViewById(R.id.head_name);
    mTitleImg = findViewById(R.id.head_img);
    mFollowNum = findViewById(R.id.followNum);
    mFansNum = findViewById(R.id.fansNum);
    user_id = findViewById(R.id.user_id);
    mDesc = findViewById(R.id.desc);
    voiceChat =
        findViewById(R.id.voiceChat);
    videoChat =
        findViewById(R.id.videoChat);
    iv_first = findViewById(R.id.iv_first);
    iv_second = findViewById(R.id.iv_second);
    iv_third = findViewById(R.id.iv_third);
    findViewById(R.id.head_left_icon).setOnClickListener(this);
    mLoadingInit = findViewById(R.id.loading_init);
    menu2 = findViewById(R.id.menu2);
    edit2 = findViewById(R.id.edit2);
    ImageView ivGift = findViewById(R.id.ivGift);
    ivGift.setOnClickListener(this);
    YRGlideUtil.displayImage(mContext, R.mipmap.userinfo_personal_ic_bottom_btn_gift, ivGift);
    findViewById(R.id.ivChat).setOnClickListener(this);
    findViewById(R.id.voiceChat).setOnClickListener(this);
    findViewById(R.id.videoChat).setOnClickListener(this);
    findViewById(R.id.rl_room).setOnClickListener(this);
    findViewById(R.id.iv_copy).setOnClickListener(this);
    mHeadView = findViewById(R.id.head_view_layout);
    mSubHeadBar = findViewById(R.id.sub_head_bar);
    mBanner = findViewById(R.id.banner);
    userName = findViewById(R.id.user_name);
    mGroupStatus = findViewById(R.id.group_status);
    ic_status_chat = findViewById(R.id.ic_status_chat);
    user_state = findViewById(R.id.user_state);
    mEdit = findViewById(R.id.edit);
    mMenu = findViewById(R.id.menu);
    mEdit.setOnClickListener(this);
    mMenu.setOnClickListener(this);
    menu2.setOnClickListener(this);
    edit2.setOnClickListener(this);
    mBtnFollow.setOnClickListener(this);
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.ll_contribution).setOnClickListener(this);
    mBtnFollow.setVisibility(mIsOneSelf ? View.GONE : View.VISIBLE);

    ll_say_hellow =
        findViewById(R.id.ll_say_hellow);
    ll_say_hellow_bg =
        findViewById(R.id.ll_say_hellow_bg);
    ig_hellow_header =
        findViewById(R.id.ig_hellow_header);
    tv_hellow_content =
        findViewById(R.id.tv_hellow_content);
    im_mizuvip_flg = findViewById(R.id.im_mizuvip_flg);
    mTvLevel = findViewById(R.id.tv_level);
    mIvLevel = findViewById(R.id.iv_level);

    // Pull-to-refresh asks the presenter to reload; finishRefresh ends the animation.
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.refreshData();
      }
    });

    mRefreshLayout.setRefreshHeader(new SmartHuoHuaRefreshHeader(mContext));
    // The refresh header does not push the content down, and the content ignores touches while
    // refreshing.
    mRefreshLayout.setEnableHeaderTranslationContent(false);
    mRefreshLayout.setDisableContentWhenRefresh(true);

    mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
      @Override
      public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight,
          int extendHeight) {

      }

      @Override
      public void onHeaderReleasing(RefreshHeader header, float percent, int offset,
          int headerHeight, int extendHeight) {
      }
    });

    // When the status bar height reads 0, the head bar falls back to a 20dp top padding so it
    // still clears the bar.
    int statusHeight = YRStatusBarUtil.getStatusBarHeight(mContext);
    if (statusHeight == 0) {
      mHeadBar.setPadding(0, YRDensityUtil.dp2px(mContext, 20f), 0, 0);
    } else {
      mHeadBar.setPadding(0, statusHeight, 0, 0);
    }

    // Your own profile shows the edit buttons in both header bars; other profiles show the menu
    // buttons instead.
    if (mIsOneSelf) {
      mMenu.setVisibility(View.GONE);
      menu2.setVisibility(View.GONE);
      mEdit.setVisibility(View.VISIBLE);
      edit2.setVisibility(View.VISIBLE);
    } else {
      mMenu.setVisibility(View.VISIBLE);
      menu2.setVisibility(View.VISIBLE);
      mEdit.setVisibility(View.GONE);
      edit2.setVisibility(View.GONE);
    }
  }

  /**
   * Returns true when action op must be blocked, and toasts the reason with op filled in. The
   * checks run in order: no profile, own profile, both roles 3, then my role not 3 with a target
   * role of 2. When my role is 2 and the target's is not 3, the action is blocked without a toast
   * and only getPhoneNumber is called. Callers go ahead only on false.
   */
  private boolean is_show_tip(String op) {
    if (mUserInfo == null) {
      toastMessage("数据加载失败");
      return true;
    }
    if (mIsOneSelf) {
      toastMessage(String.format("不能对自己%s", op));
      return true;
    }
    if (mUserInfo.getMy_roles() == 3 && mUserInfo.getUser_roles() == 3) {
      toastMessage(String.format("女神之间不能%s", op));
      return true;
    }
    if (mUserInfo.getMy_roles() != 3 && mUserInfo.getUser_roles() == 2) {
      toastMessage(String.format("不能对未认证女神%s", op));
      return true;
    }
    if (mUserInfo.getMy_roles() == 2 && mUserInfo.getUser_roles() != 3) {
      UserManager.getInstance(mContext).getPhoneNumber();
      return true;
    }
    return false;
  }

  /**
   * Fills the screen from mUserInfo. setUserInfo calls it each time a profile is set, including
   * after a refresh. It returns early while no profile exists.
   */
  private void showHeadInfo() {
    if (mUserInfo == null) {
      return;
    }
    // mPersonalFragment exists only after initViewPager has built the tabs; without a network it
    // stays null, and the first tab gets no data.
    if (mPersonalFragment != null) {
      mPersonalFragment.setData(mUserInfo, !mIsGoddness, mIsOneSelf);
    }
    if (mIsOneSelf) {
      mBottomActionBar.setVisibility(View.GONE);
    } else {
      // For another user, the bottom chat bar shows only when at least one side has role 3.
      if (mUserInfo.getMy_roles() != 3  && mUserInfo.getUser_roles() != 3) {
        mBottomActionBar.setVisibility(View.GONE);
      } else {
        mBottomActionBar.setVisibility(View.VISIBLE);
      }
    }

     // The bubble background is hidden first and shown only by the delayed handler message, so it
     // appears three seconds after loading.
     ll_say_hellow_bg.setVisibility(View.GONE);
    // The say-hello bubble needs all of these: another user, video_status 1, a signed-in user not
    // marked goddess, target role 3 and non-empty greeting text. Its click follows the same
    // video-call path as the video button.
    if (!mIsOneSelf && mUserInfo.getVideo_status() == 1 && !mIsGoddness
        && mUserInfo.getUser_roles() == 3 && !mUserInfo.getSay_hello_text().isEmpty()) {
      tv_hellow_content.setText(mUserInfo.getSay_hello_text());

      if (!TextUtils.isEmpty(mUserInfo.getAvatar())) {
        YRGlideUtil.displayImage(mContext, mUserInfo.getAvatar(), ig_hellow_header);
      }

      ll_say_hellow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (is_show_tip("视频通话")) {
            return;
          }
          if (mIsGoddness) {
            mPresenter.inviteCall(1, String.valueOf(mUserInfo.getUser_id()));
          } else {
            AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.grzy_spbdclick);
            NavigatorHelper.startAvchat(mContext, 1, mUserInfo.getUser_id(),
                PageId.grzy_spbdclick);
          }
        }
      });

      // Each qualifying load queues another message; the handler skips showing the background if
      // the user has status 4 by then.
      mHandler.sendEmptyMessageDelayed(EVENT_SHOW_HELLOW,
          3000);

    }


    // Users with role 3 show their anchor grade, others their user grade. The string is parsed to
    // an int that picks both the badge background and the label text.
    if(mUserInfo.getUser_roles()==3){
      int level = Integer.parseInt(mUserInfo.getAnchor_grade());
      mIvLevel.setBackgroundResource(ImageUtil.getBackByLevel(level, true));
      mTvLevel.setText(level+"");
    }else{
      int level = Integer.parseInt(mUserInfo.getUser_grade());
      mIvLevel.setBackgroundResource(ImageUtil.getBackByLevel(level, false));
      mTvLevel.setText(level+"");
    }

    user_id.setText("ID:" + mUserInfo.getUser_id());
    userName.setText(mUserInfo.getNickname());
    mTitleName.setText(mUserInfo.getNickname());
    // The VIP flag shows for any nonzero rice level.
    im_mizuvip_flg.setVisibility(mUserInfo.getRice_level()==0?View.GONE:View.VISIBLE);
    mDesc.setText(mUserInfo.getPer_sign());
    mFollowNum.setText(formatBigNumber(mUserInfo.getFollow_num()));
    mFansNum.setText(formatBigNumber(mUserInfo.getFans_num()));
    // The live-room entry shows only for online status 4, the value labelled live below; clicking
    // it opens the room by live_record_id.
    findViewById(R.id.rl_room).setVisibility(mUserInfo.getOnline_status()==4?View.VISIBLE:View.GONE);

    if (!TextUtils.isEmpty(mUserInfo.getAvatar())) {
      YRGlideUtil.displayImage(mContext, mUserInfo.getAvatar(), mTitleImg);
    }



    // 在线状态
    if (mUserInfo.getOnline_status() == 1) {
      // Statuses 1, 3 and 4 show the status group with a free, busy or live icon. Status 2 and any
      // other value hide it, and 2 also sets the offline text.
      mGroupStatus.setVisibility(View.VISIBLE);
      user_state.setText("空闲");
      ic_status_chat.setBackgroundResource(R.mipmap.userinfo_ic_state_free);
    } else if (mUserInfo.getOnline_status() == 2) {
     mGroupStatus.setVisibility(View.GONE);
      user_state.setText("离线");
    }
    else if (mUserInfo.getOnline_status() == 3) {
      mGroupStatus.setVisibility(View.VISIBLE);
      user_state.setText("繁忙");
      ic_status_chat.setBackgroundResource(R.mipmap.userinfo_ic_state_busy);
    }
    else if (mUserInfo.getOnline_status() == 4) {
      mGroupStatus.setVisibility(View.VISIBLE);
      user_state.setText("直播中");
      ic_status_chat.setBackgroundResource(R.mipmap.userinfo_ic_state_live);
    }else{
      mGroupStatus.setVisibility(View.GONE);
    }
    // The selected state means following; onClick reads it to choose between follow and unfollow.
    mBtnFollow.setSelected(mUserInfo.getFollow_status() == 1);
    List<String> images = mUserInfo.getAlbum_lists();
    // The carousel restarts only with at least one album URL; a null or empty list leaves the
    // images already shown.
    if (images != null && !images.isEmpty()) {
      mBanner.setImages(images);
      mBanner.start();
    }

    // The signed-in user's VIP flag, not the target's, chooses rice prices over normal prices.
    if(UserManager.getInstance(mContext).getUserInfo().isMiZuVip()){
      tv_video_price.setText(mUserInfo.getRice_video_price());
      tv_voice_price.setText(mUserInfo.getRice_audio_price());
    }else{
      tv_video_price.setText(mUserInfo.getVideo_price());
      tv_voice_price.setText(mUserInfo.getAudio_price());
    }

    tv_video_price_name.setText(mUserInfo.getPrice_gold_name());
    tv_voice_price_name.setText(mUserInfo.getPrice_gold_name());

    // These steps only hide views and never set them visible again, so a later reload cannot bring
    // back a section hidden here. Price rows hide for your own profile or for a target without
    // role 3.
    if(mIsOneSelf||mUserInfo.getUser_roles()!=3){
      ll_video.setVisibility(View.GONE);
      ll_voice.setVisibility(View.GONE);
    }
    if(mUserInfo.getOnline_status()==4){
      voiceChat.setVisibility(View.GONE);
      videoChat.setVisibility(View.GONE);
    }
    // An audio_status of 2 hides voice unless gender is 1; the next check does the same for video.
    if(mUserInfo.getAudio_status()==2 && mUserInfo.getGender() != 1){
      voiceChat.setVisibility(View.GONE);
      ll_voice.setVisibility(View.GONE);
    }
    if(mUserInfo.getVideo_status()==2 && mUserInfo.getGender() != 1){
      videoChat.setVisibility(View.GONE);
      ll_video.setVisibility(View.GONE);
    }
    // The whole permission block hides once both price rows are hidden.
    if(ll_video.getVisibility()==View.GONE && ll_voice.getVisibility()==View.GONE){
      mLlpermission.setVisibility(View.GONE);
    }
  }

  /**
   * Creates four fragments that share one Bundle holding the uid; their order must match
   * getTabTitles. The first is kept in mPersonalFragment so showHeadInfo can push the profile to
   * it.
   */
  public List<Fragment> getTabFragments() {
    List<Fragment> lists = new ArrayList<>();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_UID, mUid);
    mPersonalFragment = new PersonalFragment();
    mPersonalFragment.setArguments(bundle);
    lists.add(mPersonalFragment);

    UserDynamicListFragment dynamicFragment = new UserDynamicListFragment();
    dynamicFragment.setArguments(bundle);
    lists.add(dynamicFragment);
    UserVideoListFragment userVideoListFragment = new UserVideoListFragment();
    userVideoListFragment.setArguments(bundle);
    lists.add(userVideoListFragment);
    UserImageListFragment userImageListFragment = new UserImageListFragment();
    userImageListFragment.setArguments(bundle);
    lists.add(userImageListFragment);
    return lists;
  }

  /**
   * Titles for the four tabs, in the same order as getTabFragments.
   */
  public String[] getTabTitles() {
    return new String[]{"资料", "动态", "视频", "相册"};
  }


  /**
   * Called from initData only when a network is connected. The offscreen limit equals the tab
   * count, so all four fragments stay alive. The pager then opens on index 1, the second tab.
   */
  public void initViewPager() {
    String[] tabTitles = getTabTitles();
    mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getTabFragments(), tabTitles);
    mPager.setOffscreenPageLimit(tabTitles.length);
    mPager.setAdapter(mPagerAdapter);
    mSlidingTabLayout.setIndicatorRound(YRDensityUtil.dp2px(mContext, 2));
    mSlidingTabLayout.setTabSelectTextColor(Color.parseColor("#222222"));
    mSlidingTabLayout.setViewPager(mPager);
    mPager.setCurrentItem(1);
  }

  /**
   * Avatar slots for the top three contributors, filled by onContributionData.
   */
  private YRCircleImageView iv_first, iv_second, iv_third;

  @Override
  protected PersonalCenterContract.Presenter initPresenter() {
    return new PersonalCenterPresenter(this, this);
  }

  /**
   * Handles each click registered in initView. Chat, gift, voice and video first pass through
   * is_show_tip. Calls use type 2 for voice and 1 for video. They go through presenter.inviteCall
   * when the signed-in user is marked goddess; otherwise a page action is logged and the call
   * screen starts directly.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.head_left_icon || id == R.id.back) {
      mContext.finish();
    } else if (id == R.id.ivChat) {
      if (is_show_tip("发消息")) {
        return;
      }
      NavigatorHelper.startP2PSession(mContext, mUserInfo.getYunxin_accid());
    } else if (id == R.id.ivGift) {

      if (mUserInfo == null) {
        toastMessage("数据加载失败");
        return;
      }
      // The gift label is "打赏" when my role is 1 and "求赏" otherwise; it fills is_show_tip's toast
      // text.
      String op = "求赏";
      if (mUserInfo.getMy_roles() == 1) {
        op = "打赏";
      }
      if (is_show_tip(op)) {
        return;
      }

      // Sets a cached gift flag, then opens the same P2P session as the chat button; the flag is
      // the only difference from a chat click.
      BaseBizCacheHelper.setIfOpenGift(mContext, true);
      NavigatorHelper.startP2PSession(mContext, mUserInfo.getYunxin_accid());
    } else if (id == R.id.voiceChat) {
      if (is_show_tip("语音通话")) {
        return;
      }
      if(mIsGoddness){
        UserInfo userInfo = mUserInfo;
        mPresenter.inviteCall(2, String.valueOf(userInfo.getUser_id()));
      }else{
        AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.grzy_yybdclick);
        NavigatorHelper.startAvchat(mContext, 2,mUserInfo.getUser_id(),PageId.grzy_yybdclick);
      }
    } else if (id == R.id.videoChat) {
      if (is_show_tip("视频通话")) {
        return;
      }
      if(mIsGoddness){
        UserInfo userInfo = mUserInfo;
        mPresenter.inviteCall(1, String.valueOf(userInfo.getUser_id()));
      }else{
        AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.grzy_spbdclick);
        NavigatorHelper.startAvchat(mContext, 1,mUserInfo.getUser_id(),PageId.grzy_spbdclick);
      }
    } else if (id == R.id.rl_room) {
      // Reachable only while the room row is visible, which showHeadInfo allows for online status
      // 4; the routed intent carries CLEAR_TOP.
      Router.getInstance()
          .buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
          .withString("record_id", mUserInfo.getLive_record_id())
          .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
          .navigation(mContext);
    } else if (id == R.id.menu || id == R.id.menu2) {
      // The menu holds blacklist and report, which are refused on your own profile.
      if (mIsOneSelf) {
        toastMessage("你不能对自己进行相关操作");
        return;
      }
      showMenuDialog();
    } else if (id == R.id.edit || id == R.id.edit2) {
      //编辑
      NavigatorHelper.toEditActivity(mContext);
    } else if (id == R.id.btn_follow) {
      // The follow button toggles by its selected state; updateFollowState then sets that state
      // from the presenter's result.
      if (mBtnFollow.isSelected()) {
        mPresenter.postUnFollow(mUid);
      } else {
        mPresenter.postFollow(mUid);
      }
    } else if (id == R.id.ll_contribution) {
      if (mUserInfo == null) {
        toastMessage("数据加载失败");
        return;
      }
      NavigatorHelper.toContributionListActivity(mContext,
          String.valueOf(mUserInfo.getUser_id()));
    } else if (id == R.id.iv_copy) {
      if (mUserInfo == null) {
        toastMessage("数据加载失败");
        return;
      }
      ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      // Copies the numeric user id as plain text with no label.
      cmb.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(mUserInfo.getUser_id())));
      toastMessage("复制成功");
    }
  }

  /**
   * Shows a bottom sheet with blacklist, report and cancel rows, and each row cancels the sheet
   * before acting. It reads mUserInfo directly, so it expects a loaded profile.
   */
  private void showMenuDialog() {
    final Dialog dialog = new Dialog(mContext, R.style.UikitAlertDialogStyle);
    LinearLayout container = (LinearLayout) LayoutInflater.from(mContext)
        .inflate(R.layout.userinfo_homepage_menu_dialog, null);

    // 黑名单
    TextView into_blacklist = container.findViewById(R.id.into_blacklist);
    // black_status 1 is treated as currently blacklisted, which switches the label to removal.
    if (mUserInfo.getBlack_status() == 1) {
      into_blacklist.setText("移出黑名单");
    } else {
      into_blacklist.setText("加入黑名单");
    }
    into_blacklist.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.cancel();
        // The confirm dialog rereads black_status when it opens and again on the positive click,
        // then calls the matching presenter method with mUid.
        new YRAlertDialog.Builder(mContext).setMessage(mUserInfo.getBlack_status() == 1
            ? "移出黑名单，是否提交?" : "加入黑名单，是否提交?")
            .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setPositiveButton("确定").setNegativeButton("取消")
            .setOnClickListener(new YRAlertDialog.OnClickListener() {
              @Override
              public void onPosClick() {
                if (mUserInfo.getBlack_status() == 1) {
                  mPresenter.setUserCancelBlack(mUid);
                } else {
                  mPresenter.setUserBlack(mUid);
                }
              }

              @Override
              public void onNegClick() {

              }
            }).create().show();
      }
    });

    // 举报
    container.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.cancel();
        NavigatorHelper.toReportActivity(mContext, mUid);
      }
    });

    // 取消
    TextView cancel = container.findViewById(R.id.cancel);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.cancel();
      }
    });

    // The sheet sits at the bottom at full screen width, its height wraps the content, and it
    // slides in with the bottom animation style.
    dialog.setContentView(container);
    // 获取Window对象
    Window window = dialog.getWindow();
    // 设置Window的gravity(位于屏幕底部)
    window.setGravity(Gravity.BOTTOM);
    // 设置Window样式,动画
    window.setWindowAnimations(R.style.UikitDialogFromBottomAnimation);
    // 获取Window属性
    WindowManager.LayoutParams params = window.getAttributes();
    // 设置Window属性
    params.width = getResources().getDisplayMetrics().widthPixels;
    container.measure(0, 0);
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.alpha = 9;
    window.setAttributes(params);

    // 设置点击空白处可消失
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.userinfo_activity_user_info;
  }

  /**
   * Order matters here. The uid is read and checked first, and the screen finishes on an empty uid
   * before EventBus registration. Then come the role flags, the handler, views and data, and
   * presenter.init runs last, once every view exists. Screenshots are blocked on this screen.
   */
  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    setBanScreenShots(true);
    mUid = getIntent().getStringExtra(KEY_UID);
    if (TextUtils.isEmpty(mUid)) {
      toastMessage("数据异常");
      finish();
      return;
    }
    EventBus.getDefault().register(this);
    mStateHeight = YRStatusBarUtil.getStatusBarHeight(mContext);
    mIsGoddness = UserManager.getInstance(mContext).getUserInfo().isGoddess();
    // equals is called on UserManager's id with mUid as the argument; an empty mUid has already
    // been turned away above.
    mIsOneSelf = UserManager.getInstance(mContext).getUserId().equals(mUid);
    initHandler();
    initView();
    initData();

    mPresenter.init(mUid);

  }

  /**
   * The handler holds the activity weakly. On EVENT_SHOW_HELLOW it shows the bubble background
   * unless the loaded user's online status is 4.
   */
  @SuppressLint("HandlerLeak")
  public void initHandler() {
    mHandler = new WeakReferenceHandler<PersonalCenterActivity>(this) {
      @Override
      public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == EVENT_SHOW_HELLOW) {
          PersonalCenterActivity activity = mWeakReferenceObject.get();
          if (activity != null && mUserInfo.getOnline_status() != 4) {
            activity.showSayHelloBG();
          }
        }
      }
    };
  }

  /**
   * Delivered on the main thread; hides the recharge floating button shown by initView.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void hintWindow(RefreshHintEvent event) {
    findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initEventAndData.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Each resume reloads the contribution ranking, so the top three avatars update after returning
   * to this screen.
   */
  @Override
  public void onResume() {
    super.onResume();
    mPresenter.onResume();
    mPresenter.getContributionData(mUid);
  }

  /**
   * Stores the profile first, because showHeadInfo and every click handler read mUserInfo.
   */
  @Override
  public void setUserInfo(UserInfo userInfo) {
    this.mUserInfo = userInfo;
    showHeadInfo();
  }

  public void showSayHelloBG() {
    if (ll_say_hellow_bg != null) {
      ll_say_hellow_bg.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void updateFollowState(boolean follow) {
    mBtnFollow.setSelected(follow);
  }

  @Override
  public void showInitLoadingView() {
    mLoadingInit.setVisibility(View.VISIBLE);
    mLoadingInit.showDataLoading();
  }

  @Override
  public void hideInitLoadingView() {
    mLoadingInit.setVisibility(View.GONE);
    mLoadingInit.stopLoadingAnim();

  }

  /**
   * Keeps the loading view visible with the error text and a retry that calls presenter.init again
   * with the same uid.
   */
  @Override
  public void showInitFailed(String errorMsg) {
    mLoadingInit.setVisibility(View.VISIBLE);
    mLoadingInit.showDataFail(errorMsg, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mPresenter.init(mUid);
      }
    });
  }

  @Override
  public void finishRefresh() {
    // Ends the pull-to-refresh animation after a 500 ms delay.
    mRefreshLayout.finishRefresh(500);
  }

  /**
   * Fills up to three avatar slots from rank_list in order. A slot is filled only when the list is
   * long enough and that entry's URL is non-empty; otherwise it keeps its current image.
   */
  @Override
  public void onContributionData(ContributionListRespBean bean) {
    if (bean.getRank_list() != null) {
      if (bean.getRank_list().size() > 0) {
        if (!TextUtils.isEmpty(bean.getRank_list().get(0).getIAvatarUrl())) {
          YRGlideUtil
              .displayImage(mContext, bean.getRank_list().get(0).getIAvatarUrl(), iv_first);
        }
      }
      if (bean.getRank_list().size() > 1) {
        if (!TextUtils.isEmpty(bean.getRank_list().get(1).getIAvatarUrl())) {
          YRGlideUtil
              .displayImage(mContext, bean.getRank_list().get(1).getIAvatarUrl(), iv_second);
        }
      }
      if (bean.getRank_list().size() > 2) {
        if (!TextUtils.isEmpty(bean.getRank_list().get(2).getIAvatarUrl())) {
          YRGlideUtil
              .displayImage(mContext, bean.getRank_list().get(2).getIAvatarUrl(), iv_third);
        }
      }
    }
  }

}
