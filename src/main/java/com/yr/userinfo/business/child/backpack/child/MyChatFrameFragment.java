/*
 * Lists the backpack items returned for type 9 in a vertical list through MyChatFrameAdapter.
 * loadData fetches the items, resets every loading indicator, and replaces the contents of
 * mListData, which is the same list the adapter holds, before notifying the adapter. Tapping a
 * row's action button calls use with that item's id. Whether the call succeeds or fails, the list
 * is loaded again, so the status each row shows comes from the server and not from a local change.
 * Pull to refresh also calls loadData.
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

public class MyChatFrameFragment extends YRBaseFragment {

    private YRRefreshLayout mRefreshView;
    private RecyclerView mRvList;
    private LoadingView mLoadingInit;

    private boolean mIsOpen = false;
    private MyChatFrameAdapter mMyChatFrameAdapter;
    /**
     * The same instance is passed to the adapter, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<BackpackBean> mListData = new ArrayList<>();

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_giftlist;
    }

    /**
     * Called on every response path: it hides the initial loading view, ends any pull refresh, and
     * hides the base-class loading view shown by use.
     */
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
        mRefreshView.finishRefresh();
        hideLoadingView();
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
                // The position can index mListData directly because the adapter was built on that
                // same list.
                if (view.getId() == R.id.tv_using_now_button) {
                    // 同一接口切换使用/取消使用状态
                    use(mListData.get(position).getId());
                }
            }
        });
        loadData();
    }

    public void loadData() {
        Disposable subscribe = UserInfoModuleApi.getBackpackByType(9)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<BackpackBean>>(this) {
                    // On failure the rows from the previous load stay on screen; only the
                    // indicators are reset.
                    @Override
                    public void handleException(Throwable ex, String code, String message) {
                        //复位刷新
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(List<BackpackBean> backpackBeans) {
                        //复位刷新
                        hideInitLoadingView();
                        // The list is cleared and refilled instead of reassigned, to keep the
                        // adapter's reference; a null result would make addAll throw.
                        mListData.clear();
                        mListData.addAll(backpackBeans);
                        mMyChatFrameAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * The counterpart to hideInitLoadingView: it shows the initial loading view in its
     * data-loading state and starts the animation.
     */
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    public void use(int id) {
        // The base loading view shown here is hidden by hideInitLoadingView. On success that
        // happens only when the follow-up loadData answers; on failure it happens at once.
        showLoadingView();
        Disposable subscribe = UserInfoModuleApi.backPackUsing(id)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(this) {
                    @Override
                    public void handleException(Throwable ex, String code, String message) {
                        //复位刷新
                        hideInitLoadingView();
                        // After the server's message is shown, the list is reloaded anyway, so
                        // rows reflect the server's state after the failed call.
                        toastMessage(message);
                        loadData();
                    }

                    @Override
                    public void handleResult(Void aVoid) {
                        loadData();
                    }
                });
    }

    @Override
    public String getTitle() {
        // Used as this page's tab text in the backpack pager.
        return "聊天装饰";
    }
}
