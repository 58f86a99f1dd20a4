/*
 * Declares the module's HTTP endpoints as a Retrofit interface whose methods return RxJava
 * Observables; PrivateModuleApi calls it and adds threading. Methods marked @FormUrlEncoded send
 * their @Field arguments as a form body, while @Query arguments go into the URL. Action endpoints
 * decode into BaseRespBean or a raw BaseNewRespBean. Data endpoints decode into BaseNewRespBean
 * wrapping a typed payload.
 */
package com.yr.privatemodule.api;

import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.bean.FloatingInfoRespBean;
import com.yr.privatemodule.bean.GetNearbyListRespBean;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.ImageListResp;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.bean.VideoListResp;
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

public interface PrivateModuleService {

    /**
     * 关注
     */
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> follow(@Query("to_user_id") String id);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise-comment")
    Observable<BaseRespBean> cancelPraise(@Field("id") int id);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/delete-comment")
    Observable<BaseRespBean> deleteComment(@Field("id") int id);

    /**
     * 主播推荐
     *
     * @return 返回响应体
     */
    @FormUrlEncoded
    @POST("/v1/live/anchor-recommend")
    Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(@Field("uid") String page);

    /**
     * 私密界面的主播推荐
     *
     * @return 返回响应体
     */
    @GET("/v1/private/recommend")
    Observable<BaseNewRespBean<AnchorRecommendationData>> getAnchorRecommendation();

    /**
     * 获取评论
     */
    @GET("/v1/dynamic/comment-list")
    Observable<BaseNewRespBean<List<CommentInfo>>> getComments(@Query("page") int page, @Query("post_id") int id);

    /**
     * 获取浮窗信息
     */
    @GET("/v1/simple-position/home-floating-window")
    Observable<BaseNewRespBean<FloatingInfoRespBean.DataBean>> getFloatingInfo();

    /**
     * 图片详情
     *
     * @param albumId albumId
     * @return 返回响应体
     */
    @GET("/v1/album/info")
    Observable<BaseNewRespBean<ImageInfoData>> getImageDes(@Query("album_id") int albumId);

    /**
     * 图片列表
     *
     * @param currentPage 当前页数
     */
    @GET("/v1/album/lists")
    Observable<BaseNewRespBean<ImageListResp>> getImageList(@Query("page") long currentPage);

    /**
     * 获取视频列表
     *
     * @param page 界面的页数
     */
    @GET("/v1/movie/list")
    Observable<BaseNewRespBean<List<VideoListResp.MovieListItemData>>> getMovieList(@Query("page") long page);

    /**
     * 获取附近
     */
    @GET("/v1/home/nearby-lists")
    Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(@Query("page") long currentPage);

    /**
     * 推荐列表接口
     *
     * @return RecommendInfoResp
     */
    @GET("/v1/private/media")
    Observable<BaseNewRespBean<RecommendInfoResp>> getRecommendList(@Query("page") long page);

    /**
     * 获取评论
     */
    @GET("/v1/small-video/comment-list")
    Observable<BaseNewRespBean<List<CommentInfo>>> getSmallComments(@Query("page") int page, @Query("post_id") int id);

    /**
     * 获取详情(从网络)
     *
     * @param movieId 视频id
     */
    @GET("/v1/movie/info")
    Observable<BaseNewRespBean<MovieInfoData>> getVideoDes(@Query("movie_id") int movieId);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/praise-comment")
    Observable<BaseRespBean> praise(@Field("id") int id);

    /**
     * 发布评论
     */
    @POST("/v1/movie/create-comment")
    @FormUrlEncoded
    Observable<BaseNewRespBean> sendComment(@Field("post_id") int id, @Field("content") String comments);

    /**
     * Album counterpart of sendComment with the same post_id and content fields;
     * PrivateModuleApi.sendComment picks it for any type other than 1.
     */
    @POST("/v1/album/create-comment")
    @FormUrlEncoded
    Observable<BaseNewRespBean> sendAlbumComment(@Field("post_id") int id, @Field("content") String comments);

    /**
     * Adds comment_id and to_uid to the post_id and content fields; all four are sent as given,
     * and the int fields are sent even when zero.
     */
    @POST("/v1/dynamic/create-comment")
    @FormUrlEncoded
    Observable<BaseNewRespBean> sendDynamicComment(@Field("post_id") int id, @Field("content") String comments, @Field("comment_id") int commentId, @Field("to_uid") int toUid);

    /**
     * Same four form fields as sendDynamicComment, posted to the small-video comment endpoint;
     * comments for those posts are read back through getSmallComments.
     */
    @POST("/v1/small-video/create-comment")
    @FormUrlEncoded
    Observable<BaseNewRespBean> sendSmallComment(@Field("post_id") int id, @Field("content") String comments, @Field("comment_id") int commentId, @Field("to_uid") int toUid);


}
