/*
 * Shows the signed-in user's level page: avatar, nickname, grade badge, experience progress toward
 * the next grade, a fixed grid of ways to gain experience and a grid of privileges. A
 * UserLevelInfo is stored in the arguments by getFragment and read back in initEventAndData, which
 * then binds every view from mContentView and fills both grids. Tapping a privilege refills the
 * shared mList with that privilege's level tiers and opens a PowerDetailsDialog. Only the latest
 * dialog is kept in powerDetailsDialog; it is cancelled before a new one opens and when the view
 * is destroyed.
 */
package com.yr.userinfo.business.level;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.yr.userinfo.dict.PowerDetailsType;
import com.yr.usermanager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class UserLevelFragment extends YRBaseFragment {

	//权益说明对话框
	private PowerDetailsDialog powerDetailsDialog;
	private ProgressBar mLevelProgress;
	private RelativeLayout mRlLevel;
	private TextView mTvName;
	private TextView mTvUserGrade;
	private TextView mTvCurrentLevel;
	private TextView mTvNextLevel;
	private CircleImageView mCivHead;
	private UserLevelInfo mUserLevelInfo;
	private RecyclerView mRvUpgrade;
	private UserInfoLevelGradeAdapter mUserInfoLevelGradeAdapter;
	/**
	 * Static grid content. Items are appended in initEventAndData and the list is never cleared.
	 */
	private List<GradeBean> gradeList = new ArrayList<>();
	private List<PrivilegeBean> privilegeList = new ArrayList<>();
	private RecyclerView mRvPrivilege;
	private UserInfoLevelPrivilegeAdapter mUserInfoLevelPrivilegeAdapter;
	/**
	 * Tier list handed to each new PowerDetailsDialog; it is cleared and refilled on every
	 * privilege tap.
	 */
	private List<PowerDetailsType> mList = new ArrayList<>();
	private TextView tv_now_exp;
	/**
	 * Empty spacer views whose layout weights split a row in the ratio of current experience to
	 * remaining experience, which places tv_now_exp along the progress bar.
	 */
	private View view_less_number;
	private View view_now_number;

	/**
	 * Factory that stores info as a Serializable under "user_level_info", the same key
	 * initEventAndData reads. Because it sits in the arguments, it is restored when the framework
	 * recreates the fragment.
	 */
	public static UserLevelFragment getFragment(UserLevelInfo info) {
		UserLevelFragment userLevelFragment = new UserLevelFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("user_level_info", info);
		userLevelFragment.setArguments(bundle);
		return userLevelFragment;
	}

	/**
	 * Returns null because this screen loads nothing; it only renders the UserLevelInfo it was
	 * given.
	 */
	@Override
	protected YRBaseContract.BasePresenter initPresenter() {
		//不需要presenter
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.userinfo_fragment_user_level;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	protected void initEventAndData(Bundle saveInstanceState) {
		// Arguments are read first. A saved-state bundle holding the same key then overrides them.
		// mUserLevelInfo must end up non-null, because the code below dereferences it without a
		// check.
		if (getArguments() != null) {
			mUserLevelInfo = (UserLevelInfo) getArguments().getSerializable("user_level_info");
		}
		if (saveInstanceState != null && saveInstanceState.getSerializable("user_level_info") != null) {
			mUserLevelInfo = (UserLevelInfo) saveInstanceState.getSerializable("user_level_info");
		}

		//初始化头像，昵称等信息
		mCivHead = mContentView.findViewById(R.id.civ_head);
		mCivHead = mContentView.findViewById(R.id.civ_head);
		YRGlideUtil.displayImage(mActivity, UserManager.getInstance(mActivity).getUserInfo()
				.getAvatar(), mCivHead);
		mTvUserGrade = mContentView.findViewById(R.id.tv_user_grade);
		mTvCurrentLevel = mContentView.findViewById(R.id.tv_current_level);
		mTvNextLevel = mContentView.findViewById(R.id.tv_next_level);
		mTvName = mContentView.findViewById(R.id.tv_name);
		mRlLevel = mContentView.findViewById(R.id.rl_level);
		tv_now_exp = mContentView.findViewById(R.id.tv_now_exp);
		view_now_number = mContentView.findViewById(R.id.view_now_number);
		view_less_number = mContentView.findViewById(R.id.view_less_number);

		mTvName.setText(mUserLevelInfo.getNickname());
		mTvUserGrade.setText("" + mUserLevelInfo.getUser_grade());
		mRlLevel.setBackgroundResource(ImageUtil.getBackByLevel(mUserLevelInfo.getUser_grade(),
				false));

		// Experience still needed for the next grade. For example, level exp 1000 and current exp
		// 350 give 650. With grade 3, the next-level label below reads "Lv.4(升级还需650财富值)".
		int lessNumber = mUserLevelInfo.getUser_level_exp() - mUserLevelInfo
				.getUser_current_exp();
		mTvCurrentLevel.setText("Lv." + mUserLevelInfo.getUser_grade());
		mTvNextLevel.setText("Lv." + (mUserLevelInfo.getUser_grade() + 1) + "(升级还需" + lessNumber
				+ "财富值)");
		//进度条
		mLevelProgress = mContentView.findViewById(R.id.progress_bar_exp);
		// The bar's max is the experience needed for this grade, so 350 out of 1000 fills 35% of
		// the bar.
		mLevelProgress.setMax(mUserLevelInfo.getUser_level_exp());
		mLevelProgress.setProgress(mUserLevelInfo.getUser_current_exp());

		// The width is 0 and the weight is the current experience, so this spacer takes a share of
		// the row. With 350 and 650 the weights give 35% and 65%, which matches the progress bar
		// fill.
		LinearLayout.LayoutParams nowNumber = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, mUserLevelInfo.getUser_current_exp());
		view_now_number.setLayoutParams(nowNumber);

		LinearLayout.LayoutParams lessNumberLayout = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, lessNumber);
		view_less_number.setLayoutParams(lessNumberLayout);

		tv_now_exp.setText(mUserLevelInfo.getUser_current_exp() + "");

		mRvUpgrade = mContentView.findViewById(R.id.rv_upgrade);
		mRvPrivilege = mContentView.findViewById(R.id.rv_privilege);

		// Upgrade rules are fixed local entries with icons and labels, not data from
		// UserLevelInfo.
		gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no1, "送出礼物"));
		gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no2, "视频/语音聊天"));
		gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no3, "玩游戏"));
		gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no4, "查看私密视频/图片"));

		// The order here sets the click positions handled in the listener below: 0 entry, 1 card,
		// 2 mount, 3 head frame, 4 chat frame, 5 more.
		privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_entry, "进场提示", "进场提示等级"));
		privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_card, "等级名片", "酷炫身份标签"));
		privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_set, "等级坐骑", "进场坐骑特效"));
		privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_head, "头像边框", "炫彩头像边框"));
		privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_chat, "发言边框", "专属发言边框"));
		privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_more, "更多特权", "敬请期待"));

		//升级规则
		mUserInfoLevelGradeAdapter = new UserInfoLevelGradeAdapter();
		mUserInfoLevelGradeAdapter.addData(gradeList);
		// Two columns with vertical scrolling turned off, so this list never scrolls by itself.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mRvUpgrade.setLayoutManager(gridLayoutManager);
		mRvUpgrade.setAdapter(mUserInfoLevelGradeAdapter);

		//权益
		mUserInfoLevelPrivilegeAdapter = new UserInfoLevelPrivilegeAdapter();
		mUserInfoLevelPrivilegeAdapter.addData(privilegeList);
		// Each position builds its own tier list, icon, title, description and unlock label for
		// the dialog. Position 5 and any other value fall to default and open nothing, although
		// the previous dialog is still cancelled and mList is still cleared.
		mUserInfoLevelPrivilegeAdapter.setOnItemClickListener(new BaseQuickAdapter
				.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				// Cancels any dialog from an earlier tap, so at most one details dialog stays on
				// screen.
				if (powerDetailsDialog != null) {
					powerDetailsDialog.cancel();
				}

				// Clearing first keeps tiers from the previous privilege out of the new dialog,
				// because the same list instance is reused on every tap.
				mList.clear();

				switch (position) {
					default:
						break;
					case 0: //进场通知
						mList.add(PowerDetailsType.ENTER_1_5);
						mList.add(PowerDetailsType.ENTER_6_10);
						mList.add(PowerDetailsType.ENTER_11_15);
						mList.add(PowerDetailsType.ENTER_16_20);
						mList.add(PowerDetailsType.ENTER_21_25);
						mList.add(PowerDetailsType.ENTER_26_30);
						mList.add(PowerDetailsType.ENTER_31_35);

						powerDetailsDialog = new PowerDetailsDialog(mActivity, mList,
								R.mipmap.userinfo_userlv_tq_entry, "进场通知", "特权说明：" +
								"达到10级后，进场通知上会显示炫彩边框", "LV.10解锁");
						powerDetailsDialog.show();
						break;
					case 1:  //等级名片

						mList.add(PowerDetailsType.LEVEL_1_5);
						mList.add(PowerDetailsType.LEVEL_6_10);
						mList.add(PowerDetailsType.LEVEL_11_15);
						mList.add(PowerDetailsType.LEVEL_16_20);
						mList.add(PowerDetailsType.LEVEL_21_25);
						mList.add(PowerDetailsType.LEVEL_26_30);
						mList.add(PowerDetailsType.LEVEL_31_35);

						powerDetailsDialog = new PowerDetailsDialog(mActivity, mList,
								R.mipmap.userinfo_userlv_tq_card, "等级名片", "特权说明：" +
								"达到0级后，展示等级勋章，等级越高越酷炫 勋章，等级越高越酷炫", "LV.0解锁");
						powerDetailsDialog.show();
						break;
					// Mount lists six tiers ending at 26_30, while the other cases list seven.
					case 2:   //等级坐骑
						mList.add(PowerDetailsType.MOUNT_1_5);
						mList.add(PowerDetailsType.MOUNT_6_10);
						mList.add(PowerDetailsType.MOUNT_11_15);
						mList.add(PowerDetailsType.MOUNT_16_20);
						mList.add(PowerDetailsType.MOUNT_21_25);
						mList.add(PowerDetailsType.MOUNT_26_30);

						powerDetailsDialog = new PowerDetailsDialog(mActivity, mList,
								R.mipmap.userinfo_userlv_tq_set, "等级坐骑", "特权说明：" +
								"等级达到对应等级，可领取坐骑，等级越高，奖励越好 领取坐骑，等级越高，奖励越好", "LV.5解锁");
						powerDetailsDialog.show();
						break;
					case 3:

						mList.add(PowerDetailsType.HEAD_FRAME_1_5);
						mList.add(PowerDetailsType.HEAD_FRAME_6_10);
						mList.add(PowerDetailsType.HEAD_FRAME_11_15);
						mList.add(PowerDetailsType.HEAD_FRAME_16_20);
						mList.add(PowerDetailsType.HEAD_FRAME_21_25);
						mList.add(PowerDetailsType.HEAD_FRAME_26_30);
						mList.add(PowerDetailsType.HEAD_FRAME_31_35);

						powerDetailsDialog = new PowerDetailsDialog(mActivity, mList,
								R.mipmap.userinfo_userlv_tq_head, "头像边框", "特权说明：" +
								"达到对应等级，领取专属头像边框，展示与众不同的你 属头像边框", "LV.10解锁");
						powerDetailsDialog.show();
						break;
					// Chat frame tiers start at 11_15, so this dialog receives five entries.
					case 4:
						mList.add(PowerDetailsType.CHAT_FRAME_11_15);
						mList.add(PowerDetailsType.CHAT_FRAME_16_20);
						mList.add(PowerDetailsType.CHAT_FRAME_21_25);
						mList.add(PowerDetailsType.CHAT_FRAME_26_30);
						mList.add(PowerDetailsType.CHAT_FRAME_31_35);

						powerDetailsDialog = new PowerDetailsDialog(mActivity, mList,
								R.mipmap.userinfo_userlv_tq_chat, "发言边框", "特权说明：" +
								"达到对应等级，可领取直播间发言专属边框 直播间发言专属边框 属头像边框", "LV.10解锁");
						powerDetailsDialog.show();
						break;
				}
			}
		});

		// Three columns; the six privilege entries make two rows, and vertical scrolling is
		// disabled as in the upgrade grid.
		GridLayoutManager privilegeLayoutManager = new GridLayoutManager(mActivity, 3) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mRvPrivilege.setLayoutManager(privilegeLayoutManager);
		mRvPrivilege.setAdapter(mUserInfoLevelPrivilegeAdapter);
	}

	@Override
	public void onDestroyView() {
		// Cancels an open details dialog before the view goes away, so it does not stay attached
		// to the activity after the fragment's view is gone.
		if (powerDetailsDialog != null) {
			powerDetailsDialog.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public String getTitle() {
		// Fixed title string this fragment reports through getTitle.
		return "用户等级";
	}
}
