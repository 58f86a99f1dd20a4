/*
 * Hosts a pager with two tabs for one anchor's team pages: a love-fans tab and a guard-knight tab.
 * Each tab is added only when the app's fans-club config flags it with 1, so the pager may hold
 * zero, one or two pages. The anchor id and a jump-to-guard flag arrive in the arguments bundle
 * built by getFragment and are written back in onSaveInstanceState, so a restored instance reads
 * them from the saved state. The fragment registers on the default EventBus during setup and
 * unregisters in onDestroy, and each JoinLoveFansTeamEvent it receives may move the pager to the
 * second page.
 */
package com.yr.agora.guard.child.jointeam;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.guard.child.guardknight.GuardKnightFragment;
import com.yr.agora.guard.child.lovefans.LoveFansFragment;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.tool.YRDensityUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;
import com.yr.usermanager.model.FansClubConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入战队界面
 */
public class JoinTeamFragment extends YRBaseFragment
{

    /**
     * Bundle keys shared by getFragment, initEventAndData and onSaveInstanceState;
     * LoveFansFragment uses the same "anchor_id" string for its own key.
     */
    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";
    public static final String EXTRA_JUMP_TO_GUARD = "jump_to_guard";

    private String mAnchorId;
    /**
     * Pages in tab order. Index 1 exists only when both tabs are enabled, which ChangePage checks
     * before selecting it.
     */
    private List<YRBaseFragment> mListFragment = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * One-shot flag: the first event handled in ChangePage clears it, and it is saved so it
     * survives recreation until then.
     */
    private boolean mJumpToGuard;
    private LoveFansFragment mLoveFansFragment;
    private GuardKnightFragment mGuardKnightFragment;

    //改变页卡
    private void ChangePage(int type)
    {
        // A pending jump takes precedence over the event type and is consumed even when there is
        // no second page. For example, with only the guard tab enabled the list has size 1, so the
        // flag becomes false and the pager stays where it is.
        if (mJumpToGuard)
        {
            mJumpToGuard = false;
            if (mListFragment.size() > 1)
            {
                mViewPager.setCurrentItem(1);
            }
            return;
        }
        // Otherwise only a positive type moves to the second page. The presenter posts type 1
        // after a successful join, so with both tabs present a join switches the pager to the
        // guard tab.
        if ((type > 0) && (mListFragment.size() > 1))
        {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Builds an instance carrying the anchor id and jump flag as arguments, which the framework
     * keeps across recreation.
     */
    public static JoinTeamFragment getFragment(String anchorId, boolean jumpToGuard)
    {
        JoinTeamFragment fragment = new JoinTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        bundle.putBoolean(EXTRA_JUMP_TO_GUARD, jumpToGuard);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.agora_fragment_join_team;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            mAnchorId = getArguments().getString(EXTRA_KEY_ANCHOR_ID);
            mJumpToGuard = getArguments().getBoolean(EXTRA_JUMP_TO_GUARD, false);
        }
        // Saved state overrides the arguments, because mJumpToGuard may already have been cleared
        // before the state was saved.
        if (savedInstanceState != null)
        {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
            mJumpToGuard = savedInstanceState.getBoolean(EXTRA_JUMP_TO_GUARD, false);
        }
        EventBus.getDefault().register(this);
        PagerSlidingTabStripUser tabView = mContentView.findViewById(R.id.tab_view);
        mViewPager = mContentView.findViewById(R.id.view_pager);
        // Both tabs depend on this config; when it is null, neither tab is added and the pager is
        // empty.
        FansClubConfig config = YRBaseBizAppLike.getInstance().getAppInitDataBean().getFansclub_config();
        if ((config != null) && (config.getOpen_fans()==1))
        {
            mLoveFansFragment = LoveFansFragment.getFragment(mAnchorId);
            mListFragment.add(mLoveFansFragment);
        }
        if ((config != null) && (config.getOpen_guard()==1))
        {
            mGuardKnightFragment = GuardKnightFragment.getFragment(mAnchorId);
            mListFragment.add(mGuardKnightFragment);
        }
        YRViewPagerAdapter adapter = new YRViewPagerAdapter(getChildFragmentManager(), mListFragment);
        // The limit equals the page count, so every page stays alive and switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mListFragment.size());
        mViewPager.setAdapter(adapter);
        tabView.setViewPager(mViewPager);
        tabView.setIndicatorRound(YRDensityUtil.dp2px(mActivity, 2f));
        mViewPager.setCurrentItem(0);
        tabView.setNeedDotTipPosition(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter()
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because ChangePage changes the ViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(JoinLoveFansTeamEvent event)
    {
        ChangePage(event.getType());
    }

    /**
     * Persists the current flag value, so a jump that was already consumed is not repeated after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
        outState.putBoolean(EXTRA_JUMP_TO_GUARD, mJumpToGuard);
    }
}
