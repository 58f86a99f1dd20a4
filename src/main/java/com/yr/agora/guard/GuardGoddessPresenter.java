/*
 * Runs the fan-club page's two network calls and reports the results to the view. init fetches the
 * header data, maps the response through RxUtil.handleResponseEx and passes the result to setData.
 * quitClub sends the quit request and, on success, shows a toast and closes the page. Both calls
 * hand mView and mCompositeDisposable to a CommObservableSubscriber and override only its result
 * and exception callbacks.
 */
package com.yr.agora.guard;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;

import io.reactivex.disposables.Disposable;

public class GuardGoddessPresenter extends YRBasePresenter<GuardGoddessContract.View>
        implements GuardGoddessContract.Presenter {
    public GuardGoddessPresenter(@NonNull Context context, @NonNull GuardGoddessContract.View view) {
        super(context, view);
    }

    @Override
    public void init(String mAnchorId) {
        Disposable disposable = AgoraModuleApi.getFansMainInfo(mAnchorId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<FansMainPageRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(FansMainPageRespBean data) {
                        // The loading indicator is hidden before the data is bound, on both the
                        // success and failure paths.
                        mView.hideLoadingView();
                        mView.setData(data);
                    }
                });
    }

    @Override
    public void quitClub(String mAnchorId) {
        Disposable disposable = AgoraModuleApi.quitFansClub(mAnchorId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }

                    @Override
                    public void handleResult(Void data) {
                        mView.toastMessage("退出成功");
                        // Closing the page after a successful quit means the view is not refreshed
                        // to show the changed membership.
                        mView.closeCurrPage();
                    }
                });
    }
}
