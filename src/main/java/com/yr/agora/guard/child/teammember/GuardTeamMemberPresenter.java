/*
 * Loads fans-team member pages for an anchor through AgoraModuleApi and reports them to the view.
 * init restarts at page 1 and passes the week-top member and the list to showList. loadMore asks
 * for the next page and signals either the end or completion. Both methods share
 * requestDisposable, disposing any unfinished request first so that only the latest reply reaches
 * the view. They also share mCurrentPageIndex, which init resets and loadMore advances.
 */
package com.yr.agora.guard.child.teammember;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.FansMemberInfoBean;
import com.yr.agora.bean.GetFansMemberRespBean;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class GuardTeamMemberPresenter extends YRBasePresenter<GuardTeamMemberContract.View> implements GuardTeamMemberContract.Presenter {

    /**
     * Handle to the latest request, shared by init and loadMore.
     */
    Disposable requestDisposable;
    /**
     * One-based number of the page last requested.
     */
    private long mCurrentPageIndex;

    public GuardTeamMemberPresenter(@NonNull Context context, @NonNull GuardTeamMemberContract.View view) {
        super(context, view);
    }

    @Override
    public void init(String mAnchorId) {
        // Cancelling the previous request stops an older reply from overwriting the view after
        // this one.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        mCurrentPageIndex = 1;

        requestDisposable = AgoraModuleApi.getFansMemberInfo(mAnchorId, mCurrentPageIndex)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetFansMemberRespBean>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(GetFansMemberRespBean result) {
                        // Both the success and the error path finish the refresh, so the
                        // pull-to-refresh indicator stops either way.
                        mView.hideLoadingView();
                        mView.finishRefresh();
                        mView.showList(result.getWeek_top(), result.getFans_list());
                    }

                    @Override
                    public void handleException(Throwable e, String error_code, String error_msg) {
                        mView.hideLoadingView();
                        mView.finishRefresh();
                    }
                });

    }

    @Override
    public void loadMore(String mAnchorId) {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // Advanced before the request; for example, after init sets page 1, the first loadMore
        // asks for page 2.
        mCurrentPageIndex++;

        requestDisposable = AgoraModuleApi.getFansMemberInfo(mAnchorId, mCurrentPageIndex)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetFansMemberRespBean>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(GetFansMemberRespBean result) {
                        mView.finishRefresh();
                        List<FansMemberInfoBean> list = result.getFans_list();
                        // A missing or empty page is treated as the end, so the view stops
                        // offering more.
                        if (result == null || result.getFans_list() == null || result.getFans_list().isEmpty()) {
                            mView.showLoadMoreEnd();
                            return;
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList(list);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String error_code, String error_msg) {
                        mView.hideLoadingView();
                        // Rolled back on failure so the next loadMore retries the same page: if
                        // page 2 fails, the index returns to 1 and the retry asks for page 2
                        // again.
                        mCurrentPageIndex--;
                        mView.showLoadMoreComplete();
                    }
                });

    }
}
