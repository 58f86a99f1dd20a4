/*
 * Supplies a list of YRBaseFragment pages to a ViewPager, with list order as page positions and
 * each fragment's getTitle as its tab title.
 */
package com.yr.main.business.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yr.base.mvp.YRBaseFragment;

import java.util.List;

/**
 * Title:首页framgnet 的适配器
 *
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keeps the caller's list rather than a copy, so later changes to that list change what the
     * adapter reports; a null list reports zero pages.
     */
    private List<YRBaseFragment> mFragmentList;

    public ViewPagerAdapter(FragmentManager fm, List<YRBaseFragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        if (mFragmentList == null) {
            return 0;
        }
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating a new fragment for the position.
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentList.get(position).getTitle();
    }
}
