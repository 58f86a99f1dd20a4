/*
 * Declares the view and presenter callbacks for the payment screen: the presenter asks for a
 * payment by URL or for the rice info, and the view receives each result.
 */
package com.yr.pay.bemizuvip;

import com.yr.base.mvp.YRBaseContract;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;

/**
 * <p>
 * 支付模块Mvp --Contract
 */

public interface MiZuContract {

    interface View extends YRBaseContract.BaseView {

        void onPayByUrl(PayInfoResp payBySvrTypeResp);
        void onRiceInfo(RiceInfoBean riceInfoResp);
    }

    interface Presenter extends YRBaseContract.BasePresenter {

        /**
         * All seven values are passed as given to the payment request, and onPayByUrl receives the
         * response.
         */
        void payByUrl(String payUrl,int scene, String origin, String originId, String productId, String userId, String paymentType);
        void getRiceInfo();
    }

}
