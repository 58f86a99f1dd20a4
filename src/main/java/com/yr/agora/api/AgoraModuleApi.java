/*
 * Wraps each remote call of the agora module in a static method with one shared shape: get an
 * AgoraService from HttpReqManager, call the matching service method, and return its Observable
 * with subscribeOn(Schedulers.io()). Every method except fetchGameGifts also adds
 * observeOn(AndroidSchedulers.mainThread()). The class has no fields and keeps no state, so calls
 * depend on each other only where a caller passes ids from one response into a later request. Only
 * postVideoCall and postVoiceCall change their inputs: they fill in fixed values and turn an empty
 * ext into null. Every other wrapper forwards its arguments unchanged.
 */
package com.yr.agora.api;

import android.text.TextUtils;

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
import com.yr.network.HttpReqManager;
import com.yr.usermanager.event.SweetBreakthroughInfoEvent;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.MedalBean;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Query;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class AgoraModuleApi {
    /**
     * Looks up the service on every call instead of caching it in a field, so any reuse is left to
     * HttpReqManager. Every wrapper below goes through here, so changing the service class or its
     * source changes all of them at once.
     */
    private static AgoraService getNewService(){
        return HttpReqManager.getInstance().getNewService(AgoraService.class);
    }

    /**
     * 设置聊天评分
     */
    public static Observable<BaseNewRespBean> setChatScore(List<MultipartBody.Part> part) {
        // The parts list goes to the service in the list's order. The result is a raw
        // BaseNewRespBean, so callers get no typed payload. subscribeOn starts the work on an io
        // thread at subscription time, and observeOn hands every item and error back on the
        // Android main thread, where callers may touch views.
        return getNewService().setChatScore(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查是否能接入音视频聊天
     * @param callType 通话类型 1 视频，2 语音
     * @param toUid 对方用户id
     * @param attach 发起页面id
     */
    public static Observable<BaseNewRespBean<CheckCanAvChatResBean>> checkCanAvChat(String callType, int toUid, String attach) {
        // callType is sent as text ("1" or "2" per the comment above), while toUid is an int.
        return getNewService().checkCanAvChat(callType, toUid, attach)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户升级
     * @param uid 用户id
     * @param oldGrade 升级前等级
     * @param userGrade 升级后等级
     * @param roomId 直播间id
     */
    public static Observable<BaseNewRespBean> userLevelUp(String uid, String oldGrade, String userGrade, String roomId) {
        // All four values, the two grades included, are Strings forwarded in declared order.
        // Because they share a type, swapping oldGrade and userGrade would still compile and go
        // unnoticed.
        return getNewService().userLevelUp(uid, oldGrade, userGrade, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存聊消息记录
     * @param callId 通话id
     * @param steps 通话步骤
     * @param log 日志内容
     */
    public static Observable<BaseNewRespBean<Void>> chatLog(String callId, String steps, String log) {
        // The Void payload means success is read from the wrapper alone, not from data. The three
        // Strings go out in declared order.
        return getNewService().chatLog(callId, steps, log)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拨号
     * @param totalCallId 此次呼叫唯一id
     * @param ext 额外信息
     */
    public static Observable<BaseNewRespBean<AgoraCallInfoData>> postVideoCall(int totalCallId, int toUid, int autoType, String ext) {
        // The fixed third argument is 1 here and 2 in postVoiceCall. Besides autoType, it is the
        // only value that separates the two kinds of call. An empty ext is passed as null,
        // so "" and null reach the service the same way.
        return getNewService().postCall(totalCallId, toUid, 1, autoType, TextUtils.isEmpty(ext) ? null : ext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 语音呼叫
     */
    public static Observable<BaseNewRespBean<AgoraCallInfoData>> postVoiceCall(int totalCallId, int toUid, String ext) {
        // Voice calls always send 2 as the third argument and 1 as autoType, so callers cannot
        // choose autoType here. An empty ext is turned into null, as in postVideoCall.
        return getNewService().postCall(totalCallId, toUid, 2, 1, TextUtils.isEmpty(ext) ? null : ext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消
     */
    public static Observable<BaseNewRespBean<String>> postUnCall(String roomId) {
        // roomId is the String room id that postVideoCall and postVoiceCall return, not the int
        // totalCallId they take. postHangup and postAnswer take the same room id.
        return getNewService().postUnCall(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拒接
     * @param agoraDuration 通话时长
     */
    public static Observable<BaseNewRespBean<String>> postHangup(String roomId, int agoraDuration) {
        // agoraDuration is passed as given, and this wrapper does not check it for zero or
        // negative values. The String payload reaches the caller untouched.
        return getNewService().postHangup(roomId, agoraDuration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Answers the call in this roomId. postUnCall and postHangup are the other two outcomes
     * for the same id.
     */
    public static Observable<BaseNewRespBean<String>> postAnswer(String roomId) {
        // The roomId is forwarded with no empty check, so an empty id still reaches the service.
        // The result type matches postUnCall and postHangup.
        return getNewService().postAnswer(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注
     */
    public static Observable<BaseRespBean> postFollow(int uid) {
        // Returns the BaseRespBean wrapper rather than BaseNewRespBean, so callers must read the
        // result through that type. The uid is an int here, while followAnchorInLiveRoom takes it
        // as a String.
        return getNewService().postFollow(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消关注
     */
    public static Observable<BaseRespBean> postUnFollow(int uid) {
        // Mirrors postFollow with the same int uid and BaseRespBean result. The two differ only in
        // which service method they call.
        return getNewService().postUnFollow(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取礼物信息
     */
    public static Observable<BaseNewRespBean<GiftInfoResult>> getGiftInfo(String uid) {
        // uid is forwarded as a String with no empty check, and the GiftInfoResult payload arrives
        // on the main thread.
        return getNewService().getGiftInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出直播
     */
    public static Observable<BaseNewRespBean<CloseRoomInfo>> closeLiveRoom(String recordId, int closeResult) {
        // recordId is text while closeResult is an int. Both go to the service unchanged.
        return getNewService().closeLiveRoom(recordId, closeResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建直播
     */
    public static Observable<BaseNewRespBean<LiveProjectBean>> buildLiveRoomWhitTitle(String title) {
        // The title is forwarded as given, with no trimming or empty check. The payload is a
        // LiveProjectBean, the same type getLiveProject returns.
        return getNewService().buildLiveRoomWhitTitle(title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and shares its LiveProjectBean result type with buildLiveRoomWhitTitle,
     * so one model serves both calls.
     */
    public static Observable<BaseNewRespBean<LiveProjectBean>> getLiveProject() {
        return getNewService().getLiveProject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 随机抽取礼物
     */
    public static Observable<BaseNewRespBean<RewardGiftResp>> drawGifts(int scene, int num, String toYunxinAccid) {
        // scene and num are ints and toYunxinAccid is a String. drawTreasureLottery takes the same
        // first three values plus aid, but returns a different payload type.
        return getNewService().drawGifts(scene, num, toYunxinAccid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取任务
     */
    public static Observable<BaseNewRespBean<List<LiveTaskBean>>> getLiveTaskInfo(int roomId) {
        // roomId is an int here, unlike the String room ids of postUnCall or getLiveManagerList,
        // so callers holding a String id must convert it first.
        return getNewService().getLiveTaskInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 领取任务奖励
     */
    public static Observable<BaseNewRespBean<Void>> receivedTask(int taskId, int roomId) {
        // Takes taskId before roomId, and both are ints, so swapping them would still compile.
        return getNewService().receivedTask(taskId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送飘心
     */
    public static Observable<BaseNewRespBean<Void>> redHeart() {
        // Sends no arguments, so nothing in this request names a room or user. The Void payload
        // leaves only the wrapper to show success.
        return getNewService().redHeart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 移除粉丝
     */
    public static Observable<BaseNewRespBean<Void>> removeFans(List<Integer> userIdList) {
        // The whole list of boxed Integer ids is forwarded in one request. This wrapper does not
        // check for an empty list, null entries or duplicates.
        return getNewService().removeFans(userIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置管理员
     */
    public static Observable<BaseNewRespBean<Void>> setLiveManager(long roomId, String uid, String behavior) {
        // roomId is a long while uid is a String. behavior is passed to the service unchanged.
        return getNewService().setLiveManager(roomId, uid, behavior)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户信息
     */
    public static Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo() {
        // The payload type UserInfoIndexData comes from the usermanager module, not from this
        // module's bean package. It differs from the LiveRoomUserInfo that getUserInfoInLiveRoom
        // returns.
        return getNewService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取充值信息
     */
    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo() {
        // No arguments. The RechargeInfoRespBean payload is the same type that rewardReward
        // returns.
        return getNewService().getRechargeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 领取充值奖励
     */
    public static Observable<BaseNewRespBean<Void>> getReward(int taskId, int type) {
        // taskId and type are both ints forwarded in that order. The Void payload means only the
        // wrapper reports the outcome.
        return getNewService().getReward(taskId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 充值 提交订单
     */
    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> rewardReward(String id) {
        // Takes the id as a String and gets back a RechargeInfoRespBean, the same model
        // getRechargeInfo loads.
        return getNewService().rewardReward(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments. The RewardInfo payload is a single object, not a list.
     */
    public static Observable<BaseNewRespBean<RewardInfo>> getRewardList() {
        return getNewService().getRewardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is the only input. The payload is a TaskInfoRespBean, the same type rewardTaskInfo
     * returns.
     */
    public static Observable<BaseNewRespBean<TaskInfoRespBean>> getTaskInfo(int type) {
        return getNewService().getTaskInfo(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same type value as getTaskInfo plus task_id, and returns the same
     * TaskInfoRespBean, so callers can update one model from either call.
     */
    public static Observable<BaseNewRespBean<TaskInfoRespBean>> rewardTaskInfo(int type, int task_id) {
        return getNewService().rewardTaskInfo(type, task_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取中奖名单 anchorId: 主播id
     */
    public static Observable<BaseNewRespBean<List<TrumpetBean>>> getTrumpetListData(String anchorId) {
        // anchorId is forwarded as a String, and the payload is a list of TrumpetBean entries.
        return getNewService().getTrumpetListData(anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注 取消关注接口
     */
    public static Observable<BaseNewRespBean<EmptyBean>> followAnchorInLiveRoom(String recordId, String uid, int operate) {
        // operate is an int forwarded unchanged, so this one method handles both directions
        // through a single service call. postFollow and postUnFollow, by contrast, are separate
        // calls that take an int uid. The payload is EmptyBean rather than Void.
        return getNewService().followAnchorInLiveRoom(recordId, uid, operate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加入直播间
     */
    public static Observable<BaseNewRespBean<LiveSlideBean>> joinLiveRoom(String recordId) {
        // Only recordId is sent, and the payload is a LiveSlideBean. removeLiveRoom takes the same
        // String recordId.
        return getNewService().joinLiveRoom(recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares recordId with joinLiveRoom but returns an EmptyBean payload rather than Void.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> removeLiveRoom(String recordId) {
        return getNewService().removeLiveRoom(recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉黑接口
     */
    public static Observable<BaseNewRespBean<EmptyBean>> setUserBlack(String uid, int defriend) {
        // uid is a String and defriend an int. Both are forwarded unchanged, with an EmptyBean
        // payload.
        return getNewService().setUserBlack(uid, defriend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards eight Strings to the service method setAnchorWish, whose name differs from this
     * wrapper's. prizeNum, openGiftNum and delayTime are text like the rest, so the compiler
     * cannot catch a swapped argument. Keep the order prizeId, prizeNum, scope, joinType,
     * joinGiftId, openGiftNum, delayTime, joinSecondGiftId.
     */
    public static Observable<BaseNewRespBean<Void>> setAnchorWishInfo(String prizeId, String prizeNum, String scope, String joinType, String joinGiftId, String openGiftNum, String delayTime, String joinSecondGiftId) {
        return getNewService().setAnchorWish(prizeId, prizeNum, scope, joinType, joinGiftId, openGiftNum, delayTime, joinSecondGiftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取宝箱礼物
     */
    public static Observable<BaseNewRespBean<TreasureGiftBean>> drawTreasureLottery(int scene, int num, String toYunxinAccid, int aid) {
        // num is an int but toYunxinAccid is a String. The four values are passed in the same order
        // as declared.
        return getNewService().drawTreasureLottery(scene, num, toYunxinAccid, aid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取游戏配置
     */
    public static Observable<BaseNewRespBean<List<LiveGameBean>>> getGameList() {
        // Calls getGameListInfo on the service, a different name from this wrapper, so searching
        // for getGameList alone will not find the service method.
        return getNewService().getGameListInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取开通粉丝团信息
     */
    public static Observable<BaseNewRespBean<List<JoinClubBean>>> getFansJoinInfo(String anchor_id) {
        // anchor_id is a String, and the payload is a list of JoinClubBean rather than a single
        // object.
        return getNewService().getFansJoinInfo(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 踢人接口
     */
    public static Observable<BaseNewRespBean<EmptyBean>> setUserMuteInLiveRoom(String recordId, int uid, int type) {
        // recordId is a String while uid and type are ints, in that order. uid is an int here
        // although getUserInfoInLiveRoom takes it as a String.
        return getNewService().setUserMuteInLiveRoom(recordId, uid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团打榜
     */
    public static Observable<BaseNewRespBean<FansResult>> getFansList(String anchor_id, int page) {
        // page is an int forwarded unchanged, and this wrapper does no bounds check on it. The
        // payload is a single FansResult.
        return getNewService().getFansList(anchor_id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开通粉丝团
     */
    public static Observable<BaseNewRespBean<Void>> joinFansClub(String anchor_id, int id, int priceId) {
        // anchor_id is text, while id and priceId are ints. The two ints share a type, so their
        // order matters and nothing checks it.
        return getNewService().joinFansClub(anchor_id, id, priceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出粉丝团
     */
    public static Observable<BaseNewRespBean<Void>> quitFansClub(String anchor_id) {
        // Only anchor_id is sent, with a Void payload.
        return getNewService().quitFansClub(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置粉丝团名称
     */
    public static Observable<BaseNewRespBean<Void>> updateFansName(String fans_name) {
        // fans_name is forwarded as given. This wrapper neither trims it nor rejects an empty
        // name.
        return getNewService().updateFansName(fans_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置直播封面
     */
    public static Observable<BaseNewRespBean<String>> setLiveRoomCover(MultipartBody.Part file) {
        // Takes a single multipart part, unlike setChatScore, which takes a list. The String
        // payload is returned to the caller unchanged.
        return getNewService().setLiveRoomCover(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送相亲游戏礼物
     */
    public static Observable<BaseNewRespBean> sendGameGift(int giftId, String toYunxinAccid, String num) {
        // num is a String here, while drawGifts takes num as an int. The raw BaseNewRespBean
        // carries no typed payload.
        return getNewService().sendGameGift(giftId, toYunxinAccid, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 离开推荐
     */
    public static Observable<BaseNewRespBean<List<LeaveRecommendAnchorBean>>> getLiveRecommend(String anchor_id) {
        // anchor_id is a String, and the payload is a list of LeaveRecommendAnchorBean.
        return getNewService().getLiveRecommend(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取控场信息
     */
    public static Observable<BaseNewRespBean<GameTreasureLotteryBean>> getTreasureLotteryList() {
        // No arguments. The payload is a GameTreasureLotteryBean, a different type from the
        // TreasureGiftBean that drawTreasureLottery returns.
        return getNewService().getTreasureLotteryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送小喇叭
     */
    public static Observable<BaseNewRespBean<Object>> sendTrumpetMsg(int id, String content, String roomId) {
        // id is an int, while content and roomId are Strings. The payload is typed as Object, so
        // callers must cast it or ignore it.
        return getNewService().sendTrumpetMsg(id, content, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房管理员列表
     */
    public static Observable<BaseNewRespBean<List<LiveManagerInfo>>> getLiveManagerList(String roomId) {
        // roomId is a String here, though setLiveManager takes roomId as a long. Callers
        // converting between the two must keep the same value.
        return getNewService().getLiveManagerList(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户信息
     */
    public static Observable<BaseNewRespBean<LiveRoomUserInfo>> getUserInfoInLiveRoom(String recordId, String uid, String roomId) {
        // Three Strings go out in the order recordId, uid, roomId. They share a type, so the
        // compiler cannot catch a swap.
        return getNewService().getUserInfoInLiveRoom(recordId, uid, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间用户列表
     */
    public static Observable<BaseNewRespBean<List<LiveRoomUserListInfo>>> getRoomLiveUserList(String recordId, int page, int behavior) {
        // recordId, page and behavior go out in that order, and the payload is a List.
        // getRoomOnlineLiveUserList takes the same arguments but returns a single
        // LiveRoomOnLineUserListBean.
        return getNewService().getRoomLiveUserList(recordId, page, behavior)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间在线用户列表
     */
    public static Observable<BaseNewRespBean<LiveRoomOnLineUserListBean>> getRoomOnlineLiveUserList(String recordId, int page, int behavior) {
        // Same argument list as getRoomLiveUserList, but it calls a different service method and
        // returns a wrapper object instead of a list.
        return getNewService().getRoomOnlineLiveUserList(recordId, page, behavior)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房款排行
     */
    public static Observable<BaseNewRespBean<LiveRoomRankBean>> getRoomLiveRankList(String anchor_id, int page, int type) {
        // anchor_id is a String, and page and type are ints. The payload is one LiveRoomRankBean.
        return getNewService().getRoomLiveRankList(anchor_id, page, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在播直播间
     */
    public static Observable<BaseNewRespBean<LiveItemBean>> startLiveRoom(String recordId) {
        // recordId is forwarded as given, and the payload is a LiveItemBean.
        return getNewService().startLiveRoom(recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送感谢消息
     */
    public static Observable<BaseNewRespBean> sendThankMessage(String msg) {
        // msg is sent as given. The raw BaseNewRespBean means the caller reads no typed payload.
        return getNewService().sendThankMessage(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取直播banner
     */
    public static Observable<BaseNewRespBean<List<LiveRoomBannerBean>>> getBannerList(String uid) {
        // uid is a String, and the payload is a list of LiveRoomBannerBean.
        return getNewService().getBannerList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * userId is an int here, while most methods in this class take a user id as a String.
     */
    public static Observable<BaseNewRespBean<Void>> UpPKLog(int pkId, int steps, String log, int userId, String channelId) {
        // Arguments go out in the order pkId, steps, log, userId, channelId. pkId, steps and
        // userId are all ints, so a swap among them would still compile.
        return getNewService().UpPKLog(pkId, steps, log, userId, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取匹配PK详情
     */
    public static Observable<BaseNewRespBean<LiveMatchUserInfo>> getMatchPKUser(int isRank) {
        // isRank is an int, not a boolean, and is forwarded unchanged.
        return getNewService().getMatchPKUser(isRank)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取pk列表
     */
    public static Observable<BaseNewRespBean<AnchorPKListBean>> getAnchorPkList(int page, int anchorType) {
        // page and anchorType are both ints. The same anchorType argument also appears in
        // invitePKByUser.
        return getNewService().getAnchorPkList(page, anchorType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发起邀请PK
     */
    public static Observable<BaseNewRespBean<LiveRoomInviteBean>> invitePKByUser(String anchor_id, int type, int anchorType) {
        // anchor_id is a String, and type and anchorType are ints. The payload is a
        // LiveRoomInviteBean.
        return getNewService().invitePKByUser(anchor_id, type, anchorType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 响应是否协助
     */
    public static Observable<BaseNewRespBean<Void>> responsePKInvite(int pk_id, int response) {
        // pk_id and response are ints forwarded in that order, with a Void payload.
        return getNewService().responsePKInvite(pk_id, response)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * pk助力
     */
    public static Observable<BaseNewRespBean<Void>> pkHelp(int times, String anchor_id) {
        // times comes first and anchor_id second, whereas getFansList and invitePKByUser put
        // anchor_id first.
        return getNewService().pkHelp(times, anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关闭pk
     */
    public static Observable<BaseNewRespBean<Void>> ClosePKById(int pk_id, int roomId) {
        // pk_id and roomId are both ints. roomId is an int here, while sendTrumpetMsg and
        // getLiveManagerList take a String room id.
        return getNewService().ClosePKById(pk_id, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置pk修改
     */
    public static Observable<BaseNewRespBean<Void>> updatePKModify(int status) {
        // status is the only input, forwarded unchanged with a Void payload.
        return getNewService().updatePKModify(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置pk连接推送
     */
    public static Observable<BaseNewRespBean<Void>> pushPKConnectStatus(int pk_id, int is_connect) {
        // pk_id and is_connect are both ints. is_connect is not a boolean, so the caller must
        // supply the numeric value itself.
        return getNewService().pushPKConnectStatus(pk_id, is_connect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 完成PK
     */
    public static Observable<BaseNewRespBean<Void>> finishPKById(int pkId) {
        // Only pkId is sent. ClosePKById also takes a roomId, but this call does not.
        return getNewService().finishPKById(pkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取pk助拍
     */
    public static Observable<BaseNewRespBean<DonorListBean>> getPkDonorList(int pkId, int anchorId) {
        // pkId and anchorId are both ints here, while invitePKByUser and pkHelp take the anchor as
        // a String anchor_id.
        return getNewService().getPkDonorList(pkId, anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉黑列表
     */
    public static Observable<BaseNewRespBean<List<UserBlackInfo>>> getBlackList(int page) {
        // page is an int forwarded unchanged, and the payload is a list of UserBlackInfo.
        return getNewService().getBlackList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团信息
     */
    public static Observable<BaseNewRespBean<FansMainPageRespBean>> getFansMainInfo(String anchor_id) {
        // anchor_id is a String, and the payload is one FansMainPageRespBean.
        return getNewService().getFansMainInfo(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团等级列表
     */
    public static Observable<BaseNewRespBean<GetFansRankListRespBean>> getFansRankList(String anchor_id) {
        // Same single anchor_id input as getFansMainInfo, with a GetFansRankListRespBean payload.
        return getNewService().getFansRankList(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户勋章，取消或者佩戴勋章
     */
    public static Observable<BaseNewRespBean<Void>> useMedal(String id) {
        // There is no flag argument: only the String id is sent, with a Void payload.
        return getNewService().useMedal(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户勋章
     */
    public static Observable<BaseNewRespBean<List<MedalWithTabBean>>> getMyMedalList() {
        // No arguments. The payload is a list of MedalWithTabBean, while getSeriesMedalList and
        // getCheckMedalList return lists of MedalBean from usermanager.
        return getNewService().getMyMedalList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团成员列表
     */
    public static Observable<BaseNewRespBean<GetFansMemberRespBean>> getFansMemberInfo(String anchor_id, long page) {
        // page is a long, unlike the int pages used elsewhere in this class.
        return getNewService().getFansMemberInfo(anchor_id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param fromYunxinAccid 邀请发起人的云信accid
     */
    public static Observable<BaseNewRespBean<GetToInviteInfoRespBean>> getToInviteInfo(int callType, String fromYunxinAccid) {
        // fromYunxinAccid is the inviter's IM (Yunxin) account id, so it is passed as text, not as
        // a user id number.
        return getNewService().getToInviteInfo(callType, fromYunxinAccid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Arguments go out in the order type, fromYunxinAccid, toYunxinAccid, hangUp. hangUp is a
     * String, not a boolean, and both accids are Strings, so swapping them would still compile.
     */
    public static Observable<BaseNewRespBean<Void>> handUpVideoInvite(int type, String fromYunxinAccid, String toYunxinAccid, String hangUp) {
        // Takes fromYunxinAccid as text, just like getToInviteInfo.
        return getNewService().handUpVideoInvite(type, fromYunxinAccid, toYunxinAccid, hangUp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * No arguments. The AnchorWishRecordInfo payload is a single object.
     */
    public static Observable<BaseNewRespBean<AnchorWishRecordInfo>> getAnchorWishRecordInfo() {
        return getNewService().getAnchorWishRecordInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * scene and giftId are both Strings here, while drawGifts takes scene as an int.
     */
    public static Observable<BaseNewRespBean<List<AnchorWishSelectInfo>>> getAnchorWishSelectList(String scene, String giftId) {
        return getNewService().getAnchorWishSelectList(scene, giftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is an int forwarded unchanged, with one AnchorFightingListInfo payload.
     */
    public static Observable<BaseNewRespBean<AnchorFightingListInfo>> getAnchorFightingList(int page) {
        return getNewService().getAnchorFightingList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid and subType are Strings sent in that order. The payload is a list of MedalBean from
     * usermanager.
     */
    public static Observable<BaseNewRespBean<List<MedalBean>>> getSeriesMedalList(String uid, String subType) {
        return getNewService().getSeriesMedalList(uid, subType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only uid and returns the same List<MedalBean> type as getSeriesMedalList.
     */
    public static Observable<BaseNewRespBean<List<MedalBean>>> getCheckMedalList(String uid) {
        return getNewService().getCheckMedalList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No arguments. Returns the same PropExchangeBean type as exchangePropExchange.
     */
    public static Observable<BaseNewRespBean<PropExchangeBean>> getPropExchangeList() {
        return getNewService().getPropExchangeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * prop is an int forwarded unchanged. The result uses the same PropExchangeBean model as
     * getPropExchangeList.
     */
    public static Observable<BaseNewRespBean<PropExchangeBean>> exchangePropExchange(int prop) {
        return getNewService().exchangePropExchange(prop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No arguments. getP2pTaskInfo returns the same AnchorTaskInfo type.
     */
    public static Observable<BaseNewRespBean<AnchorTaskInfo>> getAnchorTaskInfo() {
        return getNewService().getAnchorTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取聊天背景任务数据
     */
    public static Observable<BaseNewRespBean<AnchorTaskInfo>> getP2pTaskInfo() {
        // Uses the same AnchorTaskInfo model as getAnchorTaskInfo but calls a different service
        // method.
        return getNewService().getP2pTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The payload type is SweetBreakthroughInfoEvent from usermanager's event package, so the
     * response is read straight into that event class.
     */
    public static Observable<BaseNewRespBean<SweetBreakthroughInfoEvent>> getSweetBreakthroughCurrentInfo() {
        return getNewService().getSweetBreakthroughCurrentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<PetsMainInfoResp>> getPetMainInfo(@Query("anchor_id") String anchor_id) {
        return getNewService().getPetMainInfo(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Four Strings go out in the order pet_type, anchor_id, send_gift_id, num. They share a type,
     * so order is the only safeguard, and num is text rather than an int.
     */
    public static Observable<BaseNewRespBean<FeedPetsRespBean>> feedPet(@Query("pet_type") String pet_type, @Query("anchor_id") String anchor_id, @Query("send_gift_id") String send_gift_id, @Query("num") String num) {
        return getNewService().feedPet(pet_type, anchor_id, send_gift_id, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both subscribeOn and observeOn use Schedulers.io(), so results and errors reach subscribers
     * on an io thread. Any view work needs its own switch to the Android main thread.
     */
    public static Observable<BaseNewRespBean<GameGiftsResp>> fetchGameGifts(int roomType) {
        return getNewService().fetchGameGifts(roomType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
