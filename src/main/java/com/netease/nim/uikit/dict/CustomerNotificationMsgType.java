package com.netease.nim.uikit.dict;

/**
 * 云信自定义通知（content 的 "type"）和聊天室自定义消息（附件的 "msg_type"）的类型。
 * 100（通话邀请）与 1001（接听）同通话页的信令日志；其余按类别编号：直播间从 1 起，通话从 100 起，账号从 200 起。
 */
public enum CustomerNotificationMsgType {
    // ---- 直播间聊天室自定义消息（msg_type） ----
    LIVE_GIFT(1), // 送礼
    LIVE_JOIN(2), // 进入直播间
    LIVE_LEAVE(3), // 离开直播间
    LIVE_FOLLOW(4), // 关注主播
    LIVE_REFRESH(5), // 直播间信息刷新
    LIVE_CLOSING(6), // 直播结束
    LIVE_SET_MANAGER(7), // 设置/取消房管
    LIVE_SET_MUTE(8), // 禁言
    LIVE_GIFT_BOX(9), // 盲盒礼物
    LIVE_JOIN_FANS(10), // 加入粉丝团
    LIVE_JOIN_GUARDIAN(11), // 开通守护
    LIVE_FLOAT_WINDOW(12), // 浮窗
    LIVE_LOTTERY_START_FINISH(13), // 主播抽奖开始/结束
    /** 抽奖跳转 H5 */
    LIVE_LOTTERY_TO_H5(14),
    LIVE_LUCK_TURNTABLE_NEW(15), // 幸运转盘
    LIVE_PET_FOOD_PRIZE(16), // 宠物喂养奖励
    LIVE_PET_FOOD_PRIZE_MORE(17), // 宠物喂养多重奖励
    LIVE_PET_RAMPAGE_STATUS(18), // 宠物暴走状态
    LIVE_PK_PREPARE(19), // PK 准备
    LIVE_PK_START(20), // PK 开始
    LIVE_PK_UPDATE(21), // PK 分数更新
    LIVE_PK_RESULT(22), // PK 结果
    LIVE_PK_FINISH(23), // PK 结束
    LIVE_PK_CONNECT_ERROR(24), // PK 连线失败
    LIVE_PK_BUFF(25), // PK 加成
    LIVE_PK_CRITICAL(26), // PK 暴击
    LIVE_PK_FIX_TIME(27), // PK 时间校正
    LIVE_PK_GIFT_LIMIT(28), // PK 礼物限制
    LIVE_PK_REVENGER(29), // PK 复仇
    LIVE_PK_SMOKE(30), // PK 烟雾
    LIVE_QIX_ATTACK_REWARD(31), // 七夕攻击奖励
    LIVE_QIX_ATTACK_VALUE(32), // 七夕攻击值
    LIVE_QIX_KILL_REWARD(33), // 七夕击杀奖励
    LIVE_QIX_WEAKNESS(34), // 七夕弱点
    LIVE_ROOM_ACTIVITY_NORMAL(35), // 直播间普通活动
    LIVE_TREASURE_BOX(36), // 宝箱
    LIVE_WARN_OR_ILLEGAL(37), // 警告/违规
    MID_AUTUMN_ANCHOR_GET(38), // 中秋主播获得
    MID_AUTUMN_USER_GET_lIVE_ROOM(55), // 中秋用户获得（直播间）
    ROOM_COMMON_FESTIVAL_DIALOG(39), // 节日弹窗
    ROOM_PK_HELP_RED(40), // PK 助力红包
    ROOM_PK_HELP_TO_ANCHOR(41), // PK 助力主播
    ROOM_SWEET_INFO(42), // 甜蜜闯关信息
    ROOM_TOAST_FOCUS_CARD(43), // 全站飘屏：关注卡
    ROOM_TOAST_GIFT_BOX_ALL(44), // 全站飘屏：盲盒
    ROOM_TOAST_GUARDIAN(45), // 全站飘屏：守护
    ROOM_TOAST_JOIN_FANS(46), // 全站飘屏：粉丝团
    ROOM_TOAST_LOTTERY(47), // 全站飘屏：抽奖
    ROOM_TOAST_LUCK_GAME_ALL(48), // 全站飘屏：幸运游戏
    ROOM_TOAST_SEND_GIFT_ALL(49), // 全站飘屏：送礼
    ROOM_TOAST_SEND_LUCKY_BIG_AWARD_ALL(50), // 全站飘屏：幸运礼物大奖
    ROOM_TOAST_SWEET_BREAKTHROUGH_CLEARANCE(51), // 全站飘屏：甜蜜闯关通关
    ROOM_TOAST_SWEET_BREAKTHROUGH_CRIT(52), // 全站飘屏：甜蜜闯关暴击
    ROOM_TOAST_TREASURE_BOX_ALL(53), // 全站飘屏：宝箱
    ROOM_TOAST_TRUMPET_HTML(54), // 全站飘屏：大喇叭
    // ---- 音视频通话自定义通知（type） ----
    AVCHAT_INVITED_BY_API(100), // 服务端发来的通话邀请（信令 100）
    AVCHAT_ACCEPT_BY_API(101), // 服务端通知对方已接听
    AVCHAT_HAND_UP_BY_API(102), // 监控挂断
    AVCHAT_SETTLEMENT_MONEY_BY_API(103), // 通话结算
    AVCHAT_NO_MONEY_BY_API(104), // 余额不足
    AVCHAT_CLOSE_CAMERA_BY_WARN(105), // 违规警告关闭摄像头
    AVCHAT_AUTO_CALL(106), // 自动拨打
    AVCHAT_REWARD_RESULT(107), // 通话游戏奖励结果
    AVCHAT_PK_INVITE(108), // PK 邀请
    AVCHAT_SET_BLACK(109), // 主播拉黑/解除
    AVCHAT_ACCEPT(1001), // 接听方加入频道后发给拨打方（信令 1001）
    AVCHAT_REFUSE(1002), // 拒接/挂断
    AVCHAT_GAME(1003), // 通话中邀请游戏
    AVCHAT_GAME_BOX(1004), // 通话中邀请盲盒游戏
    // ---- 账号相关自定义通知（type） ----
    CHAT_FRAME(200), // 聊天框变化
    CHAT_MEDAL_STATUS(201), // 勋章状态变化
    CHAT_GET_MEDAL(202), // 获得新勋章
    CHAT_LOTTERY_FINISH(203), // 主播抽奖结束
    CHAT_FANS_GUARDIAN_CHANGE(204), // 粉丝团/守护变化
    USER_LEVEL_UPDATE(205), // 用户等级变化
    MAIN_LIVING_TOP(206), // 直播排行变化
    APP_NORMAL_POP_DIALOG(207); // 违规提醒弹框

    private final int type;

    CustomerNotificationMsgType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** 没有对应类型时返回 null */
    public static CustomerNotificationMsgType getInstance(int type) {
        for (CustomerNotificationMsgType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }
}
