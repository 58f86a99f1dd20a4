/*
 * Gathers the discover module's screen jumps into static helpers that keep no state. Most of them
 * build a Router request from a fixed app-scheme URL, attach int, string or serializable extras,
 * and navigate with the caller's context. The two viewer screens in this module, VideoShowActivity
 * and DynamicListImageShowActivity, are started instead with explicit Intents. Each extra key
 * written here must match the key the target screen reads, or that screen receives nothing for it.
 */
package com.yr.discovermodule;

import android.content.Context;
import android.content.Intent;

import com.yr.discovermodule.discover.child.DynamicListImageShowActivity;
import com.yr.discovermodule.discover.child.VideoShowActivity;
import com.yr.router.Router;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

/**
 * @Des 页面跳转管理器
 */
public class NavigationHelper {

    /**
     * 音视频通话界面
     */
    public static void startAvchat(Context context, int callType, int remoteID) {
        // callType goes out as "type" and the peer's numeric id as "remote_uid".
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat").withInt("type",
                callType).withInt("remote_uid", remoteID).navigation(context);
    }

    /**
     * 私密聊天
     */
    public static void startP2PSession(Context context, String imID) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat")
                .withString("user_im_id", imID).navigation(context);
    }

    /**
     * 到充值页面
     *
     * @param from {@link RechargeOriginType}
     */
    public static void toRechargePage(Context context, RechargeOriginType from, int id) {
        // The enum is reduced to its int code through getType before it is sent as "origin", so
        // from must not be null.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge").withInt("origin",
                from.getType()).withInt("origin_id", id).navigation(context);
    }

    /**
     * 首充页面
     */
    public static void toFirstRechargePage(Context context) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge").navigation(context);
    }

    /**
     * 评论列表
     */
    public static void startComment(Context context, int type, int id) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/allcomment").withInt(
                "type", type).withInt("id", id).navigation(context);
    }

    /**
     * 到动态发布页
     */
    public static void toPublicDynamic(Context context) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/public_my_dynamic").navigation(context);
    }

    /**
     * 我的小视频发布
     */
    public static void toPublicVideo(Context context) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/public_my_small_video").navigation(context);
    }

    /**
     * The user id is passed as a string under "uid", not as an int.
     */
    public static void toUserCenterHome(Context context, String userId) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                .withString("uid", userId).navigation(context);
    }

    /**
     * The whole dynamic object is put into the Intent as "data", so its class must be one that
     * Intent extras accept.
     */
    public static void toVideoShow(Context context, GetUserDynamicDataRespBean.UserDynamicData data,
            int requestCode) {
        Intent intent = new Intent(context, VideoShowActivity.class);
        intent.putExtra("data", data);
        // requestCode is only stored as the "type" extra. The screen is opened with startActivity,
        // so no result comes back to the caller.
        intent.putExtra("type", requestCode);
        context.startActivity(intent);
    }

    public static void toDynamicImageShow(Context context, int position, int requestCode,
            int id) {
        // Only the index, type and dynamic id are passed. The viewer gets the image list by this
        // id rather than from the Intent.
        Intent intent = new Intent(context, DynamicListImageShowActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", requestCode);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    public static void toVoideListShow(Context context, ArrayList<RecommendVideo> videos, int type,
            int clickPosition) {
        // The list goes out as one serializable extra under "ARRAYLIST", with type sent as "page"
        // and the tapped position as "index".
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/voide_list_show")
                .withInt("page", type).withInt("index", clickPosition)
                .withSerializable("ARRAYLIST", videos).navigation(context);
    }

}
