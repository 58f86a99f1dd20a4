/*
 * Shows nearby users in a pull-to-refresh list and acts as the view for NearbyPresenter. Setup
 * wires three inputs to the presenter: pull-to-refresh calls refreshData, the adapter's load-more
 * calls getMoreData, and the retry on the failure view calls init. The presenter answers through
 * the View methods below, which drive the refresh layout, the adapter's load-more state and the
 * full-screen loading view. The first load starts before the location permission prompt, so the
 * list is requested whether or not the permission is granted.
 */
package com.yr.privatemodule.business.nearby.view;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rxjava.permission.RxPermissions;
import com.yr.privatemodule.NavigationHelper;
import com.yr.privatemodule.R;
import com.yr.privatemodule.business.nearby.NearbyContract;
import com.yr.privatemodule.business.nearby.NearbyPresenter;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class NearbyActivity extends YRBaseActivity<NearbyContract.Presenter> implements NearbyContract.View {
    private RecyclerView mRvUserList;
    private NearbyAdapter mNearbyAdapter;
    /**
     * Full-screen state area for the first load: a loading animation, an empty state, or a failure
     * message with a retry button.
     */
    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;

    /**
     * Prompts only when fine location is not yet granted. If the permission is already held,
     * nothing is shown.
     */
    private void requestPermissions(){
        RxPermissions rxPermissions = new RxPermissions(mContext);
        if(!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            new YRAlertDialog.Builder(mContext)
                    .setMessage("您暂未开启位置权限，为了能找到您身边的那个“TA”，请先开启")
                    .setNegativeButton("取消")
                    .setPositiveButton("立即开启")
                    .setMessageGravity(Gravity.CENTER)
                    .setOnClickListener(new YRAlertDialog.OnClickListener() {
                        @Override
                        public void onPosClick() {
                            // The system request is always made. If it is denied and the rationale
                            // check fails, the user is told by toast to enable location in system
                            // settings.
                            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (!aBoolean && !rxPermissions.shouldShowRequestPermissionRationaleImplementation(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {   //判断是否解释过权限
                                                toastMessage("请去系统设置中开启位置权限");
                                            }
                                        }
                                    });
                        }

                        // No action on cancel; the list keeps working without the permission.
                        @Override
                        public void onNegClick() {

                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();
        }
    }

    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh indicator. The presenter also calls this after each load-more
        // result.
        mRefreshView.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_fragment_nearby;
    }

    @Override
    public void hideInitLoadingView() {
        // Stops the animation along with hiding, pairing with startLoadingAnim in
        // showInitLoadingView.
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views are looked up first because the listener and adapter setup below uses them.
        mLoadingInit = findViewById(R.id.loading_init);
        mRefreshView = findViewById(R.id.refresh_view);
        mRvUserList = findViewById(R.id.rv_user_list);

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        mNearbyAdapter = new NearbyAdapter();
        // Binding to the RecyclerView lets the adapter call getMoreData when the user reaches the
        // end. The presenter then replies through showLoadMoreComplete, showLoadMoreEnd or
        // showLoadMoreFailed.
        mNearbyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvUserList);
        mNearbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which includes appended pages, and
                // the tapped user's id selects the homepage.
                NavigationHelper.toUserHomepageActivity(mContext,mNearbyAdapter.getItem(position).getIUserId());
            }
        });

        mRvUserList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvUserList.setAdapter(mNearbyAdapter);

        // Runs after the adapter is attached, so showList and showDataEmpty have a list and a
        // loading view to update.
        mPresenter.init();

        requestPermissions();
    }

    @Override
    public void showByAddMoreList(ArrayList<NearbyUserItem> list) {
        // Appends a load-more page after the rows already shown, whereas showList replaces them
        // all.
        mNearbyAdapter.addData(list);
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showInitFailedView(String errorMsg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // The retry button restarts from page 1 through init, which shows the loading state again.
        mLoadingInit.showDataFail(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void showList(ArrayList<NearbyUserItem> list) {
        mNearbyAdapter.setNewData(list);
    }

    @Override
    public void showLoadMoreComplete() {
        mNearbyAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        mNearbyAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        mNearbyAdapter.loadMoreFail();
    }

    @Override
    protected NearbyContract.Presenter initPresenter() {
        return new NearbyPresenter(mContext, this);
    }
}
