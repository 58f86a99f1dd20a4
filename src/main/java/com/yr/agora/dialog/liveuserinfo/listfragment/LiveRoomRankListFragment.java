/*
 * Shows a paged contribution ranking for an anchor in a pull-to-refresh list, with the viewer's
 * own rank in a fixed header above it. initEventAndData restores the ids from the arguments or
 * from saved state, then initView wires the views, builds the adapter and requests page 1.
 * getListData is the single path for both refresh and load-more. The mIsRefresh and mCurrentPage
 * fields, shared with both listeners, decide whether the accumulated list is cleared and the
 * header refilled, or the new page is appended. Tapping a row opens a user info dialog and then
 * notifies the optional dismiss callback.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveRoomRankBean;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserInfoDialog;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomRankListFragment extends YRBaseFragment {

    /**
     * These keys serve both the fragment arguments and the saved instance state, so both restore
     * paths read the same names.
     */
    private static final String EXTRA_KEY_ANCHOR_ID = "live_room_anchor_id";
    private static final String EXTRA_KEY_IS_ANCHOR = "live_room_is_anchor";
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";
    private static final String EXTRA_KEY_IS_MANAGER = "live_is_manager";
    private static final String EXTRA_KEY_ROOM_ID = "live_room_id";
    private String mAnchorId;
    private boolean mIsAnchor;
    private boolean mIsManager;//是否是房间管理员
    private String mRecordId;
    private String mRoomId;
    private RecyclerView mRvUserList;
    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;
    private LiveRoomRankListAdapter mLiveRoomRankListAdapter;
    private int type;
    /**
     * Holds every loaded page; the adapter is handed this same list through setNewData, so
     * clearing it on refresh also drops the rows shown.
     */
    private List<LiveRoomUserListInfo> mLiveRoomUserListInfo = new ArrayList<>();
    /**
     * One-based page index: refresh resets it to 1, load-more increments it before the request,
     * and a failed load-more decrements it again.
     */
    private int mCurrentPage;
    /**
     * Tells the response handler whether the pending request replaces the list and header or
     * appends a page.
     */
    private boolean mIsRefresh = false;
    private ImageView civ_live_list_avatar;
    private TextView tv_rank_list_username, tv_rank_list_coin, tv_rank_list_number;

    public LiveRoomRankListFragment() {

    }

    /**
     * Packs the room identifiers into the arguments so they survive recreation; b is stored under
     * the anchor flag key.
     */
    public static LiveRoomRankListFragment getFragment(String anchorId, String recordId, boolean b, String roomId, boolean isRoomManager) {
        LiveRoomRankListFragment fragment = new LiveRoomRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        bundle.putBoolean(EXTRA_KEY_IS_ANCHOR, b);
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putBoolean(EXTRA_KEY_IS_ANCHOR, b);
        bundle.putString(EXTRA_KEY_ROOM_ID, roomId);
        bundle.putBoolean(EXTRA_KEY_IS_MANAGER, isRoomManager);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getListData(int mCurrentPage) {
        // The request sends the anchor id, the page and a fixed 1; RxUtil.handleResponseEx unwraps
        // the response before handleResult receives the bean.
        Disposable disposable = AgoraModuleApi.getRoomLiveRankList(
                        mAnchorId, mCurrentPage, 1
                )
                        .map(RxUtil.handleResponseEx())
                        .subscribeWith(new CommObservableSubscriber<LiveRoomRankBean>(this) {
                    @Override
                    public void handleResult(LiveRoomRankBean item) {
                        // The spinner is stopped on every response, including load-more responses.
                        mRefreshView.finishRefresh();
                        if (mIsRefresh) {
                            // On refresh, the old pages are dropped and the header is refilled
                            // from user_rank; on load-more, only rank_list is appended.
                            mLiveRoomUserListInfo.clear();
                            setMyInfo(item.getUser_rank());
                        }
                        mLiveRoomUserListInfo.addAll(item.getRank_list());
                        // The empty view depends on the accumulated list rather than this page, so
                        // an empty later page keeps the earlier rows visible.
                        if (mLiveRoomUserListInfo.isEmpty()) {
                            mLoadingInit.showDataEmpty();
                            mLoadingInit.setVisibility(View.VISIBLE);
                        } else {
                            mLoadingInit.setVisibility(View.GONE);
                        }
                        // A non-empty page marks loading complete so the next page can be
                        // requested; an empty one ends paging. For example, if page 3 returns no
                        // rows, loadMoreEnd stops further onLoadMoreRequested calls.
                        if (item != null && item.getRank_list().size() != 0) {
                            mLiveRoomRankListAdapter.loadMoreComplete();
                            mLiveRoomRankListAdapter.setNewData(mLiveRoomUserListInfo);
                        } else {
                            mLiveRoomRankListAdapter.setNewData(mLiveRoomUserListInfo);
                            mLiveRoomRankListAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mRefreshView.finishRefresh();
                        // A failed refresh only stops the spinner, and the page stays at 1.
                        if (!mIsRefresh) {
                            // The page was not loaded, so a retry must request the same page.
                            LiveRoomRankListFragment.this.mCurrentPage--;
                            mLiveRoomRankListAdapter.loadMoreFail();
                        }
                    }

                });
    }

    private void initAdapter() {
        mLiveRoomRankListAdapter = new LiveRoomRankListAdapter(mRvUserList);
        mLiveRoomRankListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request and is rolled back in handleException if
                // the request fails.
                mCurrentPage++;
                mIsRefresh = false;
                getListData(mCurrentPage);
            }
        }, mRvUserList);
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mLiveRoomRankListAdapter);
        // The loading view starts in its empty state; handleResult later decides whether it is
        // visible.
        mLoadingInit.showDataEmpty();
        mLiveRoomRankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's uid is converted to a string and passed along with the record
                // id, room id and manager flag.
                DialogFragment liveRoomUserInfoDialog = LiveRoomUserInfoDialog.getInstance(
                        String.valueOf(((LiveRoomUserListInfo) adapter.getItem(position)).getUid())
                        , mRecordId, mRoomId, mIsManager);
                // The dialog needs the support fragment manager, so it is shown only when the host
                // is a FragmentActivity.
                if (mActivity instanceof FragmentActivity) {
                    liveRoomUserInfoDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }
                // The callback runs after the dialog is shown, which lets the host close the list
                // behind it.
                if (mOnClickDismiss != null) {
                    mOnClickDismiss.onClickDismiss();
                }
            }
        });
    }

    //把自己的数据显示在上方
    private void setMyInfo(LiveRoomUserListInfo item) {
        tv_rank_list_username.setText(item.getNickname());
        String str = "贡献 <font color='#FF408D'> " + item.getCoin() + "</font> " + AppStringUtil.getInstance().getAppUserUnit();
        tv_rank_list_coin.setText(Html.fromHtml(str));
        // A rank of 0 shows the unranked label instead of "NO.0"; a rank of 7 shows "NO.7".
        if (item.getRank() == 0) {
            tv_rank_list_number.setText("未上榜 ");
        } else {
            tv_rank_list_number.setText("NO." + item.getRank());
        }
        YRGlideUtil.displayImage(mActivity, item.getAvatar(), civ_live_list_avatar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The arguments are read first, and saved state overrides them when present, so the values
        // restored after recreation win.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAnchorId = bundle.getString(EXTRA_KEY_ANCHOR_ID);
            mIsAnchor = bundle.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRecordId = bundle.getString(EXTRA_KEY_RECORD_ID);
            mIsManager = bundle.getBoolean(EXTRA_KEY_IS_MANAGER);
            mRoomId=bundle.getString(EXTRA_KEY_ROOM_ID);
        }
        if (savedInstanceState != null) {
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
            mIsAnchor = savedInstanceState.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRecordId = savedInstanceState.getString(EXTRA_KEY_RECORD_ID);
            mIsManager = savedInstanceState.getBoolean(EXTRA_KEY_IS_MANAGER);
            mRoomId=savedInstanceState.getString(EXTRA_KEY_ROOM_ID);
        }
        initView();
    }

    public void initView() {
        // The header row for the viewer's own rank lives in the fragment layout and is filled by
        // setMyInfo on each refresh.
        mContentView.findViewById(R.id.ll_default_item).setVisibility(View.VISIBLE);
        tv_rank_list_username = mContentView.findViewById(R.id.tv_rank_list_username);
        tv_rank_list_coin = mContentView.findViewById(R.id.tv_rank_list_coin);
        tv_rank_list_number = mContentView.findViewById(R.id.tv_rank_list_number);
        civ_live_list_avatar = mContentView.findViewById(R.id.civ_live_list_avatar);
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        // Pull-to-refresh restarts at page 1 and replaces the whole list and the header.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mIsRefresh = true;
                getListData(mCurrentPage);
            }
        });
        // The adapter must exist before the first getListData, because handleResult calls into it.
        initAdapter();
        mCurrentPage = 1;
        mIsRefresh = true;
        getListData(mCurrentPage);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; the request is made directly in getListData.
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys initEventAndData reads back from savedInstanceState.
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
        outState.putBoolean(EXTRA_KEY_IS_ANCHOR, mIsAnchor);
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
        outState.putBoolean(EXTRA_KEY_IS_MANAGER,mIsManager);
        outState.putString(EXTRA_KEY_ROOM_ID,mRoomId);
    }
    /**
     * An optional listener; when it is null, a tap only opens the dialog.
     */
    private onClickDismiss mOnClickDismiss;
    public void setOnClickDismiss(onClickDismiss onClickDismiss){
        mOnClickDismiss=onClickDismiss;
    }
    public interface onClickDismiss{
        void onClickDismiss();
    }
}
