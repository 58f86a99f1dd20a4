/*
 * Screen where a user picks a guard tier and a duration, then joins or renews. It has three lists:
 * tiers, the chosen tier's price durations and the tier's rights icons. Picking a tier swaps the
 * other two lists and resets the duration to its first entry. The price label always shows the
 * selected duration's price. The presenter's data arrives in showList. A successful join comes
 * back as a JoinLoveFansTeamEvent, which relabels the button and reselects the tier matching the
 * event's type.
 */
package com.yr.agora.guard.child.guardknight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardKnightFragment extends YRBaseFragment<GuardKnightContract.Presenter> implements GuardKnightContract.View {

    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";

    private RecyclerView mRvGuardList;
    private RecyclerView mRvGuardMonthList;
    private List<JoinClubBean.Right_listEntity> mRightList = new ArrayList<>();
    private List<JoinClubBean> mJoinClubList = new ArrayList<>();
    private List<JoinClubBean.Price_listEntity> mPriceList = new ArrayList<>();
    private GuardDetailListAdapter mGuardDetailListAdapter;
    private GuardPriceMonthAdapter mGuardPriceMonthAdapter;
    private GuardPowerIconAdapter mGuardPowerIconAdapter;
    private RecyclerView mRvGuardPowerList;
    private TextView mTvJoinGuardTeam;
    private String mAnchorId;
    /**
     * Guard type the user already holds, as taken from the last JoinLoveFansTeamEvent. It stays 0
     * until such an event arrives, and values of 1 or less mean no guard to renew.
     */
    private int mCurrentType = 0;
    private TextView mTvNeedPrice;
    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;

    public static GuardKnightFragment getFragment(String anchorId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        GuardKnightFragment fragment = new GuardKnightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GuardKnightContract.Presenter initPresenter() {
        return new GuardKnightPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_guard_knight;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            mAnchorId = bundle.getString(EXTRA_KEY_ANCHOR_ID);
        }
        // A saved state wins over the arguments, so the anchor id survives the fragment being
        // recreated.
        if (savedInstanceState != null) {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
        }
        // Registered here and unregistered in onDestroy, so events can arrive for as long as the
        // fragment exists.
        EventBus.getDefault().register(this);
        mRvGuardList = mContentView.findViewById(R.id.rv_guard_list);
        mRvGuardMonthList = mContentView.findViewById(R.id.rv_guard_month_list);
        mRvGuardPowerList = mContentView.findViewById(R.id.rv_guard_power_list);
        mTvJoinGuardTeam = mContentView.findViewById(R.id.tv_join_guard_team);
        mTvNeedPrice = mContentView.findViewById(R.id.tv_need_price);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        mRvGuardList.setLayoutManager(gridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvGuardMonthList.setLayoutManager(linearLayoutManager);
        GridLayoutManager powerGridManager = new GridLayoutManager(mActivity, 4);
        mRvGuardPowerList.setLayoutManager(powerGridManager);
        // The rights grid does not scroll by itself, so it moves with the enclosing layout.
        mRvGuardPowerList.setNestedScrollingEnabled(false);

        mGuardDetailListAdapter = new GuardDetailListAdapter();
        mGuardPowerIconAdapter = new GuardPowerIconAdapter();
        mGuardPriceMonthAdapter = new GuardPriceMonthAdapter();

        mGuardDetailListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mGuardDetailListAdapter.setSelectPosition(position);
                // Swaps in the clicked tier's price and rights lists. The duration index is reset
                // first, so a stale index from a longer list never points past the new one.
                mPriceList = mJoinClubList.get(position).getPrice_list();
                mRightList = mJoinClubList.get(position).getRight_list();
                mGuardPriceMonthAdapter.setSelectPosition(0);
                mGuardPriceMonthAdapter.setNewData(mPriceList);
                mGuardPowerIconAdapter.setNewData(mRightList);
                // Falls back to showing 0 when the adapter returns no first duration.
                if (mGuardPriceMonthAdapter.getItem(0)!=null) {
                    mTvNeedPrice.setText("" + mGuardPriceMonthAdapter.getItem(0).getPrice());
                } else {
                    mTvNeedPrice.setText("" + 0);
                }
            }
        });
        mGuardPriceMonthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mGuardPriceMonthAdapter.setSelectPosition(position);
                mTvNeedPrice.setText("" + mGuardPriceMonthAdapter.getItem(position).getPrice());

            }
        });


        mTvJoinGuardTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless both the selected tier and the selected duration resolve
                // to items.
                if (mGuardDetailListAdapter.getItem(mGuardDetailListAdapter.getSelectPosition())==null||
                        mGuardPriceMonthAdapter.getItem(mGuardPriceMonthAdapter.getSelectPosition())==null)
                    return;
                // The guard type passed along is the tier index plus 2, so tier index 0 becomes
                // type 2 and index 1 becomes type 3. changeSelect undoes this mapping.
                mPresenter.joinFansClub(mAnchorId,
                        mGuardDetailListAdapter.getItem(mGuardDetailListAdapter.getSelectPosition()).getId(),
                        mGuardPriceMonthAdapter.getItem(mGuardPriceMonthAdapter.getSelectPosition()).getId(),
                        mGuardDetailListAdapter.getSelectPosition()+2);
            }
        });
        mRvGuardList.setAdapter(mGuardDetailListAdapter);
        mRvGuardPowerList.setAdapter(mGuardPowerIconAdapter);
        mRvGuardMonthList.setAdapter(mGuardPriceMonthAdapter);
        // Starts loading; the tier list comes back through showList.
        mPresenter.init("2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. It fires after the presenter posts a
     * successful join.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(JoinLoveFansTeamEvent loveFansTeamEvent) {
        ChangeJoinFansButton(loveFansTeamEvent.getType());
    }

    private void ChangeJoinFansButton(int type) {
        // Types above 1 mean a guard is already held, so the button offers renewal instead of
        // first-time opening.
        if (type>1) {
            mTvJoinGuardTeam.setText("立即续费");
        } else {
            mTvJoinGuardTeam.setText("立即开通");
        }
        mCurrentType = type;
        changeSelect(mCurrentType);
    }

    // Guard types start at 2, so the list index is type - 2
    public void changeSelect(int type) {
        // The guard clause skips types below 2 and indexes past the list. For example, type 3
        // selects index 1 only when the list has at least 2 entries; type 0 does nothing.
        if (type - 2 >= 0&&mJoinClubList.size()>type-2&&mJoinClubList.get(type-2)!=null) {
            mGuardDetailListAdapter.setSelectPosition(type - 2);
            mRightList = mJoinClubList.get(type - 2).getRight_list();
            mPriceList = mJoinClubList.get(type - 2).getPrice_list();
            mGuardPowerIconAdapter.setNewData(mRightList);
            mGuardPriceMonthAdapter.setNewData(mPriceList);
            // The first duration's price is shown to match the duration index being reset to 0.
            mTvNeedPrice.setText("" + mPriceList.get(0).getPrice());
            mGuardPriceMonthAdapter.setSelectPosition(0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
    }

    @Override
    public void showList(List<JoinClubBean> beanList) {
        // Selection is applied in three passes, and each later pass overrides the earlier one: the
        // first tier, then any tier flagged recommend == 1, then the tier matching mCurrentType.
        mJoinClubList = beanList;
        mRightList = mJoinClubList.get(0).getRight_list();
        mPriceList = mJoinClubList.get(0).getPrice_list();
        mGuardPowerIconAdapter.setNewData(mRightList);
        mGuardDetailListAdapter.setNewData(mJoinClubList);
        mGuardPriceMonthAdapter.setNewData(mPriceList);
        if (mPriceList.get(0)!=null) {
            mTvNeedPrice.setText("" + mPriceList.get(0).getPrice());
        } else {
            mTvNeedPrice.setText("" + 0);
        }
        mGuardPriceMonthAdapter.setSelectPosition(0);
        // When several tiers are flagged as recommended, the last flagged one ends up selected.
        for (int i=0;i<beanList.size();i++) {
            if (beanList.get(i).getRecommend() == 1) {
                mGuardDetailListAdapter.setSelectPosition(i);
                mRightList = beanList.get(i).getRight_list();
                mPriceList = beanList.get(i).getPrice_list();
                mGuardPowerIconAdapter.setNewData(mRightList);
                mGuardPriceMonthAdapter.setNewData(mPriceList);
                mGuardPriceMonthAdapter.setSelectPosition(0);
                mTvNeedPrice.setText("" + mPriceList.get(0).getPrice());
            }

        }
        // Reapplies a type known from an earlier event, so a reload keeps the user's own tier
        // selected. With the default 0 it changes nothing.
        changeSelect(mCurrentType);
        if (mCurrentType>1) {
            mTvJoinGuardTeam.setText("立即续费");
        } else {
            mTvJoinGuardTeam.setText("立即开通");
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public CharSequence getTitle() {
        return "守护骑士";
    }
}
