/*
 * Static wrappers around PayModuleService. Every call gets the proxy from
 * HttpReqManager.getNewService, so requests go to the new base URL and need HttpReqManager.init to
 * have run first. The wrappers add no caching, retries or error handling. The Observables are
 * cold, so no request goes out until a caller subscribes, and each subscription sends a new
 * request.
 */
package com.yr.pay.api;

import com.yr.network.HttpReqManager;
import com.yr.pay.bean.ErCodeInfo;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.pay.bean.SignInfoBean;
import com.yr.pay.bean.SignRespBean;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * PayModuleService 的静态封装：请求在 io 线程发出，结果回到主线程。
 */
public class PayModuleApi {

    /**
     * Looks up the proxy on every call. After the first call this is a cached map lookup, and it
     * throws IllegalStateException if init has not run.
     */
    private static PayModuleService getNewService() {
        return HttpReqManager.getInstance().getNewService(PayModuleService.class);
    }

    public static Observable<BaseNewRespBean<GetRechargeInfoRespBean>> getRechargeInfoList() {
        // Every method repeats the same subscribeOn/observeOn pair, so changing the threading
        // means editing each method.
        return getNewService().getRechargeInfoList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<ErCodeInfo>> getErCodeInfo() {
        return getNewService().getErCodeInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetVipDataRespBean>> getVipList() {
        return getNewService().getVipList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<RiceInfoBean>> getRiceInfo() {
        return getNewService().getRiceInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getFirstChargeList() {
        return getNewService().getFirstChargeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getLuckUserPackage() {
        return getNewService().getLuckUserPackage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<PayInfoResp>> payByUrl(String url, int scene, String origin, String originId,
                                                                   String productId, String uid, String paymentType) {
        // Arguments pass straight through in the same order as the service method, and all of them
        // except scene are sent as strings.
        return getNewService().payByUrl(url, scene, origin, originId, productId, uid, paymentType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<SignInfoBean>> getSignInfo() {
        return getNewService().getSignInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * signType and signId are sent as form fields. The service method lists what each signType
     * value means.
     */
    public static Observable<BaseNewRespBean<SignRespBean>> sign(int signType, int signId) {
        return getNewService().sign(signType, signId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
