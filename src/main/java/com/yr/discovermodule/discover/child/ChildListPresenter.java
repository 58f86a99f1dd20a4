/*
 * Paged loading shared by list presenters; a subclass supplies only loadPage for a given page
 * number. The first load and refresh both request page 1, and load-more requests the next page.
 * The page counter moves forward before each request and is put back when the request fails, so
 * the next attempt asks for the same page. Results and errors are reported to the View through
 * CommObservableSubscriber, registered in mCompositeDisposable.
 */
package com.yr.discovermodule.discover.child;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;

import io.reactivex.Observable;

import java.util.List;

/**
 * 按页（从1开始）加载广场子页面的列表，子类只给出某一页的请求
 */
public abstract class ChildListPresenter<T, V extends ChildListContract.View<T>> extends YRBasePresenter<V> implements ChildListContract.Presenter {

    /**
     * Last requested page; 0 until the first load sets it to 1.
     */
    private long mCurrentPage;

    public ChildListPresenter(@NonNull Context context, @NonNull V view) {
        super(context, view);
    }

    /**
     * 第 page 页的列表
     */
    protected abstract Observable<List<T>> loadPage(long page);

    @Override
    public void init() {
        mView.showInitLoadingView();
        // isInit selects whether a failure shows the full-screen error view; a pull-to-refresh
        // failure only ends the refresh animation.
        loadFirstPage(true);
    }

    @Override
    public void refreshData() {
        loadFirstPage(false);
    }

    private void loadFirstPage(final boolean isInit) {
        // Saved so that a failed reload restores the old position. If you are on page 3 and a
        // refresh fails, the counter returns to 3 and the next load-more asks for page 4 instead
        // of 2.
        final long previousPage = mCurrentPage;
        mCurrentPage = 1;
        loadPage(mCurrentPage)
                .subscribeWith(new CommObservableSubscriber<List<T>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mCurrentPage = previousPage;
                        mView.finishRefresh();
                        if (isInit) {
                            mView.showInitFailedView("请求失败");
                        }
                    }

                    @Override
                    public void handleResult(List<T> list) {
                        // Both the refresh spinner and the init overlay are cleared whichever way
                        // the load was started.
                        mView.finishRefresh();
                        mView.hideInitLoadingView();
                        // A null list counts as empty, the same as a list with no items.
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
        // Uses the already incremented counter: after page 2, this requests page 3, and on failure
        // the counter drops back to 2 so a retry asks for 3 again.
        loadPage(mCurrentPage)
                .subscribeWith(new CommObservableSubscriber<List<T>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mCurrentPage--;
                        mView.showLoadMoreFailed();
                    }

                    @Override
                    public void handleResult(List<T> list) {
                        // An empty page marks the end of the list; the counter keeps the
                        // incremented value.
                        if (list == null || list.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            // Marks the load-more as complete before appending the rows.
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList(list);
                        }
                    }
                });
    }
}
