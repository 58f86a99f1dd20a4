/*
 * Declares the HTTP API of the live-room, call, PK, fans, task and gift features as a Retrofit
 * interface: Retrofit generates the implementation, and each method becomes one request whose
 * verb, path and parameter encoding come from its annotations. Most methods return an RxJava
 * Observable of a BaseNewRespBean envelope, so no request is sent until a caller subscribes, and
 * the typed payload is read from that envelope. Form-encoded methods put their @Field values in
 * the request body, while GET methods put @Query values in the URL. The interface holds no state;
 * related calls are tied together only by ids such as record_id, pkId and room_id that callers
 * pass in themselves.
 */
package com.yr.agora.api;

import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.agora.bean.AnchorTaskInfo;
import com.yr.agora.bean.AnchorWishRecordInfo;
import com.yr.agora.bean.AnchorWishSelectInfo;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.DonorListBean;
import com.yr.agora.bean.EmptyBean;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.agora.bean.FansResult;
import com.yr.agora.bean.GameGiftsResp;
import com.yr.agora.bean.GameTreasureLotteryBean;
import com.yr.agora.bean.GetFansMemberRespBean;
import com.yr.agora.bean.GetFansRankListRespBean;
import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.agora.bean.GiftInfoResult;
import com.yr.agora.bean.JoinClubBean;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.agora.bean.LiveGameBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveManagerInfo;
import com.yr.agora.bean.LiveMatchUserInfo;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.agora.bean.LiveRoomInviteBean;
import com.yr.agora.bean.LiveRoomOnLineUserListBean;
import com.yr.agora.bean.LiveRoomRankBean;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.agora.bean.LiveSlideBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.MedalWithTabBean;
import com.yr.agora.bean.PropExchangeBean;
import com.yr.agora.bean.QiNiuMessageBean;
import com.yr.agora.bean.RechargeInfoRespBean;
import com.yr.agora.bean.RewardGiftResp;
import com.yr.agora.bean.RewardInfo;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.bean.TreasureGiftBean;
import com.yr.agora.bean.TrumpetBean;
import com.yr.agora.bean.UserBlackInfo;
import com.yr.agora.business.pet.bean.FeedPetsRespBean;
import com.yr.agora.business.pet.bean.PetsMainInfoResp;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.usermanager.event.SweetBreakthroughInfoEvent;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.MedalBean;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Must be created from a Retrofit instance whose base URL supplies the host; paths that start with
 * a slash replace the base URL's path, so for them only its scheme and host count.
 */
public interface AgoraService {

    @POST
    Call<QiNiuMessageBean> getFormatMessage(@Url String url, @HeaderMap Map<String, String> header,
                                            @Body RequestBody body);

    @FormUrlEncoded
    @POST("/v1/chat/call")
    Observable<BaseNewRespBean<AgoraCallInfoData>> postCall(@Field("total_call_id") int total_call_id, @Field("toUid") int toUid
            , @Field("callType") int callType, @Field("autoType") int anchorType, @Field("ext") String ext);

    @FormUrlEncoded
    @POST("/v1/chat/answer")
    Observable<BaseNewRespBean<String>> postAnswer(@Field("roomId") String roomId);

    /**
     * agoraDuration is sent as a plain integer form field next to the roomId.
     */
    @FormUrlEncoded
    @POST("/v1/chat/account")
    Observable<BaseNewRespBean<String>> postHangup(@Field("roomId") String roomId, @Field("agoraDuration") int agoraDuration);

    /**
     * Unlike its neighbours, this path has no leading slash. Retrofit therefore resolves it
     * against the base URL's path and not against the host root.
     */
    @FormUrlEncoded
    @POST("v1/chat/un-call")
    Observable<BaseNewRespBean<String>> postUnCall(@Field("roomId") String roomId);


    /**
     * A null callType or attach drops that query parameter from the URL entirely.
     */
    @GET("/v1/chat/verification")
    Observable<BaseNewRespBean<CheckCanAvChatResBean>> checkCanAvChat(@Query("callType") String callType, @Query("toUid") int toUid,
                                                                      @Query("attach") String attach);

    /**
     * The Void payload means callers get only the envelope, with no data inside it. hang_up is
     * sent as text, not as a number.
     */
    @FormUrlEncoded
    @POST("/v1/chat/un-invite")
    Observable<BaseNewRespBean<Void>> handUpVideoInvite(@Field("type") int type,
                                                        @Field("from_yunxin_accid") String from_yunxin_accid, @Field("to_yunxin_accid") String to_yunxin_accid,
                                                        @Field("hang_up") String hang_up);

    @GET("/v1/chat/invite-info")
    Observable<BaseNewRespBean<GetToInviteInfoRespBean>> getToInviteInfo(@Query("call_type") int call_type,
                                                                         @Query("from_yunxin_accid") String from_yunxin_accid);

    @FormUrlEncoded
    @POST("/v1/gift/gift-wall")
    Observable<BaseNewRespBean<GiftInfoResult>> getGiftInfo(@Field("uid") String uid);

    /**
     * Returns the same bean type as getRechargeInfo, so one model class parses both the recharge
     * info and the reward response.
     */
    @FormUrlEncoded
    @POST("/v1/task/recharge-reward")
    Observable<BaseNewRespBean<RechargeInfoRespBean>> rewardReward(@Field("a_id") String a_id);

    @FormUrlEncoded
    @POST("/v1/user/black")
    Observable<BaseNewRespBean<EmptyBean>> setUserBlack(@Field("to_user_id") String to_user_id, @Field("behavior") int behavior);

    @GET("/v1/user/info")
    Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo();

    /**
     * Paged by the page query value; the paging scheme is set by the server.
     */
    @GET("/v1/user/black-list")
    Observable<BaseNewRespBean<List<UserBlackInfo>>> getBlackList(@Query("page") int page);

    @GET("/v1/prop-exchange/mifen-list")
    Observable<BaseNewRespBean<RewardInfo>> getRewardList();

    @POST("/v1/prop-exchange/list")
    Observable<BaseNewRespBean<PropExchangeBean>> getPropExchangeList();

    /**
     * The exchange answers with the same PropExchangeBean shape as the list call.
     */
    @FormUrlEncoded
    @POST("/v1/prop-exchange/exchange")
    Observable<BaseNewRespBean<PropExchangeBean>> exchangePropExchange(@Field("exchange_id") int exchange_id);

    @POST("/v1/lottery-activity/list")
    Observable<BaseNewRespBean<GameTreasureLotteryBean>> getTreasureLotteryList();

    /**
     * The Java parameter id is sent under the form key aid.
     */
    @FormUrlEncoded
    @POST("/v1/lottery-activity/draw")
    Observable<BaseNewRespBean<TreasureGiftBean>> drawTreasureLottery(@Field("scene") int scene, @Field("num") int num,
                                                                      @Field("to_yunxin_accid") String to_yunxin_accid, @Field("aid") int id);


    @GET("/v1/task/anchor-info")
    Observable<BaseNewRespBean<AnchorTaskInfo>> getAnchorTaskInfo();

    @POST("/v1/live/init")
    Observable<BaseNewRespBean<LiveProjectBean>> getLiveProject();

    /**
     * Yields the same LiveProjectBean type as getLiveProject.
     */
    @FormUrlEncoded
    @POST("/v1/live/build")
    Observable<BaseNewRespBean<LiveProjectBean>> buildLiveRoomWhitTitle(@Field("title") String title);

    @Multipart
    @POST("/v1/live/set-cover")
    Observable<BaseNewRespBean<String>> setLiveRoomCover(@Part MultipartBody.Part file);

    /**
     * record_id identifies the live session. The same key is sent by the close, follow, user-list,
     * gift, mute, join and remove calls below.
     */
    @FormUrlEncoded
    @POST("/v1/live/start")
    Observable<BaseNewRespBean<LiveItemBean>> startLiveRoom(@Field("record_id") String record_id);

    @FormUrlEncoded
    @POST("/v1/task/info")
    Observable<BaseNewRespBean<TaskInfoRespBean>> getTaskInfo(@Field("scene") int scene);

    /**
     * Shares the /v1/task/reward path with getReward but sends scene and task_id and expects a
     * TaskInfoRespBean payload.
     */
    @FormUrlEncoded
    @POST("/v1/task/reward")
    Observable<BaseNewRespBean<TaskInfoRespBean>> rewardTaskInfo(@Field("scene") int scene, @Field("task_id") int task_id);

    /**
     * Same path as rewardTaskInfo, but with task_id and task_type and no usable payload.
     */
    @FormUrlEncoded
    @POST("/v1/task/reward")
    Observable<BaseNewRespBean<Void>> getReward(@Field("task_id") int task_id, @Field("task_type") int task_type);

    @FormUrlEncoded
    @POST("/v1/medal/use-medal")
    Observable<BaseNewRespBean<Void>> useMedal(@Field("id") String id);

    @GET("/v1/task/recharge-info")
    Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo();

    /**
     * The raw BaseNewRespBean leaves the payload type unchecked. The grade values are passed as
     * strings.
     */
    @GET("/v1/user/levelup-notice")
    Observable<BaseNewRespBean> userLevelUp(@Query("uid") String uid, @Query("old_grade") String old_grade,
                                            @Query("user_grade") String user_grade, @Query("room_id") String room_id);

    /**
     * close_result is sent as an integer alongside record_id.
     */
    @FormUrlEncoded
    @POST("/v1/live/close")
    Observable<BaseNewRespBean<CloseRoomInfo>> closeLiveRoom(@Field("record_id") String record_id,
                                                             @Field("close_result") int close_result);

    @FormUrlEncoded
    @POST("/v1/live/follow")
    Observable<BaseNewRespBean<EmptyBean>> followAnchorInLiveRoom(@Field("record_id") String record_id, @Field("uid") String uid, @Field("behavior") int behavior);

    @GET("/v1/live/banner-lists")
    Observable<BaseNewRespBean<List<LiveRoomBannerBean>>> getBannerList(@Query("uid") String uid);

    /**
     * Pages by page; the type value selects among rankings that the server defines.
     */
    @GET("/v1/live/rank-list")
    Observable<BaseNewRespBean<LiveRoomRankBean>> getRoomLiveRankList(@Query("anchor_id") String anchor_id, @Query("page") int page,
                                                                      @Query("type") int type);

    /**
     * Takes the same three fields as getRoomOnlineLiveUserList below but expects a plain list
     * instead of a wrapper bean.
     */
    @FormUrlEncoded
    @POST("/v1/live/user-list")
    Observable<BaseNewRespBean<List<LiveRoomUserListInfo>>> getRoomLiveUserList(@Field("record_id") String record_id,
                                                                                @Field("page") int page, @Field("behavior") int behavior);

    @FormUrlEncoded
    @POST("/v1/live/user-list-new")
    Observable<BaseNewRespBean<LiveRoomOnLineUserListBean>> getRoomOnlineLiveUserList(@Field("record_id") String record_id,
                                                                                      @Field("page") int page, @Field("behavior") int behavior);

    @FormUrlEncoded
    @POST("/v1/live/user-info")
    Observable<BaseNewRespBean<LiveRoomUserInfo>> getUserInfoInLiveRoom(@Field("record_id") String record_id,
                                                                        @Field("uid") String uid, @Field("room_id") String room_id);

    /**
     * gift_id is an integer while num goes out as a string, so callers must format the count
     * themselves.
     */
    @FormUrlEncoded
    @POST("/v1/live/gift")
    Observable<BaseNewRespBean<SendGiftResp>> postSendLiveRoomGift(@Field("gift_id") int gift_id, @Field("record_id") String record_id,
                                                                   @Field("num") String num, @Field("type") int type);

    /**
     * uid is an int here, while the follow and user-info calls send uid as a String.
     */
    @FormUrlEncoded
    @POST("/v1/live/mute")
    Observable<BaseNewRespBean<EmptyBean>> setUserMuteInLiveRoom(@Field("record_id") String record_id,
                                                                 @Field("uid") int uid, @Field("behavior") int behavior);

    /**
     * room_id is a long here but a String in getLiveManagerList. Both are written as decimal text,
     * so the same room number matches on the wire.
     */
    @FormUrlEncoded
    @POST("/v1/live/manager")
    Observable<BaseNewRespBean<Void>> setLiveManager(@Field("room_id") long room_id, @Field("uid") String uid,
                                                     @Field("behavior") String behavior);

    @GET("/v1/live/manager-list")
    Observable<BaseNewRespBean<List<LiveManagerInfo>>> getLiveManagerList(@Query("room_id") String room_id);

    /**
     * A GET with no parameters; it identifies the user and room only through whatever the HTTP
     * client adds to every request.
     */
    @GET("/v1/live/red-heart")
    Observable<BaseNewRespBean<Void>> redHeart();

    @FormUrlEncoded
    @POST("/v1/live/join")
    Observable<BaseNewRespBean<LiveSlideBean>> joinLiveRoom(@Field("record_id") String record_id);

    @FormUrlEncoded
    @POST("/v1/live/remove")
    Observable<BaseNewRespBean<EmptyBean>> removeLiveRoom(@Field("record_id") String record_id);

    /**
     * Unlike the rest of the interface, the follow and unfollow calls answer with BaseRespBean, a
     * different envelope type.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> postFollow(@Field("to_user_id") int to_user_id);

    @FormUrlEncoded
    @POST("/v1/home-page/cancel-follow")
    Observable<BaseRespBean> postUnFollow(@Field("to_user_id") int to_user_id);

    @GET("/v1/gift/get-horn-num")
    Observable<BaseNewRespBean<List<TrumpetBean>>> getTrumpetListData(@Query("anchor_id") String anchor_id);

    /**
     * The Object payload holds whatever the response converter produces for an untyped value, so
     * callers must not cast it to a specific bean.
     */
    @FormUrlEncoded
    @POST("/v1/gift/horn-use")
    Observable<BaseNewRespBean<Object>> sendTrumpetMsg(@Field("id") int id, @Field("msg") String msg, @Field("room_id") String room_id);

    @GET("/v1/live/h5game-lists")
    Observable<BaseNewRespBean<List<LiveGameBean>>> getGameListInfo();

    /**
     * Both filters are strings; a null one is left out of the query.
     */
    @GET("/v1/live-lottery/list")
    Observable<BaseNewRespBean<List<AnchorWishSelectInfo>>> getAnchorWishSelectList(@Query("scene") String scene, @Query("gift_id") String gift_id);

    @FormUrlEncoded
    @POST("/v1/turntable/list")
    Observable<BaseNewRespBean<GameGiftsResp>> fetchGameGifts(@Field("scene") int scene);

    @GET("/v1/live-lottery/main-info")
    Observable<BaseNewRespBean<AnchorWishRecordInfo>> getAnchorWishRecordInfo();

    /**
     * Every field is a String, so numeric settings are formatted by the caller. A null field is
     * omitted from the form, not sent empty.
     */
    @FormUrlEncoded
    @POST("/v1/live-lottery/set-draw")
    Observable<BaseNewRespBean<Void>> setAnchorWish(@Field("prize_id") String prize_id, @Field("prize_num") String prize_num, @Field("scope") String scope
            , @Field("join_type") String join_type, @Field("join_gift_id") String join_gift_id, @Field("open_gift_num") String open_gift_num
            , @Field("delay_time") String delay_time, @Field("join_second_gift_id") String join_second_gift_id);

    /**
     * Mirrors drawTreasureLottery but targets the turntable endpoint and sends no aid field. Its
     * gift list comes from fetchGameGifts.
     */
    @FormUrlEncoded
    @POST("/v1/turntable/draw")
    Observable<BaseNewRespBean<RewardGiftResp>> drawGifts(@Field("scene") int scene, @Field("num") int num,
                                                          @Field("to_yunxin_accid") String to_yunxin_accid);

    /**
     * The pkId used by the response, connect-status, donor-list, close and finish calls is an int.
     */
    @FormUrlEncoded
    @POST("/v1/pk/invite")
    Observable<BaseNewRespBean<LiveRoomInviteBean>> invitePKByUser(@Field("to_uid") String to_uid, @Field("type") int type, @Field("anchor_type") int anchor_type);

    @FormUrlEncoded
    @POST("/v1/pk/response-invite")
    Observable<BaseNewRespBean<Void>> responsePKInvite(@Field("pkId") int pkId, @Field("response") int response);

    /**
     * status is an integer code whose values are defined by the server.
     */
    @FormUrlEncoded
    @POST("/v1/pk/connect-status")
    Observable<BaseNewRespBean<Void>> pushPKConnectStatus(@Field("pkId") int pkId, @Field("status") int status);

    @GET("/v1/pk/donor-list")
    Observable<BaseNewRespBean<DonorListBean>> getPkDonorList(@Query("pkId") int pkId, @Query("anchorId") int anchorId);

    @FormUrlEncoded
    @POST("/v1/pk/help")
    Observable<BaseNewRespBean<Void>> pkHelp(@Field("times") int times, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("/v1/pk/rand-pk-user")
    Observable<BaseNewRespBean<LiveMatchUserInfo>> getMatchPKUser(@Field("is_rank") int is_rank);

    @GET("/v1/medal/check-lists")
    Observable<BaseNewRespBean<List<MedalBean>>> getCheckMedalList(@Query("uid") String uid);

    @GET("/v1/medal/series-lists")
    Observable<BaseNewRespBean<List<MedalBean>>> getSeriesMedalList(@Query("uid") String uid, @Query("sub_type") String sub_type);

    @GET("/v1/medal/info")
    Observable<BaseNewRespBean<List<MedalWithTabBean>>> getMyMedalList();

    /**
     * Each part in the list is added to the multipart body in list order; the response payload is
     * untyped.
     */
    @Multipart
    @POST("/v1/chat/score")
    Observable<BaseNewRespBean> setChatScore(@Part List<MultipartBody.Part> partList);

    /**
     * Sends the anchor id as text along with two integer ids, id and price_id.
     */
    @FormUrlEncoded
    @POST("/v1/fans/join-club")
    Observable<BaseNewRespBean<Void>> joinFansClub(@Field("anchor_id") String anchor_id, @Field("id") int id,
                                                   @Field("price_id") int price_id);

    @FormUrlEncoded
    @POST("/v1/fans/quit-club")
    Observable<BaseNewRespBean<Void>> quitFansClub(@Field("anchor_id") String anchor_id);

    @GET("/v1/fans/info")
    Observable<BaseNewRespBean<FansMainPageRespBean>> getFansMainInfo(@Query("anchor_id") String anchor_id);

    @GET("/v1/fans/rank-info")
    Observable<BaseNewRespBean<GetFansRankListRespBean>> getFansRankList(@Query("anchor_id") String anchor_id);

    /**
     * Same GET path as getFansList, but page is a long and the payload is GetFansMemberRespBean.
     * The two methods parse one response into different beans.
     */
    @GET("/v1/fans/member-info")
    Observable<BaseNewRespBean<GetFansMemberRespBean>> getFansMemberInfo(@Query("anchor_id") String anchor_id, @Query("page") long page);

    @FormUrlEncoded
    @POST("/v1/fans/update-name")
    Observable<BaseNewRespBean<Void>> updateFansName(@Field("name") String name);

    /**
     * The parameter named anchor_id is sent under the query key type.
     */
    @GET("/v1/fans/join-info")
    Observable<BaseNewRespBean<List<JoinClubBean>>> getFansJoinInfo(@Query("type") String anchor_id);

    @GET("/v1/fans/member-info")
    Observable<BaseNewRespBean<FansResult>> getFansList(@Query("anchor_id") String anchor_id, @Query("page") int page);

    @GET("/v1/follow/leave-live-recommend")
    Observable<BaseNewRespBean<List<LeaveRecommendAnchorBean>>> getLiveRecommend(@Query("anchor_id") String anchor_id);

    /**
     * Retrofit repeats the key uids[] once per list element, so a list of 4 and 9 produces
     * uids[]=4&uids[]=9. An empty list sends no uids field at all.
     */
    @FormUrlEncoded
    @POST("/v1/fans/kick-fans")
    Observable<BaseNewRespBean<Void>> removeFans(@Field("uids[]") List<Integer> idList);

    @GET("/v1/pk/pk-record")
    Observable<BaseNewRespBean<AnchorFightingListInfo>> getAnchorFightingList(@Query("page") int page);

    @GET("/v1/pk/pk-user-list")
    Observable<BaseNewRespBean<AnchorPKListBean>> getAnchorPkList(@Query("page") int page, @Query("anchor_type") int anchor_type);

    /**
     * Closes a PK by its pkId together with an integer roomid.
     */
    @FormUrlEncoded
    @POST("/v1/pk/close-ok")
    Observable<BaseNewRespBean<Void>> ClosePKById(@Field("pkId") int pkId, @Field("roomid") int roomid);

    /**
     * The annotation order has no effect. The key here is spelled pkid, unlike the pkId of the
     * other PK calls, and is sent exactly as written.
     */
    @POST("/v1/pk/log")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> UpPKLog(@Field("pkid") int pkid, @Field("steps") int steps, @Field("log") String log, @Field("userid") int userid, @Field("channelid") String channelid);

    @FormUrlEncoded
    @POST("/v1/pk/finish")
    Observable<BaseNewRespBean<Void>> finishPKById(@Field("pkId") int pkId);

    @FormUrlEncoded
    @POST("/v1/pk/modify")
    Observable<BaseNewRespBean<Void>> updatePKModify(@Field("status") int status);

    /**
     * Same log shape as UpPKLog, but keyed by call_id and with steps sent as a string.
     */
    @FormUrlEncoded
    @POST("/v1/chat/log")
    Observable<BaseNewRespBean<Void>> chatLog(@Field("call_id") String call_id, @Field("steps") String steps, @Field("log") String log);

    /**
     * room_id is an int here and in receivedTask, while most live-room calls take it as a String.
     */
    @FormUrlEncoded
    @POST("/v1/task/live")
    Observable<BaseNewRespBean<List<LiveTaskBean>>> getLiveTaskInfo(@Field("room_id") int room_id);

    @GET("/v1/task/jy-anchor-info")
    Observable<BaseNewRespBean<AnchorTaskInfo>> getP2pTaskInfo();

    @FormUrlEncoded
    @POST("/v1/task/received")
    Observable<BaseNewRespBean<Void>> receivedTask(@Field("task_id") int task_id, @Field("room_id") int room_id);

    @GET("/v1/pet/main-info")
    Observable<BaseNewRespBean<PetsMainInfoResp>> getPetMainInfo(@Query("anchor_id") String anchor_id);

    /**
     * Every field, including num, is a String, so the caller formats the count.
     */
    @FormUrlEncoded
    @POST("/v1/pet/feed")
    Observable<BaseNewRespBean<FeedPetsRespBean>> feedPet(@Field("pet_type") String pet_type,
                                                          @Field("anchor_id") String anchor_id,
                                                          @Field("send_gift_id") String send_gift_id,
                                                          @Field("num") String num);

    @FormUrlEncoded
    @POST("/v1/live/thank")
    Observable<BaseNewRespBean> sendThankMessage(@Field("msg") String msg);

    /**
     * Uses the same to_yunxin_accid key as the draw calls. The raw envelope leaves the payload
     * untyped.
     */
    @FormUrlEncoded
    @POST("/v1/gift/reward")
    Observable<BaseNewRespBean> sendGameGift(@Field("gift_id") int gift_id,
                                             @Field("to_yunxin_accid") String to_yunxin_accid,
                                             @Field("num") String num);

    /**
     * The payload is parsed straight into SweetBreakthroughInfoEvent, so that class's fields must
     * match the server's JSON.
     */
    @GET("/v1/live/sweetpass-now")
    Observable<BaseNewRespBean<SweetBreakthroughInfoEvent>> getSweetBreakthroughCurrentInfo();
}
