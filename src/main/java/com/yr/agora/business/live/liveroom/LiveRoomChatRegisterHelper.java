/*
 * Links one live room screen to three NIM SDK event streams: chat room messages, custom
 * notifications and the login status. init registers the three observers and onDestroy removes
 * them, passing the same field instances. The two calls must be paired, or the observers keep
 * calling a screen that has closed. Incoming unread chat messages go to the view one at a time. PK
 * invite and lottery-finish notifications become dialogs. A login status from which the SDK will
 * not log in again by itself closes the page.
 */
package com.yr.agora.business.live.liveroom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.yr.agora.bean.PKMessageBean;
import com.yr.base.mvp.ActivityManage;
import com.yr.tool.YRLogger;
import com.yr.uikit.dialog.YRAgoraCommonDialog;

import java.util.List;

public class LiveRoomChatRegisterHelper {

    private LiveRoomContract.Presenter mLiveRoomPresenter;
    private LiveRoomContract.View mLiveRoomChatView;

    public LiveRoomChatRegisterHelper(LiveRoomContract.View mLiveRoomChatView, LiveRoomContract.Presenter mLiveRoomPresenter) {
        this.mLiveRoomChatView = mLiveRoomChatView;
        this.mLiveRoomPresenter = mLiveRoomPresenter;
    }

    /**
     * Checks every status change, and closes the room only when wontAutoLogin() is true, since the
     * session will not come back without user action.
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                mLiveRoomChatView.closeCurrPage();
            }
        }
    };

    /** ********************** 收消息 **********************/
    private Observer<List<ChatRoomMessage>> mRoomMessageReceiveObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Empty or null batches are skipped, and so is any null entry in a batch.
            if (messages != null && !messages.isEmpty()) {
                for (ChatRoomMessage message : messages) {

                    if (message == null) {
                        continue;
                    }
                    System.out.println("LiveRoomChatRegisterHelper.onEvent:" + message.getContent());
                    // 只处理收到的未读消息，自己发的消息不处理
                    if (message.getDirect() == MsgDirectionEnum.In) {
                        // Messages already marked read are not added again, so only new incoming
                        // ones reach the list.
                        if (message.getStatus() != MsgStatusEnum.read) {
                            mLiveRoomChatView.showByAddMoreList(message);
                        }
                    }
                }
            }
        }
    };


    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            // The content is JSON with an int "type" and a "data" part. Content that is missing or
            // cannot be parsed throws inside the try below and is dropped.
            if (customNotification == null) {
                return;
            }

            String stringContent = customNotification.getContent();
            try {
                JSONObject regainJsonObj = JSON.parseObject(stringContent);
                int type = regainJsonObj.getIntValue("type");

                Gson gson = new Gson();
                // "data" is read in two forms: as a raw string for Gson in the PK case, and as a
                // fastjson object in the lottery case.
                String dataStr = regainJsonObj.getString("data");

                // The int type is mapped to an enum value. Only PK invite and lottery finish are
                // acted on, and every other type falls to default and is ignored.
                CustomerNotificationMsgType ctyoe = CustomerNotificationMsgType.getInstance(type);
                YRLogger.d("P2PAVChatRegisterHelper.type == " + type);
                switch (ctyoe) {
                    case AVCHAT_PK_INVITE:
                        PKMessageBean pkBean = gson.fromJson(dataStr, PKMessageBean.class);
                        mLiveRoomChatView.showPKInviteDialog(pkBean);
                        break;
                    case CHAT_LOTTERY_FINISH:// 主播抽奖结束
                        JSONObject data = regainJsonObj.getJSONObject("data");
                        String text = data.getString("text");
                        // The dialog is built on whichever activity ActivityManage reports as
                        // last, titled "主播心愿" (anchor's wish), with the server text. Its right
                        // button, "查看" (view), opens the lottery dialog through the view.
                        new YRAgoraCommonDialog.Builder(ActivityManage.getLastActivity())
                                .setTitle("主播心愿").setInfo(text).setRightText("查看")
                                .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                                    @Override
                                    public void OnRightClickListener() {
                                        mLiveRoomChatView.showLotteryDialog();
                                    }

                                    @Override
                                    public void OnLeftClickListener() {

                                    }
                                }).create().show();
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                // Any parse or display error is printed and swallowed, so one bad notification
                // does not affect later ones.
                e.printStackTrace();
            }
        }
    };

    /**
     * One boolean drives all three registrations, so a single call with false undoes init; the SDK
     * pairs each removal with the same observer object.
     */
    private void registerObserves(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(mRoomMessageReceiveObserver, register);
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotificationObserver, register);
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(userStatusObserver, register);
    }

    public void onDestroy() {
        registerObserves(false);
    }

    public void init() {
        registerObserves(true);
    }
}
