package com.yr.discovermodule.discover.child.myvideo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

/**
 * 按页（从1开始）加载我发布的小视频
 */
public class MyVideoListPresenter extends YRBasePresenter<MyVideoListContract.View> implements MyVideoListContract.Presenter {

    private int mCurrentPage;

    public MyVideoListPresenter(@NonNull Context context, @NonNull MyVideoListContract.View view) {
        super(context, view);
    }

    @Override
    public void init() {
        mView.showInitLoadingView();
        loadFirstPage(true);
    }

    @Override
    public void refreshData() {
        loadFirstPage(false);
    }

    private void loadFirstPage(final boolean isInit) {
        mCurrentPage = 1;
        DiscoverModuleApi.getMySmallVideo(mCurrentPage, UserManager.getInstance(mContext).getUserId())
                .map(RxUtil.<List<RecommendVideo>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<RecommendVideo>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                        if (isInit) {
                            mView.showInitFailedView("请求失败");
                        }
                    }

                    @Override
                    public void handleResult(List<RecommendVideo> list) {
                        mView.finishRefresh();
                        mView.hideInitLoadingView();
                        if (list == null || list.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList(list);
                        }
                    }
                });
    }

    @Override
    public void getMoreData() {
        // 失败时页码退回，下次重试同一页
        mCurrentPage++;
        DiscoverModuleApi.getMySmallVideo(mCurrentPage, UserManager.getInstance(mContext).getUserId())
                .map(RxUtil.<List<RecommendVideo>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<RecommendVideo>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mCurrentPage--;
                        mView.showLoadMoreFailed();
                    }

                    @Override
                    public void handleResult(List<RecommendVideo> list) {
                        if (list == null || list.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList(list);
                        }
                    }
                });
    }
}
