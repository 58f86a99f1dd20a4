/*
 * Shows a paged, pull-to-refresh list of users in a live room, fetched by record id and list type,
 * and lets the viewer open a user's info dialog or send a mute request from a row. The values
 * packed by getFragment are read in initEventAndData, where saved state overrides them; then
 * initView wires the adapter and its listeners and loads page 1. Pull-to-refresh, load-more and a
 * successful mute all go through getListData. It shares page, isRefresh and the backing list with
 * its callbacks, so isRefresh must be set before each call: the result handler uses it to decide
 * whether to replace or append. The host can register a callback that fires after a row tap opens
 * the info dialog.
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
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserInfoDialog;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 直播间用户列表等fragment
 */
public class LiveRoomUserListFragment extends YRBaseFragment {

    /**
     * The same keys are used for the arguments bundle and for saved state, so either source
     * restores the same fields.
     */
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";
    private static final String EXTRA_KEY_LIST_TYPE = "live_room_list_type";
    private static final String EXTRA_KEY_IS_ANCHOR = "live_room_is_anchor";
    private static final String EXTRA_KEY_ROOM_ID = "live_room_id";
    private static final String EXTRA_KEY_IS_MANAGER = "live_is_manager";


    private LoadingView mLoadingInit;
    private RecyclerView mRvUserList;
    private YRRefreshLayout mRefreshView;

    private LiveRoomUserListAdapter mLiveRoomUserListAdapter;
    /**
     * True when the pending request should replace the list (page 1); false when it appends a
     * further page. Read by the callbacks in getListData.
     */
    private boolean isRefresh = false;

    /**
     * Rows accumulated across pages; the adapter is handed this same list after every result.
     */
    private List<LiveRoomUserListInfo> mLiveRoomUserListInfo = new ArrayList<>();

    /**
     * List type read from the arguments, passed both to the adapter and to every page request.
     */
    private int type;
    private String mRecordId;
    private boolean mIsAnchor;
    private String mRoomId;
    private boolean mIsManager;

    /**
     * Last page requested: set to 1 on refresh, incremented before load-more, and decremented
     * again when a load-more fails.
     */
    private int page;
    private String mSearchText;
    private EditText etSearch;
    private TextView cancel;
    private ImageView close_text;


    /**
     * Packs the five values into the arguments bundle so they are available again when the
     * fragment is re-created.
     */
    public static LiveRoomUserListFragment getFragment(String recordId, int type, boolean mIsAnchor, String roomId, boolean isManager) {
        LiveRoomUserListFragment fragment = new LiveRoomUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putInt(EXTRA_KEY_LIST_TYPE, type);
        bundle.putBoolean(EXTRA_KEY_IS_ANCHOR, mIsAnchor);
        bundle.putString(EXTRA_KEY_ROOM_ID, roomId);
        bundle.putBoolean(EXTRA_KEY_IS_MANAGER, isManager);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Requests one page and merges it into mLiveRoomUserListInfo. The handlers read the isRefresh
     * field at the time the response arrives, not the mode at the time of the call.
     */
    private void getListData(int page) {
        Disposable disposable = AgoraModuleApi.getRoomLiveUserList(mRecordId, page, type)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LiveRoomUserListInfo>>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // Stops the pull indicator on both paths, whichever of refresh or
                        // load-more started the request.
                        mRefreshView.finishRefresh();
                        if (!isRefresh) {
                            // Rolls back the field so the next load-more asks for the same page
                            // again: page 3 fails → page becomes 2 → the next scroll increments it
                            // to 3. A failed refresh leaves page at 1 and keeps the old rows.
                            LiveRoomUserListFragment.this.page--;
                            mLiveRoomUserListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void handleResult(List<LiveRoomUserListInfo> bean) {
                        mRefreshView.finishRefresh();
                        if (isRefresh) {
                            // Old rows are cleared only once the new first page has arrived, so a
                            // failed refresh leaves the current list on screen.
                            mLiveRoomUserListInfo.clear();
                        }
                        mLiveRoomUserListInfo.addAll(bean);
                        // The empty state is judged on the accumulated list, not on this page: an
                        // empty page 3 after two full pages keeps the list visible.
                        if (mLiveRoomUserListInfo.isEmpty()) {
                            mLoadingInit.showDataEmpty();
                            mLoadingInit.setVisibility(View.VISIBLE);
                        } else {
                            mLoadingInit.setVisibility(View.GONE);
                        }
                        // An empty page means there is nothing more to load, so load-more is
                        // ended. Otherwise load-more is marked complete so scrolling can request
                        // the next page.
                        if (bean == null || bean.isEmpty()) {
                            mLiveRoomUserListAdapter.setNewData(mLiveRoomUserListInfo);
                            mLiveRoomUserListAdapter.loadMoreEnd();
                        } else {
                            mLiveRoomUserListAdapter.loadMoreComplete();
                            mLiveRoomUserListAdapter.setNewData(mLiveRoomUserListInfo);
                        }
                    }
                });

    }

    /**
     * Sends a mute request for uid. On success it reloads from page 1 in refresh mode, dropping
     * any extra pages loaded. On failure it only toasts the server message.
     */
    private void setUserMuteInLiveRoom(int uid, int type) {
        Disposable disposable = AgoraModuleApi.setUserMuteInLiveRoom(mRecordId, uid, type)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EmptyBean>(this) {

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        toastMessage(message);
                    }

                    @Override
                    public void handleResult(EmptyBean bean) {
                        page = 1;
                        isRefresh = true;
                        getListData(page);
                    }
                });
    }

    /**
     * 点击位置 dismiss弹框
     */
    public interface onClickDismiss {
        void onClickDismiss();
    }

    /**
     * May stay null; it is checked before each use.
     */
    private onClickDismiss monClickDismiss;

    public void setonClickDismiss(onClickDismiss onClickDismiss) {
        monClickDismiss = onClickDismiss;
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
        // No presenter: this fragment makes its requests directly.
        return null;
    }

    public void initView() {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);
        mLiveRoomUserListAdapter = new LiveRoomUserListAdapter(mRvUserList, type);
        mRefreshView=mContentView.findViewById(R.id.refresh_view);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getListData(page);
            }
        });
        // Load-more increments page before requesting, and sets isRefresh to false so the result
        // is appended.
        mLiveRoomUserListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                isRefresh = false;
                getListData(page);
            }
        }, mRvUserList);
        mLiveRoomUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Among the child views, only the mute view acts; it sends the mute request with
                // the fixed type value 2.
                if (view.getId() == R.id.tv_live_list_set_mute) {
                    LiveRoomUserListInfo item = mLiveRoomUserListAdapter.getItem(position);
                    setUserMuteInLiveRoom(item.getUid(), 2);
                }
            }
        });
        mLiveRoomUserListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveRoomUserListInfo item = mLiveRoomUserListAdapter.getItem(position);
                DialogFragment instance = LiveRoomUserInfoDialog.getInstance(String.valueOf(item.getUid()), mRecordId, mRoomId, mIsManager);
                // The dialog is shown only when the host is a FragmentActivity, but the dismiss
                // callback below fires either way.
                if (mActivity instanceof FragmentActivity) {
                    instance.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }
                if (monClickDismiss != null) {
                    monClickDismiss.onClickDismiss();
                }
            }
        });
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mLiveRoomUserListAdapter);
        // The empty state stays until the first result either hides it or keeps it.
        mLoadingInit.showDataEmpty();
        // The first load runs in refresh mode, so the backing list is replaced, not appended to.
        page = 1;
        isRefresh = true;
        getListData(page);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
        outState.putInt(EXTRA_KEY_LIST_TYPE, type);
        outState.putBoolean(EXTRA_KEY_IS_ANCHOR, mIsAnchor);
        outState.putString(EXTRA_KEY_ROOM_ID, mRoomId);
        outState.putBoolean(EXTRA_KEY_IS_MANAGER, mIsManager);
    }
}
