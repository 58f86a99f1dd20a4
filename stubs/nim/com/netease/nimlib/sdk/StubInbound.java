/* Stand-in for the NetEase IM SDK (NIM): NOT part of the real SDK. The stand-in "server" side of the in-process IM:
 * tests (and the stand-in app server) deliver messages, custom notifications, chat-room messages and user profiles
 * to this client through it, and read what the client sent. Deliveries call the observers registered through
 * MsgServiceObserve / ChatRoomServiceObserver / UserServiceObserve / AuthServiceObserver on the main looper
 * (directly when called on the main thread, else posted), and update recent contacts and unread counts.
 * Chat-room messages reach observers only while this client is in that room (ChatRoomService.enterChatRoom or
 * NimUIKit.loginroom); they always go into the room history (pullMessageHistory...). */
package com.netease.nimlib.sdk;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimMessage;
import com.netease.nimlib.NimUser;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StubInbound {

    /** A P2P/team message to this client: from = message's fromAccount (else its sessionId); marked In + unread. */
    public static void receiveMessage(IMMessage message) {
        NimCore.receive(message);
    }

    /** A custom notification to this client (fromAccount defaults to sessionId). */
    public static void receiveCustomNotification(CustomNotification notification) {
        NimCore.receiveNotification(notification);
    }

    /** A chat-room message (sessionId = room id); delivered only while in that room, always kept in its history. */
    public static void receiveChatRoomMessage(ChatRoomMessage message) {
        NimCore.receiveRoom(message);
    }

    /** Text message from {@code fromAccount} in the P2P session with that account (not yet delivered). */
    public static IMMessage textFrom(String fromAccount, String text) {
        NimMessage m = new NimMessage(fromAccount, SessionTypeEnum.P2P, MsgTypeEnum.text);
        m.setFromAccount(fromAccount);
        m.setContent(text);
        return m;
    }

    /** Custom message from {@code fromAccount}; the JSON is parsed by the registered MsgAttachmentParser. */
    public static IMMessage customFrom(String fromAccount, String attachJson) {
        NimMessage m = new NimMessage(fromAccount, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.setFromAccount(fromAccount);
        m.setAttachStr(attachJson);
        return m;
    }

    /** Message of any type with an attachment (e.g. MsgTypeEnum.avchat + AVChatAttachment) from {@code fromAccount}. */
    public static IMMessage messageFrom(String fromAccount, MsgTypeEnum type, MsgAttachment attachment) {
        NimMessage m = new NimMessage(fromAccount, SessionTypeEnum.P2P, type);
        m.setFromAccount(fromAccount);
        m.setAttachment(attachment);
        return m;
    }

    /** Custom notification from {@code fromAccount} with the given content (JSON text). */
    public static CustomNotification notificationFrom(String fromAccount, String content) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(fromAccount);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setFromAccount(fromAccount);
        n.setContent(content);
        return n;
    }

    /** Chat-room message of type text (attachJson null) or custom (attachJson = getAttachStr()). */
    public static ChatRoomMessage chatRoomMessage(String roomId, String fromAccount, String fromNick, String text, String attachJson) {
        NimMessage m = new NimMessage(roomId, SessionTypeEnum.ChatRoom, attachJson == null ? MsgTypeEnum.text : MsgTypeEnum.custom);
        m.setFromAccount(fromAccount);
        m.setFromNick(fromNick);
        m.setContent(text);
        m.setAttachStr(attachJson);
        ChatRoomMessageExtension ext = new ChatRoomMessageExtension();
        ext.setSenderNick(fromNick);
        m.setChatRoomMessageExtension(ext);
        return m;
    }

    /** Registers/replaces a user profile (extension e.g. {"user_id": Integer}) and notifies observeUserInfoUpdate. */
    public static void putUserInfo(String account, String name, String avatar, Map<String, Object> extension) {
        NimCore.putUser(new NimUser(account, name, avatar, extension));
    }

    /** Changes the online status (e.g. KICKOUT) and notifies observeOnlineStatus. */
    public static void setStatus(StatusCode code) {
        NimCore.setStatus(code);
    }

    /**
     * From now on the "server" refuses P2P messages: sendMessage fails with {@code code} (the session screen passes
     * code and reason to its actions' onClick(int, String): the app uses 2 = VIP needed, 3 = send failed).
     * code 0 accepts again.
     */
    public static void rejectSends(int code, String reason) {
        NimCore.rejectCode = code;
        NimCore.rejectReason = reason;
    }

    public static String rejectReason() {
        return NimCore.rejectReason;
    }

    public static String currentAccount() {
        return NimCore.account;
    }

    /** The chat rooms this client is in. */
    public static boolean isInChatRoom(String roomId) {
        return NimCore.enteredRooms.contains(roomId);
    }

    public static List<IMMessage> sentMessages() {
        return new ArrayList<>(NimCore.sentMessages);
    }

    public static List<CustomNotification> sentCustomNotifications() {
        return new ArrayList<>(NimCore.sentNotifications);
    }

    public static List<ChatRoomMessage> sentChatRoomMessages() {
        return new ArrayList<>(NimCore.sentRoomMessages);
    }

    /** Forgets everything: login, observers, messages, recents, rooms, users (between tests). */
    public static void reset() {
        NimCore.reset();
    }
}
