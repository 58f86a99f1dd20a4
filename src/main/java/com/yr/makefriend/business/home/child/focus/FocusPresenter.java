/*
 * Loads the Focus tab's page info and pages through its dynamics for the view. init and
 * refreshData both fetch the first page without an index. They hand the result to showList, or to
 * showDataEmpty when the dynamics, recommended and followed lists are all null or empty.
 * getMoreData fetches later pages by index and appends them. mCurrentPageIndex is shared by all
 * three: init and refreshData reset it to 1, and getMoreData advances it before each request.
 * Subscriptions are registered with mCompositeDisposable through CommObservableSubscriber.
 */
package com.yr.makefriend.business.home.child.focus;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FocusPresenter extends YRBasePresenter<FocusContract.View> implements FocusContract.Presenter {

    private Disposable mDisposable;
    /**
     * Index of the last page loaded. It starts at 0 until init or refreshData sets it to 1.
     */
    private long mCurrentPageIndex;

    public FocusPresenter(@NonNull Context context, @NonNull FocusContract.View view) {
        super(context, view);
    }

    @Override
    public void getMoreData() {
        // Advanced before the request and stepped back on failure. For example, a failed load of
        // page 3 leaves the index at 2, so the retry asks for 3 again.
        mCurrentPageIndex++;
        MakeFriendApi.getFollowPageInfo(mCurrentPageIndex)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<FollowPageInfo>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String tag, String msg) {
                        mView.showLoadMoreFailed();
                        mCurrentPageIndex--;
                    }

                    @Override
                    public void handleResult(FollowPageInfo result) {
                        mView.finishRefresh();
                        List<GetUserDynamicDataRespBean.UserDynamicData> list = result.getDynamic_list();
                        // A null or empty page marks the end of the list. Otherwise load-more is
                        // re-armed and the items are appended.
                        if (list == null || list.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList<GetUserDynamicDataRespBean.UserDynamicData>) list);
                        }

                    }
                });
    }

    @Override
    public void init() {
        mCurrentPageIndex = 1;
        mView.showInitLoadingView();
        MakeFriendApi.getFollowPageInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<FollowPageInfo>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String tag, String msg) {
                        // The failed view's retry click calls init again, which resets the index
                        // and reshows the loading view.
                        mView.showInitFailedView("请求失败");
                    }

                    @Override
                    public void handleResult(FollowPageInfo result) {
                        mView.hideInitLoadingView();
                        List<GetUserDynamicDataRespBean.UserDynamicData> dynamics = result.getDynamic_list();
                        List<LiveInfoBean> recommands = result.getRecommand_list();
                        List<LiveInfoBean> follows = result.getFollow_lists();
                        if ((dynamics == null || dynamics.isEmpty())
                                && (recommands == null || recommands.isEmpty())
                                && (follows == null || follows.isEmpty())) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList(result);
                        }
                    }
                });
    }

    @Override
    public void refreshData() {
        // The previous index is kept so a failed refresh can restore it. For example, after page 3
        // was loaded, a failed pull leaves the index at 3, and the next load-more asks for 4.
        final long previousPageIndex = mCurrentPageIndex;
        mCurrentPageIndex = 1;
        MakeFriendApi.getFollowPageInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<FollowPageInfo>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String tag, String msg) {
                        mCurrentPageIndex = previousPageIndex;
                        mView.finishRefresh();
                    }

                    @Override
                    public void handleResult(FollowPageInfo result) {
                        mView.finishRefresh();
                        // The init loading view is hidden here too, so an empty or failed state
                        // left by init is cleared once a refresh succeeds.
                        mView.hideInitLoadingView();
                        List<GetUserDynamicDataRespBean.UserDynamicData> dynamics = result.getDynamic_list();
                        List<LiveInfoBean> recommands = result.getRecommand_list();
                        List<LiveInfoBean> follows = result.getFollow_lists();
                        if ((dynamics == null || dynamics.isEmpty())
                                && (recommands == null || recommands.isEmpty())
                                && (follows == null || follows.isEmpty())) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList(result);
                        }
                    }
                });
    }
}
