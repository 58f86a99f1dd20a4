/*
 * Shows who is in a live room as two lists inside one scroll view, guardians above and watchers
 * below, both filled from a single getRoomOnlineLiveUserList response. Setup values come from the
 * arguments bundle made by getFragment, are restored in initEventAndData and saved in
 * onSaveInstanceState; initView then builds both adapters and calls autoRefresh, whose refresh
 * listener runs initRefreshData and so getListData with page 1. knightList and onLineUserList hold
 * the lists from the latest response, and the item click handlers index into them by position to
 * open the user info dialog through findUserInfo. The mTvBecomeGuardKnight button opens the guard
 * page for mAnchorId; both it and findUserInfo then notify the optional dismiss callback.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveRoomOnLineUserListBean;
import com.yr.agora.bean.LiveRoomOnlineUserBean;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserInfoDialog;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 当前直播间在线用户列表
 */
public class LiveRoomOnLineUserListFragment extends YRBaseFragment {
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";
    private static final String EXTRA_KEY_LIST_TYPE = "live_room_list_type";
    private static final String EXTRA_KEY_IS_ANCHOR = "live_room_is_anchor";
    private static final String EXTRA_KEY_IS_MANAGER = "live_is_manager";
    private static final String EXTRA_KEY_ANCHOR_ID = "live_room_anchor_id";
    private static final String EXTRA_KEY_ROOM_ID = "live_room_id";
    private LoadingView mLoadingInit;
    private String mRecordId;
    private int type = 0; //类型
    private boolean mIsAnchor;
    private boolean mIsManager;
    private String mAnchorId;
    /**
     * Page sent with the request; initRefreshData sets it to 1 before each load.
     */
    private int page;

    //守护者
    private RecyclerView mRvGuardKnightList;
    private LiveRoomOnlineUserListAdapter mGuardKnightAdapter;
    /**
     * Reference to the guardian list from the latest non-empty response, used by the guardian
     * click handler to map a row position to a user.
     */
    private List<LiveRoomOnlineUserBean> knightList;
    //在线用户
    private RecyclerView mRvOnlineUserList;
    private LiveRoomOnlineUserListAdapter mOnlineUserAdapter;
    /**
     * Reference to the watcher list from the latest response, used the same way by the watcher
     * click handler.
     */
    private List<LiveRoomOnlineUserBean> onLineUserList;
    //守护与守护者切换的显示
    private NestedScrollView mSvList;
    private LinearLayout mLlGuardKnightEmpty;
    private TextView mTvBecomeGuardKnight;
    private YRRefreshLayout mRefreshView;
    /**
     * Optional host callback, null-checked before every call.
     */
    private LiveRoomUserListFragment.onClickDismiss monClickDismiss;
    private String mRoomId;

    public LiveRoomOnLineUserListFragment() {
    }

    /**
     * userId is stored under EXTRA_KEY_ANCHOR_ID and becomes mAnchorId, which the become-guard
     * button passes on.
     */
    public static LiveRoomOnLineUserListFragment getFragment(String recordId, int type, boolean isAnchor, String roomId, boolean isManager, String userId) {
        LiveRoomOnLineUserListFragment fragment = new LiveRoomOnLineUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putInt(EXTRA_KEY_LIST_TYPE, type);
        bundle.putBoolean(EXTRA_KEY_IS_ANCHOR, isAnchor);
        bundle.putString(EXTRA_KEY_ROOM_ID, roomId);
        bundle.putBoolean(EXTRA_KEY_IS_MANAGER, isManager);
        bundle.putString(EXTRA_KEY_ANCHOR_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getListData(int page) {
        // The third argument is fixed at 1; page comes from initRefreshData.
        Disposable subscribe = AgoraModuleApi.getRoomOnlineLiveUserList(mRecordId, page, 1)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveRoomOnLineUserListBean>(this) {

                    @Override
                    public void handleException(Throwable throwable, String code, String errorMsg) {
                        // A failed request shows the empty state through showNoData, which also
                        // stops the refresh spinner.
                        showNoData();
                    }

                    @Override
                    public void handleResult(LiveRoomOnLineUserListBean result) {
                        mRefreshView.finishRefresh();
                        // A null result is handled like a failure, through showNoData.
                        if (result != null) {
                            boolean hasDataKnight = false;
                            boolean hasDataNomal = false;

                            // A non-empty guardian list replaces knightList and the adapter data
                            // and shows that list; otherwise the list is hidden, its empty panel
                            // is shown, and knightList keeps what it held before.
                            if (result.getGuardian_list() != null && result.getGuardian_list().size() > 0) {
                                // The previous list object is cleared before the reference is
                                // replaced.
                                if (knightList != null) {
                                    knightList.clear();
                                }
                                knightList = result.getGuardian_list();
                                mRvGuardKnightList.setVisibility(View.VISIBLE);
                                mLlGuardKnightEmpty.setVisibility(View.GONE);

                                mGuardKnightAdapter.setNewData(knightList);
                                hasDataKnight = true;
                            } else {
                                mRvGuardKnightList.setVisibility(View.GONE);
                                mLlGuardKnightEmpty.setVisibility(View.VISIBLE);
                            }

                            // An empty watcher list empties onLineUserList and the watcher adapter.
                            if (result.getWatch_list() != null && result.getWatch_list().size() > 0) {
                                if (onLineUserList != null) {
                                    onLineUserList.clear();
                                }
                                onLineUserList = result.getWatch_list();
                                hasDataNomal = true;
                                mOnlineUserAdapter.setNewData(onLineUserList);

                            } else if (onLineUserList != null) {
                                onLineUserList.clear();
                                mOnlineUserAdapter.notifyDataSetChanged();
                            }

                            // The scroll view is only ever made visible here; only showNoData
                            // hides it. Example: if both lists are empty on the first load, the
                            // loading view is hidden while the scroll view stays GONE from
                            // initView.
                            if (hasDataKnight || hasDataNomal) {
                                mSvList.setVisibility(View.VISIBLE);
                            }
                            mLoadingInit.setVisibility(View.GONE);
                        } else {
                            showNoData();
                        }
                    }
                });

    }

    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With nested scrolling off, the enclosing NestedScrollView scrolls both lists as one page
        // instead of each list scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    private void initRefreshData() {
        // Always restarts from page 1; pull-to-refresh and the first autoRefresh both come through
        // here.
        page = 1;
        getListData(page);
    }

    private void initView() {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvGuardKnightList = mContentView.findViewById(R.id.rv_guard_knight_list);
        mRvOnlineUserList = mContentView.findViewById(R.id.rv_online_user_list);
        mLlGuardKnightEmpty = mContentView.findViewById(R.id.ll_guard_knight_empty);

        mTvBecomeGuardKnight = mContentView.findViewById(R.id.tv_become_guard_knight);
        mSvList = mContentView.findViewById(R.id.sv_list);
        // Stays hidden until a response with at least one non-empty list arrives.
        mSvList.setVisibility(View.GONE);
        initRecyclerView(mRvGuardKnightList);
        initRecyclerView(mRvOnlineUserList);

        // 1 makes the adapter show the guard flag view and 0 hides it, before the per-item icon
        // check in convert.
        mGuardKnightAdapter = new LiveRoomOnlineUserListAdapter(1);
        mOnlineUserAdapter = new LiveRoomOnlineUserListAdapter(0);
        mRvGuardKnightList.setAdapter(mGuardKnightAdapter);
        mRvOnlineUserList.setAdapter(mOnlineUserAdapter);
        mGuardKnightAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Null until a non-empty guardian list has loaded; position indexes the same list that
            // was given to the adapter.
            if(knightList != null) {
                LiveRoomOnlineUserBean liveRoomOnlineUserBean = knightList.get(position);
                int memberId = liveRoomOnlineUserBean.getUid();
                findUserInfo(String.valueOf(memberId));
            }
        });

        mOnlineUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Null until a non-empty watcher list has loaded; position indexes the list given to
            // the adapter.
            if(onLineUserList != null) {
                LiveRoomOnlineUserBean liveRoomOnlineUserBean = onLineUserList.get(position);
                int memberId = liveRoomOnlineUserBean.getUid();
                findUserInfo(String.valueOf(memberId));
            }

        });

        // Every pull-to-refresh reloads from page 1.
        mRefreshView.setOnRefreshListener(refreshLayout -> initRefreshData());

        mTvBecomeGuardKnight.setOnClickListener(v -> {
            // mAnchorId is the userId given to getFragment, with true as the last argument.
            NavigatorHelper.toGuardGoddess(mActivity, mAnchorId, true);
            if(monClickDismiss != null) {
                monClickDismiss.onClickDismiss();
            }
        });
        // Load-more is off, so only pull-to-refresh loads; autoRefresh comes last so the refresh
        // listener set above is already in place when it triggers the first load.
        mRefreshView.setEnableLoadmore(false);
        mRefreshView.setReboundDuration(0);
        mRefreshView.autoRefresh();

    }

    private void findUserInfo(String uid) {
        DialogFragment fragment = LiveRoomUserInfoDialog
                .getInstance(uid, mRecordId, mRoomId, mIsManager);
        // The dialog is shown only when the host is a FragmentActivity, but the dismiss callback
        // below runs either way.
        if (mActivity instanceof FragmentActivity) {
            fragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
        }
        if(monClickDismiss != null) {
            monClickDismiss.onClickDismiss();
        }
    }

    private void showNoData() {
        // Stops the refresh spinner, hides both lists with their scroll view and shows the empty
        // state.
        mRefreshView.finishRefresh();
        mSvList.setVisibility(View.GONE);
        mLoadingInit.showDataEmpty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_online_userlist;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // Arguments first, then a non-null saved state overrides every value with the copy written
        // by onSaveInstanceState.
        Bundle extras = getArguments();
        if (extras != null) {
            mRecordId = extras.getString(EXTRA_KEY_RECORD_ID);
            type = extras.getInt(EXTRA_KEY_LIST_TYPE);
            mIsAnchor = extras.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRoomId = extras.getString(EXTRA_KEY_ROOM_ID);
            mIsManager = extras.getBoolean(EXTRA_KEY_IS_MANAGER);
            mAnchorId = extras.getString(EXTRA_KEY_ANCHOR_ID);
        }

        if (bundle != null) {
            mRecordId = bundle.getString(EXTRA_KEY_RECORD_ID);
            type = bundle.getInt(EXTRA_KEY_LIST_TYPE);
            mIsAnchor = bundle.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRoomId = bundle.getString(EXTRA_KEY_ROOM_ID);
            mAnchorId = bundle.getString(EXTRA_KEY_ANCHOR_ID);
            mIsManager = bundle.getBoolean(EXTRA_KEY_IS_MANAGER);
        }
        // Must come after the values are set, because initView triggers the first load, which
        // reads mRecordId.
        initView();
    }


    @Override
    public void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors each key read in initEventAndData so all six values survive recreation.
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
        outState.putInt(EXTRA_KEY_LIST_TYPE, type);
        outState.putBoolean(EXTRA_KEY_IS_ANCHOR, mIsAnchor);
        outState.putString(EXTRA_KEY_ROOM_ID, mRoomId);
        outState.putBoolean(EXTRA_KEY_IS_MANAGER, mIsManager);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
    }

    public void setonClickDismiss(LiveRoomUserListFragment.onClickDismiss monClickDismiss) {
        this.monClickDismiss = monClickDismiss;
    }

    public interface onClickDismiss {
        void onClickDismiss();
    }
}
