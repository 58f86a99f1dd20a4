/*
 * Loads the fans ranking for one anchor through AgoraModuleApi and unwraps the response with
 * RxUtil.handleResponseEx. On success it stops the refresh, hides loading and passes the self
 * entry and list to showList. On failure it only stops the refresh and hides loading, leaving the
 * current list untouched. Only one request runs at a time, because each init disposes the previous
 * one.
 */
package com.yr.agora.guard.child.teamrank;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.GetFansRankListRespBean;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;

import io.reactivex.disposables.Disposable;

public class GuardTeamRankPresenter extends YRBasePresenter<GuardTeamRankContract.View> implements GuardTeamRankContract.Presenter {

    /**
     * Holds the latest request so the next init can cancel it; it is replaced on every call.
     */
    Disposable fansRankDisposable;

    public GuardTeamRankPresenter(@NonNull Context context, @NonNull GuardTeamRankContract.View view) {
        super(context, view);
    }

    @Override
    public void init(String anchorUserId) {
        // Disposing the unfinished request means its result is never delivered, so a slow earlier
        // response cannot overwrite a newer one.
        if (fansRankDisposable != null && !fansRankDisposable.isDisposed()) {
            fansRankDisposable.dispose();
        }

        fansRankDisposable = AgoraModuleApi.getFansRankList(anchorUserId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetFansRankListRespBean>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(GetFansRankListRespBean getFansRankListRespBean) {
                        mView.finishRefresh();
                        mView.hideLoadingView();
                        mView.showList(getFansRankListRespBean.getSelf(),getFansRankListRespBean.getList());
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                        mView.hideLoadingView();
                    }

                });
    }
}
