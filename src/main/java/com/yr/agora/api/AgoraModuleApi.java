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
 * Static wrappers over AgoraService. Each method runs its request on an RxJava io thread and,
 * except for fetchGameGifts, delivers the result on the Android main thread, so subscribers may
 * update views directly.
 */
public class AgoraModuleApi {
    /**
     * The service is fetched from HttpReqManager on every call rather than kept in a field, so
     * each request uses whatever instance HttpReqManager returns at that moment.
     */
    private static AgoraService getNewService(){
        return HttpReqManager.getInstance().getNewService(AgoraService.class);
    }

    /**
     * 设置聊天评分
     */
    public static Observable<BaseNewRespBean> setChatScore(List<MultipartBody.Part> part) {
        return getNewService().setChatScore(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查是否能接入音视频聊天
     * @param targetId
     * @param mediaType 音视频类型 音频：1; 视频：类型
     * @param type 0普通音视频 1 相亲游戏
     */
    public static Observable<BaseNewRespBean<CheckCanAvChatResBean>> checkCanAvChat(String targetId, int mediaType, String type) {
        // type is sent as text ("0" or "1" per the comment above), while mediaType is an int.
        return getNewService().checkCanAvChat(targetId, mediaType, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户升级
     * @param uid 用户id
     * @param obj_id 物品id
     * @param tab 打赏类型；如是礼物type:gift; 如是座驾type:car; 如是头像框，type:head; 如是气泡，type:bubble;如是聊天室背景，type:room_bg
     * @param type 打赏来源类型：涉及多个类型：新用户任务；room_gift 打赏 room_video_gift
     */
    public static Observable<BaseNewRespBean> userLevelUp(String uid, String obj_id, String tab, String type) {
        return getNewService().userLevelUp(uid, obj_id, tab, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存聊消息记录
     * @param fromId 呼叫发起人id
     * @param toId 被呼叫人id
     * @param content 消息内容
     */
    public static Observable<BaseNewRespBean<Void>> chatLog(String fromId, String toId, String content) {
        return getNewService().chatLog(fromId, toId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拨号
     * @param session_id 此次呼叫唯一id
     * @param condition 视频拨号，普通拨号:visible, 仅限1v1视频：オンライン, 仅限主播：オンライン，所有异性：オンライン
     */
    public static Observable<BaseNewRespBean<AgoraCallInfoData>> postVideoCall(int session_id, int connect_type, int p2p_type, String condition) {
        // The fixed third argument is 1 here and 2 in postVoiceCall. Besides p2p_type, it is the
        // only value that separates the two kinds of call. An empty condition is passed as null,
        // so "" and null reach the service the same way.
        return getNewService().postCall(session_id, connect_type, 1, p2p_type, TextUtils.isEmpty(condition) ? null : condition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 语音呼叫
     */
    public static Observable<BaseNewRespBean<AgoraCallInfoData>> postVoiceCall(int session_id, int connect_type, String condition) {
        // Voice calls always send 2 as the third argument and 1 as p2p_type, so callers cannot
        // choose p2p_type here. An empty condition is turned into null, as in postVideoCall.
        return getNewService().postCall(session_id, connect_type, 2, 1, TextUtils.isEmpty(condition) ? null : condition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消
     */
    public static Observable<BaseNewRespBean<String>> postUnCall(String session_id) {
        // session_id is a String here, while postVideoCall and postVoiceCall take it as an int, so
        // the same call id has to be passed as text. The same applies to postHangup and
        // postAnswer.
        return getNewService().postUnCall(session_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拒接
     * @param status 状态; 1).忙线中。2).拒接;
     */
    public static Observable<BaseNewRespBean<String>> postHangup(String session_id, int status) {
        return getNewService().postHangup(session_id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Answers the call with this session_id. postUnCall and postHangup are the other two outcomes
     * for the same id.
     */
    public static Observable<BaseNewRespBean<String>> postAnswer(String session_id) {
        return getNewService().postAnswer(session_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注
     */
    public static Observable<BaseRespBean> postFollow(int uid) {
        // This returns BaseRespBean rather than the BaseNewRespBean used by most methods here, so
        // response handling differs from followAnchorInLiveRoom.
        return getNewService().postFollow(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消关注
     */
    public static Observable<BaseRespBean> postUnFollow(int uid) {
        return getNewService().postUnFollow(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取礼物信息
     */
    public static Observable<BaseNewRespBean<GiftInfoResult>> getGiftInfo(String gift_id) {
        return getNewService().getGiftInfo(gift_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出直播
     */
    public static Observable<BaseNewRespBean<CloseRoomInfo>> closeLiveRoom(String anchor_id, int is_match_pk) {
        return getNewService().closeLiveRoom(anchor_id, is_match_pk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建直播
     */
    public static Observable<BaseNewRespBean<LiveProjectBean>> buildLiveRoomWhitTitle(String title) {
        return getNewService().buildLiveRoomWhitTitle(title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LiveProjectBean>> getLiveProject() {
        return getNewService().getLiveProject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 随机抽取礼物
     */
    public static Observable<BaseNewRespBean<RewardGiftResp>> drawGifts(int gift_type, int is_spread, String anchor_id) {
        return getNewService().drawGifts(gift_type, is_spread, anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取任务
     */
    public static Observable<BaseNewRespBean<List<LiveTaskBean>>> getLiveTaskInfo(int type) {
        return getNewService().getLiveTaskInfo(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 领取任务奖励
     */
    public static Observable<BaseNewRespBean<Void>> receivedTask(int type, int task_id) {
        return getNewService().receivedTask(type, task_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送飘心
     */
    public static Observable<BaseNewRespBean<Void>> redHeart() {
        return getNewService().redHeart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 移除粉丝
     */
    public static Observable<BaseNewRespBean<Void>> removeFans(List<Integer> userIdList) {
        return getNewService().removeFans(userIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置管理员
     */
    public static Observable<BaseNewRespBean<Void>> setLiveManager(long userId, String roomId, String handler) {
        // userId is a long while roomId is a String. handler is passed to the service unchanged.
        return getNewService().setLiveManager(userId, roomId, handler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户信息
     */
    public static Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo() {
        return getNewService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取充值信息
     */
    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo() {
        return getNewService().getRechargeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 领取充值奖励
     */
    public static Observable<BaseNewRespBean<Void>> getReward(int reward_id, int type) {
        return getNewService().getReward(reward_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 充值 提交订单
     */
    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> rewardReward(String id) {
        return getNewService().rewardReward(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<RewardInfo>> getRewardList() {
        return getNewService().getRewardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<TaskInfoRespBean>> getTaskInfo(int type) {
        return getNewService().getTaskInfo(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<TaskInfoRespBean>> rewardTaskInfo(int type, int task_id) {
        return getNewService().rewardTaskInfo(type, task_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取中奖名单 type: 1 2 4
     */
    public static Observable<BaseNewRespBean<List<TrumpetBean>>> getTrumpetListData(String type) {
        return getNewService().getTrumpetListData(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注 取消关注接口
     */
    public static Observable<BaseNewRespBean<EmptyBean>> followAnchorInLiveRoom(String anchor_id, String roomId, int operate) {
        // A single endpoint handles both follow and unfollow, and operate selects which one is
        // performed.
        return getNewService().followAnchorInLiveRoom(anchor_id, roomId, operate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加入直播间
     */
    public static Observable<BaseNewRespBean<LiveSlideBean>> joinLiveRoom(String anchor_id) {
        return getNewService().joinLiveRoom(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<EmptyBean>> removeLiveRoom(String anchor_id) {
        return getNewService().removeLiveRoom(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉黑接口
     */
    public static Observable<BaseNewRespBean<EmptyBean>> setUserBlack(String uid, int defriend) {
        return getNewService().setUserBlack(uid, defriend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All eight wish fields are Strings and are passed to setAnchorWish in this exact order.
     * Swapping two arguments still compiles, so keep the order in step with the service method.
     */
    public static Observable<BaseNewRespBean<Void>> setAnchorWishInfo(String wish_type_one, String wish_type_two, String wish_item, String wish_remark, String gift_id, String seat_id, String star_id, String add_star) {
        return getNewService().setAnchorWish(wish_type_one, wish_type_two, wish_item, wish_remark, gift_id, seat_id, star_id, add_star)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取宝箱礼物
     */
    public static Observable<BaseNewRespBean<TreasureGiftBean>> drawTreasureLottery(int mType, int giftId, String mDrawID, int mNum) {
        // giftId is an int but mDrawID is a String. The four values are passed in the same order
        // as declared.
        return getNewService().drawTreasureLottery(mType, giftId, mDrawID, mNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取游戏配置
     */
    public static Observable<BaseNewRespBean<List<LiveGameBean>>> getGameList() {
        return getNewService().getGameListInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取开通粉丝团信息
     */
    public static Observable<BaseNewRespBean<List<JoinClubBean>>> getFansJoinInfo(String anchor_id) {
        return getNewService().getFansJoinInfo(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 踢人接口
     */
    public static Observable<BaseNewRespBean<EmptyBean>> setUserMuteInLiveRoom(String uid, int time, int type) {
        return getNewService().setUserMuteInLiveRoom(uid, time, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团打榜
     */
    public static Observable<BaseNewRespBean<FansResult>> getFansList(String anchor_id, int page_size) {
        return getNewService().getFansList(anchor_id, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开通粉丝团
     */
    public static Observable<BaseNewRespBean<Void>> joinFansClub(String anchor_id, int buy_day, int buy) {
        return getNewService().joinFansClub(anchor_id, buy_day, buy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出粉丝团
     */
    public static Observable<BaseNewRespBean<Void>> quitFansClub(String anchor_id) {
        return getNewService().quitFansClub(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置粉丝团名称
     */
    public static Observable<BaseNewRespBean<Void>> updateFansName(String fans_name) {
        return getNewService().updateFansName(fans_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置直播封面
     */
    public static Observable<BaseNewRespBean<String>> setLiveRoomCover(MultipartBody.Part file) {
        return getNewService().setLiveRoomCover(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送相亲游戏礼物
     */
    public static Observable<BaseNewRespBean> sendGameGift(int num, String gift_id, String anchor_id) {
        return getNewService().sendGameGift(num, gift_id, anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 离开推荐
     */
    public static Observable<BaseNewRespBean<List<LeaveRecommendAnchorBean>>> getLiveRecommend(String anchor_id) {
        return getNewService().getLiveRecommend(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取控场信息
     */
    public static Observable<BaseNewRespBean<GameTreasureLotteryBean>> getTreasureLotteryList() {
        return getNewService().getTreasureLotteryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送小喇叭
     */
    public static Observable<BaseNewRespBean<Object>> sendTrumpetMsg(int type, String content, String anchor_id) {
        return getNewService().sendTrumpetMsg(type, content, anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房管理员列表
     */
    public static Observable<BaseNewRespBean<List<LiveManagerInfo>>> getLiveManagerList(String anchor_id) {
        return getNewService().getLiveManagerList(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户信息
     */
    public static Observable<BaseNewRespBean<LiveRoomUserInfo>> getUserInfoInLiveRoom(String anchor_id, String uid, String sys_type) {
        return getNewService().getUserInfoInLiveRoom(anchor_id, uid, sys_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间用户列表
     */
    public static Observable<BaseNewRespBean<List<LiveRoomUserListInfo>>> getRoomLiveUserList(String anchor_id, int page, int page_size) {
        return getNewService().getRoomLiveUserList(anchor_id, page, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房间在线用户列表
     */
    public static Observable<BaseNewRespBean<LiveRoomOnLineUserListBean>> getRoomOnlineLiveUserList(String anchor_id, int page, int page_size) {
        return getNewService().getRoomOnlineLiveUserList(anchor_id, page, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 房款排行
     */
    public static Observable<BaseNewRespBean<LiveRoomRankBean>> getRoomLiveRankList(String anchor_id, int page, int page_size) {
        return getNewService().getRoomLiveRankList(anchor_id, page, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在播直播间
     */
    public static Observable<BaseNewRespBean<LiveItemBean>> startLiveRoom(String roomId) {
        return getNewService().startLiveRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送感谢消息
     */
    public static Observable<BaseNewRespBean> sendThankMessage(String anchor_uid) {
        return getNewService().sendThankMessage(anchor_uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取直播banner
     */
    public static Observable<BaseNewRespBean<List<LiveRoomBannerBean>>> getBannerList(String p2p) {
        return getNewService().getBannerList(p2p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * anchor_id is an int here, while most methods in this class take it as a String.
     */
    public static Observable<BaseNewRespBean<Void>> UpPKLog(int anchor_id, int action, String action_name, int is_match_pk, String log) {
        return getNewService().UpPKLog(anchor_id, action, action_name, is_match_pk, log)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取匹配PK详情
     */
    public static Observable<BaseNewRespBean<LiveMatchUserInfo>> getMatchPKUser(int pk_id) {
        return getNewService().getMatchPKUser(pk_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取pk列表
     */
    public static Observable<BaseNewRespBean<AnchorPKListBean>> getAnchorPkList(int page, int page_size) {
        return getNewService().getAnchorPkList(page, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发起邀请PK
     */
    public static Observable<BaseNewRespBean<LiveRoomInviteBean>> invitePKByUser(String anchor_id, int p2p_type, int auto) {
        return getNewService().invitePKByUser(anchor_id, p2p_type, auto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 响应是否协助
     */
    public static Observable<BaseNewRespBean<Void>> responsePKInvite(int pk_id, int response) {
        return getNewService().responsePKInvite(pk_id, response)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * pk助力
     */
    public static Observable<BaseNewRespBean<Void>> pkHelp(int pk_id, String anchor_id) {
        return getNewService().pkHelp(pk_id, anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关闭pk
     */
    public static Observable<BaseNewRespBean<Void>> ClosePKById(int pk_id, int close) {
        return getNewService().ClosePKById(pk_id, close)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置pk修改
     */
    public static Observable<BaseNewRespBean<Void>> updatePKModify(int pk_id) {
        return getNewService().updatePKModify(pk_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置pk连接推送
     */
    public static Observable<BaseNewRespBean<Void>> pushPKConnectStatus(int pk_id, int is_connect) {
        return getNewService().pushPKConnectStatus(pk_id, is_connect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 完成PK
     */
    public static Observable<BaseNewRespBean<Void>> finishPKById(int pkId) {
        return getNewService().finishPKById(pkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取pk助拍
     */
    public static Observable<BaseNewRespBean<DonorListBean>> getPkDonorList(int pkId, int page) {
        return getNewService().getPkDonorList(pkId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拉黑列表
     */
    public static Observable<BaseNewRespBean<List<UserBlackInfo>>> getBlackList(int page) {
        return getNewService().getBlackList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团信息
     */
    public static Observable<BaseNewRespBean<FansMainPageRespBean>> getFansMainInfo(String anchor_id) {
        return getNewService().getFansMainInfo(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团等级列表
     */
    public static Observable<BaseNewRespBean<GetFansRankListRespBean>> getFansRankList(String anchor_id) {
        return getNewService().getFansRankList(anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户勋章，取消或者佩戴勋章
     */
    public static Observable<BaseNewRespBean<Void>> useMedal(String id) {
        return getNewService().useMedal(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户勋章
     */
    public static Observable<BaseNewRespBean<List<MedalWithTabBean>>> getMyMedalList() {
        return getNewService().getMyMedalList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 粉丝团成员列表
     */
    public static Observable<BaseNewRespBean<GetFansMemberRespBean>> getFansMemberInfo(String anchor_id, long type_id) {
        // type_id is a long, unlike the int ids used elsewhere in this class.
        return getNewService().getFansMemberInfo(anchor_id, type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param buyType 1是后台 2是IOS 3是安卓
     */
    public static Observable<BaseNewRespBean<GetToInviteInfoRespBean>> getToInviteInfo(int code, String buyType) {
        // buyType is a String even though its documented values are numbers, so pass "3" rather
        // than 3.
        return getNewService().getToInviteInfo(code, buyType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<Void>> handUpVideoInvite(int is_auto, String buyType, String anchor_id, String content) {
        // Takes buyType as text, just like getToInviteInfo.
        return getNewService().handUpVideoInvite(is_auto, buyType, anchor_id, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<AnchorWishRecordInfo>> getAnchorWishRecordInfo() {
        return getNewService().getAnchorWishRecordInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<List<AnchorWishSelectInfo>>> getAnchorWishSelectList(String wish, String wish_id) {
        return getNewService().getAnchorWishSelectList(wish, wish_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<AnchorFightingListInfo>> getAnchorFightingList(int gift_id) {
        return getNewService().getAnchorFightingList(gift_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<MedalBean>>> getSeriesMedalList(String type, String anchor_id) {
        return getNewService().getSeriesMedalList(type, anchor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<MedalBean>>> getCheckMedalList(String grade) {
        return getNewService().getCheckMedalList(grade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<PropExchangeBean>> getPropExchangeList() {
        return getNewService().getPropExchangeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<PropExchangeBean>> exchangePropExchange(int prop) {
        return getNewService().exchangePropExchange(prop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<AnchorTaskInfo>> getAnchorTaskInfo() {
        return getNewService().getAnchorTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取聊天背景任务数据
     */
    public static Observable<BaseNewRespBean<AnchorTaskInfo>> getP2pTaskInfo() {
        return getNewService().getP2pTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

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
     * num is a String, so the feed count is passed as text. The four values go to the service in
     * the order declared.
     */
    public static Observable<BaseNewRespBean<FeedPetsRespBean>> feedPet(@Query("pet_type") String pet_type, @Query("anchor_id") String anchor_id, @Query("send_gift_id") String send_gift_id, @Query("num") String num) {
        return getNewService().feedPet(pet_type, anchor_id, send_gift_id, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike every other method here, both subscribeOn and observeOn use Schedulers.io(), so
     * results reach subscribers off the main thread. Callers must switch to
     * AndroidSchedulers.mainThread() before touching views. Making this method match the others
     * would move all of its callers' callbacks onto the main thread.
     */
    public static Observable<BaseNewRespBean<GameGiftsResp>> fetchGameGifts(int roomType) {
        return getNewService().fetchGameGifts(roomType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
