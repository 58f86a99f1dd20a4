/*
 * Pairs the VIP screen's view and presenter: the presenter loads the package list and asks for
 * payment info, and the view gets each result through its callback.
 */
package com.yr.pay.bevip;

import com.yr.base.mvp.YRBaseContract;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;

/**
 * VIP描述：VIP 一级页面接口
 */
public interface VipContract {

    interface View extends YRBaseContract.BaseView {
        void onVipList(GetVipDataRespBean vipDataRespBean);

        void onPayByUrl(PayInfoResp payInfoResp);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void getVipList();

        void payByUrl(String payUrl, int scene, String origin, String originId, String productId, String userId, String paymentType);
    }
}
