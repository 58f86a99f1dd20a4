package com.yr.discovermodule.discover.child.mydynamic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.discovermodule.NavigationHelper;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.DynamicListAdapter;
import com.yr.discovermodule.dict.SubTabTypeEnum;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

/**
 * 广场子页面：我的动态（女神）。点图片看大图/视频，点评论看详情，可删除。
 */
public class MyDynamicListFragment extends YRBaseFragment<MyDynamicListContract.Presenter> implements MyDynamicListContract.View {

    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvList;
    private DynamicListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.discover_fragment_child_list;
    }

    @Override
    protected MyDynamicListContract.Presenter initPresenter() {
        return new MyDynamicListPresenter(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return SubTabTypeEnum.MYDYNAMIC.getName();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvList = mContentView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new DynamicListAdapter(mActivity, mRvList);
        mAdapter.setSelf(true);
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
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GetUserDynamicDataRespBean.UserDynamicData dynamic = mAdapter.getItem(position);
                if (dynamic == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.one_image) {
                    // detail_type 1 视频，2 图片
                    if (dynamic.getDetail_type() == 1) {
                        NavigationHelper.toVideoShow(mActivity, dynamic, 0);
                    } else if (dynamic.getDetail_type() == 2) {
                        NavigationHelper.toDynamicImageShow(mActivity, 0, 0, dynamic.getDynamic_id());
                    }
                } else if (id == R.id.iv_btn_pop) {
                    if (dynamic.getDetail_type() == 1) {
                        NavigationHelper.toVideoShow(mActivity, dynamic, 1);
                    } else if (dynamic.getDetail_type() == 2) {
                        NavigationHelper.toDynamicImageShow(mActivity, 0, 1, dynamic.getDynamic_id());
                    } else {
                        NavigationHelper.startComment(mActivity, 3, dynamic.getDynamic_id());
                    }
                } else if (id == R.id.tx_delete_dynamic) {
                    mPresenter.delDynamic(dynamic);
                }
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
    public void showList(List<GetUserDynamicDataRespBean.UserDynamicData> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void showByAddMoreList(List<GetUserDynamicDataRespBean.UserDynamicData> list) {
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

    @Override
    public void removeItem(GetUserDynamicDataRespBean.UserDynamicData dynamic) {
        int index = mAdapter.getData().indexOf(dynamic);
        if (index >= 0) {
            mAdapter.remove(index);
        }
        if (mAdapter.getData().isEmpty()) {
            showDataEmpty();
        }
    }
}
