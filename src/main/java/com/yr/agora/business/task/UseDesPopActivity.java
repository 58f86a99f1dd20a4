/*
 * Shows the same two-tab obtain and spend record view as UseDesActivity, but inflated from the
 * dialog layout agora_dialog_use_des. Tapping the root layout closes it, as the back button does.
 * The RewardInfo must come as a Serializable extra under "rewardInfo"; if it is missing, the
 * activity finishes at once. The add records feed the first DetailFragment with flag true and the
 * use records the second with flag false, and both are shown through the pager and tab strip.
 */
package com.yr.agora.business.task;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.bean.RewardInfo;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.uikit.PagerSlidingTabStripUser;

import java.util.ArrayList;
import java.util.List;

/**
 *   desc: 使用情况
 */
public class UseDesPopActivity extends YRBaseActivity {

    private PagerSlidingTabStripUser mTabView;
    private YRViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private List<YRBaseFragment> mFragmentList;
    /**
     * Set only from the intent extra; a null value ends the activity before any view is used.
     */
    private RewardInfo rewardInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_use_des;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rewardInfo = (RewardInfo) getIntent().getSerializableExtra("rewardInfo");
        // Finishing and returning here keeps the later getters from running on a null RewardInfo.
        if (rewardInfo == null) {
            finish();
            return;
        }

        mTabView = findViewById(R.id.tab_view);
        mViewPager = findViewById(R.id.view_pager);

        // Any tap that reaches the root layout closes the pop-up, so it behaves like dismissing a
        // dialog from its background.
        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        List<RewardInfo.RecordInfo> add_prop_list = rewardInfo.getAdd_prop_list();
        List<RewardInfo.RecordInfo> use_prop_list = rewardInfo.getUse_prop_list();

        mFragmentList = new ArrayList<>();
        //获取明细
        DetailFragment addFragment = new DetailFragment();
        addFragment.setTitle("获取明细");
        // true marks the obtain records and false below marks the spend records for
        // DetailFragment; the lists are passed even if null.
        addFragment.setData(add_prop_list, true);
        //消费明细
        DetailFragment userPropFragment = new DetailFragment();
        userPropFragment.setTitle("消费明细");
        userPropFragment.setData(use_prop_list, false);

        mFragmentList.add(addFragment);
        mFragmentList.add(userPropFragment);

        mViewPagerAdapter = new YRViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabView.setViewPager(mViewPager);
        // The offscreen limit equals the two pages, so neither detail list is destroyed when the
        // other tab is shown.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
    }

}
