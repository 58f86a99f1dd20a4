/*
 * Opens pages for the audio/video module. Pages outside the module are reached through the Router
 * by URL, with named extras. Pages inside it are opened by class name through startPage, which
 * adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Only toAnchorWishSelect waits
 * for a result, and only when it is called from an Activity.
 */
package com.yr.agora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yr.agora.business.wish.wishjoinway.AnchorWishJoinWayActivity;
import com.yr.router.Router;

/**
 * 音视频模块的页面跳转
 */
public class NavigatorHelper {

    /**
     * 进入直播间，recordId 为直播记录id
     */
    public static void toLiveRoom(Context context, String recordId) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing live room page back to the top and removes
        // the pages above it, instead of stacking a second room.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                .withString("record_id", recordId)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }

    /**
     * 充值页面，origin 为 RechargeOriginType 的值
     */
    public static void toRechargePage(Context context, int origin, int originId) {
        // Both ints are forwarded unchanged as the origin and origin_id extras; nothing is
        // validated here.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                .withInt("origin", origin)
                .withInt("origin_id", originId)
                .navigation(context);
    }

    /**
     * 首充页面
     */
    public static void toFirstRechargePage(Context context) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge").navigation(context);
    }

    /**
     * 幸运用户充值礼包页面
     */
    public static void toLuckUserRechargePage(Context context) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/luck_user_recharge").navigation(context);
    }

    /**
     * 本模块的页面按类名打开（与路由表一样，类在跳转时才加载）
     */
    private static void startPage(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 主播的守护团页面；jumpToGuard 为 true 时加入页签切到守护骑士
     */
    public static void toGuardGoddess(Context context, String anchorId, boolean jumpToGuard) {
        // The target is named by a string, so renaming or moving the class is not caught at
        // compile time and fails only when the page is opened.
        Intent intent = new Intent().setClassName(context, "com.yr.agora.guard.GuardGoddessActivity");
        intent.putExtra("anchor_id", anchorId);
        intent.putExtra("jump_to_guard", jumpToGuard);
        startPage(context, intent);
    }

    /**
     * 主播粉丝团的全部成员（可管理）
     */
    public static void toFansListManager(Context context, String anchorId) {
        Intent intent = new Intent().setClassName(context, "com.yr.agora.business.mylive.FansListActivity");
        intent.putExtra("anchor_id", anchorId);
        startPage(context, intent);
    }

    /**
     * 喂养主播宠物
     */
    public static void toFeedPetActivity(Context context, String anchorId) {
        Intent intent = new Intent().setClassName(context, "com.yr.agora.business.pet.KeepingPetsActivity");
        intent.putExtra("anchor_id", anchorId);
        startPage(context, intent);
    }

    /**
     * 心愿抽奖设置的一项：type 3（参与方式）由 AnchorWishJoinWayActivity 编辑，其余由
     * FillAnchorWishInfoActivity 编辑。recordInfo 是当前设置的 JSON；从 Activity 打开时以 type
     * 作为 requestCode 等待结果（"info"）。
     */
    public static void toAnchorWishSelect(Context context, int type, String recordInfo) {
        Intent intent = new Intent();
        // The join-way editor gets no anchorWishSelectType extra; every other type opens the same
        // fill page with the type passed along, so that page sees which item it edits.
        if (type == AnchorWishJoinWayActivity.TYPE_JOIN_WAY) {
            intent.setClassName(context, "com.yr.agora.business.wish.wishjoinway.AnchorWishJoinWayActivity");
        } else {
            intent.setClassName(context, "com.yr.agora.business.wish.fillwishinfo.FillAnchorWishInfoActivity");
            intent.putExtra("anchorWishSelectType", type);
        }
        intent.putExtra("recordInfo", recordInfo);
        // The type doubles as requestCode, so the caller's onActivityResult can tell which item
        // came back; from a non-Activity context no result is delivered.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, type);
        } else {
            startPage(context, intent);
        }
    }

    /**
     * 进入直播间并打开主播宠物弹框
     */
    public static void openLiveRoomWithPetDialog(Context context, String recordId) {
        // Same route and CLEAR_TOP flag as toLiveRoom, plus need_open_pet_dialog set to true for
        // the room page.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                .withString("record_id", recordId)
                .withBoolean("need_open_pet_dialog", true)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }

    /**
     * 直播间里的半屏网页（LiveRoomWebviewDialog），高度占满屏
     */
    public static void toWebViewDialog(Context context, String url) {
        // Delegates with scale "0", the full-height case of the three-argument form.
        toWebViewDialog(context, url, "0");
    }

    /**
     * 直播间里的网页弹框；scale 为宽高比（"0" 或空为满屏高度）
     */
    public static void toWebViewDialog(Context context, String url, String scale) {
        // scale is forwarded as a string and is not parsed here.
        Intent intent = new Intent().setClassName(context, "com.yr.agora.dialog.liveuserinfo.LiveRoomWebviewDialog");
        intent.putExtra("live_room_web_url", url);
        intent.putExtra("live_room_scale", scale);
        startPage(context, intent);
    }

    /**
     * 小尺寸的网页弹框（SmallWebviewActivity）
     */
    public static void toSmallWebViewDialog(Context context, String url) {
        // Uses the same live_room_web_url key as toWebViewDialog but sends no scale extra.
        Intent intent = new Intent().setClassName(context, "com.yr.agora.dialog.liveuserinfo.SmallWebviewActivity");
        intent.putExtra("live_room_web_url", url);
        startPage(context, intent);
    }

    /**
     * 用户主页
     */
    public static void toUserHomepageActivity(Context context, String uid) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                .withString("uid", uid)
                .navigation(context);
    }

    /**
     * 举报用户
     */
    public static void toReportActivity(Context context, String uid) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/report")
                .withString("uid", uid)
                .navigation(context);
    }

    /**
     * 与对方（云信帐号 imId）私聊
     */
    public static void startP2PSession(Context context, String imId) {
        // The session is keyed by the IM account id imId, not by the app uid that
        // toUserHomepageActivity takes.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat")
                .withString("user_im_id", imId)
                .navigation(context);
    }
}
