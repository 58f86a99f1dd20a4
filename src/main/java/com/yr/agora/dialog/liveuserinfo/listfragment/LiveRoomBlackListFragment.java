/*
 * Shows a paged, pull-to-refresh list of blocked users and lets rows be removed from it.
 * Arguments, or saved state when present, fill the fields that initView and the user info dialog
 * use; initView wires the listeners and loads page 1. getListData appends each page to one shared
 * list, clearing it first on a refresh. page and isRefresh are the shared state that refresh,
 * load-more and removal each set before calling it. Tapping a row opens the user info dialog and
 * fires the optional dismiss callback.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.yr.agora.bean.EmptyBean;
import com.yr.agora.bean.UserBlackInfo;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserInfoDialog;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomBlackListFragment extends YRBaseFragment {
    private RecyclerView mRvUserList;
    private LiveRoomBlackListAdapter mLiveRoomUserListAdapter;
    private List<UserBlackInfo> mLiveRoomUserListInfo = new ArrayList<>();
    private LoadingView mLoadingInit;
    private EditText etSearch;
    private TextView cancel;
    private ImageView close_text;
    private String mRecordId;
    private int type;
    private boolean mIsAnchor;
    private String mRoomId;
    /**
     * Last page requested, starting at 1; load-more increments it and a failed load-more steps it
     * back.
     */
    private int page;
    private String mSearchText;
    private boolean mIsManager;
    /**
     * Optional host callback fired after a row opens the user info dialog; may stay null.
     */
    private onClickDismiss monClickDismiss;
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";
    private static final String EXTRA_KEY_LIST_TYPE = "live_room_list_type";
    private static final String EXTRA_KEY_IS_ANCHOR = "live_room_is_anchor";
    private static final String EXTRA_KEY_ROOM_ID = "live_room_id";
    private static final String EXTRA_KEY_IS_MANAGER = "live_is_manager";
    /**
     * Read by getListData when a request starts, to decide whether its result replaces or extends
     * the list.
     */
    private boolean isRefresh = false;
    private YRRefreshLayout mRefreshView;
    /**
     * Packs the values into arguments so they are available again if the system recreates the
     * fragment.
     */
    public static LiveRoomBlackListFragment getFragment(String recordId,int type, boolean mIsAnchor,String mRoomId,boolean mIsManager) {
        LiveRoomBlackListFragment sub = new LiveRoomBlackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putInt(EXTRA_KEY_LIST_TYPE, type);
        bundle.putBoolean(EXTRA_KEY_IS_ANCHOR, mIsAnchor);
        bundle.putString(EXTRA_KEY_ROOM_ID, mRoomId);
        bundle.putBoolean(EXTRA_KEY_IS_MANAGER, mIsManager);
        sub.setArguments(bundle);
        return sub;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRecordId = bundle.getString(EXTRA_KEY_RECORD_ID);
            type = bundle.getInt(EXTRA_KEY_LIST_TYPE);
            mIsAnchor = bundle.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRoomId = bundle.getString(EXTRA_KEY_ROOM_ID);
            mIsManager = bundle.getBoolean(EXTRA_KEY_IS_MANAGER);
        }

        // Saved state is read after the arguments, so when both exist the saved values win.
        if (savedInstanceState != null) {
            mRecordId = savedInstanceState.getString(EXTRA_KEY_RECORD_ID);
            type = savedInstanceState.getInt(EXTRA_KEY_LIST_TYPE);
            mIsAnchor = savedInstanceState.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRoomId = savedInstanceState.getString(EXTRA_KEY_ROOM_ID);
            mIsManager = savedInstanceState.getBoolean(EXTRA_KEY_IS_MANAGER);
        }

        initView();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    public void initView() {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);
        // The adapter takes type here, so type must be read from the arguments before initView
        // runs.
        mLiveRoomUserListAdapter = new LiveRoomBlackListAdapter(mRvUserList, type);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull restarts from page 1 and marks the next result as a replacement for the
                // whole list.
                page = 1;
                isRefresh = true;
                getListData(page);
            }
        });
        mLiveRoomUserListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; if it fails, getListData steps it back.
                page++;
                isRefresh = false;
                getListData(page);
            }
        }, mRvUserList);
        mLiveRoomUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.tv_live_list_set_mute){
                    UserBlackInfo item = mLiveRoomUserListAdapter.getItem(position);
                    // Black type 2 is sent from the remove button; on success the list reloads
                    // from page 1.
                    setUserBlack(Integer.parseInt(item.getUser_id()), 2);
                }
            }
        });
        mLiveRoomUserListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBlackInfo item = mLiveRoomUserListAdapter.getItem(position);
                DialogFragment dialog = LiveRoomUserInfoDialog.getInstance(item.getUser_id() + "", mRecordId, mRoomId, mIsManager);
                // The dialog is shown only when the host is a FragmentActivity, but the dismiss
                // callback below fires either way.
                if (mActivity instanceof FragmentActivity) {
                    dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }
                if (monClickDismiss != null) {
                    monClickDismiss.onClickDismiss();
                }
            }
        });
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mLiveRoomUserListAdapter);
        // The empty view stays up until the first non-empty page hides it.
        mLoadingInit.showDataEmpty();
        page = 1;
        isRefresh = true;
        getListData(page);
    }

    private void setUserBlack(int userId, int black_type) {
        AgoraModuleApi.setUserBlack(String.valueOf(userId), black_type)
                .map(RxUtil.<EmptyBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EmptyBean>(this) {
                    @Override
                    public void handleResult(EmptyBean data) {
                        // Reloading page 1 as a refresh replaces the list, so the removed user
                        // disappears from it.
                        page = 1;
                        isRefresh = true;
                        getListData(page);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        toastMessage(msg);
                    }
                });
    }


    private void getListData(int page) {
        // Copying the flag at request time fixes how this response is handled, even if a later
        // refresh or load-more changes isRefresh before it returns.
        final boolean refresh = isRefresh;
        AgoraModuleApi.getBlackList(page)
                .map(RxUtil.<List<UserBlackInfo>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<UserBlackInfo>>(this) {
                    @Override
                    public void handleResult(List<UserBlackInfo> data) {
                        mRefreshView.finishRefresh();
                        if (refresh) {
                            // Clearing only on a refresh lets load-more pages accumulate: after
                            // pages 1 and 2 of 20 rows each, the list holds 40.
                            mLiveRoomUserListInfo.clear();
                        }

                        mLiveRoomUserListInfo.addAll(data);
                        if (mLiveRoomUserListInfo.isEmpty()) {
                            mLoadingInit.showDataEmpty();
                            mLoadingInit.setVisibility(View.VISIBLE);
                        } else {
                            mLoadingInit.setVisibility(View.GONE);
                        }

                        // An empty page ends paging, so the adapter stops requesting further
                        // pages.
                        if (data == null || data.isEmpty()) {
                            mLiveRoomUserListAdapter.setNewData(mLiveRoomUserListInfo);
                            mLiveRoomUserListAdapter.loadMoreEnd();
                            return;
                        }

                        // A non-empty page reports success, so the adapter can request the next
                        // page when the end of the list is reached.
                        mLiveRoomUserListAdapter.loadMoreComplete();
                        mLiveRoomUserListAdapter.setNewData(mLiveRoomUserListInfo);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mRefreshView.finishRefresh();
                        // Only a failed load-more is rolled back: if page 3 fails, page is set to
                        // 2 and the next load-more asks for page 3 again. A failed refresh keeps
                        // page at 1.
                        if (!refresh) {
                            LiveRoomBlackListFragment.this.page = page - 1;
                            mLiveRoomUserListAdapter.loadMoreFail();
                        }
                    }
                });
    }


    /**
     * Saves the same five values as the arguments so initEventAndData can restore them.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
        outState.putInt(EXTRA_KEY_LIST_TYPE, type);
        outState.putBoolean(EXTRA_KEY_IS_ANCHOR, mIsAnchor);
        outState.putString(EXTRA_KEY_ROOM_ID, mRoomId);
        outState.putBoolean(EXTRA_KEY_IS_MANAGER, mIsManager);
    }

    /**
     * Lets the host react after a row opens the user info dialog.
     */
    public interface onClickDismiss {
        void onClickDismiss();
    }

    public void setonClickDismiss(onClickDismiss monClickDismiss) {
        this.monClickDismiss = monClickDismiss;
    }
}
