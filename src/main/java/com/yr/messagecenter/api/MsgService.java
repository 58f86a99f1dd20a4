/*
 * Retrofit declaration of the message module's HTTP endpoints, each returning an RxJava Observable
 * that MsgApi then schedules. GET methods carry their arguments as URL query parameters, while the
 * FormUrlEncoded POST methods send theirs as form fields, and Retrofit requires those @Field
 * parameters to be used with that annotation. Most responses are wrapped in BaseNewRespBean; the
 * dynamic info call returns GetUserDynamicDataRespBean and the interaction clear call returns
 * BaseRespBean. Paths without a leading slash are resolved by Retrofit relative to the base URL's
 * path rather than its host root.
 */
package com.yr.messagecenter.api;

import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.bean.GetNearbyListRespBean;
import com.yr.messagecenter.bean.IsLiveStatusBean;
import com.yr.messagecenter.bean.MsgEmptyBean;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.bean.PayPrivatePhoto;
import com.yr.messagecenter.bean.PayPrivateVideo;
import com.yr.messagecenter.bean.PrivatePhotoPriceData;
import com.yr.messagecenter.bean.PrivateVideoPriceData;
import com.yr.messagecenter.bean.SayHellow;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation, which HttpReqManager.getNewService hands to MsgApi. Only
 * the annotation values shape a request, never the Java parameter names: getMyDynamicList and
 * getRecommendVideoList send their uid as id, postSendLiveRoomGift sends basteUid as record_id,
 * and the payment and gift calls send the target as to_yunxin_accid. clenInteractionList is a POST
 * with no FormUrlEncoded and no fields, so it goes out without a form body.
 */
public interface MsgService {

    /**
     * The second parameter is named page but is sent as the num query parameter; MsgApi passes its
     * num argument here.
     */
    @GET("/v1/gift/get-info")
    Observable<BaseNewRespBean<OneGiftData>> getGiftInfo(
            @Query("gift_id") int id,
            @Query("num") int page);

    /**
     * 我的作品列表
     */
    @GET("/v1/dynamic/info")
    Observable<GetUserDynamicDataRespBean> getMyDynamicList(
            @Query("id") long uid);

    /**
     * scene is passed through unchanged from MsgApi.getGiftInfoList; the payload is one
     * GiftListResp object rather than a list.
     */
    @GET("/v1/gift/list2")
    Observable<BaseNewRespBean<GiftListResp>> getGiftInfoList(
            @Query("scene") int scene);

    /**
     * 发送礼物
     */
    @FormUrlEncoded
    @POST("/v1/gift/reward")
    Observable<BaseNewRespBean<SendGiftResp>> postSendGift(
            @Field("gift_id") int gift_id,
            @Field("to_yunxin_accid") String basteUid,
            @Field("num") String num,
            @Field("type") int type
    );


    /**
     * 发送直播间礼物
     */
    @FormUrlEncoded
    @POST("/v1/live/gift")
    Observable<BaseNewRespBean<SendGiftResp>> postSendLiveRoomGift(
            @Field("gift_id") int gift_id,
            @Field("record_id") String basteUid,
            @Field("num") String num,
            @Field("type") int type
    );


    /**
     * 求礼物回调
     */
    @FormUrlEncoded
    @POST("v1/gift/seek-reward")
    Observable<BaseNewRespBean> postRequestGift(
            @Field("gift_id") int gift_id,
            @Field("to_yunxin_accid") String basteUid,
            @Field("num") String num);

    /**
     * 视频信息列表
     */
    @GET("/v1/small-video/info")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(
            @Query("id") long uid);

    /**
     * 女神列表
     */
    @GET("/v1/user/gentry")
    Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGentryList(
            @Query("page") long page);

    /**
     * 王者列表
     */
    @GET("/v1/user/player")
    Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGameList(
            @Query("page") long page);

    /**
     * 获取或更新IM TOKEN
     */
    @GET("/user/refresh-token")
    Observable<BaseNewRespBean<String>> getOrRefreshIMToken(
    );

    /**
     * 互动消息列表
     */
    @GET("/v1/inter/index")
    Observable<BaseNewRespBean<List<GetInteractionMessageItemResp.InteractionMessageItem>>> getInteractionList(
            @Query("page") int page);


    /**
     * 清除互动消息
     */
    @POST("/v1/inter/clear")
    Observable<BaseRespBean> clenInteractionList();

    /**
     * 附近的人
     */
    @GET("/v1/home/nearby-lists")
    Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(
            @Query("page") long page);

    /**
     * 重置未读状态
     */
    @FormUrlEncoded
    @POST("/v1/inter/read")
    Observable<BaseNewRespBean<Void>> readInteractionById(
            @Field("id") int id);

    /**
     * 一触即发
     */
    @GET("/v1/home/fast-say-hello")
    Observable<BaseNewRespBean<SayHellow>> fastSayHello();

    /**
     * 切换自动接听音视频
     */
    @FormUrlEncoded
    @POST("/v1/gentleman/switch-auto-call")
    Observable<BaseNewRespBean<MsgEmptyBean>> switchAutoCall(
            @Field("status") int status);

    /**
     * 女神是否正在直播
     */
    @FormUrlEncoded
    @POST("v1/live/anchor-recommend")
    Observable<BaseNewRespBean<IsLiveStatusBean>> isLiveStatus(
            @Field("uid") String uid);

    /**
     * 获取价格列表
     */
    @GET("/v1/private/photo-price-list")
    Observable<BaseNewRespBean<PrivatePhotoPriceData>> getPrivatePhotoPrice();

    /**
     * 获取视频价格
     */
    @GET("/v1/private/video-price-list")
    Observable<BaseNewRespBean<PrivateVideoPriceData>> getPrivateVideoPrice();

    /**
     * 支付私密照片
     */
    @FormUrlEncoded
    @POST("v1/private/pay-photo")
    Observable<BaseNewRespBean<PayPrivatePhoto>> payPrivatePhotoPrice(

            @Field("price") String price,
            @Field("to_yunxin_accid") String to_yunxin_accid
    );

    /**
     * 支付私密视频
     */
    @FormUrlEncoded
    @POST("/v1/private/pay-video")
    Observable<BaseNewRespBean<PayPrivateVideo>> payPrivateVideoPrice(
            @Field("price") String price,
            @Field("to_yunxin_accid") String to_yunxin_accid
    );

    /**
     * 发送邀请音视频聊天信息
     */
    @FormUrlEncoded
    @POST("/v1/chat/invite")
    Observable<BaseNewRespBean<Void>> sendInviteAVChatMsg(
            @Field("call_type") int callType, @Field("to_uid") String toUid);

}
