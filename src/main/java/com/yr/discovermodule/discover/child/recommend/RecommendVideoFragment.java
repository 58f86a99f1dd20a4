package com.yr.discovermodule.discover.child.recommend;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.RecommendVideoItemAdapter;
import com.yr.discovermodule.dict.SubTabTypeEnum;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场子页面：推荐小视频。两列视频，点开进视频列表播放。
 */
public class RecommendVideoFragment extends YRBaseFragment<RecommendVideoContract.Presenter> implements RecommendVideoContract.View {

    /**
     * 视频列表页用来区分来源的page值
     */
    private static final int PAGE_TYPE = 1;

    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvList;
    private RecommendVideoItemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.discover_fragment_child_list;
    }

    @Override
    protected RecommendVideoContract.Presenter initPresenter() {
        return new RecommendVideoPresenter(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return SubTabTypeEnum.RECOMMEND.getName();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvList = mContentView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter = new RecommendVideoItemAdapter(mActivity, mRvList);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 从点中的视频开始上下滑看整个列表
                NavigationHelper.toVoideListShow(mActivity, new ArrayList<>(mAdapter.getData()), PAGE_TYPE, position);
            }
        });
        mRvList.setAdapter(mAdapter);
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
        mLoadingInit.showDataFail(desc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty();
    }

    @Override
    public void showList(List<RecommendVideo> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void showByAddMoreList(List<RecommendVideo> list) {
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
