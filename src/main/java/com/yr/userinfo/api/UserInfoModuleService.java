/*
 * Declares a Retrofit service for the user-information module. Each method maps one HTTP call for
 * profile, wallet, follow, verification, youth-mode, backpack, medal or report features onto a
 * path, and Retrofit builds the implementation at runtime. Returned Observables are cold, so no
 * request is sent until a caller subscribes, and each new subscription sends it again. Reads pass
 * @Query values, form posts pass @Field values, and uploads pass multipart parts built by the
 * caller; the converter on the Retrofit instance parses responses into the BaseNewRespBean or
 * BaseRespBean wrappers.
 */
package com.yr.userinfo.api;

import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.userinfo.bean.AboutDataResult;
import com.yr.userinfo.bean.BackPackPropItemBean;
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.bean.BlackListResBean;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.bean.EditUserData;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.userinfo.bean.FollowRecommendResult;
import com.yr.userinfo.bean.GetAccountDataResp;
import com.yr.userinfo.bean.GetAuthLiveInfoRespBean;
import com.yr.userinfo.bean.GetAuthRealNameUserinfoRespBean;
import com.yr.userinfo.bean.GetAuthenInfoRespBean;
import com.yr.userinfo.bean.GetAvchatGiftListResp;
import com.yr.userinfo.bean.GetBalanceDetailsResp;
import com.yr.userinfo.bean.GetCallListsItemResp;
import com.yr.userinfo.bean.GetCommentTagListRespBean;
import com.yr.userinfo.bean.GetFirstChargeListRespBean;
import com.yr.userinfo.bean.GetGuardListRespBean;
import com.yr.userinfo.bean.GetReportInfoRespBean;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.GetVideoFileNameFromAuthRespBean;
import com.yr.userinfo.bean.GetYoungPasswordRespBean;
import com.yr.userinfo.bean.GetYoungVideoListRespBean;
import com.yr.userinfo.bean.ImageInfo;
import com.yr.userinfo.bean.JsonAlbum;
import com.yr.userinfo.bean.MiLiIncomeDetailBean;
import com.yr.userinfo.bean.MiLiJSDetailBean;
import com.yr.userinfo.bean.PayInfoResp;
import com.yr.userinfo.bean.RiceInfo;
import com.yr.userinfo.bean.Tags;
import com.yr.userinfo.bean.UploadReportPhotoResBean;
import com.yr.userinfo.bean.UserDataBean;
import com.yr.userinfo.bean.VerifyBean;
import com.yr.userinfo.bean.WalletData;
import com.yr.userinfo.business.index.UserLevelInfo;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.Flowable;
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
import retrofit2.http.Url;

/**
 * Paths beginning with a slash drop any path in the Retrofit base URL and resolve from the host
 * root; getContributionList is the one path here without a leading slash.
 */
public interface UserInfoModuleService {

    @GET("/v1/user/info")
    Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo();


    @GET("/v1/home-page/main")
    Observable<BaseNewRespBean<UserInfo>> homePageUserInfo(@Query("user_id") String userid);

    @GET("/v1/user/system")
    Observable<BaseNewRespBean<UserDataBean>> getSystemSettingResult();

    @GET("/v1/init/start")
    Observable<BaseNewRespBean<AboutDataResult>> getAboutUsInfo();


    @GET("/v1/wallet/main")
    Observable<BaseNewRespBean<WalletData>> getMyWallet();

    /**
     * Generic setting update that takes the new value first and the setting name second, so
     * setSetting("1", "x") posts value=1&field=x. setTag posts to the same path, but as multipart.
     */
    @FormUrlEncoded
    @POST("/v1/user/setting")
    Observable<BaseNewRespBean> setSetting(@Field("value") String v, @Field("field") String f);

    /**
     * The int page is sent as its decimal string, and a null scene or date is left out of the
     * query rather than sent empty.
     */
    @GET("/v1/wallet/income-log")
    Observable<BaseNewRespBean<MiLiIncomeDetailBean>> getMiLiIncomeDataList(@Query("page") int p, @Query("scene") String s, @Query("date") String y);

    /**
     * Unlike the income log, this checkout log has no page parameter, so callers cannot request
     * further pages through this method.
     */
    @GET("/v1/wallet/checkout-log")
    Observable<BaseNewRespBean<MiLiJSDetailBean>> getMiLiJSDataList(@Query("scene") String s, @Query("date") String y);

    @FormUrlEncoded
    @POST("/v1/login/bind-wechat")
    Observable<BaseRespBean> bindWeChat(@Field("code") String code);

    /**
     * Posts an openid field, whereas bindWeChat posts a code field; both return the BaseRespBean
     * wrapper.
     */
    @FormUrlEncoded
    @POST("/v1/login/bind-qq")
    Observable<BaseRespBean> bindQQ(@Field("openid") String openid);

    @GET("/v1/user/modify-info")
    Observable<BaseNewRespBean<EditUserData>> getModifyInfo();

    @FormUrlEncoded
    @POST("/v1/home-page/guard")
    Observable<BaseRespBean> guardGoddess(@Field("to_user_id") String userId);

    //帖子点赞
    @FormUrlEncoded
    @POST("/v1/dynamic/praise")
    Observable<BaseRespBean> praiseDynamic(@Field("id") int id);

    //取消帖子点赞
    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise")
    Observable<BaseNewRespBean<Void>> cancelPraiseDynamic(@Field("id") int id);

    /**
     * Single-user follow; it shares its path with the array overload below, and the two differ
     * only in the field name and type.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> postFollow(@Field("to_user_id") String userid);

    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> postFollow(@Field("to_user_id[]") int[] followIds);

    @FormUrlEncoded
    @POST("/v1/home-page/cancel-follow")
    Observable<BaseRespBean> postUnFollow(@Field("to_user_id") String userid);

    /**
     * Paged by page number for the given user; the payload is a bare list, with no separate total
     * or has-more field in the type.
     */
    @GET("/v1/home-page/dynamic")
    Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getDynamic(@Query("page") int p, @Query("user_id") String userid);

    @GET("/v1/home-page/small-video")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getMySmallVideo(@Query("page") int p, @Query("user_id") String userid);

    @GET("/v1/home-page/guard-lists")
    Observable<BaseNewRespBean<GetGuardListRespBean>> getGuardList(@Query("user_id") String userid);

    /**
     * call_type is sent as the int's decimal string. The Void payload type means only the
     * wrapper's own fields carry information back.
     */
    @FormUrlEncoded
    @POST("/v1/chat/invite")
    Observable<BaseNewRespBean<Void>> inviteCall(@Field("call_type") int calltype, @Field("to_uid") String touid);

    /*
     * 			装扮相关的接口	*            *             *
     * */
    @GET("/v1/gift/prop-list")
    Observable<BaseNewRespBean<List<BackPackPropItemBean>>> getBackpackPropList();

    /**
     * Takes the item id as an int, while useMedal takes its id as a String.
     */
    @FormUrlEncoded
    @POST("/v1/gift/other-use")
    Observable<BaseNewRespBean<Void>> backPackUsing(@Field("id") int id);

    // 女神认证接口
    @FormUrlEncoded
    @POST("/v1/user/open-face-check")
    Observable<BaseNewRespBean<VerifyBean>> authBase(@Field("name") String name, @Field("ident_number") String number);

    @GET("/v1/user/goddess-auth-info")
    Observable<BaseNewRespBean<GetAuthenInfoRespBean>> getGoddnessAuthInfo();

    @Multipart
    @POST("/v1/upload/call-images")
    Observable<BaseNewRespBean> updateCallImage(@Part MultipartBody.Part params);

    /**
     * Same contract as updateCallImage, but posted to the call-video path; the raw BaseNewRespBean
     * leaves the payload type unchecked.
     */
    @Multipart
    @POST("/v1/upload/call-video")
    Observable<BaseNewRespBean> updateCallVideo(@Part MultipartBody.Part params);

    @POST("/v1/user/goddess-auth")
    Observable<BaseNewRespBean<Void>> submitGoddessAuth();

    /**
     * status is sent as a String such as "1", whereas setRiceNoticeInfo sends its status as an
     * int.
     */
    @FormUrlEncoded
    @POST("/v1/youngsters/set-status")
    Observable<BaseRespBean> setStatus(@Field("status") String status);

    /*
     * 	 			注册／登录／绑定手机号相关的接口
     * */
    @FormUrlEncoded
    @POST("/v1/login/bind-sms")
    Observable<BaseNewRespBean<EmptyBean>> sendCode(@Field("mobile") String mobile);

    /**
     * Takes a mobile field like sendCode, plus the code field; both calls expect an EmptyBean
     * payload.
     */
    @FormUrlEncoded
    @POST("/v1/login/bind-mobile")
    Observable<BaseNewRespBean<EmptyBean>> mobileBind(@Field("mobile") String mobile, @Field("code") String code);

    /*
     * 					青少年相关
     * */
    @GET("/v1/youngsters/password")
    Observable<BaseNewRespBean<GetYoungPasswordRespBean>> getYoungPeoplePassword();

    @FormUrlEncoded
    @POST("/v1/youngsters/set-password")
    Observable<BaseRespBean> setPassword(@Field("password") String password);

    /**
     * Sends the old and the new password together as two form fields in one request.
     */
    @FormUrlEncoded
    @POST("/v1/youngsters/change-password")
    Observable<BaseRespBean> changePeoplePassword(@Field("old_password") String oldPwd, @Field("new_password") String newPwd);

    @GET("/v1/youngsters/video-lists")
    Observable<BaseNewRespBean<List<GetYoungVideoListRespBean.VideoList>>> getVideoList();

    @GET("/v1/user/realname-auth-res")
    Observable<BaseNewRespBean<GetAuthRealNameUserinfoRespBean>> getRealNameAuth();

    // 实名证件认证
    @FormUrlEncoded
    @POST("/v1/user/realname-auth")
    Observable<BaseNewRespBean<Void>> authRealName(@Field("name") String name,
                                                   @Field("ident_number") String number,
                                                   @Field("back_ident_photo") String back,
                                                   @Field("front_ident_photo") String front,
                                                   @Field("hand_ident_photo") String hand);

    @GET("/v1/user/goddess-live-auth-res")
    Observable<BaseNewRespBean<GetAuthLiveInfoRespBean>> getAuthLiveInfo();

    /**
     * Like submitGoddessAuth, this POST has no parameters and goes out with an empty body.
     */
    @POST("/v1/user/goddess-live-auth")
    Observable<BaseNewRespBean<Void>> submitAuthLive();

    // 上传手持证件照
    @Multipart
    @POST("/v1/upload/hand-ident-photo")
    Observable<BaseNewRespBean<GetUpdateImageRespBean>> uploadHandPhoto(@Part MultipartBody.Part file);

    /*
     * 					获取标签的接口
     * */
    @GET("/v1/user/tags-list")
    Observable<BaseNewRespBean<List<Tags>>> getTagList(@Query("type") int type);


    /**
     * Paged album for the given user; a null userId drops user_id from the query.
     */
    @GET("/v1/home-page/user-album")
    Observable<BaseNewRespBean<List<ImageInfo>>> getUserAlbum(@Query("page") int page, @Query("user_id") String userId);

    /**
     * Each tag must arrive as its own caller-built part in the list. An empty list gives OkHttp's
     * multipart builder no parts, and it throws IllegalStateException when the request is built.
     */
    @Multipart
    @POST("/v1/user/setting")
    Observable<BaseRespBean> setTag(@Part List<MultipartBody.Part> list);

    /*
     * 					Bag 接口
     * */
    @GET("/v1/gift/other-list")
    Observable<BaseNewRespBean<List<BackpackBean>>> getBackpackByType(@Query("type") int type);

    /*
     * 				钱包 消费/领取记录
     * */
    @GET("/v1/wallet/obtain-log")
    Observable<BaseNewRespBean<GetBalanceDetailsResp>> getBbtain(@Query("page") int p);

    /**
     * Shares GetBalanceDetailsResp with getBbtain; only the path separates the consume log from
     * the obtain log.
     */
    @GET("/v1/wallet/consume-log")
    Observable<BaseNewRespBean<GetBalanceDetailsResp>> getConsume(@Query("page") int p);

    /**
     * Recharge history is paged like the other wallet logs, but parses into GetAccountDataResp.
     */
    @GET("/v1/wallet/recharge-log")
    Observable<BaseNewRespBean<GetAccountDataResp>> getrechargelog(@Query("page") int p);

    @Multipart
    @POST("/v1/upload/avatar")
    Observable<BaseRespBean> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Every part in the list is added to one multipart request, so the caller names each image
     * part.
     */
    @Multipart
    @POST("/v1/user/publish-images")
    Observable<BaseNewRespBean<Void>> publishImage(@Part List<MultipartBody.Part> list);

    /**
     * Posts exactly two indexed fields, media[0] with imageUrl and media[1] with videoUrl; a null
     * argument drops its field, leaving a one-entry media set.
     */
    @FormUrlEncoded
    @POST("/v1/user/publish-video")
    Observable<BaseNewRespBean<Void>> publishVideo(@Field("media[0]") String imageUrl, @Field("media[1]") String videoUrl);

    @FormUrlEncoded
    @POST("/v1/dynamic/del")
    Observable<BaseRespBean> delMyDynamic(@Field("dynamic_id") String dynamicid);

    /**
     * The album id travels as a String form field named album_id.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/user-album-del")
    Observable<BaseRespBean> UserAlbumDel(@Field("album_id") String album_id);


    /**
     * Unlike the album and avatar uploads, this upload parses a typed payload,
     * GetVideoFileNameFromAuthRespBean.
     */
    @Multipart
    @POST("/v1/upload/dynamic-video")
    Observable<BaseNewRespBean<GetVideoFileNameFromAuthRespBean>> uploadVideo(@Part MultipartBody.Part file);

    @Multipart
    @POST("/v1/upload/album")
    Observable<BaseRespBean> updatealbum(@Part List<MultipartBody.Part> list);

    /*
     *
     * 		展示用户信息接口
     * */

    @GET("/v1/user/level-exp")
    Observable<BaseNewRespBean<UserLevelInfo>> getUserLevelInfo();

    /**
     * The follow, foot, fans and visit lists all take only a page number and parse into the same
     * GetUserItemDataResp.
     */
    @GET("/v1/user/follow-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getFollowList(@Query("page") int page);

    @GET("/v1/user/foot-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getFootList(@Query("page") int page);

    /**
     * Posts to the same delete-foot path as deleteFootList; the two differ only in whether the int
     * travels as uid or as fid.
     */
    @FormUrlEncoded
    @POST("/v1/user/delete-foot")
    Observable<BaseNewRespBean> deleteFootByID(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("/v1/user/delete-foot")
    Observable<BaseNewRespBean> deleteFootList(@Field("fid") int fid);

    @GET("/v1/user/fans-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getFansList(@Query("page") int page);

    @GET("/v1/user/visit-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getVisitList(@Query("page") int page);

    /**
     * Dialled and un-called lists share the CallListsItem element type and differ only by path.
     */
    @GET("/v1/chat/list")
    Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getCallList(@Query("page") int page);

    @GET("/v1/chat/un-call-list")
    Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getUnCallList(@Query("page") int page);

    /**
     * The call id is posted as a String even though the list items come from a separate type.
     */
    @FormUrlEncoded
    @POST("/v1/chat/del")
    Observable<BaseRespBean> delCallItem(@Field("call_id") String callId);

    @GET("/v1/user/album-init")
    Observable<BaseNewRespBean<List<JsonAlbum>>> getAlbumInfo();

    @GET("/v1/init/index")
    Observable<BaseNewRespBean<RiceInfo>> getRiceNoticeInfo();

    /**
     * Both values are ints, so setRiceNoticeInfo(2, 1) posts type=2&status=1.
     */
    @FormUrlEncoded
    @POST("/v1/user/set-rice-notice")
    Observable<BaseRespBean> setRiceNoticeInfo(@Field("type") int type, @Field("status") int status);

    /**
     * The Java parameter uid is sent under the query name user_id.
     */
    @GET("/v1/home-page/call-comment")
    Observable<BaseNewRespBean<List<GetCommentTagListRespBean.TagBean>>> getPersonalCenterComment(@Query("user_id") String uid);

    /*
     *
     *
     *              钱包接口
     * */
    @FormUrlEncoded
    @POST
    Observable<BaseNewRespBean<PayInfoResp>> PayRechargeByUrl(@Url String url, @Field("scene") int scene,
                                                              @Field("origin") String origin,
                                                              @Field("origin_id") String origin_id,
                                                              @Field("product_id") String product_id,
                                                              @Field("os") String os,
                                                              @Field("uid") String uid,
                                                              @Field("payment_type") String payment_type);


    /**
     * Takes no parameters and parses the bag gifts into GetAvchatGiftListResp.
     */
    @GET("/v1/gift/bag-list")
    Observable<BaseNewRespBean<GetAvchatGiftListResp>> getUserBagGiftLists();

    /**
     * 用户加入公会
     *
     * @param anchorType
     * @param elementId
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/user/join-union")
    Observable<BaseNewRespBean<Void>> joinUnion(@Field("anchor_type") int anchorType, @Field("union_id") String elementId);

    /**
     * Single caller-built part, like the other uploads; the result type is
     * UploadReportPhotoResBean.
     */
    @Multipart
    @POST("/v1/upload/report")
    Observable<BaseNewRespBean<UploadReportPhotoResBean>> uploadReportPhoto(@Part MultipartBody.Part file);

    /**
     * images is one String field, so several photos have to be combined into a single value by the
     * caller before the call.
     */
    @FormUrlEncoded
    @POST("/v1/report/feedback")
    Observable<BaseRespBean> feedback(@Field("mobile") String mobile, @Field("other_reason") String reason, @Field("images") String imgs);

    @GET("/v1/user/black-list")
    Observable<BaseNewRespBean<List<BlackListResBean.BlackListItemBean>>> getBlackList(@Query("page") int page);

    /**
     * The target user and an int behavior code are posted together in one form request.
     */
    @FormUrlEncoded
    @POST("/v1/user/black")
    Observable<BaseRespBean> setUserBlack(@Field("to_user_id") String toUserId, @Field("behavior") int behavior);

    @GET("/v1/follow/recommend-lists")
    Observable<BaseNewRespBean<FollowRecommendResult>> getRecommendFollows(@Query("page") int page);

    @GET("/v1/home-page/report-info")
    Observable<BaseNewRespBean<GetReportInfoRespBean>> getReportInfo();

    /**
     * scene is a required int, so it is always present in the query, unlike the optional String
     * filters.
     */
    @GET("/v1/pay/index")
    Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getFirstChargeList(@Query("scene") int scene);

    /**
     * Reason ids and image references each travel as a single String field, next to the free-text
     * other_reason.
     */
    @FormUrlEncoded
    @POST("/v1/report/report")
    Observable<BaseRespBean> submitReport(@Field("to_user_id") String toUserId, @Field("system_reason_ids") String ids,
                                          @Field("other_reason") String reason, @Field("images") String urls);

    /**
     * With no leading slash, this path resolves against the whole base URL, including any trailing
     * path segments, so a base ending in /api/ yields /api/v1/live/rank-list. It returns a
     * Flowable instead of an Observable.
     */
    @GET("v1/live/rank-list")
    Flowable<BaseNewRespBean<ContributionListRespBean>> getContributionList(@Query("page") int page,
                                                                           @Query("anchor_id") String anchorId,
                                                                           @Query("type") String type);


    /**
     * The medal id is sent as a String form field named id.
     */
    @FormUrlEncoded
    @POST("/v1/medal/use-medal")
    Observable<BaseNewRespBean<Void>> useMedal(@Field("id") String id);

    /**
     * Medals parse into the same BackpackBean element type as getBackpackByType.
     */
    @GET("/v1/gift/medal-lists")
    Observable<BaseNewRespBean<List<BackpackBean>>> getMyMedal();
}
