package com.yr;

import android.app.Application;

import com.yr.agora.AgoraAppLike;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.util.BaseBizCacheHelper;
import com.yr.messagecenter.MessageCenterAppLike;
import com.yr.network.HttpReqManager;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

/**
 * The application: starts the module AppLikes. YRBaseBizAppLike builds the network from the selected
 * environment; a user kept from an earlier start gets his token installed again.
 */
public class YRApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        YRBaseBizAppLike.getInstance().onCreate(this);
        // 每次启动可再提示一次关闭勿扰
        BaseBizCacheHelper.setThisStartIfShowNoDisturb(this, true);
        UserManager userManager = UserManager.getInstance(this);
        if (userManager.isLogin()) {
            UserInfo userInfo = userManager.getUserInfo();
            HttpReqManager.getInstance().setToken(userInfo.getAccessToken());
            HttpReqManager.getInstance().setAuthorization(userInfo.getAuthorization());
        }
        new MessageCenterAppLike().onCreate(this);
        AgoraAppLike.getInstance().onCreate(this);
    }
}
