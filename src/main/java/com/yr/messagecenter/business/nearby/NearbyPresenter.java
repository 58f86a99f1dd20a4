/*
 * Fetches paged nearby-user lists from MsgApi and passes them to the view. All three loaders share
 * mCurrentPageIndex. init and refreshData reset it to 1; getMoreData raises it before the request
 * and lowers it on failure; and refreshData puts back the previous value on failure. Each request
 * maps through RxUtil.handleResponseEx and subscribes with a CommObservableSubscriber bound to
 * mCompositeDisposable. init and getMoreData turn off its toasts and report errors only through
 * view states.
 */
package com.yr.messagecenter.business.nearby;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.GetNearbyListRespBean;
import com.yr.messagecenter.business.nearby.view.NearbyUserItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NearbyPresenter extends YRBasePresenter<NearbyContract.View> implements NearbyContract.Presenter{
    private Disposable mDisposable;
    /**
     * Number of the last requested page, starting at 1; after init and two successful getMoreData
     * calls it is 3, and a failed third call raises it to 4 and then lowers it back to 3.
     */
    private long mCurrentPageIndex;

    public NearbyPresenter(@NonNull Context context, @NonNull NearbyContract.View view) {
        super(context, view);
    }

    @Override
    public void init() {
        mCurrentPageIndex = 1;
        mView.showInitLoadingView();
        // Passing mView and mCompositeDisposable ties the subscription to the base presenter's
        // disposable container.
        MsgApi.getNearbyList(mCurrentPageIndex).map(RxUtil.handleResponseEx()).safeSubscribe(new CommObservableSubscriber<GetNearbyListRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetNearbyListRespBean getNearbyListRespBean) {
                mView.hideInitLoadingView();
                List<NearbyUserItem> resultList = getNearbyListRespBean.getNearby_lists();
                // A null or empty first page shows the empty state instead of a list.
                if (resultList == null || resultList.isEmpty()) {
                    mView.showDataEmpty();
                }else {
                    // The cast needs the list in the response to be an ArrayList at runtime.
                    mView.showList((ArrayList<NearbyUserItem>) resultList);
                }
            }

            @Override
            public void handleException(Throwable t, String errorCode, String errorMsg) {
                mView.showInitFailedView(errorMsg);
            }

            // Business and common error toasts are both off, so init failures show only through
            // the failure view and its retry button.
            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        });
    }

    @Override
    public void refreshData() {
        // Saved so a failed refresh leaves paging where it was; at page 3, a failed refresh
        // restores 3, so the next load-more asks for 4.
        final long previousPageIndex = mCurrentPageIndex;
        mCurrentPageIndex = 1;
        MsgApi.getNearbyList(mCurrentPageIndex).map(RxUtil.handleResponseEx()).safeSubscribe(new CommObservableSubscriber<GetNearbyListRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetNearbyListRespBean getNearbyListRespBean) {
                mView.finishRefresh();
                // Also hides the full-screen loading view, so a successful refresh replaces an
                // empty or failed state with the list.
                mView.hideInitLoadingView();

                List<NearbyUserItem> resultList = getNearbyListRespBean.getNearby_lists();
                // The list is replaced first; the empty state is then shown if the new page has no
                // items.
                mView.showList((ArrayList<NearbyUserItem>) resultList);
                if (resultList == null || resultList.isEmpty()) {
                    mView.showDataEmpty();
                }
            }

            @Override
            public void handleException(Throwable t, String errorCode, String errorMsg) {
                // No toast flags are overridden here, so the subscriber's default toast handling
                // applies to refresh errors.
                mCurrentPageIndex = previousPageIndex;
                mView.finishRefresh();
            }
        });
    }

    @Override
    public void getMoreData() {
        // Raised before the request so that the call asks for the next page.
        mCurrentPageIndex ++;
        MsgApi.getNearbyList(mCurrentPageIndex).map(RxUtil.handleResponseEx()).safeSubscribe(new CommObservableSubscriber<GetNearbyListRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetNearbyListRespBean getNearbyListRespBean) {
                mView.finishRefresh();
                List<NearbyUserItem> resultList = getNearbyListRespBean.getNearby_lists();
                if (resultList == null || resultList.isEmpty()) {
                    // An empty or null page marks the end of the data instead of appending
                    // anything.
                    mView.showLoadMoreEnd();
                }else {
                    // The load-more state is set to complete before the new rows are appended.
                    mView.showLoadMoreComplete();
                    mView.showByAddMoreList((ArrayList<NearbyUserItem>) resultList);
                }
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public void handleException(Throwable t, String errorCode, String errorMsg) {
                mView.showLoadMoreFailed();
                // Rolled back so that the next load-more asks for the same page again.
                mCurrentPageIndex--;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        });
    }
}
