/*
 * Shows an anchor's fans-team members. The fragment reads the anchor ID and asks the presenter for
 * page 1. It renders the reply as a top-of-week header, up to six member rows, and then either an
 * empty-state header or a footer. Pull-to-refresh and a JoinLoveFansTeamEvent flagged for refresh
 * both reload page 1 through the same presenter call. The EventBus subscription lasts from
 * initEventAndData to onDestroy, and the anchor ID is kept in the arguments and in saved state so
 * a recreated fragment asks for the same anchor.
 */
package com.yr.agora.guard.child.teammember;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.FansMemberInfoBean;
import com.yr.agora.utils.UIUtil;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.event.GuardDialogJumpEvent;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardTeamMemberFragment extends YRBaseFragment<GuardTeamMemberContract.Presenter> implements GuardTeamMemberContract.View {

    /**
     * Key shared by the arguments bundle and the saved-instance bundle.
     */
    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";

    private RecyclerView mRvGuardMemberList;
    private GuardTeamMemberAdapter mGuardTeamMemberAdapter;
    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;

    /**
     * Anchor whose members are listed; it is passed unchanged to every presenter request and to
     * the footer's navigation.
     */
    private String mAnchorId;


    /**
     * Putting the ID in the arguments lets it survive recreation, because the framework restores a
     * fragment's arguments.
     */
    public static GuardTeamMemberFragment getFragment(String anchorId) {
        GuardTeamMemberFragment fragment = new GuardTeamMemberFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAnchorId = bundle.getString(EXTRA_KEY_ANCHOR_ID);
        }

        // Saved state is read after the arguments, so on restore its value wins.
        if (savedInstanceState != null) {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
        }
        // Registered before the first request; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        mRvGuardMemberList = mContentView.findViewById(R.id.rv_guard_member_list);
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads from page 1, replacing the list instead of appending to it.
                mPresenter.init(mAnchorId);
            }
        });

        mGuardTeamMemberAdapter = new GuardTeamMemberAdapter();
        mRvGuardMemberList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGuardMemberList.setAdapter(mGuardTeamMemberAdapter);

        mPresenter.init(mAnchorId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_guard_team_member;
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    protected GuardTeamMemberContract.Presenter initPresenter() {
        return new GuardTeamMemberPresenter(mActivity, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(JoinLoveFansTeamEvent joinLoveFansTeamEvent) {
        // Only events flagged for refresh trigger a reload, and mPresenter is checked because
        // events can arrive at any time while the fragment is registered.
        if (joinLoveFansTeamEvent.isNeedRefresh()) {
            if (mPresenter != null) {
                mPresenter.init(mAnchorId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
    }

    @Override
    public void showList(FansMemberInfoBean weekTop, final List<FansMemberInfoBean> fansList) {
        // Both removals are needed because showList runs again on every refresh; without them,
        // headers and footers would pile up.
        mGuardTeamMemberAdapter.removeAllHeaderView();
        mGuardTeamMemberAdapter.removeAllFooterView();
        // Only the first six members are shown; for example, a reply of 10 gives rows 0 to 5, and
        // the footer leads to the full list.
        if (fansList != null && fansList.size() > 6) {
            List<FansMemberInfoBean> fansListTemp = fansList.subList(0, 6);
            mGuardTeamMemberAdapter.setNewData(fansListTemp);
        } else {
            mGuardTeamMemberAdapter.setNewData(fansList);
        }

        // This header is added even when weekTop is null, in which case it keeps the layout's
        // default content.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.agora_headview_member_top, null);

        if (weekTop != null) {
            YRCircleImageView civMemberAvatar = headView.findViewById(R.id.civ_member_avatar);
            TextView tvMemberName = headView.findViewById(R.id.tv_member_name);
            TextView tvMemberFamiliarity = headView.findViewById(R.id.tv_member_familiarity);
            TextView tvMemberGuardDay = headView.findViewById(R.id.tv_member_guard_day);
            TextView tvMemberShortName = headView.findViewById(R.id.tv_member_short_name);
            ImageView ivMemberGuardFlagBg = headView.findViewById(R.id.iv_member_guard_flag_bg);

            tvMemberName.setText(weekTop.getNickname());
            tvMemberFamiliarity.setText(UIUtil.formatBigNumber(weekTop.getFamiliarity(), 1));
            tvMemberGuardDay.setText(weekTop.getDays() + "天");
            YRGlideUtil.displayImage(mActivity, weekTop.getAvatar(), civMemberAvatar);
            if (!TextUtils.isEmpty(weekTop.getShort_name())) {
                tvMemberShortName.setText(weekTop.getShort_name());
                tvMemberShortName.setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
            } else {
                tvMemberShortName.setText("");
            }
            if (TextUtils.isEmpty(weekTop.getIcon())) {
                ivMemberGuardFlagBg.setVisibility(View.GONE);
            } else {
                ivMemberGuardFlagBg.setVisibility(View.VISIBLE);
                YRGlideUtil.displayImage(mActivity, weekTop.getIcon(), ivMemberGuardFlagBg);
            }
        }
        mGuardTeamMemberAdapter.addHeaderView(headView);

        // A null or empty list gets a second header whose button posts GuardDialogJumpEvent(1) on
        // the bus; this fragment does not subscribe to that event itself.
        if (fansList == null || fansList.size() == 0) {
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.agora_headview_member_empty, null);
            TextView tvJoinFans = emptyView.findViewById(R.id.tv_join_fans);
            tvJoinFans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new GuardDialogJumpEvent(1));
                }
            });
            mGuardTeamMemberAdapter.addHeaderView(emptyView);
        } else {
            // A non-empty list gets a footer whose button opens the full fans list for this
            // anchor.
            View footView = LayoutInflater.from(mActivity).inflate(R.layout.agora_headview_member_foot, null);
            footView.findViewById(R.id.tv_join_fans).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigatorHelper.toFansListManager(mActivity, mAnchorId);
                }
            });
            mGuardTeamMemberAdapter.addFooterView(footView);
        }
    }

    @Override
    public void showByAddMoreList(List<FansMemberInfoBean> fansList) {

    }

    @Override
    public void showDataEmpty() {
        finishRefresh();
        // The empty view replaces the list only when no rows are showing, so an empty reply on
        // refresh keeps the existing rows visible.
        if (mGuardTeamMemberAdapter == null || mGuardTeamMemberAdapter.getData().isEmpty()) {
            mLoadingInit.setVisibility(View.VISIBLE);
            mLoadingInit.showDataEmpty();
        }
    }

    @Override
    public void showLoadMoreComplete() {
        // Null-checked because the adapter exists only after initEventAndData has run.
        if (mGuardTeamMemberAdapter != null) {
            mGuardTeamMemberAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (mGuardTeamMemberAdapter != null) {
            mGuardTeamMemberAdapter.loadMoreEnd();
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }
}
