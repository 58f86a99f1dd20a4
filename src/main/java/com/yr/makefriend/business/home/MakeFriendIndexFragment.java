/*
 * Hosts a tab strip and ViewPager of child fragments, a floating recharge entry, a gift tip button
 * and an animated bottom switch. On setup it reads the top tab info from arguments or saved state
 * and finds its views. It then asks the presenter to build the child list, which comes back
 * through showList. The selected child is tracked in mCurrentSelectFragment, so video playback and
 * page statistics follow page changes, hiding and pausing. A handler loop swaps the bottom
 * animation every two seconds and flips the mode that decides where a click on it goes. Once the
 * page is both visible and its view is created, it posts one dialog event.
 */
package com.yr.makefriend.business.home;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.interfaces.IManageVideoPlayer;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.business.home.child.BaseChildFragment;
import com.yr.makefriend.business.home.child.newuser.NewUserFragment;
import com.yr.makefriend.business.home.child.recommend.view.RecommendFragment;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRLogger;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.RefreshHintEvent;
import com.yr.usermanager.event.ShowMainNextDialogEvent;
import com.yr.usermanager.model.AppTabAppendBean;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MakeFriendIndexFragment extends YRBaseFragment<MakeFriendIndexContract.Presenter> implements MakeFriendIndexContract.View, IManageVideoPlayer {


    /**
     * Bundle key used for both the fragment arguments and the saved instance state, so a restored
     * fragment reads the tab info under the same key.
     */
    private static final String EXTRA_KEY_TOP_TAB_INFO = "top_tab_info";

    private PagerSlidingTabStripUser mTabView;
    private ViewPager mViewPager;
    private YRViewPagerAdapter mViewPagerAdapter;
    private ImageView mIvMiZuTip;
    /**
     * isShow and isViewCreated are the two conditions lazyLoadData waits for; each is set by its
     * own callback, and both are cleared once the event is posted.
     */
    private boolean isShow = false;
    private boolean isViewCreated = false;

    // 当前选择的fragment
    private Fragment mCurrentSelectFragment;

    /**
     * Drives the repeating two-second animation swap; it is created in initView and cleared in
     * onDestroy.
     */
    private Handler mHandler;

    /**
     * 顶部tab
     */
    private AppTabItemBean mTopTabInfo;


    private String mFirstOpenDefaultSubTab;

    /**
     * 是否正在弹dialog
     */
    private boolean isShowingDialog = false;

    private ArrayList<AppTabAppendBean> mAppendTabList;

    /**
     * Passes the tab info through arguments rather than a constructor, so the system can recreate
     * the fragment and initEventAndData can read the info back.
     */
    public static MakeFriendIndexFragment getInstance(AppTabItemBean topTabInfo) {
        MakeFriendIndexFragment instance = new MakeFriendIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_KEY_TOP_TAB_INFO, topTabInfo);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public CharSequence getTitle() {
        return "交友";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home;
    }

    private void initView() {
        // The floating recharge entry is made visible only for users who are neither goddess nor
        // recharged; RefreshHintEvent hides it later.
        if (!UserManager.getInstance(mActivity).getIsGoddess() && !UserManager.getInstance(mActivity).getUserInfo().getIsRecharge()) {
            View iv_float = mContentView.findViewById(R.id.iv_floating_window);
            iv_float.setVisibility(View.VISIBLE);
            iv_float.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge")
                            .withInt("origin", 0)
                            .withInt("origin_id", 0)
                            .navigation(mActivity);
                }
            });
        }
        mTabView = mContentView.findViewById(R.id.tab_view);
        mViewPager = mContentView.findViewById(R.id.view_pager);
        mIvMiZuTip = mContentView.findViewById(R.id.iv_mizu_tip);
        iv_bottom_switch = mContentView.findViewById(R.id.iv_bottom_switch);

        // Reusing the handler clears any loop left by an earlier initView call, so only one swap
        // runnable is queued.
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The runnable reposts itself after each swap, giving a two-second cycle that stops only
        // when onDestroy removes the callbacks.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchSvga();
                mHandler.postDelayed(this, 2000);
            }
        }, 2000);

        // The route follows the flag at click time; because switchSvga flips the flag right after
        // it starts a decode, the flag already names the route for the animation being shown or
        // loaded.
        iv_bottom_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHeartSelectMode) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/heart_select")
                            .navigation(mActivity);

                } else {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/quick_match")
                            .navigation(mActivity);
                }
            }
        });

        // The first decode shows the asset that switchSvga loads when the flag is true, while the
        // flag starts false; so a click opens quick match until the first swap loads the other
        // asset and sets the flag to true.
        mSvgaParser = new SVGAParser(mActivity);
        mSvgaParser.decodeFromAssets("make_friend_supei.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                // The decode finishes asynchronously, so the view is checked before use;
                // stepToFrame(0, true) plays from the first frame.
                if (iv_bottom_switch != null) {
                    iv_bottom_switch.setVideoItem(videoItem);
                    iv_bottom_switch.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        });

        mIvMiZuTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP users claim the daily gift through the presenter, which hides the button on
                // the result; other users are sent to the VIP page and the button is hidden at
                // once.
                if (UserManager.getInstance(getActivity()).getUserInfo().isMiZuVip()) {
                    mPresenter.miZuDayGift();
                } else {
                    NavigationHelper.toMiZuVip(getContext());
                    hideBtnMiZuTip();
                }
            }
        });
        // Reports the page for the current child; until showList picks one, mCurrentSelectFragment
        // is null and nothing is reported.
        onPageActionStatics();
    }

    private SVGAImageView iv_bottom_switch;
    private SVGAParser mSvgaParser;
    /**
     * Package-private mode flag, toggled on each swap; true means a click opens heart select.
     */
    boolean isHeartSelectMode;

    private void lazyLoadData() {
        // Fires only when the page is visible, its view exists and no dialog event is pending.
        // Clearing both flags and setting isShowingDialog, which nothing in this class clears,
        // means the event is posted at most once per instance.
        if (isShow && isViewCreated && !isShowingDialog) {
            isShow = false;
            isViewCreated = false;
            isShowingDialog = true;
            ShowMainNextDialogEvent event = new ShowMainNextDialogEvent();
            event.setType(2);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 当前页面和里面的fragment的统计
     */
    private void onPageActionStatics() {
        // Only the two known child types are reported; any other current child records nothing.
        if (mCurrentSelectFragment instanceof RecommendFragment) {
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.jy_tuijian);
        } else if (mCurrentSelectFragment instanceof NewUserFragment) {
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.jy_xinren);
        }
    }


    @Override
    public void hideBtnMiZuTip() {
        mIvMiZuTip.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YRLogger.d(MakeFriendIndexFragment.class.getSimpleName() + " setUserVisibleHint:" + isVisibleToUser);
        isShow = isVisibleToUser;
        lazyLoadData();
    }

    @Override
    public void pauseVideoPlayer() {
        // Forwards only if the selected child manages a video player; with no selection yet, it
        // does nothing.
        if (mCurrentSelectFragment instanceof IManageVideoPlayer) {
            ((IManageVideoPlayer) mCurrentSelectFragment).pauseVideoPlayer();
        }
    }

    @Override
    public void resumeVideoPlayer() {
        if (mCurrentSelectFragment instanceof IManageVideoPlayer) {
            ((IManageVideoPlayer) mCurrentSelectFragment).resumeVideoPlayer();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(RefreshHintEvent event) {
        mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTopTabInfo = (AppTabItemBean) bundle.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }

        // Saved state, when present, replaces the tab info read from the arguments.
        if (null != savedInstanceState) {
            mTopTabInfo = (AppTabItemBean) savedInstanceState.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }

        // Guarded because registering twice with EventBus throws; the fragment unregisters in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run before the presenter call, because init calls showList and the tip
        // methods, which use the views found there.
        initView();

        YRLogger.d("mFirstOpenDefaultSubTab==" + mFirstOpenDefaultSubTab);

        mPresenter.init(mTopTabInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the self-reposting swap runnable, which would otherwise
        // keep firing after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        YRLogger.d("交友  hidden" + hidden);
        // Hiding pauses the current child's video; showing resumes it and reports the page again.
        // The presenter is told in both cases.
        if (hidden) {
            pauseVideoPlayer();
        } else {
            resumeVideoPlayer();
            onPageActionStatics();
        }
        mPresenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden keeps its child paused; playback restarts on
        // onHiddenChanged(false).
        if (!isHidden()) {
            resumeVideoPlayer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_KEY_TOP_TAB_INFO, mTopTabInfo);
    }

    @Override
    protected MakeFriendIndexContract.Presenter initPresenter() {
        return new MakeFriendIndexPresenter(mActivity, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoadData();
    }

    @Override
    public void showBtnMiZuTip(int imgId) {
        mIvMiZuTip.setVisibility(View.VISIBLE);
        mIvMiZuTip.setImageResource(imgId);
    }

    @Override
    public void showList(final List<YRBaseFragment> listFragment, int defaultIndex) {
        // Every page is retained offscreen, so the pause and resume calls on selection reach
        // fragments that still exist.
        mViewPager.setOffscreenPageLimit(listFragment.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("MakeFriendIndexFragment", "onPageScrolled i=" + i + "i1" + i1);
            }

            @Override
            public void onPageSelected(int selectIndex) {
                // Walks the whole list: the selected BaseChildFragment becomes current and
                // resumes, every other BaseChildFragment pauses, and other types are skipped. For
                // example, selecting index 1 of three children resumes child 1 and pauses children
                // 0 and 2.
                for (int i = 0; i < listFragment.size(); i++) {
                    Fragment fragment = listFragment.get(i);
                    if (fragment instanceof BaseChildFragment) {

                        IManageVideoPlayer iManage = (IManageVideoPlayer) fragment;
                        if (selectIndex == i) {
                            mCurrentSelectFragment = fragment;
                            iManage.resumeVideoPlayer();
                        } else {
                            iManage.pauseVideoPlayer();
                        }
                    }
                }

                onPageActionStatics();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("MakeFriendIndexFragment", "onPageScrollStateChanged");
            }
        });
        mViewPagerAdapter = new YRViewPagerAdapter(getChildFragmentManager(), listFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabView.setViewPager(mViewPager);
        mTabView.setIndicatorRound(DeviceUtils.dp2px(getContext(), 2));

        // The current child is set directly because no page has been selected yet. An out-of-range
        // index, such as 0 on an empty list, leaves both the pager and the selection untouched.
        if (listFragment.size() > defaultIndex) {
            mViewPager.setCurrentItem(defaultIndex);
            mCurrentSelectFragment = listFragment.get(defaultIndex);
        }
    }

    private void switchSvga() {
        // Requests the asset for the current flag and flips the flag at once, without waiting for
        // the asynchronous decode: true loads the asset initView shows and leaves the flag false,
        // and false loads the other asset and leaves it true.
        if (isHeartSelectMode) {
            mSvgaParser.decodeFromAssets("make_friend_supei.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (iv_bottom_switch != null) {
                        iv_bottom_switch.setVideoItem(videoItem);
                        iv_bottom_switch.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else {
            mSvgaParser.decodeFromAssets("make_friend_xinxuan.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (iv_bottom_switch != null) {
                        iv_bottom_switch.setVideoItem(videoItem);
                        iv_bottom_switch.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {
                }
            });
        }

        isHeartSelectMode = !isHeartSelectMode;
    }
}
