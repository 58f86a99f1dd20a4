package com.yr.livemodule.business.livelist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.livemodule.R;
import com.yr.livemodule.business.livelist.child.recommend.view.RecommendFragment;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播Tab：按服务端的子Tab（top_tab_info.tab_list）建立页面，目前有推荐页 RECOMMEND
 */
public class LiveFragment extends YRBaseFragment {
    public static final String EXTRA_KEY_TOP_TAB_INFO = "top_tab_info";
    public static final String SUB_TAB_RECOMMEND = "RECOMMEND";

    private ViewPager mViewPager;
    private AppTabItemBean mTopTabItemBean;
    private final List<YRBaseFragment> mFragmentList = new ArrayList<>();
    private final List<String> mTypeList = new ArrayList<>();
    private String mPendingSubTab;

    @Override
    protected int getLayoutId() {
        return R.layout.livemodule_fragment_live;
    }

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
                    if (SUB_TAB_RECOMMEND.equals(itemBean.getType()) && !mTypeList.contains(SUB_TAB_RECOMMEND)) {
                        addPage(SUB_TAB_RECOMMEND, new RecommendFragment());
                    }
                }
            }
        }
        if (mFragmentList.isEmpty()) {
            addPage(SUB_TAB_RECOMMEND, new RecommendFragment());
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
        tabView.setViewPager(mViewPager);
        updateSubTab(mPendingSubTab != null ? mPendingSubTab : select);
    }

    private void addPage(String type, YRBaseFragment fragment) {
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
        int index = mTypeList.indexOf(subTab);
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
        }
    }
}
