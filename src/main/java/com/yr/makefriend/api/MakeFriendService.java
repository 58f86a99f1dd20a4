/*
 * Retrofit interface describing the module's HTTP endpoints; MakeFriendApi calls it and adds the
 * threading. Every path starts with a slash, so Retrofit resolves it from the root of the base
 * URL's host and drops any path in the base URL. GET methods send their arguments as query
 * parameters. POST methods marked @FormUrlEncoded send them as form fields, and Retrofit rejects a
 * @Field that lacks that annotation.
 */
package com.yr.makefriend.api;

import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.FollowRecommendResult;
import com.yr.makefriend.bean.GetFocusListRespBean;
import com.yr.makefriend.bean.GetNewUserListRespBean;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.bean.MatchDataRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The type parameter is the whole parsed body. Most endpoints are wrapped in BaseNewRespBean,
 * while postFollow and praiseDynamic return BaseRespBean directly.
 */
public interface MakeFriendService {
    /**
     * 获取焦点图列表
     */
    @GET("/v1/home/focus-lists")
    Observable<BaseNewRespBean<GetRecommendBannerListRespBean>> getRecommendBannerList();

    /**
     * 获取推荐用户列表
     */
    @GET("/v1/home/recommend-lists")
    Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getRecommendUserList(@Query("page") long page);

    /**
     * recommend_type is sent in the form body, not in the query string.
     */
    @FormUrlEncoded
    @POST("/v1/home/search-recommend")
    Observable<BaseNewRespBean<List<LiveInfoBean>>> getSearchRecommend(@Field("recommend_type") int recommendType);

    @GET("/v1/home/new-lists")
    Observable<BaseNewRespBean<GetNewUserListRespBean>> getNewUserList(@Query("page") long page);

    @GET("/v1/home/follow-list")
    Observable<BaseNewRespBean<GetFocusListRespBean>> getFocusUserList(@Query("page") long page);

    /**
     * 获取我的关注列表
     */
    @GET("/v1/user/follow-list")
    Observable<BaseNewRespBean<GetSearchDataRespBean>> getMySearchList(@Query("page") long page, @Query("nickname") String type);

    /**
     * 获取指定用户
     */
    @GET("/v1/home/search")
    Observable<BaseNewRespBean<GetSearchDataRespBean>> getSearchList(@Query("page") long page, @Query("name") String type);

    @GET("/v1/follow/recommend-lists")
    Observable<BaseNewRespBean<FollowRecommendResult>> getRecommendFollows(@Query("page") long page);

    /**
     * Uses the same path as the overload below; this one omits the page query and the other adds
     * it.
     */
    @GET("/v1/follow/main")
    Observable<BaseNewRespBean<FollowPageInfo>> getFollowPageInfo();

    @GET("/v1/follow/main")
    Observable<BaseNewRespBean<FollowPageInfo>> getFollowPageInfo(@Query("page") long page);

    /**
     * The brackets are part of the field name, and an int array repeats the field once per
     * element.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> postFollow(@Field("to_user_id[]") int[] userIds);

    @FormUrlEncoded
    @POST("/v1/live/anchor-recommend")
    Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("/v1/dynamic/praise")
    Observable<BaseRespBean> praiseDynamic(@Field("id") int id);

    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise")
    Observable<BaseNewRespBean> cancelPraiseDynamic(@Field("id") int id);

    /**
     * pid goes into the query string as text, while the pick-list endpoint below takes it as an
     * int.
     */
    @GET("/v1/simple-position/data-list")
    Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getMoreUserList(@Query("page") long page, @Query("pid") String pid);

    @GET("/v1/simple-position/pick-list")
    Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getSelectGoddess(@Query("pid") int pid);

    @GET("/v1/home/do-match")
    Observable<BaseNewRespBean<MatchDataRespBean>> doMatchGoddess();

    @POST("/v1/task/rice-sign")
    Observable<BaseNewRespBean<Void>> RiceDayGift();
}
