/*
 * Shows the managers of one live room in a pull-to-refresh list and lets a row's button send a
 * manager change for that user. The room id and record id arrive through the arguments bundle
 * built by getFragment, are restored in initEventAndData and saved again in onSaveInstanceState;
 * initView then wires the views and starts the first load. getListData replaces the contents of
 * the shared mLiveRoomUserListInfo list and hands it to the adapter, while setLiveManager posts a
 * change for one user and, on success, calls getListData again so the rows match the server.
 * Tapping a row opens the user info dialog and then notifies the optional dismiss callback.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.os.Bundle;
import android.view.View;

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
import com.yr.agora.bean.LiveManagerInfo;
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
 * 直播间管理员列表
 */
public class LiveRoomManagerListFragment extends YRBaseFragment {
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";
    private static final String EXTRA_KEY_ROOM_ID = "live_room_id";
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvUserList;
    private String mRecordId;
    private String mRoomId;
    /**
     * Backing list for the adapter; getListData clears and refills it, and whether it is empty
     * decides if the empty state is shown.
     */
    private List<LiveManagerInfo> mLiveRoomUserListInfo = new ArrayList<>();
    private LiveRoomManagerListAdapter mLiveRoomManagerListAdapter;
    private LoadingView mLoadingInit;
    /**
     * Optional host callback fired after a row tap opens the user dialog; every use is
     * null-checked, so it may be left unset.
     */
    private onClickDismiss monClickDismiss;

    public LiveRoomManagerListFragment() {
    }

    /**
     * Use this instead of the empty constructor: the ids go into the arguments bundle so they
     * survive recreation, and initEventAndData reads them back under the same keys.
     */
    public static LiveRoomManagerListFragment getFragment(String recordId, String roomId) {
        LiveRoomManagerListFragment fragment = new LiveRoomManagerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putString(EXTRA_KEY_ROOM_ID, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getListData() {
        // Loads the managers of mRoomId; both callbacks call finishRefresh, so the pull-to-refresh
        // spinner stops whether the request succeeds or fails.
        Disposable subscribe = AgoraModuleApi.getLiveManagerList(mRoomId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<LiveManagerInfo>>(this) {

                    @Override
                    public void handleException(Throwable throwable, String code, String errorMsg) {
                        mRefreshView.finishRefresh();
                        // On failure the previous rows are kept, and the empty state appears only
                        // when nothing was loaded before, for example when the very first load
                        // fails.
                        if (mLiveRoomUserListInfo.isEmpty()) {
                            mLoadingInit.showDataEmpty();
                            mLoadingInit.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleResult(List<LiveManagerInfo> result) {
                        mRefreshView.finishRefresh();
                        // Clearing before adding makes a refresh replace the rows rather than
                        // append to them; an empty result shows the empty state, otherwise the
                        // loading view is hidden.
                        mLiveRoomUserListInfo.clear();
                        mLiveRoomUserListInfo.addAll(result);
                        if (mLiveRoomUserListInfo.isEmpty()) {
                            mLoadingInit.showDataEmpty();
                            mLoadingInit.setVisibility(View.VISIBLE);
                        } else {
                            mLoadingInit.setVisibility(View.GONE);
                        }
                        mLiveRoomManagerListAdapter.setNewData(mLiveRoomUserListInfo);
                    }
                });


    }

    private void setLiveManager(int uid, int type) {
        // Long.parseLong throws NumberFormatException when mRoomId is null or not a decimal
        // number, so this needs a numeric room id; the uid and type are sent as strings.
        Disposable subscribe = AgoraModuleApi.setLiveManager(Long.parseLong(mRoomId), String.valueOf(uid), String.valueOf(type))
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(this) {

                    @Override
                    public void handleException(Throwable throwable, String code, String errorMsg) {
                        // A failure only shows the server message and leaves the list as it was.
                        toastMessage(errorMsg);
                    }

                    @Override
                    public void handleResult(Void result) {
                        // Reloads the whole list after a successful change so the rows reflect the
                        // server.
                        getListData();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // Arguments are read first, then a non-null saved state overrides them, both using the
        // keys written by getFragment and onSaveInstanceState.
        Bundle extras = getArguments();
        if (extras != null) {
            mRecordId = extras.getString(EXTRA_KEY_RECORD_ID);
            mRoomId =  extras.getString(EXTRA_KEY_ROOM_ID);
        }

        if (bundle != null) {
            mRecordId = bundle.getString(EXTRA_KEY_RECORD_ID);
            mRoomId = bundle.getString(EXTRA_KEY_ROOM_ID);

        }
        // initView must run after the ids are set, because it ends by calling getListData, which
        // reads mRoomId.
        initView();
    }

    public void initView() {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);
        // The adapter is created before the click listeners below are attached to it.
        mLiveRoomManagerListAdapter = new LiveRoomManagerListAdapter(mRvUserList);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                getListData();

            }
        });

        mLiveRoomManagerListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_live_list_set_mute) {
                    // Integer.parseInt requires the uid to be a decimal int; the fixed value 2 is
                    // passed as the type to setLiveManager.
                    String uid = mLiveRoomManagerListAdapter.getItem(position).getUid();
                    setLiveManager(Integer.parseInt(uid), 2);
                }
            }
        });

        mLiveRoomManagerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveManagerInfo item = mLiveRoomManagerListAdapter.getItem(position);
                // The last argument is always false here.
                DialogFragment fragment = LiveRoomUserInfoDialog
                        .getInstance(item.getUid(), mRecordId, mRoomId, false);
                // The dialog is shown only when the host activity is a FragmentActivity, but the
                // dismiss callback below runs either way.
                if (mActivity instanceof FragmentActivity) {
                    fragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), LiveRoomUserInfoDialog.class.getSimpleName());
                }

                if (monClickDismiss != null) {
                    monClickDismiss.onClickDismiss();
                }
            }
        });


        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mLiveRoomManagerListAdapter);
        // The empty state stays until the first response arrives; getListData runs last so every
        // view its callbacks touch is already assigned.
        mLoadingInit.showDataEmpty();
        getListData();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys initEventAndData reads, so a recreated fragment keeps its room
        // and record.
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
        outState.putString(EXTRA_KEY_ROOM_ID, mRoomId);
    }

    public void setonClickDismiss(onClickDismiss monClickDismiss) {
        this.monClickDismiss = monClickDismiss;
    }

    /**
     * Callback fired after a row tap opens the user dialog.
     */
    public interface onClickDismiss {
        void onClickDismiss();
    }
}
