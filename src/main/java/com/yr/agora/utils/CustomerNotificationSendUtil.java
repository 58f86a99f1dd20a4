/*
 * Sends a peer-to-peer custom notification to one session through the NIM message service, with a
 * JSON body whose "type" field comes from the given message type. Both overloads build the
 * notification the same way: online-only delivery, with push and unread counting turned on. The
 * three-argument form also nests the room id under a "data" object.
 */
package com.yr.agora.utils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

public class CustomerNotificationSendUtil {

    /**
     * The content is a JSON object holding only the type field, for example {"type":<type>}, with
     * no data object.
     */
    public static void sendCusMessage(CustomerNotificationMsgType type, String sessionId) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(sessionId);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject json = new JSONObject();
        json.put("type", type.getType());
        customNotification.setContent(json.toString());

        //不存离线消息

        customNotification.setSendToOnlineUserOnly(true);

        // The config is built after the content and online-only flag are set and is attached
        // before sending; it turns on both push and unread counting.
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        customNotification.setConfig(config);

        // The send call's result is not observed here, so the caller gets no signal back about
        // delivery.
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
    }

    /**
     * Example: roomId "123" gives the content {"type":<type>,"data":{"room_id":"123"}}; the room
     * id is stored as given, so null or empty values pass straight into the JSON.
     */
    public static void sendCusMessage(CustomerNotificationMsgType type, String sessionId, String roomId) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(sessionId);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject json = new JSONObject();
        json.put("type", type.getType());
        JSONObject data = new JSONObject();
        data.put("room_id",roomId);
        json.put("data",data);
        customNotification.setContent(json.toString());

        //不存离线消息

        customNotification.setSendToOnlineUserOnly(true);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        customNotification.setConfig(config);

        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
    }
}
