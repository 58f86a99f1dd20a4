/*
 * Sets up the anchor-appointed PK screen inside PKArenaActivity: a tab strip over a ViewPager with
 * two AnchorAppointPkListFragment pages. The pages are created with types 1 and 2 and titled 所有主播
 * and 战队主播. The fragments report taps back through callbacks that drive the activity's dialogs,
 * and the back button returns to the PK send dialog. The static adapter serves the pages and their
 * titles from the shared fragment list.
 */
package com.yr.agora.business.live.liveroom.pk.view.viewhelper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.AnchorAppointPkListFragment;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.tool.DeviceUtils;
import com.yr.uikit.PagerSlidingTabStripUser;

import java.util.ArrayList;
import java.util.List;

/**
 * @desciption 主播指定PK列表
 */
public class AnchorAppointPkHelper extends YRBaseViewHelper<PKArenaActivity> {
    private ViewPagerAdapter mViewPagerAdapter;
    private PagerSlidingTabStripUser mTabView;
    private ViewPager mViewPager;
    private AnchorAppointPkListFragment mAllAnchorListFragment;
    private AnchorAppointPkListFragment mTeamAnchorListFragment;
    /**
     * These are the pages backing the pager adapter, in tab order: all anchors first, team anchors
     * second.
     */
    private ArrayList<YRBaseFragment> mFragmentList;


    public AnchorAppointPkHelper(PKArenaActivity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }


    @Override
    protected void initView() {
        mTabView = mRootView.findViewById(R.id.tab_view);
        mViewPager = mRootView.findViewById(R.id.view_pager);
        // The list is created once and cleared, so running initView again rebuilds exactly two
        // pages instead of adding more.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.clear();
        mAllAnchorListFragment = AnchorAppointPkListFragment.getFragment(1);
        mAllAnchorListFragment.setTitle("所有主播");
        // Both fragments get identical callbacks. A dismiss closes the current page, and a match
        // hides every dialog, then opens the waiting dialog for the chosen anchor and PK id
        // labelled 指定PK with a final argument of 0.
        mAllAnchorListFragment.setOnClickDismiss(new AnchorAppointPkListFragment.onClickDismiss() {
            @Override
            public void onClickDismiss() {
                mActivity.closeCurrPage();
            }

            @Override
            public void onMatchCallBack(String anchor_id, String mPKId) {
                mActivity.hideAllDialog();
                mActivity.showAnchorWaitingPkDialog(anchor_id, mPKId, "指定PK", 0);
            }
        });

        mRootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.hideAllDialog();
                mActivity.showPKSendViewDialog();
            }
        });


        mTeamAnchorListFragment = AnchorAppointPkListFragment.getFragment(2);
        mTeamAnchorListFragment.setTitle("战队主播");
        mTeamAnchorListFragment.setOnClickDismiss(new AnchorAppointPkListFragment.onClickDismiss() {
            @Override
            public void onClickDismiss() {
                mActivity.closeCurrPage();
            }

            @Override
            public void onMatchCallBack(String anchor_id, String mPKId) {
                mActivity.hideAllDialog();
                mActivity.showAnchorWaitingPkDialog(anchor_id, mPKId, "指定PK", 0);
            }
        });

        mRootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.hideAllDialog();
                mActivity.showPKSendViewDialog();
            }
        });
        mFragmentList.add(mAllAnchorListFragment);
        mFragmentList.add(mTeamAnchorListFragment);
        // Uses the activity's support FragmentManager, so the pages are attached to the activity
        // rather than to a parent fragment.
        mViewPagerAdapter = new ViewPagerAdapter(mActivity.getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabView.setViewPager(mViewPager);
        mTabView.setIndicatorRound(DeviceUtils.dp2px(mActivity, 2));

        // With a limit equal to the page count, both pages stay alive while switching tabs instead
        // of being torn down.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_pk_appoint;
    }


    /**
     * Serves pages straight from the given list. The list is held by reference, so the helper's
     * list and the adapter's list are the same object.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<YRBaseFragment> mFragmentList;

        public ViewPagerAdapter(@NonNull FragmentManager fm, List<YRBaseFragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages; the pager asks getItem and getPageTitle only for
            // positions below this count.
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are those set with setTitle in initView; for example, position 1 gives 战队主播.
            return mFragmentList.get(position).getTitle();
        }


    }
}
