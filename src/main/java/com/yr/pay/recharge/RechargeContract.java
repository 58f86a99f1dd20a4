/*
 * Pairs the recharge screen with its presenter: the presenter fetches the recharge options and
 * submits a payment, and the view receives each result through onRechargeInfo or onPay.
 */
package com.yr.pay.recharge;

import com.yr.base.mvp.YRBaseContract;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.PayInfoResp;

public interface RechargeContract {

    interface View extends YRBaseContract.BaseView {
        void onRechargeInfo(GetRechargeInfoRespBean bean);
        void onPay(PayInfoResp resp);

    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void getRechargeInfo();
        void pay(String payUrl, int scene, String origin, String originId, String productId, String userId, String paymentType);

    }

}
