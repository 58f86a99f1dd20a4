/*
 * Retrofit interface for the discover HTTP endpoints, such as dynamics, short videos, likes,
 * follows, prices, payment and uploads. Each method returns an RxJava Observable of the parsed
 * response bean. GET methods pass paging and ids as query parameters, FormUrlEncoded POSTs send
 * form fields, and Multipart POSTs send file parts. HttpReqManager.getNewService creates the
 * implementation, and DiscoverModuleApi adds the threading. Each path starts with a slash, so
 * Retrofit resolves it against the base URL's host and drops any path the base URL carries.
 */
package com.yr.discovermodule.api;

import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit rules hold here: every FormUrlEncoded method has at least one Field and every Multipart
 * method has a Part, or the service fails when it is created. A null query or field value is left
 * out of the request, so getMySmallVideo with a null user_id sends only page.
 * getRecommendVideoList and getVideoList hit the same data-list path and differ only in their page
 * type. cancelPraiseDynamic is typed with a raw BaseNewRespBean, unlike the other praise calls.
 */
public interface DiscoverModuleService {
    /**
     * 获取我的视频列表
     */
    @GET("/v1/small-video/my-list")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getMySmallVideo(@Query("page") int page, @Query("user_id") String user_id);


    /**
     * 价格列表
     */
    @GET("/v1/small-video/price-list")
    Observable<BaseNewRespBean<List<GetSmallPriceRespBean.PriceItemData>>> getsmallprice();


    /**
     * 购买短视频
     */
    @FormUrlEncoded
    @POST("/v1/small-video/pay")
    Observable<BaseNewRespBean<GetSmallPayRespBean>> paySmallVideo(@Field("video_id") int video_id);

    /**
     * 获取用户动态
     */
    @GET("/v1/dynamic/my-lists")
    Observable<GetUserDynamicDataRespBean> getMyDynamicList(@Query("page") long page);

    /**
     * 获取用户动态信息
     */
    @GET("/v1/dynamic/info")
    Observable<GetUserDynamicDataRespBean> getMyDynamicInfo(@Query("id") long id);

    /**
     * 删除动态
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/del")
    Observable<BaseRespBean> delMyDynamic(@Field("dynamic_id") String dynamic_id);

    /**
     * 删除短视频
     */
    @FormUrlEncoded
    @POST("/v1/small-video/del")
    Observable<BaseRespBean> delMyVideo(@Field("video_id") String video_id);

    /**
     * 获取动态列表
     */
    @GET("/v1/dynamic/all-lists")
    Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getDynamicList(@Query("page") long page);

    /**
     * 点赞动态
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/praise")
    Observable<BaseRespBean> praiseDynamic(@Field("id") int id);

    /**
     * 点赞短视频
     */
    @FormUrlEncoded
    @POST("/v1/small-video/praise")
    Observable<BaseRespBean> praiseSmallVideo(@Field("id") int id);

    /**
     * 取消点赞动态
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise")
    Observable<BaseNewRespBean> cancelPraiseDynamic(@Field("id") int id);


    /**
     * 取消点赞短视频
     */
    @FormUrlEncoded
    @POST("/v1/small-video/un-praise")
    Observable<BaseRespBean> cancelPraiseSmallVideo(@Field("id") int id);

    /**
     * 发布带视频的动态
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/publish-video")
    Observable<BaseRespBean> publishVideo(@Field("media") String media, @Field("describe") String describe, @Field("synchro") int synchro);


    /**
     * 仅图片 无视频的动态
     */
    @Multipart
    @POST("/v1/dynamic/publish-images")
    Observable<BaseRespBean> publishImages(@Part List<MultipartBody.Part> parts);

    /**
     * 关注仙女
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> follow(@Field("to_user_id") String to_user_id);

    /**
     * 取消关注仙女
     */
    @FormUrlEncoded
    @POST("/v1/home-page/cancel-follow")
    Observable<BaseRespBean> cancelFollow(@Field("to_user_id") String to_user_id);

    /**
     * 动态里获取推荐视频接口
     */

    @GET("/v1/small-video/data-list")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(@Query("page") long page);

    /**
     * 推荐视频接口
     */

    @GET("/v1/small-video/data-list")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getVideoList(@Query("page") int page);

    /**
     * 发布视频短视频
     */
    @FormUrlEncoded
    @POST("/v1/small-video/publish")
    Observable<BaseRespBean> publishSmallVideo(@Field("title") String title, @Field("video") String video, @Field("price") String price);

    /**
     * 上传动态 视频
     */
    @Multipart
    @POST("/v1/upload/dynamic-video")
    Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadVideo(@Part MultipartBody.Part file);

    /**
     * 上传短视频
     */
    @Multipart
    @POST("/v1/upload/small-video")
    Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadSmallVideo(@Part MultipartBody.Part file);

}
