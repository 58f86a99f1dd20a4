/* Stand-in for the NetEase IM SDK (NIM): in-process IM, no network; see com.netease.nimlib.sdk.StubInbound. */
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 进程内 IM 的全部状态和服务实现 */
public final class NimCore {
    static final String ONLINE = "online", RECEIVE = "receive", NOTIFICATION = "notification", RECENT = "recent",
            MSG_STATUS = "msgStatus", ROOM_RECEIVE = "roomReceive", USER = "user";

    public static String account;
    public static StatusCode status = StatusCode.UNLOGIN;
    static MsgAttachmentParser parser;
    static String chattingAccount;
    /** 服务端拒发点对点消息时的错误码和提示（StubInbound.rejectSends），0 为不拒 */
    public static int rejectCode;
    public static String rejectReason;
    static final Map<String, List<Observer>> observers = new HashMap<>();
    static final List<IMMessage> messages = new ArrayList<>();
    static final Map<String, List<ChatRoomMessage>> rooms = new HashMap<>();
    public static final Set<String> enteredRooms = new HashSet<>();
    static final LinkedHashMap<String, NimRecent> recents = new LinkedHashMap<>();
    static final Map<String, NimUser> users = new HashMap<>();
    public static final List<IMMessage> sentMessages = new ArrayList<>();
    public static final List<CustomNotification> sentNotifications = new ArrayList<>();
    public static final List<ChatRoomMessage> sentRoomMessages = new ArrayList<>();

    public static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        Auth auth = new Auth();
        Msg msg = new Msg();
        Room room = new Room();
        User user = new User();
        SERVICES.put(AuthService.class, auth);
        SERVICES.put(AuthServiceObserver.class, auth);
        SERVICES.put(MsgService.class, msg);
        SERVICES.put(MsgServiceObserve.class, msg);
        SERVICES.put(ChatRoomService.class, room);
        SERVICES.put(ChatRoomServiceObserver.class, room);
        SERVICES.put(UserService.class, user);
        SERVICES.put(UserServiceObserve.class, user);
    }

    public static synchronized void reset() {
        account = null;
        status = StatusCode.UNLOGIN;
        parser = null;
        chattingAccount = null;
        rejectCode = 0;
        rejectReason = null;
        observers.clear();
        messages.clear();
        rooms.clear();
        enteredRooms.clear();
        recents.clear();
        users.clear();
        sentMessages.clear();
        sentNotifications.clear();
        sentRoomMessages.clear();
    }

    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    static synchronized void observe(String key, Observer observer, boolean register) {
        List<Observer> list = observers.get(key);
        if (list == null) {
            observers.put(key, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    static void fire(String key, final Object event) {
        final List<Observer> copy;
        synchronized (NimCore.class) {
            List<Observer> list = observers.get(key);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        runOnMain(() -> {
            for (Observer o : copy) {
                o.onEvent(event);
            }
        });
    }

    public static void setStatus(StatusCode code) {
        status = code;
        if (code != StatusCode.LOGINED && code != StatusCode.SYNCING) {
            account = null;
            enteredRooms.clear();
        }
        fire(ONLINE, code);
    }

    static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    /** 存入一条点对点消息，刷新最近会话；incoming 时未读数 +1（正在和该会话聊天时除外） */
    static synchronized void store(IMMessage msg, boolean incoming) {
        messages.add(msg);
        String k = key(msg.getSessionId(), msg.getSessionType());
        NimRecent r = recents.remove(k);
        if (r == null) {
            r = new NimRecent(msg.getSessionId(), msg.getSessionType());
        }
        r.last = msg;
        boolean chatting = MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || msg.getSessionId().equals(chattingAccount);
        if (incoming && !chatting) {
            r.unread++;
        }
        recents.put(k, r);
        fire(RECENT, new ArrayList<RecentContact>(Collections.singletonList(r)));
    }

    public static void receive(IMMessage msg) {
        if (msg.getFromAccount() == null || msg.getFromAccount().equals(account)) {
            msg.setFromAccount(msg.getSessionId());
        }
        msg.setDirect(MsgDirectionEnum.In);
        msg.setStatus(MsgStatusEnum.unread);
        if (msg.getAttachment() != null) {
            msg.setAttachStatus(AttachStatusEnum.transferred);
        }
        store(msg, true);
        fire(RECEIVE, new ArrayList<>(Collections.singletonList(msg)));
    }

    public static void receiveNotification(CustomNotification n) {
        if (n.getFromAccount() == null) {
            n.setFromAccount(n.getSessionId());
        }
        if (n.getTime() == 0) {
            n.setTime(System.currentTimeMillis());
        }
        fire(NOTIFICATION, n);
    }

    public static void receiveRoom(ChatRoomMessage msg) {
        msg.setDirect(MsgDirectionEnum.In);
        msg.setStatus(MsgStatusEnum.unread);
        roomHistory(msg.getSessionId()).add(msg);
        if (enteredRooms.contains(msg.getSessionId())) {
            fire(ROOM_RECEIVE, new ArrayList<>(Collections.singletonList(msg)));
        }
    }

    public static void putUser(NimUser user) {
        users.put(user.getAccount(), user);
        fire(USER, new ArrayList<NimUserInfo>(Collections.singletonList(user)));
    }

    static synchronized List<ChatRoomMessage> roomHistory(String roomId) {
        List<ChatRoomMessage> list = rooms.get(roomId);
        if (list == null) {
            rooms.put(roomId, list = new ArrayList<>());
        }
        return list;
    }

    static synchronized List<IMMessage> session(String id, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionId().equals(id) && m.getSessionType() == type) {
                list.add(m);
            }
        }
        return list;
    }

    static List<RecentContact> recentList() {
        List<RecentContact> list;
        synchronized (NimCore.class) {
            list = new ArrayList<RecentContact>(recents.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    static class Auth implements AuthService, AuthServiceObserver {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || !info.valid()) {
                return NimFuture.fail(302);
            }
            // Any LoginInfo that passes valid() is accepted, and the result is decided before
            // login returns. The NIM SDK instead checks the account and token with its server and
            // completes the future later.
            account = info.getAccount();
            // 自己的资料：app 在初始化时给的 userInfoProvider 答出的那份，和别人的资料一样登记
            UserInfoProvider provider = NIMClient.getOptions().userInfoProvider;
            UserInfo me = provider == null ? null : provider.getUserInfo(account);
            if (me != null) {
                putUser(new NimUser(account, me.getName(), me.getAvatar(), null));
            }
            // The status jumps straight to LOGINED, so online-status observers never see the
            // LOGINING or SYNCING stages that the NIM SDK reports before LOGINED.
            setStatus(StatusCode.LOGINED);
            return NimFuture.ok(info);
        }

        @Override
        public void logout() {
            setStatus(StatusCode.UNLOGIN);
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(ONLINE, observer, register);
        }
    }

    static class Msg implements MsgService, MsgServiceObserve {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
            if (account == null || rejectCode != 0) {
                msg.setStatus(MsgStatusEnum.fail);
                fire(MSG_STATUS, msg);
                return NimFuture.fail(account == null ? ResponseCode.RES_UNLOGIN : rejectCode);
            }
            msg.setFromAccount(account);
            msg.setDirect(MsgDirectionEnum.Out);
            // The message is marked success before sendMessage returns, with no sending state in
            // between. In the NIM SDK a message stays in sending until the server answers, and the
            // final status arrives later through observeMsgStatus.
            msg.setStatus(MsgStatusEnum.success);
            if (msg.getAttachment() != null) {
                // An attachment counts as transferred at once and no upload progress is ever
                // reported, whereas the NIM SDK first uploads the file and reports its progress.
                msg.setAttachStatus(AttachStatusEnum.transferred);
            }
            synchronized (NimCore.class) {
                sentMessages.add(msg);
                if (resend) {
                    messages.remove(msg);
                }
            }
            store(msg, false);
            fire(MSG_STATUS, msg);
            return NimFuture.ok(null);
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            if (account == null) {
                return NimFuture.fail(ResponseCode.RES_UNLOGIN);
            }
            notification.setFromAccount(account);
            notification.setTime(System.currentTimeMillis());
            synchronized (NimCore.class) {
                sentNotifications.add(notification);
            }
            return NimFuture.ok(null);
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
            store(msg, false);
            if (notify) {
                fire(RECEIVE, new ArrayList<>(Collections.singletonList(msg)));
            }
            return NimFuture.ok(null);
        }

        @Override
        public void updateIMMessage(IMMessage msg) {
            synchronized (NimCore.class) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).isTheSame(msg)) {
                        messages.set(i, msg);
                    }
                }
            }
            fire(MSG_STATUS, msg);
        }

        @Override
        public void deleteChattingHistory(IMMessage msg) {
            synchronized (NimCore.class) {
                for (Iterator<IMMessage> it = messages.iterator(); it.hasNext(); ) {
                    if (it.next().isTheSame(msg)) {
                        it.remove();
                    }
                }
                NimRecent r = recents.get(key(msg.getSessionId(), msg.getSessionType()));
                if (r != null && msg.isTheSame(r.last)) {
                    List<IMMessage> rest = session(msg.getSessionId(), msg.getSessionType());
                    r.last = rest.isEmpty() ? null : rest.get(rest.size() - 1);
                }
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            return NimFuture.ok(queryMessageListExBlock(anchor, direction, limit, asc));
        }

        @Override
        public List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            List<IMMessage> all = session(anchor.getSessionId(), anchor.getSessionType());
            List<IMMessage> out = new ArrayList<>();
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            for (IMMessage m : all) {
                if (!m.isTheSame(anchor) && (old ? m.getTime() <= anchor.getTime() : m.getTime() >= anchor.getTime())) {
                    out.add(m);
                }
            }
            if (out.size() > limit) {
                out = old ? out.subList(out.size() - limit, out.size()) : out.subList(0, limit);
            }
            out = new ArrayList<>(out);
            if (!asc) {
                Collections.reverse(out);
            }
            return out;
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return NimFuture.ok(recentList());
        }

        @Override
        public List<RecentContact> queryRecentContactsBlock() {
            return recentList();
        }

        @Override
        public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
            synchronized (NimCore.class) {
                return recents.get(key(account, sessionType));
            }
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            synchronized (NimCore.class) {
                recents.remove(key(recent.getContactId(), recent.getSessionType()));
            }
        }

        @Override
        public int getTotalUnreadCount() {
            int n = 0;
            synchronized (NimCore.class) {
                for (NimRecent r : recents.values()) {
                    n += r.unread;
                }
            }
            return n;
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            NimRecent r;
            synchronized (NimCore.class) {
                r = recents.get(key(account, sessionType));
                for (IMMessage m : session(account, sessionType)) {
                    if (m.getStatus() == MsgStatusEnum.unread) {
                        m.setStatus(MsgStatusEnum.read);
                    }
                }
            }
            if (r != null && r.unread != 0) {
                r.unread = 0;
                fire(RECENT, new ArrayList<RecentContact>(Collections.singletonList(r)));
            }
        }

        @Override
        public void clearAllUnreadCount() {
            for (RecentContact r : recentList()) {
                clearUnreadCount(r.getContactId(), r.getSessionType());
            }
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            chattingAccount = account;
            if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
                clearUnreadCount(account, sessionType);
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser p) {
            parser = p;
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(RECEIVE, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(NOTIFICATION, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(RECENT, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(MSG_STATUS, observer, register);
        }
    }

    static class Room implements ChatRoomService, ChatRoomServiceObserver {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            if (account == null) {
                return NimFuture.fail(ResponseCode.RES_UNLOGIN);
            }
            // Any room id is entered without a check. The NIM SDK asks the server and fails for a
            // room that does not exist or cannot be joined.
            enteredRooms.add(data.getRoomId());
            return NimFuture.ok(new EnterChatRoomResultData(data.getRoomId()));
        }

        @Override
        public void exitChatRoom(String roomId) {
            enteredRooms.remove(roomId);
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
            if (account == null || !enteredRooms.contains(msg.getSessionId())) {
                msg.setStatus(MsgStatusEnum.fail);
                return NimFuture.fail(ResponseCode.RES_UNLOGIN);
            }
            msg.setFromAccount(account);
            msg.setStatus(MsgStatusEnum.success);
            NimUser me = users.get(account);
            if (me != null && msg instanceof NimMessage && msg.getChatRoomMessageExtension() == null) {
                ChatRoomMessageExtension ext = new ChatRoomMessageExtension();
                ext.setSenderNick(me.getName());
                ext.setSenderAvatar(me.getAvatar());
                ((NimMessage) msg).setChatRoomMessageExtension(ext);
            }
            synchronized (NimCore.class) {
                sentRoomMessages.add(msg);
            }
            roomHistory(msg.getSessionId()).add(msg);
            return NimFuture.ok(null);
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
            return pullMessageHistoryExType(roomId, startTime, limit, QueryDirectionEnum.QUERY_OLD, null);
        }

        /** QUERY_OLD：startTime 之前，新的在前；QUERY_NEW：startTime 之后，旧的在前 */
        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                               QueryDirectionEnum direction, MsgTypeEnum[] msgTypes) {
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            List<MsgTypeEnum> types = msgTypes == null ? null : Arrays.asList(msgTypes);
            List<ChatRoomMessage> all;
            synchronized (NimCore.class) {
                all = new ArrayList<>(roomHistory(roomId));
            }
            if (old) {
                Collections.reverse(all);
            }
            List<ChatRoomMessage> out = new ArrayList<>();
            for (ChatRoomMessage m : all) {
                boolean inRange = old ? m.getTime() <= startTime : m.getTime() >= startTime;
                if (inRange && (types == null || types.contains(m.getMsgType())) && out.size() < limit) {
                    out.add(m);
                }
            }
            return NimFuture.ok(out);
        }

        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            observe(ROOM_RECEIVE, observer, register);
        }
    }

    static class User implements UserService, UserServiceObserve {
        @Override
        public NimUserInfo getUserInfo(String account) {
            return account == null ? null : users.get(account);
        }

        @Override
        public List<NimUserInfo> getUserInfoList(List<String> accounts) {
            List<NimUserInfo> out = new ArrayList<>();
            for (String a : accounts) {
                NimUser u = users.get(a);
                if (u != null) {
                    out.add(u);
                }
            }
            return out;
        }

        /** 没有云信服务器：只能取回已登记（StubInbound.putUserInfo）的资料 */
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return NimFuture.ok(getUserInfoList(accounts));
        }

        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            observe(USER, observer, register);
        }
    }
}
