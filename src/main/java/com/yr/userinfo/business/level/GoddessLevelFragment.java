/*
 * Shows the current user's anchor level page: avatar, nickname, grade, and experience progress
 * toward the next grade. Below that are two fixed, non-scrolling grids of upgrade ways and
 * privileges. All work happens once in initEventAndData, which takes a UserLevelInfo from the
 * arguments set by getFragment or from a saved bundle, then binds the views and fills the
 * adapters. The avatar comes from UserManager's current user info, not from UserLevelInfo.
 */
package com.yr.userinfo.business.level;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.business.index.UserLevelInfo;
import com.yr.userinfo.business.level.adapter.UserInfoLevelGradeAdapter;
import com.yr.userinfo.business.level.adapter.UserInfoLevelPrivilegeAdapter;
import com.yr.userinfo.business.level.bean.GradeBean;
import com.yr.userinfo.business.level.bean.PrivilegeBean;
import com.yr.usermanager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class GoddessLevelFragment extends YRBaseFragment {
    private RelativeLayout mRlLevel;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvAnchorGrade;
    private TextView mTvAnchorLevel;
    private TextView mTvNextAnchorLevel;
    private UserLevelInfo mUserLevelInfo;
    private ProgressBar mLevelProgress;
    private TextView tv_now_exp, tv_upgrade_tip;
    private View view_now_number, view_less_number;
    private RecyclerView mRvUpgrade;
    private UserInfoLevelGradeAdapter mUserInfoLevelGradeAdapter;
    /**
     * These hold fixed item lists that initEventAndData fills with literal entries and passes to
     * the two adapters through addData.
     */
    private List<GradeBean> gradeList = new ArrayList<>();
    private List<PrivilegeBean> privilegeList = new ArrayList<>();
    private RecyclerView mRvPrivilege;
    private UserInfoLevelPrivilegeAdapter mUserInfoLevelPrivilegeAdapter;

    /**
     * Stores the level info under MyLevelActivity.EXTRA_KEY_USER_LEVEL_INFO, the same key
     * initEventAndData reads back. Keeping it in the argument bundle lets it survive fragment
     * recreation.
     */
    public static GoddessLevelFragment getFragment(UserLevelInfo userLevelInfo) {
        GoddessLevelFragment GoddessLevelFragment = new GoddessLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MyLevelActivity.EXTRA_KEY_USER_LEVEL_INFO, userLevelInfo);
        GoddessLevelFragment.setArguments(bundle);
        return GoddessLevelFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_user_level;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUserLevelInfo = (UserLevelInfo) getArguments().getSerializable(MyLevelActivity.EXTRA_KEY_USER_LEVEL_INFO);
        }
        // A saved bundle that holds level info replaces the argument. mUserLevelInfo is
        // dereferenced straight after without a check.
        if (savedInstanceState != null
                && savedInstanceState.getSerializable(MyLevelActivity.EXTRA_KEY_USER_LEVEL_INFO) != null) {
            mUserLevelInfo = (UserLevelInfo) savedInstanceState.getSerializable(MyLevelActivity.EXTRA_KEY_USER_LEVEL_INFO);
        }
        mCivHead = mContentView.findViewById(R.id.civ_head);
        YRGlideUtil.displayImage(mActivity, UserManager.getInstance(mActivity).getUserInfo().getAvatar(),
                mCivHead);
        mTvAnchorGrade = mContentView.findViewById(R.id.tv_user_grade);
        mTvAnchorLevel = mContentView.findViewById(R.id.tv_current_level);
        mTvNextAnchorLevel = mContentView.findViewById(R.id.tv_next_level);
        mTvName = mContentView.findViewById(R.id.tv_name);
        mRlLevel = mContentView.findViewById(R.id.rl_level);
        tv_now_exp = mContentView.findViewById(R.id.tv_now_exp);
        view_now_number = mContentView.findViewById(R.id.view_now_number);
        view_less_number = mContentView.findViewById(R.id.view_less_number);
        tv_upgrade_tip = mContentView.findViewById(R.id.tv_upgrade_tip);
        mTvName.setText(mUserLevelInfo.getNickname());
        mTvAnchorGrade.setText(mUserLevelInfo.getAnchor_grade() + "");
        // Background is chosen from the anchor grade.
        mRlLevel.setBackgroundResource(ImageUtil.getBackByLevel(mUserLevelInfo.getAnchor_grade(), true));
        // Experience still needed for the next grade. For example, a level exp of 1000 and a
        // current exp of 300 give 700, which appears in the next-level label and is used as a
        // layout weight below.
        int xuyaoshengji = mUserLevelInfo.getAnchor_level_exp() - mUserLevelInfo.getAnchor_current_exp();
        mTvAnchorLevel.setText("Lv." + mUserLevelInfo.getAnchor_grade());
        // The next label is always the current grade plus one; grade 3 with 700 remaining yields
        // "Lv.4" followed by the 700 in the text.
        mTvNextAnchorLevel.setText("Lv." + (mUserLevelInfo.getAnchor_grade() + 1) + "(升级还需" + xuyaoshengji + "财富值)");
        mLevelProgress = mContentView.findViewById(R.id.progress_bar_exp);
        // The level threshold is the bar's maximum, so 300 of 1000 fills 30 percent.
        mLevelProgress.setMax(mUserLevelInfo.getAnchor_level_exp());
        mLevelProgress.setProgress(mUserLevelInfo.getAnchor_current_exp());
        tv_upgrade_tip.setText("");
        // The two views split their row by layout weight with zero width. Current exp and
        // remaining exp are the weights, so 300 and 700 give the first view 30 percent of the
        // width, matching the progress bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, mUserLevelInfo.getAnchor_current_exp());
        view_now_number.setLayoutParams(params);
        LinearLayout.LayoutParams paramsless = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, xuyaoshengji);
        view_less_number.setLayoutParams(paramsless);
        tv_now_exp.setText(mUserLevelInfo.getAnchor_current_exp() + "");
        mRvUpgrade = mContentView.findViewById(R.id.rv_upgrade);
        mRvPrivilege = mContentView.findViewById(R.id.rv_privilege);
        // Four upgrade ways, each an icon resource plus a label, shown two per row by
        // gridLayoutManager below.
        gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no1, "收到礼物"));
        gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no2, "视频/语音聊天"));
        gradeList.add(new GradeBean(R.mipmap.userinfo_anchor_up_no3, "发布动态"));
        gradeList.add(new GradeBean(R.mipmap.userinfo_anchor_up_no4, "发布视频"));
        // Three privileges, each with an icon, a title and a subtitle, placed in a single row by
        // the three-column gridLayoutManager1.
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_anchorlv_tq_paixu, "排序靠前",
                "获得更多推荐位"));
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_anchor_tq_card, "等级名片",
                "酷炫身份标签"));
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_more, "更多特权",
                "敬请期待"));

        mUserInfoLevelGradeAdapter = new UserInfoLevelGradeAdapter();
        mUserInfoLevelGradeAdapter.addData(gradeList);
        // With vertical scrolling turned off, the grid never scrolls by itself. Its rows show only
        // as far as the surrounding layout gives them room.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvUpgrade.setLayoutManager(gridLayoutManager);
        mRvUpgrade.setAdapter(mUserInfoLevelGradeAdapter);

        mUserInfoLevelPrivilegeAdapter = new UserInfoLevelPrivilegeAdapter();
        mUserInfoLevelPrivilegeAdapter.addData(privilegeList);
        // This is the same non-scrolling setup as the upgrade grid, but with three columns so the
        // three privileges sit side by side.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPrivilege.setLayoutManager(gridLayoutManager1);
        mRvPrivilege.setAdapter(mUserInfoLevelPrivilegeAdapter);

    }

    /**
     * ViewPagerAdapter.getPageTitle in MyLevelActivity shows this as the tab label.
     */
    @Override
    public String getTitle() {
        return "女神等级";
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}
