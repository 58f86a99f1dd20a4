/*
 * Builds the welfare screen as tabs in a ViewPager, choosing pages from the app init flags and the
 * user's info. The closing check runs first, then pages are added in a fixed order: sign-in, task,
 * first recharge, recharge reward, level welfare. The list feeds YRViewPagerAdapter and the tab
 * strip, and coming back to the activity through onNewIntent jumps to the first tab.
 */
package com.yr.pay.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yr.agora.business.task.TaskPopFragment;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.pay.R;
import com.yr.pay.firstrecharge.FirstRechargeFragment;
import com.yr.pay.welfare.levelwelfare.LevelWelfareFragment;
import com.yr.pay.welfare.rechargereward.RechargeTaskFragment;
import com.yr.pay.welfare.sign.SignInFragment;
import com.yr.tool.DeviceUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.AppInitDataBean;

import java.util.ArrayList;

public class WelfareActivity extends YRBaseActivity {
    private PagerSlidingTabStripUser mTabView;
    private ViewPager mViewPager;
    private YRViewPagerAdapter mViewPagerAdapter;
    /**
     * Tab order is insertion order; for example, with the sign and level flags on for a recharged
     * user who isn't a live goddess, the pages are sign-in then level welfare.
     */
    private ArrayList<YRBaseFragment> mFragmentList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_welfare;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTabView = findViewById(R.id.tab_bar);
        mViewPager = findViewById(R.id.view_pager);


        AppInitDataBean appInitDataBean = YRBaseBizAppLike.getInstance().getAppInitDataBean();
        // The page closes only when sign, task, recharge and level flags are all off, no anchor
        // task tab applies to a live-goddess user, and the user has already recharged. A user who
        // has never recharged still gets the first-recharge tab.
        if (appInitDataBean.getOpenSign() != 1
                && appInitDataBean.getOpenTask() != 1
                && !(UserManager.getInstance(mContext).getUserInfo().isLiveGoddess() && appInitDataBean.getOpen_anchor_task() == 1)
                && appInitDataBean.getOpen_recharge() != 1
                && appInitDataBean.getOpen_level() != 1&&UserManager.getInstance(mContext).getUserInfo().getIsRecharge()) {
            toastMessage("暂无福利活动");
            // The method does not return here; after closeCurrPage the steps below still run and
            // attach the tabs.
            closeCurrPage();
        }
        if (appInitDataBean.getOpenSign() == 1) {
            mFragmentList.add(new SignInFragment());
        }
        int openTask = YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpenTask();
        int open_anchor_task = YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_anchor_task();
        // The task tab appears for any user when openTask is 1, and for a live-goddess user also
        // when open_anchor_task is 1.
        if ((UserManager.getInstance(mContext).getUserInfo().isLiveGoddess() && open_anchor_task == 1) || openTask == 1) {
            YRBaseFragment taskPopFragment = new TaskPopFragment();
            taskPopFragment.setTitle("任务");
            mFragmentList.add(taskPopFragment);
        }

        // Keyed on the user rather than a flag: only users who haven't recharged get the
        // first-recharge page.
        if (!UserManager.getInstance(mContext).getUserInfo().getIsRecharge()) {
            mFragmentList.add(new FirstRechargeFragment());
        }
        if (YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_recharge() == 1) {
            mFragmentList.add(new RechargeTaskFragment());
        }
        if (YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpen_level() == 1) {
            mFragmentList.add(new LevelWelfareFragment());
        }
        mViewPagerAdapter = new YRViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabView.setViewPager(mViewPager);
        // dp2px turns 2dp into pixels for the current density, so the indicator's corner radius
        // scales with the screen.
        mTabView.setIndicatorRound(DeviceUtils.dp2px(mContext, 2.0F));

        // A limit equal to the page count keeps every fragment alive while swiping, so no tab is
        // torn down and rebuilt when the user returns to it.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Both logging callbacks use the HomeFragment tag, and onPageSelected does
                // nothing.
                Log.d("HomeFragment", "onPageScrolled i=" + i + "i1" + i1);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("HomeFragment", "onPageScrollStateChanged");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the pager built in initEventAndData; the tabs are not rebuilt, only reset to the
        // first page.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // Returning null means this activity has no presenter of its own.
        return null;
    }
}
