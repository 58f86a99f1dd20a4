/*
 * Hosts two level pages in a ViewPager with a tab strip: a UserLevelFragment and a
 * GoddessLevelFragment. Both are built from the same UserLevelInfo, taken from the intent or a
 * saved bundle. Which page shows first depends on whether UserManager marks the logged-in user as
 * a goddess. ViewPagerAdapter serves the fragments from the shared list and takes tab titles from
 * each fragment's getTitle.
 */
package com.yr.userinfo.business.level;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.DeviceUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.userinfo.R;
import com.yr.userinfo.business.index.UserLevelInfo;
import com.yr.usermanager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends YRBaseActivity implements View.OnClickListener {
    public static final String EXTRA_KEY_USER_LEVEL_INFO = "user_level_info";
    /**
     * Set in initEventAndData and passed unchanged to both fragments. It is null if the intent
     * lacks the extra and no saved value replaces it.
     */
    UserLevelInfo userLevelInfo;
    private ImageView mIvBack;
    private ArrayList<Fragment> mFragmentList=new ArrayList<>();
    private PagerSlidingTabStripUser mTabView;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_my_level;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        userLevelInfo = (UserLevelInfo) getIntent().getSerializableExtra(EXTRA_KEY_USER_LEVEL_INFO);
        // A saved bundle that contains the key overrides the intent extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_KEY_USER_LEVEL_INFO)) {
            userLevelInfo = (UserLevelInfo) savedInstanceState.getSerializable(EXTRA_KEY_USER_LEVEL_INFO);
        }
        mTabView = findViewById(R.id.tab_bar);
        mViewPager = findViewById(R.id.view_pager);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        // List order fixes the page indices: 0 is UserLevelFragment and 1 is GoddessLevelFragment.
        // The setCurrentItem calls below rely on this order.
        mFragmentList.add(UserLevelFragment.getFragment(userLevelInfo));
        mFragmentList.add(GoddessLevelFragment.getFragment(userLevelInfo));
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabView.setViewPager(mViewPager);
        mTabView.setIndicatorRound(DeviceUtils.dp2px(mContext, 2));
        // The limit equals the page count, so with two pages both fragments stay alive while the
        // user swipes between them.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // This listener only logs scroll callbacks; selecting a page does nothing here.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("HomeFragment", "onPageScrolled" + " i=" + i + "i1" + i1);

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("HomeFragment", "onPageScrollStateChanged");

            }
        });
        // Goddess users open on index 1, the GoddessLevelFragment; all other users open on index
        // 0.
        if(UserManager.getInstance(mContext).getUserInfo().isGoddess()){
            mViewPager.setCurrentItem(1);
        }else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back)
        finish();
    }
    /**
     * Uses the list it is given directly, the activity's mFragmentList, and getCount treats a null
     * list as zero pages.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        private int index = 0;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return (mFragmentList == null) ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are taken only from the two known fragment types; any other fragment gets an
            // empty title.
            Fragment fragment=mFragmentList.get(position);
            if(fragment instanceof UserLevelFragment){
                return ((UserLevelFragment)fragment).getTitle();
            }else if(fragment instanceof GoddessLevelFragment){
                return ((GoddessLevelFragment)fragment).getTitle();
            }
           return "";
        }

    }

}
