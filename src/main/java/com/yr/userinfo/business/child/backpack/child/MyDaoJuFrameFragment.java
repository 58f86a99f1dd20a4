/*
 * Shows backpack props in a three-column grid through MyDaoJuAdapter, loaded from
 * getBackpackPropList at start and on every pull to refresh. Tapping a cell only moves the
 * adapter's highlight and sends no request. Unlike the chat-decoration page, results go to the
 * adapter through setNewData, so the adapter holds the list and this fragment keeps no copy.
 */
package com.yr.userinfo.business.child.backpack.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.BackPackPropItemBean;
import com.yr.userinfo.business.child.backpack.adapter.MyDaoJuAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyDaoJuFrameFragment extends YRBaseFragment {
    
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvList;

    private MyDaoJuAdapter mMyDaoJuAdapter;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_backpack_daoju;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvList = mContentView.findViewById(R.id.rv_list);

        mMyDaoJuAdapter = new MyDaoJuAdapter();

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Three cells per row; for example, 7 props fill rows of 3, 3 and 1.
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvList.setAdapter(mMyDaoJuAdapter);

        mMyDaoJuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is kept by the adapter and is not cleared by later loads, so
                // a refresh keeps highlighting the same index even if the items change.
                mMyDaoJuAdapter.setSelectPosition(position);
            }
        });
        loadData();
    }

    public void loadData() {
        Disposable disposable = UserInfoModuleApi.getBackpackPropList().
                map(RxUtil.handleResponseEx()).
                subscribeWith(new CommObservableSubscriber<List<BackPackPropItemBean>>(this) {
                    @Override
                    public void handleException(Throwable ex, String code, String message) {
                        // On failure only the refresh is stopped, and the grid keeps its previous
                        // items.
                        mRefreshView.finishRefresh();
                    }

                    @Override
                    public void handleResult(List<BackPackPropItemBean> backpackBeans) {
                        mRefreshView.finishRefresh();
                        // Replaces the adapter's whole data set with the returned list and redraws
                        // the grid.
                        mMyDaoJuAdapter.setNewData(backpackBeans);
                    }
                });

    }

    @Override
    public String getTitle() {
        // Used as this page's tab text in the backpack pager.
        return "道具";
    }
}
