package com.yr.main.api;

import com.yr.main.bean.GoddessAuthResultRespBean;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主界面模块接口
 */
public interface MainModuleService {

    /**
     * 个人信息
     */
    @GET("/v1/user/info")
    Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo();

    /**
     * 底部导航及启动配置
     */
    @GET("/v1/init/tab-setting")
    Observable<BaseNewRespBean<MainIndexBottomTabSettingBean>> getMainIndexBottomTabSetting();

    /**
     * 一句话打招呼女神列表
     */
    @GET("/v1/home/hello-goddess")
    Observable<BaseNewRespBean<HelloGoddessRespBean>> getHelloGoddess();

    /**
     * 发送打招呼，ids以逗号分隔
     */
    @FormUrlEncoded
    @POST("/v1/home/say-hello")
    Observable<BaseRespBean> sendHelloGoddess(@Field("ids") String goddessIds);

    /**
     * 精彩推荐
     */
    @GET("/v1/home/wonderful-recommend")
    Observable<BaseNewRespBean<List<WonderfulRecommendBean>>> getWonderfulRecommendInfo(@Query("type") int type);

    /**
     * 女神认证弹框已显示
     */
    @POST("/v1/user/goddess-auth-dialog")
    Observable<BaseRespBean> reportGoddessAuthDialogHaveShow();

    /**
     * 女神认证结果
     */
    @GET("/v1/user/goddess-auth-result")
    Observable<BaseNewRespBean<GoddessAuthResultRespBean>> getGoddessAuthResult();

    /**
     * 刷新红点
     */
    @GET("/v1/init/refresh-red")
    Observable<BaseNewRespBean<MainIndexBottomTabSettingBean>> refreshRed();

    /**
     * 用户设置，如勿扰模式 key=is_disturb
     */
    @FormUrlEncoded
    @POST("/v1/user/setting")
    Observable<BaseNewRespBean> setSetting(@Field("value") String value, @Field("key") String key);

    /**
     * 上传GPS信息
     */
    @FormUrlEncoded
    @POST("/v1/user/gps")
    Flowable<String> uploadGPSInfo(@Field("gps") String gpsStr);

    /**
     * app启动图/背景图
     */
    @GET("/v1/init/app-image")
    Observable<BaseNewRespBean<AppImageInfoBean>> getAppImageInfo();
}
