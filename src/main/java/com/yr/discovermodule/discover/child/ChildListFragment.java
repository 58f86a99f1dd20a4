/*
 * Base list screen for paged data. initEventAndData builds the RecyclerView from the subclass's
 * layout manager and adapter, then wires pull-to-refresh to refreshData and load-more to
 * getMoreData. It finally asks the presenter to init. The presenter answers through the View
 * methods below, which map onto the LoadingView overlay, the refresh layout and the adapter's
 * load-more states.
 */
package com.yr.discovermodule.discover.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.discovermodule.R;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.List;

/**
 * 广场子页面共用的列表页：首次加载、下拉刷新、上拉加载更多。子类给出布局方式、适配器和点击。
 */
public abstract class ChildListFragment<T, P extends ChildListContract.Presenter> extends YRBaseFragment<P> implements ChildListContract.View<T> {

    /**
     * Full-screen overlay used for the first load, its failure with retry, and the empty state.
     */
    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    /**
     * Created by createAdapter in initEventAndData, so it is null before that runs.
     */
    protected BaseQuickAdapter<T, ?> mAdapter;

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract BaseQuickAdapter<T, ?> createAdapter(RecyclerView rvList);

    /**
     * 给 mAdapter 设置条目点击
     */
    protected abstract void initClickListener();

    @Override
    protected int getLayoutId() {
        return R.layout.discover_fragment_child_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views are looked up before anything uses them; every callback below relies on these
        // fields being set.
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        RecyclerView rvList = mContentView.findViewById(R.id.rv_list);
        // The layout manager is set before the adapter is attached, so the subclass's layout is
        // used from the first pass.
        rvList.setLayoutManager(createLayoutManager());
        mAdapter = createAdapter(rvList);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });
        // Passing rvList lets the adapter watch this RecyclerView's scrolling to fire load-more
        // near the end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, rvList);
        // Runs after createAdapter because subclasses attach their listeners to mAdapter.
        initClickListener();
        rvList.setAdapter(mAdapter);
        // Called last so that every view and listener exists before the presenter can call back.
        mPresenter.init();
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    public void showInitFailedView(String desc) {
        // The retry button re-runs init, which shows the loading state again before requesting
        // page 1.
        mLoadingInit.showDataFail(desc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showDataEmpty() {
        // Made visible again because hideInitLoadingView hid the overlay before the empty result
        // arrived.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showList(List<T> list) {
        // Replaces the adapter's data wholesale; used for page 1 from both init and refresh.
        mAdapter.setNewData(list);
    }

    @Override
    public void showByAddMoreList(List<T> list) {
        // Appends a page after the rows already shown.
        mAdapter.addData(list);
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void showLoadMoreComplete() {
        mAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreFailed() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd() {
        mAdapter.loadMoreEnd();
    }
}
