/*
 * Retrofit declarations for the pay and sign-in endpoints, each returning an RxJava Observable of
 * BaseNewRespBean. Seven are GETs with no parameters on fixed paths. The two POSTs send
 * form-encoded fields, and payByUrl takes its full address at call time instead of a fixed path.
 */
package com.yr.pay.api;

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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 支付模块接口：各充值页的数据、下单与签到
 */
public interface PayModuleService {

    /**
     * 充值页：余额、支付方式与充值档位
     */
    @GET("/v1/pay/recharge-list")
    Observable<BaseNewRespBean<GetRechargeInfoRespBean>> getRechargeInfoList();

    /**
     * 公众号充值二维码
     */
    @GET("/v1/pay/er-code")
    Observable<BaseNewRespBean<ErCodeInfo>> getErCodeInfo();

    /**
     * The paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path segment the base URL carries.
     */
    @GET("/v1/pay/vip-list")
    Observable<BaseNewRespBean<GetVipDataRespBean>> getVipList();

    /**
     * Like the other GETs, it takes no arguments; identity comes only from the headers the request
     * interceptor adds.
     */
    @GET("/v1/pay/rice-info")
    Observable<BaseNewRespBean<RiceInfoBean>> getRiceInfo();

    /**
     * 首充礼包
     */
    @GET("/v1/pay/index")
    Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getFirstChargeList();

    /**
     * 幸运用户礼包（与首充礼包同一结构）
     */
    @GET("/v1/pay/lucky-package")
    Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getLuckUserPackage();

    /**
     * 下单：地址为服务端给出的 pay_url；scene 1 充值，2 贵族 VIP，3 米族会员，4 礼包
     */
    @FormUrlEncoded
    @POST
    Observable<BaseNewRespBean<PayInfoResp>> payByUrl(@Url String url, @Field("scene") int scene,
                                                      @Field("origin") String origin,
                                                      @Field("origin_id") String originId,
                                                      @Field("product_id") String productId,
                                                      @Field("uid") String uid,
                                                      @Field("payment_type") String paymentType);

    /**
     * 本周签到与连续签到奖励
     */
    @GET("/v1/task/sign-info")
    Observable<BaseNewRespBean<SignInfoBean>> getSignInfo();

    /**
     * 签到：sign_type 1 签到，2 补签，3 领取连续签到奖励
     */
    @FormUrlEncoded
    @POST("/v1/task/sign")
    Observable<BaseNewRespBean<SignRespBean>> sign(@Field("sign_type") int signType, @Field("sign_id") int signId);
}
