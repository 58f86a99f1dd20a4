/*
 * Shows the user's bag gifts from getUserBagGiftLists in a three-column grid, and pull-to-refresh
 * repeats the same request. initEventAndData binds the views, attaches the adapter to
 * mGiftDataList and starts the first load. A successful response replaces the list contents with
 * getUser_bag_gift_lists() and notifies the adapter. Every response, success or error, ends the
 * initial loader and the refresh spinner through hideInitLoadingView. Rows get no click handling
 * here.
 */
package com.yr.userinfo.business.child.backpack.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.AvchatGiftData;
import com.yr.userinfo.bean.GetAvchatGiftListResp;
import com.yr.userinfo.business.child.mygiftlist.MyGiftAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyGiftListFragment extends YRBaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    private RecyclerView mRvList;

    /**
     * The adapter receives this list instance, so updates must refill it in place rather than
     * replace it, or they will not appear in the grid.
     */
    private List<AvchatGiftData> mGiftDataList = new ArrayList<>();
    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;
    private MyGiftAdapter adapter;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * 隐藏初始化第一次的加载视图
     *
     */
    public void hideInitLoadingView() {
        // Ends both loading indicators. It is the single cleanup step after each load, whether the
        // request succeeded or failed.
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
        mRefreshView.finishRefresh();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvList = mContentView.findViewById(R.id.rv_list);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Three gifts per row. For example, seven gifts fill two full rows and a third row holding
        // one gift.
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MyGiftAdapter(getContext(), mGiftDataList);
        mRvList.setAdapter(adapter);
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        Disposable disposable = UserInfoModuleApi.getUserBagGiftLists()
                .map(RxUtil.<GetAvchatGiftListResp>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetAvchatGiftListResp>(this) {

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        // On error the indicators are hidden with no message, and the gifts from
                        // the earlier load stay on screen.
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(GetAvchatGiftListResp result) {
                        hideInitLoadingView();
                        // Clearing and then adding makes the grid hold exactly the gifts from this
                        // response, with nothing appended to the old ones.
                        mGiftDataList.clear();
                        mGiftDataList.addAll(result.getUser_bag_gift_lists());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 显示初始化加载视图
     */
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public String getTitle() {
        return "礼物";
    }
}
