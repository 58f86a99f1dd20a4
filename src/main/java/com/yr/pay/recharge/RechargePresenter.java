/*
 * Implements the recharge contract: each request shows the view's loading indicator, calls
 * PayModuleApi, unwraps the response through RxUtil.handleResponseEx and subscribes with a
 * CommObservableSubscriber tied to the base presenter's composite disposable. Success and failure
 * both hide the indicator, but only success reaches the view, so on failure the view gets no
 * onRechargeInfo or onPay callback.
 */
package com.yr.pay.recharge;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.PayInfoResp;

public class RechargePresenter extends YRBasePresenter <RechargeContract.View> implements RechargeContract.Presenter {
    public RechargePresenter(@NonNull Context context, @NonNull RechargeContract.View view) {
        super(context, view);
    }


    @SuppressLint("CheckResult")
    @Override
    public void getRechargeInfo() {
        //请求服务器
        mView.showLoadingView();
        // Registering with mCompositeDisposable lets the base presenter cancel this request
        // together with its other subscriptions.
        PayModuleApi.getRechargeInfoList().map(RxUtil.<GetRechargeInfoRespBean>handleResponseEx()).subscribeWith(new CommObservableSubscriber<GetRechargeInfoRespBean>(mView,mCompositeDisposable) {


            @Override
            public void handleException(Throwable t, String errCode, String errorMsg) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(GetRechargeInfoRespBean resultBean) {
                mView.hideLoadingView();
                mView.onRechargeInfo(resultBean);

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void pay(String payUrl, int scene, String origin, String originId, String productId, String userId, String paymentType) {
        //请求服务器
        mView.showLoadingView();
        // All seven arguments go to the API unchanged; this method neither checks nor defaults
        // them.
        PayModuleApi.payByUrl( payUrl,  scene,  origin,  originId,  productId,  userId,  paymentType).map(RxUtil.<PayInfoResp>handleResponseEx()).subscribeWith(new CommObservableSubscriber<PayInfoResp>(mView,mCompositeDisposable) {


            @Override
            public void handleException(Throwable t, String errCode, String errorMsg) {
                // The error details are dropped here; only the loading indicator is cleared.
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(PayInfoResp result) {
                mView.hideLoadingView();
                mView.onPay(result);

            }
        });
    }
}
