/*
 * Lists the user's medals from getMyMedal and lets one be applied with the row's use button. Setup
 * binds the views, connects pull-to-refresh and the button to loadData and use, and starts the
 * first load. Each successful load clears and refills mListData, the list the adapter shares, and
 * then notifies the adapter. use sends the medal id to useMedal under a loading overlay and
 * reloads on success, so the list state comes from the server. hideInitLoadingView closes the
 * initial loader, the overlay and the refresh spinner when a request finishes.
 */
package com.yr.userinfo.business.child.backpack.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.business.child.backpack.adapter.MyChatFrameAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyMedalFrameFragment extends YRBaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    private RecyclerView mRvList;

    private YRRefreshLayout mRefreshView;

    private LoadingView mLoadingInit;

    private boolean mIsOpen = false;

    private MyChatFrameAdapter mMyChatFrameAdapter;
    /**
     * Shared by reference with the adapter built in initEventAndData, so it is refilled in place
     * rather than replaced.
     */
    private List<BackpackBean> mListData = new ArrayList<>();

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * 隐藏初始化第一次的加载视图
     *
     */
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
        // Closes the overlay opened by use; after a successful use it is reached through the
        // follow-up reload.
        hideLoadingView();
        mRefreshView.finishRefresh();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvList = mContentView.findViewById(R.id.rv_list);
        mMyChatFrameAdapter = new MyChatFrameAdapter(mListData);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setAdapter(mMyChatFrameAdapter);
        mMyChatFrameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_using_now_button) {
                    // Only the use button acts. Position indexes mListData, which lines up with
                    // the rows because the adapter displays that list.
                    use(mListData.get(position).getId());
                }
            }
        });
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        Disposable disposable = UserInfoModuleApi.getMyMedal()
                .map(RxUtil.<List<BackpackBean>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<BackpackBean>>(this) {

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        hideInitLoadingView();
                        // Load failures show the error text and keep the earlier medals visible.
                        toastMessage(errorMsg);
                    }

                    @Override
                    public void handleResult(List<BackpackBean> result) {
                        hideInitLoadingView();
                        // Clearing first makes the list match this response exactly, so repeated
                        // refreshes never stack duplicate medals.
                        mListData.clear();
                        mListData.addAll(result);
                        mMyChatFrameAdapter.notifyDataSetChanged();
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

    //徽章使用
    public void use(int id) {
        // The overlay stays until the request fails or the reload after success completes.
        showLoadingView();
        // useMedal takes the id as text, so the int from the row is converted; for example, 15
        // becomes "15".
        Disposable disposable = UserInfoModuleApi.useMedal(String.valueOf(id))
                .map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(this) {
                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        // A failed use closes the indicators without a message or reload, so the
                        // rows keep their previous state.
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(Void result) {
                        // Reloads so the medal states come from the server, and the overlay closes
                        // when that load returns.
                        loadData();
                    }
                });
    }

    @Override
    public String getTitle() {
        return "勋章";
    }
}
