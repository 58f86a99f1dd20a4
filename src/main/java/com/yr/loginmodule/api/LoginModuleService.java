/*
 * Declares the Retrofit endpoints of the login flow, each returning an RxJava Flowable of the
 * shared base response wrappers. The account route takes two steps: getLoginToken yields a server
 * token, which is then sent either as a query parameter to list this device's accounts or as a
 * form field with a mobile number and code to list that number's accounts. A listed account's
 * token and uid then go to loginIndex. Guest, mobile-code, QQ and WeChat logins return the same
 * LoginSuccessInfoRespBean, while SMS sending and sex selection return only BaseRespBean. Every
 * method with @Field parameters carries @FormUrlEncoded, which Retrofit requires for form fields.
 */
package com.yr.loginmodule.api;

import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录模块接口
 */
public interface LoginModuleService {

    /**
     * 获取查询账号列表用的服务端令牌
     */
    @GET("/v1/login/token")
    Flowable<BaseNewRespBean<LoginTokenRespBean>> getLoginToken();

    /**
     * 本设备登录过的账号列表
     */
    @GET("/v1/login/device-list")
    Flowable<BaseNewRespBean<LoginAccountListRespBean>> getLoginDeviceList(@Query("server_token") String serverToken);

    /**
     * 手机号（验证码或一键登录）下的账号列表
     */
    @FormUrlEncoded
    @POST("/v1/login/mobile-list")
    Flowable<BaseNewRespBean<LoginAccountListRespBean>> getLoginMobileList(@Field("server_token") String serverToken,
                                                                           @Field("mobile") String mobile,
                                                                           @Field("code") String code,
                                                                           @Field("login_type") String loginType,
                                                                           @Field("yx_device_token") String yxDeviceToken,
                                                                           @Field("yx_game_distinct") String yxGameDistinct);

    /**
     * 游客登录（新建游客账号）
     */
    @POST("/v1/login/guest")
    Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginByGuest();

    /**
     * 用账号列表里的账号登录
     */
    @FormUrlEncoded
    @POST("/v1/login/index")
    Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginIndex(@Field("token") String token, @Field("uid") String uid);

    /**
     * 手机号 + 验证码登录
     */
    @FormUrlEncoded
    @POST("/v1/login/mobile")
    Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("/v1/login/sms")
    Flowable<BaseRespBean> sendSmsCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * QQ login posts the openid and access token obtained on the client; the Java parameter openId
     * goes out under the key openid, so the code name and the wire name differ.
     */
    @FormUrlEncoded
    @POST("/v1/login/qq")
    Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> qqLogin(@Field("openid") String openId, @Field("access_token") String accessToken);

    /**
     * WeChat login sends a single form field, the authorization code, and yields the same success
     * payload as the other login endpoints.
     */
    @FormUrlEncoded
    @POST("/v1/login/wechat")
    Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> weChatLogin(@Field("code") String code);

    /**
     * 选择性别（完善资料）
     */
    @FormUrlEncoded
    @POST("/v1/login/select-sex")
    Flowable<BaseRespBean> selectSex(@Field("gender") int gender, @Field("nickname") String nickname, @Field("avatar") String avatar);
}
