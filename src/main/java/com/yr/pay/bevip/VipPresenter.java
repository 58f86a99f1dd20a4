/*
 * Loads VIP packages and payment info for the VIP screen through PayModuleApi, showing the view's
 * loading state while each request runs. Each response passes through RxUtil.handleResponseEx and
 * then into a CommObservableSubscriber that holds the view and mCompositeDisposable. Both the
 * result and the error paths hide the loading view. Only the result path passes data to the view.
 */
package com.yr.pay.bevip;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.tool.YRToastUtil;

/**
 * 用途：VIP 一级页面逻辑
 */
public class VipPresenter extends YRBasePresenter<VipContract.View> implements VipContract.Presenter {

    public VipPresenter(@NonNull Context context, @NonNull VipContract.View view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getVipList() {
        mView.showLoadingView();
        // On failure only the loading view is hidden and no view callback fires, so the screen
        // keeps whatever it showed before.
        PayModuleApi.getVipList().map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<GetVipDataRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(GetVipDataRespBean getVipDataRespBean) {
                mView.hideLoadingView();
                mView.onVipList(getVipDataRespBean);
            }

        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void payByUrl(String payUrl, int scene, String origin, String originId, String productId, String userId, String paymentType) {
        mView.showLoadingView();
        // All seven arguments go to the API unchanged; this method does not check them.
        PayModuleApi.payByUrl(payUrl, scene, origin, originId, productId, userId, paymentType)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<PayInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(PayInfoResp payInfoResp) {
                        mView.hideLoadingView();
                        // A response with no info object shows a toast instead of reaching the
                        // view, so onPayByUrl always gets a non-null getInfo().
                        if(payInfoResp.getInfo()==null){
                            YRToastUtil.showMessage(mContext,"支付配置错误，请联系客服");
                        }else{
                            mView.onPayByUrl(payInfoResp);
                        }
                    }

                });



    }
}
