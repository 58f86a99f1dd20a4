/*
 * Builds a sub-tab pager. initEventAndData reads the top tab config from the arguments, or from
 * saved state, which takes precedence, and turns each listed type into a page through toSubTabType
 * and createPage. When no listed type yields a page, it uses getDefaultSubTabs instead. mTypeList
 * and mFragmentList stay index-aligned, so a tab position maps to both its type and its page.
 * updateSubTab selects by type; if it is called before the pager exists, it stores the type, which
 * is applied after setup ahead of the config's select value.
 */
package com.yr.base.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.R;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带子Tab的主Tab页：按服务端的子Tab（top_tab_info.tab_list）建立页面，放进布局里的 tab_view + view_pager；
 * 没有配置时用默认页面
 *
 * @param <K> 子Tab类型
 */
public abstract class YRSubTabPagerFragment<K> extends YRBaseFragment {
    public static final String EXTRA_KEY_TOP_TAB_INFO = "top_tab_info";

    private ViewPager mViewPager;
    private AppTabItemBean mTopTabItemBean;
    private final List<YRBaseFragment> mFragmentList = new ArrayList<>();
    private final List<K> mTypeList = new ArrayList<>();
    private String mPendingSubTab;

    /**
     * 服务端的子Tab类型；未知类型返回 null
     */
    protected abstract K toSubTabType(String type);

    /**
     * 该类型的页面；没有页面返回 null
     */
    protected abstract YRBaseFragment createPage(K type);

    /**
     * 没有配置时的子Tab
     */
    protected abstract List<K> getDefaultSubTabs();

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTopTabItemBean = (AppTabItemBean) bundle.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }
        if (savedInstanceState != null) {
            mTopTabItemBean = (AppTabItemBean) savedInstanceState.getSerializable(EXTRA_KEY_TOP_TAB_INFO);
        }
        PagerSlidingTabStripUser tabView = mContentView.findViewById(R.id.tab_view);
        mViewPager = mContentView.findViewById(R.id.view_pager);

        String select = null;
        if (mTopTabItemBean != null) {
            select = mTopTabItemBean.getSelect();
            List<AppTabItemBean> tabList = mTopTabItemBean.getTab_list();
            if (tabList != null) {
                for (AppTabItemBean itemBean : tabList) {
                    addPage(toSubTabType(itemBean.getType()));
                }
            }
        }
        // Defaults are added only when no configured entry produced a page, for example when every
        // listed type maps to null or has no page.
        if (mFragmentList.isEmpty()) {
            for (K type : getDefaultSubTabs()) {
                addPage(type);
            }
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mFragmentList.get(position).getTitle();
            }
        });
        // The off-screen limit equals the page count, so every page stays alive once created
        // instead of being destroyed when scrolled away.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        tabView.setViewPager(mViewPager);
        updateSubTab(mPendingSubTab != null ? mPendingSubTab : select);
    }

    /**
     * 未知类型、重复类型及没有页面的类型不加
     */
    private void addPage(K type) {
        // For example, the types A, B, A give two pages; the second A is dropped by the contains
        // check, which keeps both lists aligned.
        if (type == null || mTypeList.contains(type)) return;
        YRBaseFragment fragment = createPage(type);
        if (fragment == null) return;
        mTypeList.add(type);
        mFragmentList.add(fragment);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_KEY_TOP_TAB_INFO, mTopTabItemBean);
    }

    /**
     * 选中子Tab；页面未建立时记下，建立后再选中。空值或未知类型保持当前页
     */
    public void updateSubTab(String subTab) {
        if (TextUtils.isEmpty(subTab)) return;
        if (mViewPager == null) {
            mPendingSubTab = subTab;
            return;
        }
        mPendingSubTab = null;
        // indexOf matches the converted type by equals; an unknown string converts to null, which
        // addPage never stores, so the index is -1 and the current page stays.
        int index = mTypeList.indexOf(toSubTabType(subTab));
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
        }
    }
}
