/*
 * Static wrappers for MainModuleService requests. Each method gets the service through
 * getNewService and returns its stream with work subscribed on the io scheduler and results
 * observed on the Android main thread. Callers can therefore subscribe from UI code and update
 * views in their handlers.
 */
package com.yr.main.api;

import com.yr.main.bean.GoddessAuthResultRespBean;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainModuleApi {

    /**
     * Every method calls this afresh, and this class holds no service instance of its own.
     */
    private static MainModuleService getNewService(){
        return HttpReqManager.getInstance().getNewService(MainModuleService.class);
    }

    public static Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo() {
        return getNewService().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取底部导航
     */
    public static Observable<BaseNewRespBean<MainIndexBottomTabSettingBean>> getMainIndexBottomTabSetting() {
      return   getNewService().getMainIndexBottomTabSetting().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取打招呼信息
     */
    public static Observable<BaseNewRespBean<HelloGoddessRespBean>> getHelloGoddess() {
        return   getNewService().getHelloGoddess().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送打招呼
     * @param goddessId
     */
    public static Observable<BaseRespBean> seedHelloGoddess(String goddessId) {
        // Forwards goddessId to the service's sendHelloGoddess and returns the older BaseRespBean
        // wrapper rather than BaseNewRespBean.
        return getNewService().sendHelloGoddess(goddessId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取精彩推荐
     */
    public static Observable<BaseNewRespBean<List<WonderfulRecommendBean>>> getWonderfulRecommendInfo() {
        // The fixed argument 1 is passed straight through to the service.
        return   getNewService().getWonderfulRecommendInfo(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> reportGoddessAuthDialogHaveShow() {
        return   getNewService().reportGoddessAuthDialogHaveShow().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GoddessAuthResultRespBean>> getGoddessAuthResult() {
        return   getNewService().getGoddessAuthResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //刷新红点
    public static Observable<BaseNewRespBean<MainIndexBottomTabSettingBean>> refreshRed() {
        // Returns the same MainIndexBottomTabSettingBean type as getMainIndexBottomTabSetting, so
        // red-dot refreshes arrive in the bottom-tab shape.
        return   getNewService().refreshRed().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    //设置勿扰模式
    public static Observable<BaseNewRespBean> setDisturb(int disturb) {
        // Concatenation turns disturb into text (1 becomes "1"), and the value is sent through the
        // generic setSetting with the key "is_disturb"; the response type is the raw
        // BaseNewRespBean.
        return getNewService().setSetting(disturb + "", "is_disturb").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传GPS信息
     * @param gpsStr
     */
    public static Flowable<String> uploadGPSInfo(String gpsStr) {
        // Unlike the other methods, this returns a Flowable of the raw String response rather than
        // an Observable of a bean.
        return getNewService().uploadGPSInfo(gpsStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<AppImageInfoBean>> getAppImageInfo() {
        // Returns the image info wrapped in BaseNewRespBean, on the same io-then-main-thread
        // schedulers.
        return getNewService().getAppImageInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
