/*
 * Shows the love-fans tab: a grid of club right icons and a join button whose label carries the
 * first club's first price. On setup it registers with EventBus, wires the button and asks
 * LoveFansPresenter to load the club list. The presenter calls back showList, which fills the grid
 * and the label and stores the list that the button later reads. A successful join arrives as a
 * JoinLoveFansTeamEvent, and ChangeJoinFansButton then hides the button and swaps the tip image.
 * The anchor id travels in the arguments bundle and in the saved state under the same key.
 */
package com.yr.agora.guard.child.lovefans;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.util.AppStringUtil;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入粉丝团，真爱粉界面
 */
public class LoveFansFragment extends YRBaseFragment<LoveFansContract.Presenter> implements LoveFansContract.View
{
    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";

    private RecyclerView mRvPowerIconList;
    private FansPowerIconAdapter mFansPowerIconAdapter;
    /**
     * Starts empty, so a click before showList does nothing; showList replaces the whole list.
     */
    private List<JoinClubBean> mJoinClubBean = new ArrayList<>();
    private TextView mTvJoinFans;
    private ImageView mIvJoinFansTip;
    private String mAnchorId;

    public static LoveFansFragment getFragment(String anchorId)
    {
        LoveFansFragment fragment = new LoveFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    //改变加入粉丝团按钮
    public void ChangeJoinFansButton(int joinStatus)
    {
        // A positive status means joined, so the button is hidden and the success tip is shown.
        // Zero or a negative value restores the button and the default tip.
        if (joinStatus > 0)
        {
            mTvJoinFans.setVisibility(View.GONE);
            mIvJoinFansTip.setImageResource(R.mipmap.agora_join_fans_success_team_tip);
        } else
        {
            mTvJoinFans.setVisibility(View.VISIBLE);
            mIvJoinFansTip.setImageResource(R.mipmap.agora_join_fans_team_tip);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.agora_fragment_love_fans;
    }

    @Override
    public CharSequence getTitle()
    {
        return "真爱粉";
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            mAnchorId = getArguments().getString(EXTRA_KEY_ANCHOR_ID);
        }
        // Saved state, when present, overrides the arguments.
        if (savedInstanceState != null)
        {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
        }
        EventBus.getDefault().register(this);
        mRvPowerIconList = mContentView.findViewById(R.id.rv_power_icon_list);
        mIvJoinFansTip = mContentView.findViewById(R.id.iv_join_fans_tip);
        mFansPowerIconAdapter = new FansPowerIconAdapter();
        // Three icon cells per row.
        mRvPowerIconList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvPowerIconList.setAdapter(mFansPowerIconAdapter);
        mTvJoinFans = mContentView.findViewById(R.id.tv_join_fans);
        mTvJoinFans.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the first club and its first price option are sent; nothing is sent until
                // showList has delivered a non-empty list.
                if (mJoinClubBean.isEmpty())
                {
                    return;
                }
                // Sends the ids of the club and of its price option, not the price itself.
                mPresenter.joinFansClub(mAnchorId,
                        mJoinClubBean.get(0).getId(),
                        mJoinClubBean.get(0).getPrice_list().get(0).getId());
            }
        });
        mPresenter.init("1");
    }

    @Override
    protected LoveFansContract.Presenter initPresenter()
    {
        return new LoveFansPresenter(mActivity, this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-thread delivery is needed because ChangeJoinFansButton changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(JoinLoveFansTeamEvent event)
    {
        ChangeJoinFansButton(event.getType());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
    }

    @Override
    public void showList(List<JoinClubBean> mJoinClubBean)
    {
        // The list is kept for the button's click handler. It must hold at least one club with at
        // least one price option, because index 0 is read here without a check.
        this.mJoinClubBean = mJoinClubBean;
        mFansPowerIconAdapter.setNewData(mJoinClubBean.get(0).getRight_list());
        // For a price of 30, the app's unit name U and an option named month, the label reads
        // 加入真爱粉 （30U/month）.
        mTvJoinFans.setText("加入真爱粉 （"+mJoinClubBean.get(0).getPrice_list().get(0).getPrice()
                +AppStringUtil.getInstance().getAppUserUnit()+"/"+mJoinClubBean.get(0).getPrice_list().get(0).getName()+"）");
    }
}
