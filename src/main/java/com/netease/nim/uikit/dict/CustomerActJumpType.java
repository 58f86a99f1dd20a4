package com.netease.nim.uikit.dict;

/**
 * 直播间聊天条目（飘屏、活动消息）点击后的去向（jump_type）。
 */
public enum CustomerActJumpType {
    NONE(0), // 不跳转
    JUMP_TO_SEND_GIFT(1), // 打开送礼面板
    JUMP_TO_GUARD(2), // 打开守护
    JUMP_TO_PET_BIG(3), // 打开宠物喂养
    /** 打开 H5 弹窗 */
    JUMP_TO_H5(4),
    JUMP_TO_WISH(5), // 传送到主播直播间（心愿）
    JUMP_TO_PET_GET_PRIZE(6), // 传送到主播直播间（宠物奖励）
    JUMP_TO_GAME_BOX(7), // 打开盲盒游戏
    JUMP_TO_GAME_TURNTABLE(8); // 打开转盘游戏

    private final int type;

    CustomerActJumpType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** 未知的去向按 NONE 处理（调用方直接 switch，不能为 null） */
    public static CustomerActJumpType getInstance(int type) {
        for (CustomerActJumpType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return NONE;
    }
}
