package com.yr;

import com.yr.base.environment.EnvironmentBean;
import com.yr.base.environment.EnvironmentListHelper;
import com.yr.base.environment.EnvironmentSwitchHelper;

import stubs.server.AppServer;

/**
 * The app as tests and the start command run it: before the app starts, the stand-in server runs on this
 * machine and the app's environment setting points at it.
 */
public class StandInServerApp extends YRApplication {

    public static AppServer server;

    @Override
    public void onCreate() {
        server = AppServer.start();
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
}
