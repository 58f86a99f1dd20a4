package com.yr.messagecenter.im;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.yr.messagecenter.IIMMessageManager;
import com.yr.messagecenter.bean.IMChatMsgBean;
import com.yr.messagecenter.msgreceive.CustomNotificationReceiveObserver;
import com.yr.messagecenter.msgreceive.IMUserInfoUpdateObserver;
import com.yr.messagecenter.msgreceive.MessageReceiveObserver;
import com.yr.messagecenter.msgreceive.RecentContactListMessageObserver;
import com.yr.messagecenter.msgreceive.RoomMessageReceiveObserver;
import com.yr.messagecenter.msgreceive.interfaces.OnChatListChangeListener;
import com.yr.messagecenter.session.SessionHelper;
import com.yr.tool.YRLogger;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.MsgCenterUnReadMsgCountChangeEvent;
import com.yr.usermanager.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 云信IM：初始化（含私聊界面的定制）、登录/登出、聊天室、未读数，并注册消息接收的各观察者
 */
public class IMMessageHelper implements IIMMessageManager {

    private static IMMessageHelper INSTANCE;

    private Context mContext;
    private String mRoomId;

    private MessageReceiveObserver mMessageReceiveObserver;
    private CustomNotificationReceiveObserver mCustomNotificationReceiveObserver;
    private RecentContactListMessageObserver mRecentContactListMessageObserver;
    private IMUserInfoUpdateObserver mIMUserInfoUpdateObserver;
    private RoomMessageReceiveObserver mRoomMessageReceiveObserver;

    private IMMessageHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static IMMessageHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (IMMessageHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IMMessageHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化SDK（已登录的用户带上云信账号自动登录），注册消息观察者
     */
    public void initIM() {
        SDKOptions options = new SDKOptions();
        // 自己的资料（昵称、头像）交给 IM，自己发的消息显示昵称
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public com.netease.nimlib.sdk.uinfo.model.UserInfo getUserInfo(final String account) {
                final UserInfo me = UserManager.getInstance(mContext).getUserInfo();
                if (me == null || !account.equals(me.getYunxinAccid())) {
                    return null;
                }
                return new com.netease.nimlib.sdk.uinfo.model.UserInfo() {
                    @Override
                    public String getAccount() {
                        return account;
                    }

                    @Override
                    public String getName() {
                        return me.getNickname();
                    }

                    @Override
                    public String getAvatar() {
                        return me.getAvatar();
                    }
                };
            }
        };
        NIMClient.init(mContext, getLoginInfo(), options);
        NimUIKit.init(mContext);
        SessionHelper.init();

        mMessageReceiveObserver = new MessageReceiveObserver(mContext);
        mCustomNotificationReceiveObserver = new CustomNotificationReceiveObserver(mContext);
        mRecentContactListMessageObserver = new RecentContactListMessageObserver(mContext);
        mIMUserInfoUpdateObserver = new IMUserInfoUpdateObserver(mContext);
        mRoomMessageReceiveObserver = new RoomMessageReceiveObserver(mContext);

        MsgServiceObserve msgServiceObserve = NIMClient.getService(MsgServiceObserve.class);
        msgServiceObserve.observeReceiveMessage(mMessageReceiveObserver, true);
        msgServiceObserve.observeCustomNotification(mCustomNotificationReceiveObserver, true);
        msgServiceObserve.observeRecentContact(mRecentContactListMessageObserver, true);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(mIMUserInfoUpdateObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mRoomMessageReceiveObserver, true);

        // 会话列表变化时刷新未读总数
        mRecentContactListMessageObserver.addOnChatListChangeListener(new OnChatListChangeListener() {
            @Override
            public void onDataChange(List<IMChatMsgBean> chatMsgBeanList) {
                getMsgCenterNoReadNumFromCache();
            }
        });
    }

    private LoginInfo getLoginInfo() {
        UserManager userManager = UserManager.getInstance(mContext);
        if (!userManager.isLogin()) {
            return null;
        }
        UserInfo userInfo = userManager.getUserInfo();
        if (TextUtils.isEmpty(userInfo.getYunxinAccid()) || TextUtils.isEmpty(userInfo.getYunxinToken())) {
            return null;
        }
        return new LoginInfo(userInfo.getYunxinAccid(), userInfo.getYunxinToken());
    }

    @Override
    public void login() {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                YRLogger.d("IM登录成功 " + param.getAccount());
                getMsgCenterNoReadNumFromCache();
                // 登录前已下发的聊天室，登录后再进入
                if (!TextUtils.isEmpty(mRoomId)) {
                    loginRoom(mRoomId);
                }
            }

            @Override
            public void onFailed(int code) {
                YRLogger.d("IM登录失败 code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                YRLogger.d("IM登录异常 " + exception);
            }
        });
    }

    @Override
    public void logOut() {
        if (!TextUtils.isEmpty(mRoomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(mRoomId);
            mRoomId = null;
        }
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().post(new MsgCenterUnReadMsgCountChangeEvent(0));
    }

    @Override
    public void checkLogin() {
        if (getShouldLoginStatus()) {
            login();
        }
    }

    @Override
    public boolean getShouldLoginStatus() {
        StatusCode status = NIMClient.getStatus();
        return status != StatusCode.LOGINED && status != StatusCode.LOGINING && status != StatusCode.SYNCING;
    }

    @Override
    public void loginRoom(final String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (!TextUtils.isEmpty(mRoomId) && !mRoomId.equals(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(mRoomId);
        }
        mRoomId = roomId;
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            // IM登录成功后再进入
            return;
        }
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId))
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {
                        YRLogger.d("进入聊天室成功 " + roomId);
                    }

                    @Override
                    public void onFailed(int code) {
                        YRLogger.d("进入聊天室失败 code=" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        YRLogger.d("进入聊天室异常 " + exception);
                    }
                });
    }

    @Override
    public void getMsgCenterNoReadNumFromCache() {
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        EventBus.getDefault().post(new MsgCenterUnReadMsgCountChangeEvent(count));
    }

    public RecentContactListMessageObserver getRecentContactListMessageObserver() {
        return mRecentContactListMessageObserver;
    }

    public RoomMessageReceiveObserver getRoomMessageReceiveObserver() {
        return mRoomMessageReceiveObserver;
    }
}
