/*
 * Declares the Retrofit endpoints of the live module: one form-encoded POST and six GETs, and each
 * GET is paged by a long page query parameter. Paths start with a slash, so Retrofit resolves them
 * from the host root of the base URL and not under any path that the base URL has.
 */
package com.yr.livemodule.api;

import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveModuleService {

    /**
     * 主播推荐
     */
    @FormUrlEncoded
    @POST("/v1/live/anchor-recommend")
    Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(@Field("uid") String uids);

    /**
     * 最新 直播列表
     */
    @GET("/v1/live/new-list")
    Flowable<GetLiveRoomInfoRespBean> getNewLiveRoomInfoList(@Query("page") long page);

    /**
     * 关注 直播列表
     */
    @GET("/v1/live/follow-list")
    Flowable<GetLiveRoomInfoRespBean> getFocusLiveRoomInfoList(@Query("page") long page);

    /**
     * 根据分页及父级分类ID获取直播间列表
     */
    @GET("/v1/live/data-list")
    Flowable<GetLiveRoomInfoRespBean> getAppendLiveRoomInfoList(@Query("page") long page, @Query("pid") String pid);

    /**
     * 推荐列表 底部更多
     */
    @GET("/v1/live/recommend-bottom-more")
    Observable<BaseNewRespBean<GetRecommendListRespBean>> getRecommendLiveRoomInfoListBottomMore(@Query("page") long page);

    /**
     * 推荐直播列表
     */
    @GET("/v1/live/recommend-list")
    Observable<BaseNewRespBean<GetRecommendListRespBean>> getRecommendLiveRoomInfoList(@Query("page") long page);

    /**
     * 直播主页 推荐
     */
    @GET("/v1/live/recommend-main")
    Observable<BaseNewRespBean<GetRecommendListRespBean>> getRecommendLiveRoomInfoListMain(@Query("page") long page);


}
