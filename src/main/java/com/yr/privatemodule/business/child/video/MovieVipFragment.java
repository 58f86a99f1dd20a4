/*
 * Shows the paged video list with pull-to-refresh, and opens a video's detail screen when a row is
 * tapped. initEventAndData looks up the views, builds a MovieItemAdapter with a click handler and
 * a divider, and only then calls mPresenter.init(). MovieVipPresenter reports back through the
 * View methods. The first page arrives through showList, which also turns on load more, and later
 * pages are appended by showByAddMoreList.
 */
package com.yr.privatemodule.business.child.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.VideoListResp;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.utils.MiDividerItemDecoration;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.List;

/**
 * 小视频
 */
public class MovieVipFragment extends YRBaseFragment<MovieVipContract.Presenter> implements MovieVipContract.View {
    private RecyclerView mRcyContent;
    private MovieItemAdapter mAdapter;

    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;


    @Override
    protected int getLayoutId() {
        return R.layout.private_fg_privacy_list;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The views are taken from getView(), so this must run after the fragment's view has been
        // created.
        mLoadingInit = getView().findViewById(R.id.loading_init);
        mRefreshView = getView().findViewById(R.id.refresh_view);
        mRcyContent = getView().findViewById(R.id.rcy_content);

        mAdapter = new MovieItemAdapter(mActivity);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoListResp.MovieListItemData data = mAdapter.getItem(position);
                // The movie id of the tapped row selects the detail screen to open.
                VideoDetailActivity.actionStart(getContext(), data.getMovie_id());
            }
        });

        // Draws the private_custom_divider drawable between rows of the vertical list.
        MiDividerItemDecoration mDivider = new MiDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);

        mDivider.setDrawable(mActivity.getDrawable(R.drawable.private_custom_divider));

        mRcyContent.addItemDecoration(mDivider);

        mRcyContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mRcyContent.setAdapter(mAdapter);

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refreshData();
            }
        });
        // Called last, so the adapter and the refresh listener are ready when the first results
        // come back.
        mPresenter.init();
    }

    /**
     * 下拉刷新完毕
     */
    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    /**
     * 显示开始加载数据状态
     */
    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    /**
     * 隐藏加载数据，出现内容列表
     */
    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    /**
     * 调用接口失败，用户主动点击加载按钮
     *
     * @param msg
     */
    @Override
    public void showInitFailed(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // The retry click calls init, which resets paging to page 1 and shows the loading state
        // again.
        mLoadingInit.showDataFail(msg,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    /**
     * 接口请求后无数据显示缺省页
     */
    @Override
    public void showDataEmpty() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty();
    }

    /**
     * 设置List数据列表
     *
     * @param list
     */
    @Override
    public void showList(List<VideoListResp.MovieListItemData> list) {
        // Load more is registered only once a page is shown, so an empty or failed first load
        // never requests further pages.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRcyContent);
        // Replaces all rows, so a successful refresh drops any pages appended earlier.
        mAdapter.setNewData(list);
    }

    @Override
    public void showLoadMoreComplete() {
        // The null check skips the update when no adapter exists yet, that is, before
        // initEventAndData has run.
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadMoreFailed() {
        mAdapter.loadMoreFail();
    }


    @Override
    public void showByAddMoreList(List<VideoListResp.MovieListItemData> list) {
        if (mAdapter != null) {
            // Appends after the existing rows; the page number is tracked in the presenter, not
            // here.
            mAdapter.addData(list);
        }
    }

    @Override
    protected MovieVipContract.Presenter initPresenter() {
        // The presenter receives this fragment as its view, which is how its results reach the
        // methods above.
        return new MovieVipPresenter(mActivity,this);
    }
}
