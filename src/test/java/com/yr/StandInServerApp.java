package com.yr;

import com.yr.base.environment.EnvironmentBean;
import com.yr.base.environment.EnvironmentListHelper;
import com.yr.base.environment.EnvironmentSwitchHelper;

import com.netease.nimlib.sdk.StubInbound;

import java.lang.reflect.Field;

import stubs.server.AppServer;

/**
 * The app as tests and the start command run it: before the app starts, the stand-in server runs on this
 * machine and the app's environment setting points at it. Each test starts as a new process would: the
 * singletons that the host keeps between tests are dropped first.
 */
public class StandInServerApp extends YRApplication {

    public static AppServer server;

    private static final String[][] SINGLETONS = {
            {"com.yr.usermanager.UserManager", "sInstance"}, {"com.yr.network.HttpReqManager", "sInstance"},
            {"com.yr.base.YRBaseBizAppLike", "sInstance"}, {"com.yr.agora.AgoraAppLike", "mApp"},
            {"com.yr.messagecenter.MessageCenterAppLike", "mApp"}, {"com.yr.messagecenter.im.IMMessageHelper", "INSTANCE"},
            {"com.yr.messagecenter.business.liveinvited.LiveInviteTaskManager", "INSTANCE"},
            {"com.yr.messagecenter.msgreceive.view.windview.WindScreenViewManager", "INSTANCE"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"}, {"io.agora.rtc.RtcEngine", "sInstance"}};

    @Override
    public void onCreate() {
        for (String[] singleton : SINGLETONS) {
            try {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        StubInbound.reset();
        server = AppServer.start();
        server.clearRequests();
        server.resetAnswers();
        EnvironmentBean local = new EnvironmentBean();
        local.setModuleName("local");
        local.setServerApi(server.baseUrl());
        local.setServerNewApi(server.baseUrl());
        local.setServerStatistics(server.baseUrl());
        local.setServerH5(server.baseUrl().replaceAll("/$", ""));
        EnvironmentListHelper.addEnvironment(this, local);
        EnvironmentSwitchHelper.setSelectModuleName(this, "local");
        super.onCreate();
    }

    /** The host ends the app after each test: requests still on their way land first. */
    @Override
    public void onTerminate() {
        try {
            Wait.settle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
