/*
 * Builds the home screen's top tab pager from an AppTabItemBean taken from the arguments, or from
 * saved state, which takes precedence. One child fragment is created for each entry in the bean's
 * tab list, in list order, and the list is bound to a ViewPager and tab strip.
 * mCurrentSelectFragment tracks the visible page: a page change resumes that page's video player
 * and pauses the others, and hiding or showing this fragment pauses or resumes it. The bean must
 * be set before initView runs, and updateSubTab depends on the list and the per-tab fields that
 * initView fills.
 */
package com.yr.main.business.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yr.R;
import com.yr.base.interfaces.IManageVideoPlayer;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.discovermodule.discover.DiscoverFragment;
import com.yr.makefriend.business.home.MakeFriendIndexFragment;
import com.yr.router.Router;
import com.yr.tool.YRLogger;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends YRBaseFragment {


    /**
     * The same key is used for the arguments, the saved state and the bean handed to the
     * private-room fragment.
     */
    public static final String EXTRA_KEY_TOP_TAB_INFO = "top_tab_info";
    private PagerSlidingTabStripUser mTabView;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_home;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * Each of these stays null when its tab is absent from the list; updateSubTab finds pages by
     * looking these references up in mFragmentList.
     */
    private MakeFriendIndexFragment mMakeFriendIndexFragment;
    private DiscoverFragment mDiscoverFragment;
    private Fragment mPrivateIndexFragment;
    /**
     * Page positions equal the order of the tab list, and the adapter receives this same list
     * instance.
     */
    private ArrayList<YRBaseFragment> mFragmentList = new ArrayList<>();
    private YRBaseFragment mCurrentSelectFragment;

    private AppTabItemBean mTopTabItemBean;

    private void initView() {
        mTabView = mContentView.findViewById(R.id.tab_view);
        mViewPager = mContentView.findViewById(R.id.view_pager);
        mContentView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/search")
                        .withInt("type", 2)
                        .navigation(mActivity);
            }
        });

        // Defaults to the MakeFriend type; when a bean exists its select value replaces it, and a
        // null or empty select makes updateSubTab return early, leaving the pager on page 0.
        String currentSelectedId = HomeSelectTabEnum.MakeFriend.getType();

        if (mTopTabItemBean != null) {
            currentSelectedId = mTopTabItemBean.getSelect();
            List<AppTabItemBean> tabList = mTopTabItemBean.getTab_list();
            if (tabList != null && !tabList.isEmpty()) {
                for (AppTabItemBean appTabItemBean : tabList) {
                    // getInstanceByType falls back to MakeFriend for an unmatched type, so an
                    // unrecognised type also adds a MakeFriend page and the field holds the last
                    // one created.
                    HomeSelectTabEnum homeSelectTabEnum = HomeSelectTabEnum.getInstanceByType(appTabItemBean.getType());
                    if (homeSelectTabEnum != null) {
                        switch (homeSelectTabEnum) {
                            case MakeFriend:
                                mMakeFriendIndexFragment = MakeFriendIndexFragment.getInstance(appTabItemBean);
                                mFragmentList.add(mMakeFriendIndexFragment);
                                break;
                            case Discover:
                                mDiscoverFragment = DiscoverFragment.getInstance(appTabItemBean);
                                mFragmentList.add(mDiscoverFragment);
                                break;
                            case Private:
                                // The router builds this fragment; it becomes a page only if it is
                                // a YRBaseFragment, otherwise there is no page and updateSubTab's
                                // lookup yields -1.
                                mPrivateIndexFragment=Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/private_index_fragment")
                                        .withSerializable(HomeFragment.EXTRA_KEY_TOP_TAB_INFO, appTabItemBean)
                                        .withBoolean("is_show_status_bar",false)
                                        .navigationFragment();
                                if (mPrivateIndexFragment instanceof YRBaseFragment) {
                                    mFragmentList.add((YRBaseFragment)mPrivateIndexFragment);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragmentList);

        mViewPager.setAdapter(mViewPagerAdapter);
        mTabView.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                YRLogger.d(HomeFragment.class.getSimpleName() + "onPageScrolled" + " i=" + i + "i1" + i1);
            }

            @Override
            public void onPageSelected(int i) {
                // For example, with three pages and i = 1, page 1 becomes current and resumes its
                // player, while pages 0 and 2 pause theirs; pages that do not implement
                // IManageVideoPlayer are skipped.
                for (int j = 0; j < mFragmentList.size(); j++) {
                    YRBaseFragment fragment = mFragmentList.get(j);
                    if (i == j) {
                        mCurrentSelectFragment = fragment;
                        if (fragment instanceof IManageVideoPlayer) {
                            ((IManageVideoPlayer) fragment).resumeVideoPlayer();
                        }
                    } else {
                        if (fragment instanceof IManageVideoPlayer) {
                            ((IManageVideoPlayer) fragment).pauseVideoPlayer();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                YRLogger.d(HomeFragment.class.getSimpleName() + "onPageScrollStateChanged" + "");
            }
        });
        // The listener is added after the adapter, so the first page is recorded here rather than
        // through onPageSelected; the guard avoids get on an empty list.
        if (!mFragmentList.isEmpty()) {
            mCurrentSelectFragment = mFragmentList.get(mViewPager.getCurrentItem());
        }
        // If this moves the pager to a different index, onPageSelected fires and updates the
        // current fragment.
        updateSubTab(currentSelectedId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTopTabItemBean = (AppTabItemBean) bundle.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }
        if (savedInstanceState != null) {
            // Saved state overrides the arguments, so a recreated fragment rebuilds the tabs it
            // had before.
            mTopTabItemBean = (AppTabItemBean) savedInstanceState.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }
        // Must come after mTopTabItemBean is read, because initView builds the page list from it.
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //fragment隐藏触发
        YRLogger.d("首页"+"  hidden" + hidden);
        // Stays idle while no page has been recorded.
        if (mCurrentSelectFragment instanceof IManageVideoPlayer) {
            if (hidden) {
                ((IManageVideoPlayer) mCurrentSelectFragment).pauseVideoPlayer();
            } else {
                ((IManageVideoPlayer) mCurrentSelectFragment).resumeVideoPlayer();
            }
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initEventAndData reads back on recreation.
        outState.putSerializable(EXTRA_KEY_TOP_TAB_INFO, mTopTabItemBean);
    }

    public void updateSubTab(String subTabId) {
        if (TextUtils.isEmpty(subTabId)) {
            return;
        }
        // For example, "GROUP" maps to Discover and selects the index of mDiscoverFragment; any
        // unmatched id maps to MakeFriend.
        HomeSelectTabEnum homeSelectTabEnum = HomeSelectTabEnum.getInstanceByType(subTabId);
        int indexOf = 0;
        switch (homeSelectTabEnum) {
            case MakeFriend:
                indexOf = mFragmentList.indexOf(mMakeFriendIndexFragment);
                break;
            case Private:
                indexOf = mFragmentList.indexOf(mPrivateIndexFragment);
                break;
            case Discover:
                indexOf = mFragmentList.indexOf(mDiscoverFragment);
                break;
            default:
                indexOf = 0;
                break;
        }
        // indexOf gives -1 when the chosen fragment is not in the list, and the pager is then left
        // where it is.
        if (indexOf >= 0) {
            if (mFragmentList.size() > indexOf) {
                mViewPager.setCurrentItem(indexOf);
            }
        }
    }
}
