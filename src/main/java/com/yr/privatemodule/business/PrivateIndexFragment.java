/*
 * Hosts the private section's sub-tabs in a ViewPager, building recommend and VIP video pages in
 * the order the top-tab configuration lists them, then selecting its chosen page. Arguments, or
 * saved state when present, supply that configuration and a flag that picks which of two tab
 * strips is shown. After the views are built, the presenter's init runs and may call back
 * showFloatingView, whose image opens the VIP purchase page. Page selection and unhiding feed
 * statistics. Once the fragment is both visible and has a view, a next-dialog event is posted a
 * single time.
 */
package com.yr.privatemodule.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.privatemodule.R;
import com.yr.privatemodule.business.child.recommend.view.RecommendFragment;
import com.yr.privatemodule.business.child.video.MovieVipFragment;
import com.yr.privatemodule.dict.SubTabTypeEnum;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.event.ShowMainNextDialogEvent;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrivateIndexFragment extends YRBaseFragment<PrivateIndexContract.Presenter> implements PrivateIndexContract.View {

    private static final String EXTRA_KEY_TOP_TAB_INFO = "top_tab_info";
    private static final String EXTRA_KEY_IS_SHOW_STATUS_BAR = "is_show_status_bar";

    private ViewPager mViewPager;
    private PagerSlidingTabStripUser mTabView;
    private ImageView mIvFloatingWindow;
    private YRViewPagerAdapter mViewPagerAdapter;
    private AppTabItemBean mTopTabInfo;
    /**
     * setUserVisibleHint sets isShow and onViewCreated sets isViewCreated. lazyLoadData needs both
     * true and then clears them. isShowingDialog, once set, is never cleared here, so the dialog
     * event is posted at most once per instance.
     */
    private boolean isShow = false;
    private boolean isViewCreated = false;
    private boolean mIsShowStatusBar = false;

    private RecommendFragment mRecommendFragment;
    private MovieVipFragment mMovieVipFragment;
    private ArrayList<YRBaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Assigned only in onPageSelected, so it stays null, and statistics report nothing, until a
     * page selection has been reported.
     */
    private YRBaseFragment mCurrentSelectFragment;
    private boolean isShowingDialog =false;

    /**
     * 生成 对应 Fragment
     *
     * @param topTabInfo      顶部TAB信息
     * @param isShowStatusBar 是否展示状态栏
     */
    public static PrivateIndexFragment getInstance(AppTabItemBean topTabInfo, boolean isShowStatusBar) {
        PrivateIndexFragment fragment = new PrivateIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_KEY_TOP_TAB_INFO, topTabInfo);
        bundle.putBoolean(EXTRA_KEY_IS_SHOW_STATUS_BAR, isShowStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_private_index_fragment;
    }

    @Override
    public CharSequence getTitle() {
        return "私房";
    }

    @Override
    protected PrivateIndexContract.Presenter initPresenter() {
        return new PrivateIndexPresenter(mActivity, this);

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Arguments are read first, and saved state, when present, overwrites them. Both use the
        // keys written in getInstance and onSaveInstanceState.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTopTabInfo = (AppTabItemBean) bundle.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
            mIsShowStatusBar = bundle.getBoolean(EXTRA_KEY_IS_SHOW_STATUS_BAR);
        }
        if (savedInstanceState!=null) {
            mTopTabInfo = (AppTabItemBean) savedInstanceState.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
            mIsShowStatusBar = savedInstanceState.getBoolean(EXTRA_KEY_IS_SHOW_STATUS_BAR);
        }

        // The view must exist before init, because the presenter may call showFloatingView, which
        // uses mIvFloatingWindow.
        initView();

        mPresenter.init();
    }

    private void initView() {

        // With the status bar shown, strip v1 is used and v2 hidden, otherwise the reverse.
        // mTabView is assigned the visible strip in both branches.
        if (mIsShowStatusBar) {
            mContentView.findViewById(R.id.status_bar_view).setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.tab_view_v1).setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.tab_view_v2).setVisibility(View.GONE);
            mTabView = mContentView.findViewById(R.id.tab_view_v1);
        } else {
            mContentView.findViewById(R.id.status_bar_view).setVisibility(View.GONE);
            mContentView.findViewById(R.id.tab_view_v1).setVisibility(View.GONE);
            mContentView.findViewById(R.id.tab_view_v2).setVisibility(View.VISIBLE);
            mTabView = mContentView.findViewById(R.id.tab_view_v2);
        }
        mViewPager = mContentView.findViewById(R.id.view_pager);
        mIvFloatingWindow = mContentView.findViewById(R.id.iv_floating_window);
        // The floating image routes to the VIP purchase page, tagged with the private-video
        // recharge origin and origin id 0.
        mIvFloatingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去开通会员
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip")
                        .withInt("origin",
                                RechargeOriginType.ORIGIN_BY_PRIVATE_VIDEO.getType())
                        .withInt("origin_id", 0).navigation(mActivity);
            }
        });

        // Defaults to recommend, but a present top tab replaces it with its select value. If that
        // value is null or empty, updateSubTab selects nothing.
        String selectType = SubTabTypeEnum.RECOMMEND.getType();

        if (mTopTabInfo != null) {
            selectType = mTopTabInfo.getSelect();

            List<AppTabItemBean> subItemBeanList = mTopTabInfo.getTab_list();
            if (subItemBeanList != null && !subItemBeanList.isEmpty()) {
                // Pages follow tab_list order, and unknown types are skipped. A repeated type adds
                // another page while the field keeps the last one, so updateSubTab targets that
                // copy. For example, [VIDEO, RECOMMEND] gives pages [video, recommend].
                for (AppTabItemBean subBean : subItemBeanList) {
                    SubTabTypeEnum htmlTypeEnum = SubTabTypeEnum.getInstanceByType(subBean.getType());
                    if (htmlTypeEnum!=null) {
                        switch (htmlTypeEnum) {
                            case RECOMMEND:
                                mRecommendFragment = new RecommendFragment();
                                mRecommendFragment.setTitle(SubTabTypeEnum.RECOMMEND.getName());
                                mFragmentList.add(mRecommendFragment);
                                break;
                            case VIDEO:
                                mMovieVipFragment = new MovieVipFragment();
                                mMovieVipFragment.setTitle(SubTabTypeEnum.VIDEO.getName());
                                mFragmentList.add(mMovieVipFragment);
                                break;
                        }
                    }
                }
            }
        }


        mViewPagerAdapter = new YRViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The limit equals the page count, so every sub-page stays alive while swiping.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                YRLogger.d("PrivateIndexFragment", "onPageScrollStateChanged");
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                YRLogger.d("PrivateIndexFragment", "onPageScrolled i=" + i + "i1" + i1);
            }

            @Override
            public void onPageSelected(int i) {
                // The loop picks the fragment at position i, which is the same as
                // mFragmentList.get(i) when i is in range, then records statistics for it.
                for (int j = 0; j < mFragmentList.size(); j++) {
                    YRBaseFragment YRBaseFragment = mFragmentList.get(j);
                    if (i == j) {
                        mCurrentSelectFragment = YRBaseFragment;
                    }
                }
                onPageActionStatics();
            }
        });
        mTabView.setViewPager(mViewPager);
        mTabView.setIndicatorRound(DeviceUtils.dp2px(getContext(), 2));
        // Runs after the adapter and strip are set up. With [VIDEO, RECOMMEND] and a recommend
        // select type, page 1 is shown.
        updateSubTab(selectType);

    }

    private void lazyLoadData() {
        // Both flags must be true, because the visibility hint can arrive before or after the view
        // exists.
        if (!isShow || !isViewCreated) {
            return;
        }
        if (isShowingDialog){
            return;
        }
        // Clearing the flags and setting isShowingDialog stops later visibility changes from
        // posting again. The event carries type 1.
        isShow = false;
        isViewCreated = false;
        isShowingDialog = true;
        ShowMainNextDialogEvent event = new ShowMainNextDialogEvent();
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    private void onPageActionStatics() {
        if (mCurrentSelectFragment instanceof RecommendFragment) {
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.sf_tuijian);
        } else if (mCurrentSelectFragment instanceof MovieVipFragment) {
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.sf_shipin);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again counts as a new view of the current sub-page.
        if (!hidden) {
            onPageActionStatics();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the argument keys so that initEventAndData restores both values. The boolean is
        // stored boxed through putSerializable and read back with getBoolean.
        outState.putSerializable(EXTRA_KEY_TOP_TAB_INFO, mTopTabInfo);
        outState.putSerializable(EXTRA_KEY_IS_SHOW_STATUS_BAR, mIsShowStatusBar);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YRLogger.d(PrivateIndexFragment.class.getSimpleName() + " setUserVisibleHint:" + isVisibleToUser);
        isShow = isVisibleToUser;
        lazyLoadData();
    }


    @Override
    public void showFloatingView(String cover) {
        // This is the only place the window is made visible, and it is reached only when the
        // presenter found a non-empty cover.
        mIvFloatingWindow.setVisibility(View.VISIBLE);
        YRGlideUtil.displayImage(mActivity, cover, mIvFloatingWindow);
    }

    public void updateSubTab(String subType) {
        // An empty or unknown type leaves the current page unchanged.
        if (TextUtils.isEmpty(subType)) {
            return;
        }

        SubTabTypeEnum htmlTypeEnum = SubTabTypeEnum.getInstanceByType(subType);
        if (htmlTypeEnum == null) {
            return;
        }
        // indexOf gives -1 when that fragment was never created, and the range check below then
        // skips it. Any other enum value keeps index 0, which selects the first page if there is
        // one.
        int index = 0;
        switch (htmlTypeEnum) {
            case RECOMMEND:
                index = mFragmentList.indexOf(mRecommendFragment);
                break;
            case VIDEO:
                index = mFragmentList.indexOf(mMovieVipFragment);
                break;
        }
        if (index >= 0 && mFragmentList.size() > index) {
            mViewPager.setCurrentItem(index);
        }
    }
}
