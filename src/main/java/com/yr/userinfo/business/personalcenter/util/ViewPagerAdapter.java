/*
 * Serves a fixed list of fragments to a ViewPager, with the title at each index naming the
 * fragment at the same index.
 */
package com.yr.userinfo.business.personalcenter.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人主页标签页的适配器：页面与标题一一对应
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment passed in at construction rather than creating a new one.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, not from the titles array.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list; a shorter array throws
        // ArrayIndexOutOfBoundsException for the missing pages.
        return mTitles[position];
    }
}
