/*
 * Static helpers that open screens for the rest of the app. Most build a route with the Router
 * singleton, attach extras under string keys and navigate from the given Context. The two image
 * viewers instead call the target activity's static start method directly. No state is shared
 * between calls, but every extra key here must match the key the target screen reads, so renaming
 * one breaks that screen silently.
 */
package com.yr.messagecenter.util;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity2;
import com.yr.router.Router;
import com.yr.usermanager.model.CustomMedalListBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

public class NavigationHelper {

    /**
     * 接听对方发来的视频通话
     */
    public static void toReceiveP2PVideoChatActivity(Context context, AgoraCallInfoData receiveCallInfoData) {
        // The video and voice variants use the same route and differ only in the "type" extra: 1
        // here, 0 for voice. The call data travels as a Serializable extra, so AgoraCallInfoData
        // and everything it holds must stay serializable.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/receive_p2p_av_chat")
                .withInt("type", 1).withSerializable("receive_call_info_data",receiveCallInfoData)
                .navigation(context);
    }

    /**
     * 接听对方发来的语音通话
     */
    public static void toReceiveP2PVoiceChatActivity(Context context, AgoraCallInfoData receiveCallInfoData) {
        // Same route as the video variant, but with type 0, so the receiving screen can tell the
        // two cases apart by this int alone.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/receive_p2p_av_chat")
                .withInt("type", 0).withSerializable("receive_call_info_data",receiveCallInfoData)
                .navigation(context);
    }

    public static void toP2PSessionActivity(Context context, String userImId) {
        // Opens the one-to-one chat for the given IM account id, passed unchanged as "user_im_id".
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat")
                .withString("user_im_id", userImId)
                .navigation(context);
    }

    /**
     * 全局勋章弹窗
     */
    public static void toGlobalMedalDialogActivity(Context context, CustomMedalListBean customMedalListBean) {
        // The medal list is carried whole as a Serializable extra under the generic key "data".
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/global_medal_dialog")
                .withSerializable("data",customMedalListBean)
                .navigation(context);
    }

    /**
     * 女神邀约页
     */
    public static void toGoddessInvitationActivityIndex(Context context, int from,String fromAccid,String callExt) {
        // The caller's from value is sent under "type", not under a key named after it; the
        // account id and callExt strings are passed through unchanged.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/goddess_invitation")
                .withInt("type", from).withString("from_yunxin_accid",fromAccid).withString("call_ext",callExt)
                .navigation(context);
    }

    public static void toHangUpCallOutInfoActivity(Context context, String data) {
        // FLAG_ACTIVITY_CLEAR_TOP means that if this screen already sits in the task, the
        // activities above it are finished and that instance is reused rather than a second copy
        // being stacked.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/hang_up_by_call_out")
                .withString("data", data).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
    }

    public static void toHangUpCallInInfoActivity(Context context,String data) {
        // Identical to the outgoing-call version except for the route, including the clear-top
        // flag and the raw "data" string.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/hang_up_by_call_in")
                .withString("data", data).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
    }

    /**显示图片
     */
    public static void toDynamicImageShow(Context activity, int index, int currentPage,int userId) {
        // currentPage is sent under "type" and userId under "id", so the target reads them by
        // those keys, not by the parameter names.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/dynamic_image_show")
                .withInt("index",index).withInt("type",currentPage)
                .withInt("id",userId).navigation(activity);
    }

    public static void toVideoShow(Context activity, GetUserDynamicDataRespBean.UserDynamicData userDynamicData, int currentPage) {
        // The route string is used exactly as spelled; the dynamic item is carried whole as a
        // Serializable extra under "data".
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/dynamic_voide_show")
                .withInt("type",currentPage).withSerializable("data",userDynamicData).navigation(activity);
    }

    public static void toVideoListShow(Context activity,ArrayList<RecommendVideo> beanList,int currentPage,int index) {
        // The ArrayList itself is passed as a Serializable extra under "ARRAYLIST", so
        // RecommendVideo must stay serializable; the page and index go as separate ints.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/voide_list_show")
                .withInt("page",currentPage).withInt("index",index).withSerializable("ARRAYLIST",beanList).navigation(activity);
    }

    //查看用户主页
    public static void toUserHomepageActivity(Context context, String remote){
        // The remote id is passed as the "uid" string extra.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                .withString("uid",remote).navigation(context);
    }


    /**
     * 查看对话中的图片
     */
    public static void toWatchMessagePictureActivity(Context context, IMMessage message) {
        // Bypasses Router and starts the picture viewer through its own static start method with
        // the message.
        WatchMessagePictureActivity.start(context, message);
    }


    /**
     * 查看对话中的 阅后即焚的图片
     */
    public static void toWatchSnapChatPictureActivity2(Context context, IMMessage message) {
        // Like the plain picture viewer, this goes straight to the activity's start method rather
        // than through a route.
        WatchSnapChatPictureActivity2.start(context, message);
    }



}
