/*
 * Builds the discover screen: a tab strip over a ViewPager of child list fragments, a publish
 * button and a first-recharge floating icon. The tab config arrives as a serialized bean in the
 * arguments or the saved state. initEventAndData reads that bean, registers for the event bus,
 * then calls initView. initView creates child pages in config order, appends two personal tabs for
 * goddess users and preselects the tab whose type matches the config's select value. Page
 * statistics are reported once at start and again on each page change, and the event bus
 * registration is released in onDestroy.
 */
package com.yr.discovermodule.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.dict.SubTabTypeEnum;
import com.yr.discovermodule.discover.child.dynamic.DynamicListContract;
import com.yr.discovermodule.discover.child.dynamic.DynamicListFragment;
import com.yr.discovermodule.discover.child.mydynamic.MyDynamicListContract;
import com.yr.discovermodule.discover.child.mydynamic.MyDynamicListFragment;
import com.yr.discovermodule.discover.child.myvideo.MyVideoListContract;
import com.yr.discovermodule.discover.child.myvideo.MyVideoListFragment;
import com.yr.discovermodule.discover.child.recommend.RecommendVideoContract;
import com.yr.discovermodule.discover.child.recommend.RecommendVideoFragment;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.DeviceUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.dialog.YRBottomDialog;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.RefreshHintEvent;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 广场页面
 */
public class DiscoverFragment extends YRBaseFragment {

    /**
     * Child pages in tab order; initView clears and refills this list, and onPageActionStatics
     * reads it by pager position.
     */
    private List<YRBaseFragment> mFragmentList = new ArrayList<>();
    private ImageView mIvPublish;

    private YRViewPagerAdapter fAdapter;

    private PagerSlidingTabStripUser mSlidingTabLayout;
    private ViewPager mViewPager;


    /**
     * Bundle key shared by getInstance, initEventAndData and onSaveInstanceState for the tab
     * config bean.
     */
    private static final String EXTRA_KEY_TOP_TAB_INFO = "top_tab_info";

    /**
     * Holds the select type and the tab_list; when it is null the pager gets no pages at all.
     */
    private AppTabItemBean mTopTabInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.discover_fragment_home;
    }

    @Override
    protected com.yr.base.mvp.YRBaseContract.BasePresenter initPresenter() {
        // Returns null, so this fragment runs no presenter of its own and only hosts child
        // fragments.
        return null;
    }

    /**
     * Stores the tab config in the arguments bundle so the fragment can read it again after the
     * system re-creates it.
     */
    public static DiscoverFragment getInstance(AppTabItemBean tabItem) {
        DiscoverFragment discoverFragment = new DiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_KEY_TOP_TAB_INFO, tabItem);
        discoverFragment.setArguments(bundle);
        return discoverFragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 中间的推荐 动态
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTopTabInfo = (AppTabItemBean) bundle.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }

        // Saved state is read after the arguments, so after re-creation the bean saved by
        // onSaveInstanceState replaces the argument copy.
        if (savedInstanceState != null) {
            mTopTabInfo = (AppTabItemBean) savedInstanceState.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }

        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run before onPageActionStatics, which reads mViewPager and mFragmentList.
        initView();

        onPageActionStatics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread because it changes view visibility; it hides the first-recharge icon
     * whenever a RefreshHintEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(RefreshHintEvent event) {
        mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }


    private void initView() {
        // 控制首充悬浮框可见性
        if (!UserManager.getInstance(mActivity).getIsGoddess()) {
            // The floating icon is made visible only for non-goddess users whose user info says
            // they have not recharged; otherwise it keeps its layout visibility.
            if (!UserManager.getInstance(mActivity).getUserInfo().getIsRecharge()) {
                View floatingWindowIcon = mContentView.findViewById(R.id.iv_floating_window);
                floatingWindowIcon.setVisibility(View.VISIBLE);
                floatingWindowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the first-recharge page through the router with origin and
                        // origin_id both set to 0.
                        Router.getInstance()
                                .buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge")
                                .withInt("origin", 0)
                                .withInt("origin_id", 0)
                                .navigation(mActivity);
                    }
                });
            }
        }


        // Read once here; it decides both whether the two personal tabs are added and whether the
        // publish button is shown.
        boolean goddess = UserManager.getInstance(getActivity()).getUserInfo().isGoddess();

        //   发布动态/视频的入口
        mIvPublish = mContentView.findViewById(R.id.iv_publish);
        mSlidingTabLayout = mContentView.findViewById(R.id.tab_view);
        mViewPager = mContentView.findViewById(R.id.view_pager);
        mIvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPublishDialog();
            }
        });


        // Cleared first so a repeated initView does not add the same pages twice.
        mFragmentList.clear();

        // Used only when there is no config; otherwise the config's select value replaces it, even
        // if that value is null.
        String selectTopTabType = SubTabTypeEnum.RECOMMEND.getType();

        if (mTopTabInfo != null) {
            selectTopTabType = mTopTabInfo.getSelect();

            List<AppTabItemBean> tabList = mTopTabInfo.getTab_list();
            if (tabList != null && !tabList.isEmpty()) {
                for (AppTabItemBean appTabItemBean : tabList) {
                    // Unknown types return null and are skipped. MYVIDEO or MYDYNAMIC entries fall
                    // to the default branch and add nothing, because those tabs are added below
                    // only for goddess users.
                    SubTabTypeEnum typeEnum = SubTabTypeEnum.getInstanceByType(appTabItemBean.getType());
                    if (typeEnum != null) {
                        switch (typeEnum) {
                            case DYNAMIC:
                                YRBaseFragment<DynamicListContract.Presenter> dynamicFragment = new DynamicListFragment();
                                dynamicFragment.setTitle(SubTabTypeEnum.DYNAMIC.getName());
                                mFragmentList.add(dynamicFragment);
                                break;
                            case RECOMMEND:
                                YRBaseFragment<RecommendVideoContract.Presenter> recommendFragment = new RecommendVideoFragment();
                                recommendFragment.setTitle(SubTabTypeEnum.RECOMMEND.getName());
                                mFragmentList.add(recommendFragment);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // Personal video and dynamic tabs go after the configured ones, and only when a config
            // exists.
            if (goddess) {
                YRBaseFragment<MyVideoListContract.Presenter> myVideoListFragment = new MyVideoListFragment();
                myVideoListFragment.setTitle(SubTabTypeEnum.MYVIDEO.getName());
                mFragmentList.add(myVideoListFragment);

                YRBaseFragment<MyDynamicListContract.Presenter> myDynamicListFragment = new MyDynamicListFragment();
                myDynamicListFragment.setTitle(SubTabTypeEnum.MYDYNAMIC.getName());
                mFragmentList.add(myDynamicListFragment);
            }

        }

        // Stays at the first tab when no page title maps to the selected type.
        int selectPos = 0;

        // Each page is mapped back to its type through its title, so titles must equal the enum
        // names; if two pages match, the last one wins. Example: tab_list [DYNAMIC, RECOMMEND]
        // with select RECOMMEND gives titles 动态 and 推荐, and selectPos becomes 1.
        for (int index = 0; index < mFragmentList.size(); index++) {
            SubTabTypeEnum typeEnum = SubTabTypeEnum.getInstanceByName(mFragmentList.get(index).getTitle().toString());
            if (typeEnum != null && typeEnum.getType().equals(selectTopTabType)) {
                selectPos = index;
            }
        }

        fAdapter = new YRViewPagerAdapter(getChildFragmentManager(), mFragmentList);

        // The limit equals the page count, so every page stays alive and is not rebuilt when the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.setAdapter(fAdapter);

        // Only onPageSelected does work here, reporting statistics for the newly shown page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageActionStatics();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setIndicatorRound(DeviceUtils.dp2px(getContext(), 2.0F));

        // With an empty list selectPos is 0, which is not less than the size, so setCurrentItem is
        // skipped.
        if (mFragmentList.size() > selectPos) {
            mViewPager.setCurrentItem(selectPos);
        }

        // Only goddess users see the publish entry; for others it keeps its layout visibility.
        if (goddess) {
            mIvPublish.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Reports by the type of the fragment at the current position: the recommend and dynamic
     * fragments are logged as their pages; other fragments are never reported.
     */
    private void onPageActionStatics() {
        // The size checks cover an empty page list, where the current item is still 0 but no
        // fragment exists there.
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem < mFragmentList.size() && mFragmentList.get(currentItem) instanceof RecommendVideoFragment) {
            // 推荐页面
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.gc_tuijian);
        } else if (currentItem < mFragmentList.size() && mFragmentList.get(currentItem) instanceof DynamicListFragment) {
            // 动态页面
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.gc_dongtai);
        }
    }


    /**
     * Shows a bottom dialog with image and video publish choices; each choice navigates to its
     * publish screen and then dismisses the dialog.
     */
    private void showSelectPublishDialog() {
        // The root is passed only so the layout params resolve; the view is not attached there
        // because the dialog hosts it.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.discover_dialog_issus_select, (ViewGroup) mContentView, false);

        final YRBottomDialog build = new YRBottomDialog.Builder(mActivity).create();
        build.mBuilder.setTitle("").setCanceledOnTouchOutside(true).setBottomView(contentView);
        build.show();

        contentView.findViewById(R.id.ll_img_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.toPublicDynamic(getContext());
                build.dismiss();
            }
        });
        contentView.findViewById(R.id.ll_video_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.toPublicVideo(getContext());
                build.dismiss();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab config so initEventAndData can restore it from savedInstanceState after
        // re-creation.
        outState.putSerializable(EXTRA_KEY_TOP_TAB_INFO, mTopTabInfo);
    }

    @Override
    public CharSequence getTitle() {
        // Returns the same title no matter what the tab config holds.
        return "广场";
    }

}
