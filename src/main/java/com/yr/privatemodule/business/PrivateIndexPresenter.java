/*
 * Decides whether the private index shows a floating VIP prompt. VIP users skip the request
 * entirely. For everyone else, floating info is fetched and a non-empty cover is handed to the
 * view.
 */
package com.yr.privatemodule.business;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.FloatingInfoRespBean;
import com.yr.usermanager.UserManager;

import io.reactivex.disposables.Disposable;

public class PrivateIndexPresenter extends YRBasePresenter<PrivateIndexContract.View> implements PrivateIndexContract.Presenter {
    public PrivateIndexPresenter(@NonNull Context context, @NonNull PrivateIndexContract.View view) {
        super(context, view);
    }

    @Override
    public void init() {
        if (UserManager.getInstance(mContext).getUserInfo().checkIsVip()) {
            return;
        }
        // The response passes through RxUtil.handleResponseEx to reach the DataBean. The
        // subscriber receives the view and mCompositeDisposable.
        Disposable disposable = PrivateModuleApi.getFloatingInfo()
                .map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<FloatingInfoRespBean.DataBean>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(FloatingInfoRespBean.DataBean dataBean) {
                        String cover = dataBean.getCover();
                        // A null or empty cover means no floating view is shown.
                        if (TextUtils.isEmpty(cover)) {
                            return;
                        }
                        mView.showFloatingView(cover);
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {

                    }
                });
    }

}
