/*
 * Handles custom notifications from the NIM SDK by parsing the content string with fastjson,
 * reading its integer "type" and running one matching branch. The call-invite and auto-call
 * branches open call screens on the activity shown now, and the settlement branch opens a
 * post-call summary one second later. The profile branches update the cached user info in
 * UserManager, and the rest open a medal dialog, post a ranking event to EventBus or show an alert
 * dialog. Any exception thrown while parsing or dispatching synchronously is caught and logged,
 * not passed back to the SDK.
 */
package com.yr.messagecenter.msgreceive;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.NormalTipDialogBean;
import com.yr.messagecenter.event.MyLivingInfo;
import com.yr.messagecenter.session.attachment.MiAvChatRefuseAttachment;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.router.Router;
import com.yr.tool.YRLogger;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.CustomMedalListBean;
import com.yr.usermanager.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 自定义消息通知接收者
 */

public class CustomNotificationReceiveObserver implements Observer<CustomNotification> {

    /**
     * Used for UserManager lookups and for opening the medal dialog, while the call and summary
     * screens are opened from the activity shown at that moment.
     */
    private Context mContext;

    public CustomNotificationReceiveObserver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onEvent(CustomNotification customNotification) {
        if (customNotification == null) {
            return;
        }
        final String content = customNotification.getContent();
        // The session id is read only by the auto-call branch, which passes it to the
        // call-permission check.
        final String sessionId = customNotification.getSessionId();

        try {
            // Content that fails to parse throws into the catch at the end, so the notification is
            // only logged.
            final JSONObject object = JSON.parseObject(content);
            if (!object.containsKey("type")) {
                return;
            }
            final int msgType = object.getIntValue("type");
            // The nested "data" object that most branches read. The chat frame, level, medal and
            // ranking branches instead re-read top-level "data" as a raw string for Gson.
            final JSONObject data = object.getJSONObject("data");
            YRLogger.d("CustomNotification: " + object);
            // An invite needs a nested "type" and a nested "data" string holding the call info.
            // Without call info nothing happens, and otherwise the inviter account inside the
            // payload must pass the permission check before a screen opens.
            if (msgType == CustomerNotificationMsgType.AVCHAT_INVITED_BY_API.getType()) {
                if (data.containsKey("type")) {
                    AgoraCallInfoData agoraCallInfoData = null;
                    if (data.containsKey("data")) {
                        String dataJson = data.getString("data");
                        agoraCallInfoData = new Gson().fromJson(dataJson, AgoraCallInfoData.class);
                    }
                    if (agoraCallInfoData != null) {
                        // If the current screen refuses the inviter's account, the invite is
                        // dropped with no retry or later delivery.
                        if (!ActivityStatusHelper.currentActivityIfAllowCallVideoChat(agoraCallInfoData.getYunxin_accid())) {
                            return;
                        }
                        Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
                        if (currentShowActivity == null) {
                            return;
                        }
                        // Only the video constant opens the video screen, and any other nested
                        // type value opens the voice screen.
                        if (data.getIntValue("type") == MiAvChatRefuseAttachment.AV_CHAT_TYPE_VIDEO) {
                            NavigationHelper.toReceiveP2PVideoChatActivity(currentShowActivity, agoraCallInfoData);
                        } else {
                            NavigationHelper.toReceiveP2PVoiceChatActivity(currentShowActivity, agoraCallInfoData);
                        }
                    }
                }

            } else if (msgType == CustomerNotificationMsgType.AVCHAT_SETTLEMENT_MONEY_BY_API.getType()) {
                //音视频通话大挂掉以后发送的消息数据
                if (data.containsKey("data")) {
                    final String infoJson = data.getString("data");
                    // The no-argument Handler posts to the calling thread's looper, and the
                    // activity is looked up inside the runnable, so the summary opens on whatever
                    // screen is shown 1000 ms after the notification arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = ActivityStatusHelper.getCurrentShowActivity();
                            if (activity == null) {
                                return;
                            }
                            //调用音视频时长
                            if (data.getIntValue("caller") == 1) {
                                NavigationHelper.toHangUpCallOutInfoActivity(activity, infoJson);
                            } else {
                                NavigationHelper.toHangUpCallInInfoActivity(activity, infoJson);
                            }
                        }
                    }, 1000);
                }
            } else if (msgType == CustomerNotificationMsgType.AVCHAT_AUTO_CALL.getType()) {
//                自动拨打
                if (data.containsKey("uid")) {
                    // Unlike the invite branch, this checks permission against the notification's
                    // own session id, not an account from the payload, and only after confirming a
                    // screen is shown.
                    Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
                    if (currentShowActivity == null) {
                        return;
                    }
                    if (!ActivityStatusHelper.currentActivityIfAllowCallVideoChat(sessionId)) {
                        return;
                    }
                    // The uid must parse as an int, and a non-numeric value throws
                    // NumberFormatException into the catch below, so no call screen opens.
                    String uid = data.getString("uid");
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                            .withInt("type", 1)
                            .withInt("remote_uid", Integer.parseInt(uid))
                            .withInt("auto_type", 2)
                            .navigation(currentShowActivity);
                    YRLogger.d(data.toString() + "自动拨打");
                }
            } else if (msgType == CustomerNotificationMsgType.CHAT_FRAME.getType()) {
//                    聊天框变化
                if (object.containsKey("data")) {
                    // Reads the top-level "data", not a key inside the nested object.
                    final String dataJson = object.getString("data");
                    ChatFrameBean chatFrameBean = new Gson().fromJson(dataJson, ChatFrameBean.class);
                    // Mutates the cached UserInfo in place, and no event is posted here, so
                    // screens pick up the new frame when they next read the user info.
                    UserManager.getInstance(mContext).getUserInfo().setChat_frame(chatFrameBean);
                }
            } else if (msgType == CustomerNotificationMsgType.CHAT_MEDAL_STATUS.getType()) {
//                    勋章状态发生改变
                if (data.containsKey("status")) {
                    // Status 1 with an image sets the medal. Status 1 without "image", or any
                    // other status, clears it to an empty string, e.g. {"status":0,"image":"x"}
                    // clears it.
                    if (data.getIntValue("status") == 1 && data.containsKey("image")) {
                        final String image = data.getString("image");
                        UserManager.getInstance(mContext).getUserInfo().setUser_medal(image);
                    } else {
                        UserManager.getInstance(mContext).getUserInfo().setUser_medal("");
                    }
                }
            } else if (msgType == CustomerNotificationMsgType.USER_LEVEL_UPDATE.getType()) {
//                    用户等级发生改变
                if (object.containsKey("data")) {
                    final String dataJson = object.getString("data");
                    UserInfo userInfo = new Gson().fromJson(dataJson, UserInfo.class);
                    // Only non-empty grades overwrite the cache, so a payload carrying just
                    // user_grade leaves anchor_grade unchanged.
                    if (!TextUtils.isEmpty(userInfo.getAnchor_grade())) {
                        UserManager.getInstance(mContext).getUserInfo().setAnchor_grade(userInfo.getAnchor_grade());
                    }
                    if (!TextUtils.isEmpty(userInfo.getUser_grade())) {
                        UserManager.getInstance(mContext).getUserInfo().setUser_grade(userInfo.getUser_grade());
                    }
                }
            } else if (msgType == CustomerNotificationMsgType.CHAT_GET_MEDAL.getType()) {
//                    获取新勋章
                final String dataJson = object.getString("data");
                // This branch has no containsKey check and opens the dialog from the stored
                // context rather than the current activity.
                CustomMedalListBean customMedalListBean = new Gson().fromJson(dataJson, CustomMedalListBean.class);
                NavigationHelper.toGlobalMedalDialogActivity(mContext, customMedalListBean);
            } else if (msgType == CustomerNotificationMsgType.MAIN_LIVING_TOP.getType()) {
//                    获取新排行
                if (object.containsKey("data")) {
                    final String dataJson = object.getString("data");
                    MyLivingInfo myLivingInfo = new Gson().fromJson(dataJson, MyLivingInfo.class);
                    // Posted only when the anchor list has at least one entry, so subscribers
                    // never receive a null or empty ranking.
                    if (myLivingInfo != null && myLivingInfo.getAnchor() != null && myLivingInfo.getAnchor().size() > 0) {
                        EventBus.getDefault().post(myLivingInfo);
                    }
                }
            } else if (msgType == CustomerNotificationMsgType.APP_NORMAL_POP_DIALOG.getType()) {
//                    弹框
                if (object.containsKey("data")) {
                    final String dataJson = object.getString("data");
                    final NormalTipDialogBean normalTipDialogBean = new Gson().fromJson(dataJson, NormalTipDialogBean.class);
                    // Built on the activity shown now, with a fixed title and no dismissal by
                    // tapping outside.
                    new YRAlertDialog.Builder(ActivityStatusHelper.getCurrentShowActivity())
                            .setTitle("违规提醒")
                            .setMessage(normalTipDialogBean.getContent())
                            .setPositiveButton("我知道了")
                            .setMessageGravity(Gravity.CENTER)
                            .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                // Both callbacks are empty, so pressing the button runs no extra
                                // code here.
                                @Override
                                public void onPosClick() {

                                }

                                @Override
                                public void onNegClick() {

                                }
                            }).setCanceledOnTouchOutside(false).create().show();
                }
            }


        } catch (Exception e) {
            // Logs only the simple class name and the exception text, with no stack trace.
            YRLogger.e(CustomNotificationReceiveObserver.class.getSimpleName(), e.toString());
        }
    }
}
