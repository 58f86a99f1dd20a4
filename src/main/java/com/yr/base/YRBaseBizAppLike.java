/*
 * Process-wide holder for the base business module. onCreate keeps the application context, makes
 * this object the shared instance, picks a server environment and initialises HttpReqManager with
 * that environment's URLs, the app version, the package name and the debug flag. Afterwards the
 * getters serve the environment's H5 address, build flags and server-sent state such as init data
 * and the new-version flag. setEnvironment has effect only if it is called on this same object
 * before onCreate.
 */
package com.yr.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yr.base.environment.EnvironmentBean;
import com.yr.base.environment.EnvironmentListHelper;
import com.yr.network.HttpReqManager;
import com.yr.network.HttpRequestConfig;
import com.yr.usermanager.model.AppInitDataBean;

/**
 * 基础业务模块：保存全局状态（服务端下发的初始化配置、当前环境的 H5 地址等），并按环境初始化网络。
 * onCreate 时使用 setEnvironment 给定的环境，未给定时使用环境设置中选中的环境（EnvironmentListHelper）。
 */
public class YRBaseBizAppLike implements BaseAppLike {
    /**
     * Created lazily by getInstance, but replaced in onCreate by the object that receives the
     * call.
     */
    private static YRBaseBizAppLike sInstance;

    private Context mContext;
    private EnvironmentBean mEnvironment;
    private AppInitDataBean mAppInitDataBean;
    private String mGameLotteryServer;
    private boolean mHasNewVersion;

    public static synchronized YRBaseBizAppLike getInstance() {
        if (sInstance == null) {
            sInstance = new YRBaseBizAppLike();
        }
        return sInstance;
    }

    @Override
    public void onCreate(Context context) {
        mContext = context.getApplicationContext();
        sInstance = this;
        // An environment set through setEnvironment wins. Otherwise the selection saved in
        // preferences is used.
        if (mEnvironment == null) {
            mEnvironment = EnvironmentListHelper.getSelectEnvironment(mContext);
        }
        // With no environment found, HttpReqManager is not initialised here.
        if (mEnvironment != null) {
            HttpReqManager.getInstance().init(new HttpRequestConfig.Builder(mContext)
                    .setBaseUrl(mEnvironment.getServerApi())
                    .setBaseNewUrl(mEnvironment.getServerNewApi())
                    .setBaseStatisticsUrl(mEnvironment.getServerStatistics())
                    .setAppVersion(getVersionName())
                    .setPackageValue(mContext.getPackageName())
                    .setDebug(isDebug())
                    .build());
        }
    }

    /**
     * 指定服务环境（接口、H5、统计地址），需在 onCreate 之前调用
     */
    public void setEnvironment(EnvironmentBean environment) {
        mEnvironment = environment;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    public String getH5Server() {
        // Returns an empty string, never null, when no environment is set.
        return mEnvironment == null ? "" : mEnvironment.getServerH5();
    }

    public AppInitDataBean getAppInitDataBean() {
        // Never returns null. Before any server data is stored, an empty bean is created and kept.
        if (mAppInitDataBean == null) {
            mAppInitDataBean = new AppInitDataBean();
        }
        return mAppInitDataBean;
    }

    public void setAppInitDataBean(AppInitDataBean appInitDataBean) {
        mAppInitDataBean = appInitDataBean;
    }

    public String getGameLotteryServer() {
        return mGameLotteryServer;
    }

    public void setGameLotteryServer(String gameLotteryServer) {
        mGameLotteryServer = gameLotteryServer;
    }

    public boolean isHasNewVersion() {
        return mHasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        mHasNewVersion = hasNewVersion;
    }

    public boolean isDebug() {
        // False before onCreate, because there is no context yet.
        return mContext != null && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 官方渠道包（隐藏游客登录），由资源 base_is_office_app 决定
     */
    public boolean isOfficeApp() {
        // Reads a build resource, and returns false before onCreate.
        return mContext != null && mContext.getResources().getBoolean(R.bool.base_is_office_app);
    }

    /**
     * 是否关闭美颜入口，由资源 base_close_beauty 决定
     */
    public boolean isCloseBeauty() {
        return mContext != null && mContext.getResources().getBoolean(R.bool.base_close_beauty);
    }

    private String getVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty version string instead of failing initialisation.
            return "";
        }
    }
}
