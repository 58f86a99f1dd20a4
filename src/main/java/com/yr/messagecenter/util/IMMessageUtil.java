/*
 * Turns NIM messages into display text, unread counts and sender profiles. getContentByIM replaces
 * media messages with bracketed labels. getRecentContactUnReadMsgCount reads the unread count of a
 * P2P recent contact. getIMUserInfoByRoomMessage fills an IMUserInfoBean from a chat-room
 * message's remote extension: plain values become strings through stringOf, and nested objects
 * become JSON text through jsonOf before Gson parses them. text then reads fields from those
 * parsed objects and turns missing ones into empty strings.
 */
package com.yr.messagecenter.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.yr.messagecenter.bean.IMUserInfoBean;
import com.yr.usermanager.model.ATUserInfoBean;
import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.ChatTagBean;

import org.json.JSONObject;

import java.util.Map;

/**
 * IM消息的展示文字、未读数
 */
public class IMMessageUtil {

    /**
     * 通知栏显示的消息文字
     */
    public static String getContentByIM(IMMessage imMessage) {
        // Only text, image, video and audio get special handling. Every other message type falls
        // back to the raw content at the end.
        MsgTypeEnum msgType = imMessage.getMsgType();
        if (msgType == MsgTypeEnum.text) {
            return imMessage.getContent();
        } else if (msgType == MsgTypeEnum.image) {
            return "[图片]";
        } else if (msgType == MsgTypeEnum.video) {
            return "[视频]";
        } else if (msgType == MsgTypeEnum.audio) {
            return "[语音]";
        }
        return imMessage.getContent();
    }

    /**
     * 与某人会话的未读数
     */
    public static int getRecentContactUnReadMsgCount(String sessionId) {
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(sessionId, SessionTypeEnum.P2P);
        // When no recent contact exists for this account, the unread count is zero.
        return recentContact == null ? 0 : recentContact.getUnreadCount();
    }

    /**
     * 聊天室消息发言人的资料：直播间发言时放在消息扩展字段里的 user_id、user_nickname、user_avatar、
     * user_grade、user_roles_status、user_chat_frame、user_chat_tag、by_at_user_info
     */
    public static IMUserInfoBean getIMUserInfoByRoomMessage(ChatRoomMessage message) {
        IMUserInfoBean bean = new IMUserInfoBean();
        bean.setAccount(message.getFromAccount());
        Map<String, Object> ext = message.getRemoteExtension();
        // Without an extension, only the account and the SDK nickname are filled and every other
        // field stays unset.
        if (ext == null) {
            bean.setName(message.getFromNick());
            return bean;
        }
        // One Gson instance serves both the re-serialising in jsonOf and the parsing below.
        Gson gson = new Gson();
        bean.setMiYueUserId(stringOf(ext.get("user_id")));
        // The extension nickname is used whenever the key exists, even when its value is null.
        // Only a missing key falls back to the SDK nickname.
        bean.setName(ext.containsKey("user_nickname") ? stringOf(ext.get("user_nickname")) : message.getFromNick());
        bean.setAvatar(stringOf(ext.get("user_avatar")));
        bean.setMiYuUserGrade(stringOf(ext.get("user_grade")));
        bean.setMiYueUserRoles(stringOf(ext.get("user_roles_status")));
        // The frame may arrive as a Map, a JSONObject or a JSON string. jsonOf turns each of these
        // into JSON text before Gson maps it onto ChatFrameBean.
        String frame = jsonOf(gson, ext.get("user_chat_frame"));
        if (frame != null) {
            bean.setmChatFrame(gson.fromJson(frame, ChatFrameBean.class));
        }
        String tag = jsonOf(gson, ext.get("user_chat_tag"));
        if (tag != null) {
            JsonObject tagObject = gson.fromJson(tag, JsonObject.class);
            // Missing or JSON-null tag fields become empty strings, so the ChatTagBean constructor
            // never receives null from text.
            bean.setmChatTagBean(new ChatTagBean(text(tagObject, "medal_icon"), text(tagObject, "mz_level"), text(tagObject, "vip_status"),
                    text(tagObject, "manager_status"), text(tagObject, "user_guardian"), text(tagObject, "guard_short_name")));
        }
        String at = jsonOf(gson, ext.get("by_at_user_info"));
        if (at != null) {
            JsonObject atObject = gson.fromJson(at, JsonObject.class);
            bean.setmATUserInfoBean(new ATUserInfoBean(text(atObject, "nickName"), text(atObject, "userId")));
        }
        return bean;
    }

    private static String stringOf(Object value) {
        // String.valueOf turns non-string values into text, for example an Integer 5 becomes "5".
        // A null value stays null.
        return value == null ? null : String.valueOf(value);
    }

    private static String jsonOf(Gson gson, Object value) {
        if (value == null) {
            return null;
        }
        // A String or a JSONObject's toString is already JSON text, so it passes through
        // unchanged. Anything else, such as a Map, is serialised by Gson.
        if (value instanceof JSONObject || value instanceof String) {
            return value.toString();
        }
        return gson.toJson(value);
    }

    private static String text(JsonObject object, String key) {
        // getAsString also accepts numbers and booleans, for example mz_level 3 yields "3". It
        // throws for a nested object or array.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
