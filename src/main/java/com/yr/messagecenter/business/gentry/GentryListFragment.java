/*
 * Shows a paged list of users in a RecyclerView with pull-to-refresh, load-more and an auto-call
 * toggle button, and leaves every network call to GentryListContract.Presenter. initEventAndData
 * binds the views, wires all listeners and attaches the adapter, then calls mPresenter.init(). The
 * presenter answers through the View methods here: a loading, empty or failed state on the first
 * load, replacing rows on refresh, and appending rows plus the load-more state on paging. The
 * auto-call button reads the cached autoCall value from the app init data, where 2 means on and 1
 * means off, and asks the presenter to flip it.
 */
package com.yr.messagecenter.business.gentry;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.business.gentry.adapter.GentryListAdapter;
import com.yr.messagecenter.session.SessionHelper;
import com.yr.router.Router;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;

/**
 * 绅士区 fragment
 */
public class GentryListFragment extends YRBaseFragment<GentryListContract.Presenter> implements GentryListContract.View{


    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvVideoList;
    private GentryListAdapter mGentryListAdapter;
    private Button mBtnAutoCall;
    /**
     * Read from the cached auto-call setting on every tap, before the request is sent.
     */
    private boolean mIsOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_gentry_list_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvVideoList = mContentView.findViewById(R.id.rv_video_list);
        mBtnAutoCall = mContentView.findViewById(R.id.btn_auto_call);

        // Visibility is decided once at setup; 1 and 2 are the two states the presenter writes
        // back after a switch, and any other value hides the button for this fragment's lifetime.
        int autoCall = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAutoCall();
        if (autoCall == 1 || autoCall == 2){
            mBtnAutoCall.setVisibility(View.VISIBLE);
        }else {
            mBtnAutoCall.setVisibility(View.GONE);
        }

        mBtnAutoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on each tap because the presenter changes the cached value only after
                // the server accepts the switch; e.g. cached 2 makes mIsOpen true, so open=false
                // is requested, and on success the cache becomes 1.
                mIsOpen = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAutoCall() == 2;

                mPresenter.changeAutoCallStatus(!mIsOpen);
            }
        });

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        mGentryListAdapter = new GentryListAdapter(2);
        // Load-more fires when mRvVideoList scrolls to the end; the presenter resolves it through
        // showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFailed.
        mGentryListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();

            }
        },mRvVideoList);
        // Dispatches on the tapped child's view id: the message button opens a chat with the
        // item's yunxin account id, the video button routes to the call screen with type 1 and the
        // item's user id, and the avatar routes to the personal center page.
        mGentryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int resId = view.getId();
                if (resId == R.id.im_message_bt){
                    //私信

                    SessionHelper.startP2PSession(mActivity, mGentryListAdapter.getData().get(position).getYunxin_accid());

                } else if (resId == R.id.im_video_bt){
                    //视频通话
                    GetGentryListRespBean.GentryData gentryData = mGentryListAdapter.getItem(position);
                    // A null item ends the tap without navigating.
                    if(gentryData == null){
                        return;
                    }
                    int recipientID = gentryData.getUser_id();

                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                            .withInt("type", 1)
                            .withInt("remote_uid", recipientID)
                            .navigation(mActivity);
                } else if (resId == R.id.ig_dynamic_avatar){
                    // The int user id is turned into a string by appending it to an empty string,
                    // because the route takes uid as a string extra.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                            .withString("uid", mGentryListAdapter.getData().get(position).getUser_id()+"")
                            .navigation(getContext());
                }
            }
        });

        // Tapping anywhere else on a row opens the same chat as the message button.
        mGentryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到私聊详情

                SessionHelper.startP2PSession(mActivity, mGentryListAdapter.getData().get(position).getYunxin_accid());
            }
        });

        mRvVideoList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvVideoList.setAdapter(mGentryListAdapter);

        // Runs last, so showList and the loading callbacks find the adapter already attached.
        mPresenter.init();
    }

    @Override
    protected GentryListContract.Presenter initPresenter() {
        // The presenter gets this fragment as its view and drives it only through the contract's
        // View methods.
        return new GentryListPresenter(mActivity,this);
    }

    @Override
    public String getTitle() {
        return "绅士区";
    }


    @Override
    public void finishRefresh() {
        // Called after refresh success or failure and after each load-more result, so the spinner
        // stops whichever request finishes.
        mRefreshView.finishRefresh();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showByAddMoreList(ArrayList<GetGentryListRespBean.GentryData> list) {
        // Appends after the current rows, unlike showList, which replaces them.
        mGentryListAdapter.addData(list);
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showInitFailedView(String errorMessage) {
        // Retry reruns the full init, which resets to page 1 and shows the loading state again.
        mLoadingInit.showDataFail(errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        // Made visible first because hideInitLoadingView sets it to GONE after a load.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void showList(ArrayList<GetGentryListRespBean.GentryData> list) {
        // Replaces every row; refreshData passes an empty list here to clear old rows.
        mGentryListAdapter.setNewData(list);
    }

    @Override
    public void showLoadMoreComplete() {
        mGentryListAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        mGentryListAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        mGentryListAdapter.loadMoreFail();


    }

    @Override
    public void updateBtnAutoCallText(String txt) {
        // Text is supplied by the presenter only after a successful auto-call switch.
        mBtnAutoCall.setText(txt);
    }


    /**
     * Public entry that refreshes page 1; it does nothing while mPresenter is null.
     */
    public void init() {
        if (mPresenter != null){
            mPresenter.refreshData();
        }
    }
}
