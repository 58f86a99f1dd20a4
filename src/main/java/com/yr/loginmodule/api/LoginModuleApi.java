/*
 * Static entry points for the login endpoints. Each call fetches LoginModuleService from
 * HttpReqManager's getNewService and invokes the same-named method with the arguments unchanged.
 * Each Flowable is then scheduled with subscribeOn io and observeOn the Android main thread, so
 * subscriber callbacks can update views directly. Most calls return BaseNewRespBean with a typed
 * payload; sendSmsCode and selectSex return a plain BaseRespBean.
 */
package com.yr.loginmodule.api;

import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * LoginModuleService 的静态封装：请求在 io 线程发出，结果回到主线程。
 */
public class LoginModuleApi {

    /**
     * The service is looked up on every request rather than kept in a field.
     */
    private static LoginModuleService getNewService() {
        return HttpReqManager.getInstance().getNewService(LoginModuleService.class);
    }

    public static Flowable<BaseNewRespBean<LoginTokenRespBean>> getLoginToken() {
        return getNewService().getLoginToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseNewRespBean<LoginAccountListRespBean>> getLoginDeviceList(String serverToken) {
        return getNewService().getLoginDeviceList(serverToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Six strings are passed straight through in this order, so callers must match the service
     * method's parameter order exactly.
     */
    public static Flowable<BaseNewRespBean<LoginAccountListRespBean>> getLoginMobileList(String serverToken, String mobile, String code, String loginType, String yxDeviceToken, String yxGameDistinct) {
        return getNewService().getLoginMobileList(serverToken, mobile, code, loginType, yxDeviceToken, yxGameDistinct).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginByGuest() {
        return getNewService().loginByGuest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginIndex(String token, String uid) {
        return getNewService().loginIndex(token, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> mobileLogin(String mobile, String code) {
        return getNewService().mobileLogin(mobile, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a plain BaseRespBean with no typed payload, unlike the login calls.
     */
    public static Flowable<BaseRespBean> sendSmsCode(String mobile, String type) {
        return getNewService().sendSmsCode(mobile, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> qqLogin(String openId, String accessToken) {
        return getNewService().qqLogin(openId, accessToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseNewRespBean<LoginSuccessInfoRespBean>> weChatLogin(String code) {
        return getNewService().weChatLogin(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * gender is passed as an int; like sendSmsCode, this call returns a plain BaseRespBean.
     */
    public static Flowable<BaseRespBean> selectSex(int gender, String nickname, String avatar) {
        return getNewService().selectSex(gender, nickname, avatar).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
