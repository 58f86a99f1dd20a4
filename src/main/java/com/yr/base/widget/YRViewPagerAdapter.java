/*
 * Supplies a ViewPager with a fixed list of YRBaseFragment pages through FragmentPagerAdapter,
 * returning each page by its index and taking each tab title from that fragment's own getTitle.
 */
package com.yr.base.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yr.base.mvp.YRBaseFragment;

import java.util.List;

public class YRViewPagerAdapter extends FragmentPagerAdapter {
    private List<YRBaseFragment> mFragmentList;


    public YRViewPagerAdapter(final FragmentManager fm, List<YRBaseFragment> fragmentList) {
        super(fm);
        // The list is stored as given, not copied, so this adapter and the caller share it.
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks for no position and getItem and
        // getPageTitle are not reached.
        return null == mFragmentList ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentList.get(position).getTitle();
    }
}
