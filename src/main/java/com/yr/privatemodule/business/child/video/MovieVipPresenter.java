/*
 * Loads the video list page by page through PrivateModuleApi.getMovieList and pushes each outcome
 * to the view. init and refreshData both request page 1 and replace the list; getMoreData requests
 * the next page and appends it. mCurrentPage is the only state shared between these calls, and it
 * holds the last page loaded.
 */
package com.yr.privatemodule.business.child.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.VideoListResp;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MovieVipPresenter extends YRBasePresenter<MovieVipContract.View> implements MovieVipContract.Presenter {
    /**
     * Reset to 1 by init and by a successful refresh, raised before each load-more request and
     * lowered again if that request fails. For example, after pages 1 and 2 load, a failed request
     * for page 3 returns it to 2, so the next attempt asks for page 3 again.
     */
    private int mCurrentPage;
    public MovieVipPresenter(@NonNull Context context, @NonNull MovieVipContract.View view) {
        super(context, view);
    }

    @Override
    public void refreshData() {
        // Always asks for page 1; mCurrentPage is reset only when the response succeeds, so a
        // failed refresh leaves paging where it was.
        Disposable disposable = PrivateModuleApi.getMovieList(1)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<VideoListResp.MovieListItemData>>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(List<VideoListResp.MovieListItemData> items) {
                        mCurrentPage = 1;
                        // The refresh spinner is stopped on both the success path and the failure
                        // path.
                        mView.finishRefresh();

                        // A null or empty first page shows the empty state rather than an empty
                        // list.
                        if (items == null || items.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList(items);
                        }
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        // A failed refresh only stops the spinner and leaves the current list on
                        // screen; it keeps the default toast behaviour, unlike init.
                        mView.finishRefresh();
                    }
                });


    }

    @Override
    public void init() {
        // Reset before the request, so a retry from the failure view starts paging again from page
        // 1.
        mCurrentPage = 1;
        mView.showInitLoadingView();

        Disposable disposable = PrivateModuleApi.getMovieList(mCurrentPage)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<VideoListResp.MovieListItemData>>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(List<VideoListResp.MovieListItemData> items) {
                        // The loading overlay is hidden only on success; on failure it stays up
                        // and switches to the retry state.
                        mView.hideInitLoadingView();

                        if (items == null || items.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList(items);
                        }
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        mView.showInitFailed(msg);
                    }

                    // Both toast hooks return false, so a first-load error is reported only
                    // through the failure view and not also as a toast.
                    @Override
                    public boolean isToastBusinessError() {
                        //接口返回数据错误是否Toast提示   默认为提示
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        //接口请求时，网络错误是否Toast提示  默认为提示
                        return false;
                    }
                });
    }

    @Override
    public void getMoreData() {
        // Raised before the request, so the call asks for the page after the last one loaded.
        mCurrentPage++;
        Disposable disposable = PrivateModuleApi.getMovieList(mCurrentPage)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<VideoListResp.MovieListItemData>>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(List<VideoListResp.MovieListItemData> items) {

                        // A null or empty page marks the end of the list: the load-more footer
                        // switches to its no-more state and no rows are added.
                        if (items == null || items.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList(items);
                        }

                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        mView.showLoadMoreFailed();
                        // Undoing the increment lets the next load-more attempt request the same
                        // page again.
                        mCurrentPage--;
                    }
                });
    }
}
