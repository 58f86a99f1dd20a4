/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StubInbound;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimUIKit {
    private static Context context;
    private static String account;
    private static SessionEventListener sessionListener;
    private static SessionCustomization commonP2PSessionCustomization;
    private static final Map<String, SessionCustomization> customizations = new HashMap<>();
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    /**
     * Tip messages use the text holder here until registerTipMsgViewHolder replaces it, while the
     * UIKit shows them with its own tip holder by default.
     */
    private static Class<? extends MsgViewHolderBase> tipViewHolder = MsgViewHolderText.class;

    /** 默认资料来源：UserService 的缓存，没有时 fetchUserInfo */
    private static IUserInfoProvider<UserInfo> userInfoProvider = new IUserInfoProvider<UserInfo>() {
        @Override
        public UserInfo getUserInfo(String account) {
            return NIMClient.getService(UserService.class).getUserInfo(account);
        }

        @Override
        public void getUserInfoAsync(String account, final SimpleCallback<UserInfo> callback) {
            UserInfo cached = getUserInfo(account);
            if (cached != null) {
                callback.onResult(true, cached, ResponseCode.RES_SUCCESS);
                return;
            }
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            boolean ok = result != null && !result.isEmpty();
                            callback.onResult(ok, ok ? result.get(0) : null, ok ? code : ResponseCode.RES_ENONEXIST);
                        }
                    });
        }
    };

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /** 当前账号：setAccount 设过的，否则 IM 登录的账号 */
    public static String getAccount() {
        return account != null ? account : StubInbound.currentAccount();
    }

    public static IUserInfoProvider<UserInfo> getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(IUserInfoProvider<UserInfo> provider) {
        userInfoProvider = provider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    /** startChatting 给过的定制，否则通用的点对点定制 */
    public static SessionCustomization getSessionCustomization(String sessionId) {
        SessionCustomization c = customizations.get(sessionId);
        return c != null ? c : commonP2PSessionCustomization;
    }

    /** 附件类型（含其子类）的消息用 viewHolder 显示 */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipViewHolder = viewHolder;
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipViewHolder;
        }
        MsgAttachment attachment = message.getAttachment();
        for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> h = viewHolders.get(c);
            if (h != null) {
                return h;
            }
        }
        // An attachment class with no registered holder, or no attachment at all, falls back to
        // the text holder here, while the UIKit has built-in holders for images, audio and other
        // types and shows the rest with an unknown-message holder.
        return MsgViewHolderText.class;
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, null, anchor);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, IMMessage anchor) {
        if (customization != null) {
            customizations.put(id, customization);
        }
        // Every session type opens this point-to-point screen and the anchor is ignored, while the
        // UIKit opens a team screen for team sessions and scrolls to the anchor message.
        P2PMessageActivity.start(context, id, sessionType);
    }

    /** 本应用的扩展：进入聊天室 */
    public static void loginroom(String roomId) {
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId));
    }

    /** 本应用的扩展：退出聊天室 */
    public static void exitChatRoom(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }
}
