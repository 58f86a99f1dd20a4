/*
 * Holds the message module's process-wide instance and wires IM into the app lifecycle. onCreate
 * stores the application context and itself, registers with EventBus, initializes IM through
 * IMMessageHelper and keeps it as the IIMMessageManager, then starts the live-invite task. Login
 * and logout events, delivered on the main thread, drive that manager's login and logOut.
 * getInstance throws until onCreate has run.
 */
package com.yr.messagecenter;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.yr.base.BaseAppLike;
import com.yr.messagecenter.business.liveinvited.LiveInviteTaskManager;
import com.yr.messagecenter.im.IMMessageHelper;
import com.yr.messagecenter.util.CacheHelper;
import com.yr.tool.YRLogger;
import com.yr.usermanager.event.LoginOutEvent;
import com.yr.usermanager.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实现调用IM功能的注册及使用的载体
 */

public class MessageCenterAppLike implements BaseAppLike {

    private Context mContext;

    private static MessageCenterAppLike mApp;
    private MixPushConfig mPushConfig;

    /**
     * Throws rather than returning null, so a call made before onCreate fails at once instead of
     * later.
     */
    public static MessageCenterAppLike getInstance() {
        if (mApp == null) {
            throw new RuntimeException("MessageCenterAppLike should onCreate first.");
        }
        return mApp;
    }

    private IIMMessageManager mImManager;

    public IIMMessageManager getIMessageManager() {
        return mImManager;
    }

    public MixPushConfig getPushConfig() {
        return mPushConfig;
    }

    @Override
    public void onCreate(Context context) {
        YRLogger.d("MessageCenterAppLike=======onCreate()");
        // The application context is kept because this object lives for the whole process.
        mContext = context.getApplicationContext();
        mApp = this;
        // Login or logout events posted before this registration are not delivered here.
        EventBus.getDefault().register(this);


        //IM消息通知
        IMMessageHelper mIMMessageHelper = IMMessageHelper.getInstance(mContext);
        mIMMessageHelper.initIM();
        // onEventLogin and onEventLogout dereference this field, so it must be set before either
        // event arrives.
        mImManager = mIMMessageHelper;

        LiveInviteTaskManager.getInstance(mContext)
            .startTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginSuccessEvent event) {
        YRLogger.d("MessageCenterAppLike=======onEventLogin()");
        mImManager.login();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(LoginOutEvent event) {
        // Local cache is cleared on every logout event, before IM is logged out.
        CacheHelper.clearAllCache(mContext);
        mImManager.logOut();
    }

    public void setPushConfig(MixPushConfig push) {
        mPushConfig = push;
    }
}
