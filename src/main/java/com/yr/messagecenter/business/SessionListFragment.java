package com.yr.messagecenter.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.gentry.GentryListFragment;
import com.yr.messagecenter.business.nearby.NearByFragment;
import com.yr.messagecenter.business.session.RecentContactListFragment;
import com.yr.messagecenter.dict.SubTabTypeEnum;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Tab：子页面按 top_tab_info.tab_list（SubTabTypeEnum）建立；没有配置时为 消息、附近的人、绅士区
 */
public class SessionListFragment extends YRBaseFragment {
    public static final String EXTRA_KEY_TOP_TAB_INFO = "top_tab_info";

    private ViewPager mViewPager;
    private AppTabItemBean mTopTabItemBean;
    private final List<YRBaseFragment> mFragmentList = new ArrayList<>();
    private final List<SubTabTypeEnum> mTypeList = new ArrayList<>();
    private String mPendingSubTab;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_fragment_session_list;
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
                    addPage(SubTabTypeEnum.getInstanceByType(itemBean.getType()));
                }
            }
        }
        if (mFragmentList.isEmpty()) {
            addPage(SubTabTypeEnum.MESSAGE);
            addPage(SubTabTypeEnum.NEARBY);
            addPage(SubTabTypeEnum.GENTRY);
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
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        tabView.setViewPager(mViewPager);
        updateSubTab(mPendingSubTab != null ? mPendingSubTab : select);
    }

    /**
     * 未知类型、重复类型及没有页面的类型（GAME）不加
     */
    private void addPage(SubTabTypeEnum type) {
        if (type == null || mTypeList.contains(type)) return;
        YRBaseFragment fragment;
        switch (type) {
            case MESSAGE:
                fragment = new RecentContactListFragment();
                break;
            case NEARBY:
                fragment = new NearByFragment();
                break;
            case GENTRY:
                fragment = new GentryListFragment();
                break;
            default:
                return;
        }
        mTypeList.add(type);
        mFragmentList.add(fragment);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_KEY_TOP_TAB_INFO, mTopTabItemBean);
    }

    /**
     * 选中子Tab（SubTabTypeEnum的type）；页面未建立时记下，建立后再选中
     */
    public void updateSubTab(String subTab) {
        if (TextUtils.isEmpty(subTab)) return;
        if (mViewPager == null) {
            mPendingSubTab = subTab;
            return;
        }
        mPendingSubTab = null;
        int index = mTypeList.indexOf(SubTabTypeEnum.getInstanceByType(subTab));
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
        }
    }
}
