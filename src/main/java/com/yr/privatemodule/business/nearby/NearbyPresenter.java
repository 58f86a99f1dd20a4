/*
 * Drives paging of the nearby-user list. init and refreshData both load page 1, and getMoreData
 * loads the next page, each through the same nearby-list request, response check and subscriber
 * tied to the base presenter's composite disposable. mCurrentPageIndex is the shared state;
 * getMoreData and refreshData move it before their request and undo that on failure, so the next
 * load-more asks for the page after the last successful one. Results reach the screen only through
 * NearbyContract.View calls.
 */
package com.yr.privatemodule.business.nearby;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.GetNearbyListRespBean;
import com.yr.privatemodule.business.nearby.view.NearbyUserItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NearbyPresenter extends YRBasePresenter<NearbyContract.View> implements NearbyContract.Presenter {
    private Disposable mDisposable;

    /**
     * Number of the last page requested: 1 after init or refresh, then one higher per load-more.
     * Example: after init and two successful load-mores it is 3, so the next load-more asks for
     * page 4.
     */
    private long mCurrentPageIndex;

    public NearbyPresenter(@NonNull Context context, @NonNull NearbyContract.View view) {
        super(context, view);
    }

    @Override
    public void getMoreData() {
        // Raised before the request so the call asks for the next page; the failure handler below
        // lowers it again.
        ++mCurrentPageIndex;
        PrivateModuleApi.getNearbyList(mCurrentPageIndex)
                .map(RxUtil.<GetNearbyListRespBean>handleResponseEx())
                .safeSubscribe(new CommObservableSubscriber<GetNearbyListRespBean>(mView,mCompositeDisposable) {

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        mView.showLoadMoreFailed();
                        // Rolls back the increment so a retry asks for the same page. For example,
                        // if page 3 fails the index returns to 2, and the next load-more asks for
                        // 3 again.
                        mCurrentPageIndex--;
                    }

                    @Override
                    public void handleResult(GetNearbyListRespBean result) {
                        mView.finishRefresh();
                        List<NearbyUserItem> nearby_lists = result.getNearby_lists();
                        // A null or empty page means nothing is left, so paging is marked as ended
                        // rather than complete.
                        if (nearby_lists != null && !nearby_lists.isEmpty()) {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList<NearbyUserItem>) nearby_lists);
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    }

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
    public void init() {
        // Resets to the first page every time, including a retry started from the failure view.
        mCurrentPageIndex = 1;
        mView.showInitLoadingView();
        PrivateModuleApi.getNearbyList(mCurrentPageIndex)
                .map(RxUtil.<GetNearbyListRespBean>handleResponseEx())
                .safeSubscribe(new CommObservableSubscriber<GetNearbyListRespBean>(mView,mCompositeDisposable) {

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        // The loading area stays up; the view switches it to a failure state that
                        // can call init again.
                        mView.showInitFailedView(errorMsg);
                    }

                    @Override
                    public void handleResult(GetNearbyListRespBean result) {
                        mView.hideInitLoadingView();
                        List<NearbyUserItem> nearby_lists = result.getNearby_lists();
                        if (nearby_lists != null && !nearby_lists.isEmpty()) {
                            mView.showList((ArrayList<NearbyUserItem>) nearby_lists);
                        } else {
                            mView.showDataEmpty();
                        }
                    }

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
        // Kept so a failed refresh leaves paging where it was. With pages 1 to 3 loaded, a failed
        // refresh restores 3, and the next load-more still asks for 4.
        final long previousPageIndex = mCurrentPageIndex;
        mCurrentPageIndex = 1;
        PrivateModuleApi.getNearbyList(mCurrentPageIndex)
                .map(RxUtil.<GetNearbyListRespBean>handleResponseEx())
                .safeSubscribe(new CommObservableSubscriber<GetNearbyListRespBean>(mView,mCompositeDisposable) {

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        mCurrentPageIndex = previousPageIndex;
                        mView.finishRefresh();
                    }

                    @Override
                    public void handleResult(GetNearbyListRespBean result) {
                        mView.finishRefresh();
                        // Also hides the initial loading view, which is still shown if init had
                        // failed before this refresh.
                        mView.hideInitLoadingView();
                        List<NearbyUserItem> nearby_lists = result.getNearby_lists();
                        // Unlike init, the list is replaced before the emptiness check, so the
                        // empty state is shown after the replace.
                        mView.showList((ArrayList<NearbyUserItem>) nearby_lists);
                        if (nearby_lists == null || nearby_lists.isEmpty()) {
                            mView.showDataEmpty();
                        }
                    }
                });
    }
}
