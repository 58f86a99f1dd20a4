/*
 * Shows a paged, pull-to-refresh list of anchors who can be invited to a PK, and sends an invite
 * when a row's button is tapped. initEventAndData reads the type, then initView wires the refresh
 * layout, the adapter's load-more and child-click listeners, and loads page 1. getListData serves
 * both the refresh and load-more paths. mCurrentPage and mIsRefresh, set just before each call,
 * tell the response handler whether to replace or extend the shared list. A successful invite
 * posts the returned PK id on EventBus and reports the chosen anchor through the onClickDismiss
 * callback.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.agora.bean.LiveRoomInviteBean;
import com.yr.agora.event.PKDialogPKIdEvent;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @role 连麦用户列表
 */

public class AnchorAppointPkListFragment extends YRBaseFragment {

    /**
     * Key under which the type is stored, both in the arguments bundle and in the saved-instance
     * bundle.
     */
    private final static String EXTRA_KEY_PK_TYPE = "live_room_record_id";

    private LoadingView mLoadingInit;

    private AnchorAppointPkListAdapter mAnchorPkListAdapter;
    /**
     * Backing list handed to the adapter by setNewData after every response; it accumulates rows
     * across pages until a refresh clears it.
     */
    private List<AnchorPKListBean.AnchorInfo> mLiveAnchorInfoList = new ArrayList<>();
    private RecyclerView mRvUserList;
    /**
     * One-based page number. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int mCurrentPage;
    private YRRefreshLayout mRefreshView;
    private boolean mIsRefresh = false;

    /**
     * The same type is sent with the list request and with the invite request, and is given to the
     * adapter to choose its row style.
     */
    private int mType;

    private  onClickDismiss mOnClickDismiss;


    public static AnchorAppointPkListFragment getFragment(int type) {
        AnchorAppointPkListFragment fragment = new AnchorAppointPkListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_PK_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Fetches one page. The handlers read mIsRefresh at response time, so callers must set it
     * before calling.
     */
    private void getListData(int page) {
        Disposable mDisposable = AgoraModuleApi.getAnchorPkList(page, mType)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<AnchorPKListBean>(this) {
                    @Override
                    public void handleResult(AnchorPKListBean result) {
                        // Called on both success and failure, so the refresh spinner stops
                        // whichever path started the request.
                        mRefreshView.finishRefresh();
                        // A refresh replaces the list, while load-more appends. For example, after
                        // two pages of 10 the list holds 20; a pull-to-refresh clears it and adds
                        // page 1's 10 rows again.
                        if (mIsRefresh) {
                            mLiveAnchorInfoList.clear();
                        }
                        mLiveAnchorInfoList.addAll(result.getList());
                        // The empty state depends on the whole accumulated list, not on this page,
                        // so an empty later page keeps the existing rows visible.
                        if (mLiveAnchorInfoList.isEmpty()) {
                            mLoadingInit.showDataEmpty();
                            mLoadingInit.setVisibility(View.VISIBLE);
                        } else {
                            mLoadingInit.setVisibility(View.GONE);
                        }
                        // A non-empty page lets the adapter request the next one. An empty page
                        // calls loadMoreEnd, so no further load-more requests are made until a
                        // refresh.
                        if (result != null && result.getList().size() != 0) {
                            mAnchorPkListAdapter.loadMoreComplete();

                            mAnchorPkListAdapter.setNewData(mLiveAnchorInfoList);
                        } else {
                            mAnchorPkListAdapter.setNewData(mLiveAnchorInfoList);
                            mAnchorPkListAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void handleException(Throwable exception, String code, String errorMsg) {
                        mRefreshView.finishRefresh();
                        // A failed refresh leaves the list unchanged. A failed load-more rolls the
                        // counter back, for example from 3 to 2, so the next load-more asks for
                        // page 3 again.
                        if (!mIsRefresh) {
                            mCurrentPage--;
                            mAnchorPkListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_liveroom_userlist;
    }

    /**
     * Saved state is read after the arguments, so it wins when both hold a type. initView must run
     * after mType is set because it builds the adapter with it.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt(EXTRA_KEY_PK_TYPE, 0);
        }

        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(EXTRA_KEY_PK_TYPE, 0);
        }

        initView();
    }

    public void initView() {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);
        mAnchorPkListAdapter = new AnchorAppointPkListAdapter(mType);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                mCurrentPage = 1;
                mIsRefresh = true;
                getListData(mCurrentPage);
            }
        });
        mAnchorPkListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage++;
                mIsRefresh = false;
                getListData(mCurrentPage);
            }
        }, mRvUserList);
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mAnchorPkListAdapter);
        // The empty state stays visible until the first response hides it.
        mLoadingInit.showDataEmpty();
        // Only the wait-for-PK button is handled. It invites the uid of the row at that position
        // and passes along the row's avatar and nickname for the callback.
        mAnchorPkListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i1 = view.getId();
            if (R.id.btn_waiting_pk == i1) {  // 连麦
                invitePKbyUid(mAnchorPkListAdapter.getItem(position).getUid(), mAnchorPkListAdapter.getItem(position).getAvatar(), mAnchorPkListAdapter.getItem(position).getNickname(), mType);
            }
        });
        // The first load goes through the same refresh path as a pull-down.
        mCurrentPage = 1;
        mIsRefresh = true;
        getListData(mCurrentPage);
    }


    /**
     * Sends a PK invite to uid with a fixed second argument of 1 and the given type. Failures show
     * the server's error message as a toast. Success posts the PK id and then reports the avatar
     * and nickname given here, if a callback is set.
     */
    public void invitePKbyUid(String uid, String avatar, String nickname, int type) {
        Disposable mDisposable = AgoraModuleApi.invitePKByUser(uid, 1, type)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveRoomInviteBean>(this) {
                    @Override
                    public void handleException(Throwable exception, String code, String errorMsg) {
                        AnchorAppointPkListFragment.this.toastMessage(errorMsg);
                    }


                    @Override
                    public void handleResult(LiveRoomInviteBean result) {
                        EventBus.getDefault().post(new PKDialogPKIdEvent(result.getPkId()));
                        if (mOnClickDismiss!=null){
                            mOnClickDismiss.onMatchCallBack(avatar,nickname);
                        }
                    }
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_KEY_PK_TYPE, mType);
    }

    public void setOnClickDismiss(AnchorAppointPkListFragment.onClickDismiss onClickDismiss) {
        mOnClickDismiss = onClickDismiss;
    }

    /**
     * Of the two methods, only onMatchCallBack is called from this fragment.
     */
    public interface onClickDismiss{
        void onClickDismiss();
        void onMatchCallBack(String avatar,String nickname);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; network calls are made directly from this fragment.
        return null;
    }
}
