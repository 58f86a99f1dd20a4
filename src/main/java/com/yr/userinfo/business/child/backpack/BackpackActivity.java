/*
 * Builds the backpack screen as seven fragment pages in a ViewPager, with a sliding tab strip
 * bound to the pager. The order in which fragments are added to listFragment is the page and tab
 * order, because the adapter is built from that list and the strip reads its tabs from the pager.
 * The setup order matters: the adapter is set on the pager before the strip is attached, and the
 * first page and dot tip are chosen last.
 */
package com.yr.userinfo.business.child.backpack;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.tool.YRDensityUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.userinfo.R;
import com.yr.userinfo.business.child.backpack.child.MyChatFrameFragment;
import com.yr.userinfo.business.child.backpack.child.MyDaoJuFrameFragment;
import com.yr.userinfo.business.child.backpack.child.MyEntranceAnimationFragment;
import com.yr.userinfo.business.child.backpack.child.MyGiftListFragment;
import com.yr.userinfo.business.child.backpack.child.MyHeaderFrameFragment;
import com.yr.userinfo.business.child.backpack.child.MyMedalFrameFragment;
import com.yr.userinfo.business.child.backpack.child.MyMountsFragment;

import java.util.ArrayList;
import java.util.List;

public class BackpackActivity extends YRBaseActivity {

    private PagerSlidingTabStripUser tabBar;
    private ViewPager mViewPager;
    /**
     * Owned by this activity and handed to the adapter; index equals tab position, 0 for the gift
     * list through 6 for the props page.
     */
    private List<YRBaseFragment> listFragment = new ArrayList<>();
    private YRViewPagerAdapter adapter;



    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_backpack;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        tabBar = findViewById(R.id.tab_bar);
        mViewPager = findViewById(R.id.view_pager);

        MyGiftListFragment myGiftListFragment = new MyGiftListFragment();
        MyMountsFragment myMountsFragment = new MyMountsFragment();
        MyChatFrameFragment myChatFrameFragment = new MyChatFrameFragment();
        MyEntranceAnimationFragment myEntranceAnimationFragment = new MyEntranceAnimationFragment();
        MyHeaderFrameFragment myHeaderFrameFragment = new MyHeaderFrameFragment();
        MyMedalFrameFragment myMedalFrameFragment = new MyMedalFrameFragment();
        MyDaoJuFrameFragment myDaoJuFrameFragment = new MyDaoJuFrameFragment();

        listFragment.add(myGiftListFragment);
        listFragment.add(myMountsFragment);//(坐骑)
        listFragment.add(myChatFrameFragment);
        listFragment.add(myEntranceAnimationFragment);
        listFragment.add(myHeaderFrameFragment);
        listFragment.add(myMedalFrameFragment);
        listFragment.add(myDaoJuFrameFragment);
        adapter = new YRViewPagerAdapter(getSupportFragmentManager(), listFragment);
        // Keeps one page on each side of the current one alive; for example, on page 3, pages 2
        // and 4 are kept, and pages farther away may be torn down by the pager.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        // Attached after setAdapter, so the pager the strip reads already holds all seven pages.
        tabBar.setViewPager(mViewPager);

        // The indicator value is 2 dp converted to pixels for this screen's density.
        tabBar.setIndicatorRound(YRDensityUtil.dp2px(this, 2));
        // Opens on page 0, the gift list, and marks tab 0 as the position for the dot tip.
        mViewPager.setCurrentItem(0);
        tabBar.setNeedDotTipPosition(0);
    }
}
