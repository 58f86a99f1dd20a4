/*
 * Shows the team ranking for one anchor: a list of clubs plus a pinned row for the separate entry
 * passed to showList. The anchor id comes from the arguments set by getFragment, or from saved
 * state after recreation. initEventAndData binds the views, attaches the adapter and asks the
 * presenter for the first load. Pull-to-refresh and a JoinLoveFansTeamEvent that needs a refresh
 * repeat the same init call. The presenter answers through finishRefresh and showList. The
 * EventBus registration made in initEventAndData is released in onDestroy.
 */
package com.yr.agora.guard.child.teamrank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.bean.FansRankInfoBean;
import com.yr.agora.utils.UIUtil;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardTeamRankFragment extends YRBaseFragment<GuardTeamRankContract.Presenter> implements GuardTeamRankContract.View{

    /**
     * The same key is used for the arguments bundle and for the saved instance state.
     */
    public static final String EXTRA_KEY_ANCHOR_ID = "anchor_id";

    private GuardTeamRankAdapter mGuardTeamRankAdapter;
    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;
    private int mCurrentPage;//加载更多页码索引
    private String mAnchorId;

    private RecyclerView rv_guard_member_list;
    private TextView mTvRankClubName;
    private TextView mTvRankClubPeopleNumber;
    private TextView mTvRankClubLoveNumber;
    private YRCircleImageView mCivRankClubAvatar;
    private TextView mTvRankNumber;
    private ImageView mIvRankNumberIcon;
    private TextView mTvMemberShortName;

    /**
     * Passing the id through arguments rather than a field lets the framework restore it when it
     * recreates the fragment.
     */
    public static GuardTeamRankFragment getFragment(String anchorId) {
        GuardTeamRankFragment guardTeamRankFragment = new GuardTeamRankFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_ANCHOR_ID,anchorId);

        guardTeamRankFragment.setArguments(bundle);

        return guardTeamRankFragment;
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_guard_rank;
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


        Bundle bundle = getArguments();
        if (bundle != null) {
            mAnchorId = bundle.getString(EXTRA_KEY_ANCHOR_ID);
        }

        // When saved state exists, its value replaces the one read from the arguments just above.
        if (savedInstanceState != null) {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
        }

        // Must stay paired with the unregister in onDestroy; events arriving before the views
        // below are bound would reach a fragment that cannot show them.
        EventBus.getDefault().register(this);

        // These pinned-row ids match the ones in the item layout, but here they are looked up in
        // the fragment's own content view, not in a list row.
        rv_guard_member_list = mContentView.findViewById(R.id.rv_guard_member_list);
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mTvRankClubName = mContentView.findViewById(R.id.tv_rank_club_name);
        mTvRankClubPeopleNumber = mContentView.findViewById(R.id.tv_rank_club_people_number);
        mTvRankClubLoveNumber = mContentView.findViewById(R.id.tv_rank_club_love_number);
        mCivRankClubAvatar = mContentView.findViewById(R.id.civ_rank_club_avatar);
        mTvRankNumber = mContentView.findViewById(R.id.tv_rank_number);
        mIvRankNumberIcon = mContentView.findViewById(R.id.iv_rank_number_icon);
        mTvMemberShortName = mContentView.findViewById(R.id.tv_member_short_name);
        mGuardTeamRankAdapter = new GuardTeamRankAdapter();

        rv_guard_member_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_guard_member_list.setAdapter(mGuardTeamRankAdapter);

        // The initial load and every later refresh go through the same init. The presenter cancels
        // any request still running, so an older response cannot overwrite a newer one.
        mPresenter.init(mAnchorId);

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.init(mAnchorId);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload ends in view updates; mPresenter is checked
     * in case the event comes before the presenter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(JoinLoveFansTeamEvent event) {
        if (event.isNeedRefresh()) {
            if(mPresenter != null){
                mPresenter.init(mAnchorId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_ANCHOR_ID,mAnchorId);
    }

    @Override
    public void showDataEmpty() {
        finishRefresh();
        // Once the adapter holds rows, an empty result only steps the page index back, and never
        // below 1.
        if (mGuardTeamRankAdapter == null || mGuardTeamRankAdapter.getItemCount() == 0) {
            // The empty state appears only when no rows are shown at all, so a refresh that comes
            // back empty leaves existing rows in place.
            mLoadingInit.setVisibility(View.VISIBLE);
            mLoadingInit.showDataEmpty();
        } else if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    /**
     * setNewData replaces every row rather than appending, so each load shows exactly the latest
     * list.
     */
    @Override
    public void showList(FansRankInfoBean mine, List<FansRankInfoBean> list) {
        mGuardTeamRankAdapter.setNewData(list);
        // rank_no 0 means not ranked and shows "未上榜". Values 1 to 3 use the medal images, and any
        // other value shows text, so 7 reads "NO.7".
        switch (mine.getRank_no()){
            case 0://无排名
                mTvRankNumber.setVisibility(View.VISIBLE);
                mIvRankNumberIcon.setVisibility(View.GONE);
                mTvRankNumber.setText("未上榜");
                break;
            case 1://第一名
                mTvRankNumber.setVisibility(View.GONE);
                mIvRankNumberIcon.setVisibility(View.VISIBLE);
                mIvRankNumberIcon.setImageResource(R.mipmap.agora_guard_rank_no1);
                break;
            case 2://第二名
                mTvRankNumber.setVisibility(View.GONE);
                mIvRankNumberIcon.setVisibility(View.VISIBLE);
                mIvRankNumberIcon.setImageResource(R.mipmap.agora_guard_rank_no2);
                break;
            case 3://第三名
                mTvRankNumber.setVisibility(View.GONE);
                mIvRankNumberIcon.setVisibility(View.VISIBLE);
                mIvRankNumberIcon.setImageResource(R.mipmap.agora_guard_rank_no3);
                break;
            default:
                mTvRankNumber.setVisibility(View.VISIBLE);
                mIvRankNumberIcon.setVisibility(View.GONE);
                mTvRankNumber.setText("NO." + mine.getRank_no());
                break;
        }
        // The member count is concatenated unformatted here, so 1234 shows as "1234 位成员", while
        // familiarity goes through UIUtil.formatBigNumber.
        mTvRankClubPeopleNumber.setText(mine.getFans_count() + " 位成员");
        mTvRankClubName.setText(mine.getClub_name());
        mTvRankClubLoveNumber.setText(UIUtil.formatBigNumber(mine.getFamiliarity(),1));
        YRGlideUtil.displayImage(mActivity,mine.getAvatar(),mCivRankClubAvatar);

        if (!TextUtils.isEmpty(mine.getShort_name())) {
            mTvMemberShortName.setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
            mTvMemberShortName.setText(mine.getShort_name());
        }else{
            mTvMemberShortName.setText("");
        }

    }

    @Override
    public void showLoadMoreComplete() {

    }

    @Override
    public void showLoadMoreEnd() {

    }

    /**
     * The presenter gets this fragment as its view, so all its callbacks land on the methods
     * above.
     */
    @Override
    protected GuardTeamRankContract.Presenter initPresenter() {
        return new GuardTeamRankPresenter(mActivity, this);
    }

}
