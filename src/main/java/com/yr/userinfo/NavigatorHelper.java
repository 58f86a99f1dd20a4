/*
 * Builds each profile-area destination as a route URL from BASE plus a path, attaches any
 * arguments under fixed keys, and navigates from the given Context through the shared Router. The
 * paths and key names are what the target pages read, so changing one here without the receiving
 * page means that page no longer finds its argument.
 */
package com.yr.userinfo;

import android.content.Context;

import com.yr.router.Router;
import com.yr.statistics.enums.PageId;
import com.yr.userinfo.business.index.UserLevelInfo;
import com.yr.usermanager.enums.RechargeOriginType;

/**
 * 个人中心的页面跳转，统一走路由。
 */
public class NavigatorHelper {

    /**
     * Scheme and host prefix for every route below; each path is appended without a leading slash.
     */
    private static final String BASE = "fblqapp://com.fblq.qlbf/";

    /**
     * 某人的个人主页
     */
    public static void toUserCenterHome(Context context, String uid) {
        // The uid travels under the key "uid", the same key the contribution list and report
        // routes use.
        Router.getInstance().buildWithUrl(BASE + "user_info/personal_center").withString("uid", uid).navigation(context);
    }

    /**
     * 青少年模式密码页：type 1 设置，2 确认，3 输入开启，4 输入关闭
     */
    public static void toYoungPeoplePasswordActivity(Context context, int type, String password) {
        // The step number goes under the key "pass_type" and the password text under "password".
        Router.getInstance().buildWithUrl(BASE + "user_info/young_people_password")
                .withInt("pass_type", type).withString("password", password).navigation(context);
    }

    public static void toUserHomepageActivity(Context context, String uid) {
        // Delegates to toUserCenterHome, so both names open the same route with the same uid key.
        toUserCenterHome(context, uid);
    }

    /**
     * 充值
     */
    public static void toRechargePage(Context context, RechargeOriginType from, int id) {
        // from.getType() is sent as "origin" and id as "origin_id". from must be non-null, or the
        // getType call throws NullPointerException.
        Router.getInstance().buildWithUrl(BASE + "pay/recharge").withInt("origin", from.getType())
                .withInt("origin_id", id).navigation(context);
    }

    /**
     * 开通贵族会员
     */
    public static void toBeVIPActivity(Context context, RechargeOriginType from, int id) {
        // Sends the same origin/origin_id pair as the recharge route; only the path differs.
        Router.getInstance().buildWithUrl(BASE + "pay/be_vip").withInt("origin", from.getType())
                .withInt("origin_id", id).navigation(context);
    }

    /**
     * 开通米族会员
     */
    public static void toBeMiZuVipActivity(Context context, RechargeOriginType from, int id) {
        // Sends the same origin/origin_id pair as the recharge route; only the path differs.
        Router.getInstance().buildWithUrl(BASE + "pay/be_mizu_vip").withInt("origin", from.getType())
                .withInt("origin_id", id).navigation(context);
    }

    /**
     * 收支明细：type 1 充值记录，2 消费记录
     */
    public static void toCouponActivity(Context context, int type) {
        // type is forwarded unchanged, so values other than 1 and 2 reach the page as they are.
        Router.getInstance().buildWithUrl(BASE + "user_info/coupon").withInt("type", type).navigation(context);
    }

    /**
     * 背包
     */
    public static void toMyPacketActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/my_packet").navigation(context);
    }

    /**
     * 编辑我的资料
     */
    public static void toEditMyDataActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/edit_my_data").navigation(context);
    }

    /**
     * type 2 粉丝，3 看过我的人（CheckFriendActivity），4 我的足迹（足迹页）
     */
    public static void toCheckFriendActivity(Context context, int type) {
        // Type 4 goes to the footprint list path; every other value, including 2 and 3, goes to
        // the check-friend path. Both routes carry the type under "type".
        String path = type == 4 ? "user_info/foot_list" : "user_info/check_friend";
        Router.getInstance().buildWithUrl(BASE + path).withInt("type", type).navigation(context);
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
        // Passes the whole UserLevelInfo object under the key "user_level_info" rather than an id.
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
        // The phone number is forwarded under "phone_number".
        Router.getInstance().buildWithUrl(BASE + "user_info/auth_select_type").withString("phone_number", phoneNumber)
                .navigation(context);
    }

    /**
     * 音视频通话：type 1 视频，2 语音
     */
    public static void startAvchat(Context context, int type, int remoteUid, PageId pageId) {
        // remoteUid is an int here, while other routes take uid as a String. pageId.getPageId() is
        // sent as "attach", so pageId must be non-null.
        Router.getInstance().buildWithUrl(BASE + "av_chat/p2p_av_chat").withInt("type", type)
                .withInt("remote_uid", remoteUid).withString("attach", pageId.getPageId()).navigation(context);
    }

    /**
     * 私聊
     */
    public static void startP2PSession(Context context, String imId) {
        // The chat partner is identified by its IM id under "user_im_id", not by uid.
        Router.getInstance().buildWithUrl(BASE + "message_center/p2p_session_chat").withString("user_im_id", imId)
                .navigation(context);
    }

    /**
     * 自己主页上的“编辑”：编辑我的资料
     */
    public static void toEditActivity(Context context) {
        // Delegates to toEditMyDataActivity, so both names open the same edit route.
        toEditMyDataActivity(context);
    }

    /**
     * 贡献榜
     */
    public static void toContributionListActivity(Context context, String uid) {
        // The uid goes under "uid", the same key as the personal page.
        Router.getInstance().buildWithUrl(BASE + "user_info/contribution_list").withString("uid", uid).navigation(context);
    }

    /**
     * 举报
     */
    public static void toReportActivity(Context context, String uid) {
        // The uid goes under "uid", the same key as the personal page.
        Router.getInstance().buildWithUrl(BASE + "user_info/report").withString("uid", uid).navigation(context);
    }

    /**
     * 认证中心：type 1 通话封面图，2 口播视频；error 是上次审核不通过的原因
     */
    public static void toAuthenUpdate(Context context, int type, String error) {
        // error is forwarded under "error"; the video and personal image routes below use the same
        // key.
        Router.getInstance().buildWithUrl(BASE + "user_info/auth_update").withInt("type", type)
                .withString("error", error).navigation(context);
    }

    /**
     * 认证中心：认证视频
     */
    public static void toAuthenUpdateVideo(Context context, String error) {
        // Uses the same "error" key as toAuthenUpdate, without a type.
        Router.getInstance().buildWithUrl(BASE + "user_info/auth_update_video").withString("error", error)
                .navigation(context);
    }

    /**
     * 认证中心：个人形象照
     */
    public static void toUpdatePersonalImage(Context context, String error) {
        Router.getInstance().buildWithUrl(BASE + "user_info/update_personal_image").withString("error", error)
                .navigation(context);
    }

    /**
     * 认证中心：填写公会ID
     */
    public static void toAuthTypeActivity(Context context) {
        Router.getInstance().buildWithUrl(BASE + "user_info/auth_type_union").navigation(context);
    }

    /**
     * 应用内网页
     */
    public static void toUWebViewActivity(Context context, String url, String title) {
        // Both url and title are forwarded as strings under "url" and "title".
        Router.getInstance().buildWithUrl(BASE + "web_view/index").withString("url", url).withString("title", title)
                .navigation(context);
    }
}
