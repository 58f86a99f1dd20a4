package com.yr.userinfo;

import android.content.Context;

import com.yr.router.Router;
import com.yr.userinfo.business.index.UserLevelInfo;
import com.yr.usermanager.enums.RechargeOriginType;

/**
 * 个人中心的页面跳转，统一走路由。
 */
public class NavigatorHelper {

    private static final String BASE = "fblqapp://com.fblq.qlbf/";

    /**
     * 某人的个人主页
     */
    public static void toUserCenterHome(Context context, String uid) {
        Router.getInstance().buildWithUrl(BASE + "user_info/personal_center").withString("uid", uid).navigation(context);
    }

    /**
     * 青少年模式密码页：type 1 设置，2 确认，3 输入开启，4 输入关闭
     */
    public static void toYoungPeoplePasswordActivity(Context context, int type, String password) {
        Router.getInstance().buildWithUrl(BASE + "user_info/young_people_password")
                .withInt("pass_type", type).withString("password", password).navigation(context);
    }

    public static void toUserHomepageActivity(Context context, String uid) {
        toUserCenterHome(context, uid);
    }

    /**
     * 充值
     */
    public static void toRechargePage(Context context, RechargeOriginType from, int id) {
        Router.getInstance().buildWithUrl(BASE + "pay/recharge").withInt("origin", from.getType())
                .withInt("origin_id", id).navigation(context);
    }

    /**
     * 开通贵族会员
     */
    public static void toBeVIPActivity(Context context, RechargeOriginType from, int id) {
        Router.getInstance().buildWithUrl(BASE + "pay/be_vip").withInt("origin", from.getType())
                .withInt("origin_id", id).navigation(context);
    }

    /**
     * 开通米族会员
     */
    public static void toBeMiZuVipActivity(Context context, RechargeOriginType from, int id) {
        Router.getInstance().buildWithUrl(BASE + "pay/be_mizu_vip").withInt("origin", from.getType())
                .withInt("origin_id", id).navigation(context);
    }

    /**
     * 收支明细：type 1 充值记录，2 消费记录
     */
    public static void toCouponActivity(Context context, int type) {
        Router.getInstance().buildWithUrl(BASE + "user_info/coupon").withInt("type", type).navigation(context);
    }

    /**
     * 钱包
     */
    public static void toMyPacketActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/wallet").navigation(context);
    }

    /**
     * 编辑我的资料
     */
    public static void toEditMyDataActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/edit_my_data").navigation(context);
    }

    /**
     * type 2 粉丝，3 看过我的人，4 我的足迹
     */
    public static void toCheckFriendActivity(Context context, int type) {
        Router.getInstance().buildWithUrl(BASE + "user_info/check_friend").withInt("type", type).navigation(context);
    }

    /**
     * 背包礼物
     */
    public static void toMyGiftListActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/my_gift_list").navigation(context);
    }

    /**
     * 女神的通话记录
     */
    public static void toMyCallActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/my_call").navigation(context);
    }

    /**
     * 用户的通话记录
     */
    public static void toCallListsRecordActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/call_lists_record").navigation(context);
    }

    /**
     * 我的等级
     */
    public static void toMyLevelActivity(Context context, UserLevelInfo userLevelInfo) {
        Router.getInstance().buildWithUrl(BASE + "user_info/my_level").withSerializable("user_level_info", userLevelInfo)
                .navigation(context);
    }

    public static void toSettingActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/setting").navigation(context);
    }

    /**
     * 隐身等特权设置
     */
    public static void toHideSettingActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/hide_setting").navigation(context);
    }

    public static void toChatWithCustomerActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/chat_with_customer").navigation(context);
    }

    public static void toFeedbackActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/feedback").navigation(context);
    }

    /**
     * 认证中心
     */
    public static void toAuthSelectTypeActivity(Context context, String phoneNumber) {
        Router.getInstance().buildWithUrl(BASE + "user_info/auth_select_type").withString("phone_number", phoneNumber)
                .navigation(context);
    }
}
