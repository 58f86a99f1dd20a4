/*
 * Implements the payment presenter. Each request shows the view's loading indicator, calls
 * PayModuleApi, maps the response through RxUtil.handleResponseEx and subscribes with a
 * CommObservableSubscriber tied to mCompositeDisposable. Success and failure both hide the loading
 * indicator. Failures get no extra handling in this class.
 */
package com.yr.pay.bemizuvip;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.tool.YRToastUtil;

/**
 * <p>
 * 支付模块Mvp --P
 */

public class MiZuPresenter extends YRBasePresenter<MiZuContract.View> implements MiZuContract.Presenter {

    /**
     * The context and view go to YRBasePresenter, which provides the mContext and mView that the
     * callbacks use.
     */
    public MiZuPresenter(@NonNull Context context, @NonNull MiZuContract.View view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getRiceInfo() {
        mView.showLoadingView();
        // The subscriber is registered with mCompositeDisposable so that it can be disposed along
        // with the presenter's other subscriptions; the returned value is not kept, hence the
        // CheckResult suppression.
        PayModuleApi.getRiceInfo()
                .map(RxUtil.<RiceInfoBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<RiceInfoBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable exception, String failCode, String showMsg) {
                        // Only the loading indicator is hidden here, and onRiceInfo is not called
                        // on failure.
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(RiceInfoBean riceInfoResp) {
                        mView.hideLoadingView();
                        mView.onRiceInfo(riceInfoResp);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void payByUrl(String payUrl,int scene, String origin, String originId, String productId, String userId, String paymentType) {
        mView.showLoadingView();
        PayModuleApi.payByUrl(payUrl,scene, origin, originId, productId, userId, paymentType)
                .map(RxUtil.<PayInfoResp>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<PayInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable exception, String failCode, String showMsg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(PayInfoResp payInfoResp) {
                        mView.hideLoadingView();
                        // A response without info counts as a configuration error: the user sees a
                        // toast and onPayByUrl is skipped, so the view only receives responses
                        // whose info is set.
                        if (payInfoResp.getInfo() == null) {
                            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                            return;
                        }

                        mView.onPayByUrl(payInfoResp);
                    }
                });
    }

}
