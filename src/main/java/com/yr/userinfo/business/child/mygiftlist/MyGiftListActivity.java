/*
 * Shows the user's bag of gifts in a four-column grid, with one LoadingView covering both the
 * loading and empty states. initEventAndData binds the views and starts the loading animation,
 * then loadData requests the list. Either callback hides the animation first. A non-empty list
 * gets a grid with a MyGiftAdapter, while an empty or null list switches the LoadingView to its
 * empty state.
 */
package com.yr.userinfo.business.child.mygiftlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.AvchatGiftData;
import com.yr.userinfo.bean.GetAvchatGiftListResp;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyGiftListActivity extends YRBaseActivity {


    private RecyclerView mRvUserList;
    private LoadingView mLoadingInit;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_mygift_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView must run first, because loadData's callbacks use both views.
        initView();
        loadData();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        mLoadingInit = findViewById(R.id.loading_init);
        mRvUserList = findViewById(R.id.rv_user_list);
        showInitLoadingView();
    }


    public void loadData() {
        Disposable disposable = UserInfoModuleApi.getUserBagGiftLists()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetAvchatGiftListResp>(this) {
                    // A failed request only hides the loading view, so the screen is left blank
                    // rather than showing the empty state.
                    @Override
                    public void handleException(Throwable throwable, String code, String description) {
                        hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(GetAvchatGiftListResp result) {
                        hideInitLoadingView();
                        List<AvchatGiftData> userBagGiftLists = result.getUser_bag_gift_lists();
                        if (userBagGiftLists != null && userBagGiftLists.size() > 0) {
                            // The layout manager and adapter are set only once data arrives, so an
                            // empty result never builds a grid.
                            mRvUserList.setLayoutManager(new GridLayoutManager(MyGiftListActivity.this,4));
                            MyGiftAdapter myGiftAdapter = new MyGiftAdapter(mContext,userBagGiftLists);
                            mRvUserList.setAdapter(myGiftAdapter);
                        }else{
                            handleError(null);
                        }
                    }
                });
    }

    /**
     * 报错时显示
     *
     * @param message
     */
    public void handleError(String message) {
        // Both branches show the same empty state, and the message itself is never displayed.
        if (TextUtils.isEmpty(message)) {
            mLoadingInit.setVisibility(View.VISIBLE);
            mLoadingInit.showDataEmpty();
        } else {
            // 加载出错
            mLoadingInit.setVisibility(View.VISIBLE);
            mLoadingInit.showDataEmpty();
        }
    }

    /**
     * 开始初始化加载时显示loading动画
     */
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    /**
     * 取消初始化加载时显示loading动画
     */
    public void hideInitLoadingView() {
        // Hiding sets the view to GONE; handleError makes it visible again when it shows the empty
        // state.
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}
