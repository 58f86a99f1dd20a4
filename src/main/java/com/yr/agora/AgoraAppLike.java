/*
 * Module-wide singleton that holds the application context, one shared RtcEngine, and the
 * RtcEventHandler that passes engine callbacks to the registered MIRtcEventHandler listeners. It
 * also keeps content-check keys that are set from outside. onCreate must run before
 * createRtcEngine, because the engine is built from the stored context. destroyRtcEngine releases
 * the engine, so the next create builds a new one.
 */
package com.yr.agora;

import android.content.Context;

import com.yr.agora.rtc.MIRtcEventHandler;
import com.yr.agora.rtc.RtcEventHandler;
import com.yr.base.BaseAppLike;

import io.agora.rtc.RtcEngine;

/**
 * 音视频模块的载体：保存内容检测（七牛）密钥等模块级数据
 */
public class AgoraAppLike implements BaseAppLike {

    private static AgoraAppLike mApp;

    /** 声网 App ID；本地的声网替身不校验它 */
    private static final String AGORA_APP_ID = "";

    private Context mContext;
    /** 声网引擎的全部回调先到这里，再转给登记的 MIRtcEventHandler */
    private final RtcEventHandler mRtcEventHandler = new RtcEventHandler();
    private RtcEngine mRtcEngine;

    private String mAccessKey;
    private String mSecretKey;

    /**
     * Creates an instance lazily when none exists; onCreate stores itself into mApp, so the
     * instance whose onCreate ran is the one returned afterwards.
     */
    public static AgoraAppLike getInstance() {
        if (mApp == null) {
            mApp = new AgoraAppLike();
        }
        return mApp;
    }

    @Override
    public void onCreate(Context context) {
        mApp = this;
        mContext = context.getApplicationContext();
    }

    /**
     * 创建（或取回已有的）声网引擎，回调交给 RtcEventHandler
     */
    public RtcEngine createRtcEngine() {
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(mContext, AGORA_APP_ID, mRtcEventHandler);
        }
        return mRtcEngine;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * Clears the field as well, so createRtcEngine builds a new engine next time instead of
     * returning a destroyed one.
     */
    public void destroyRtcEngine() {
        if (mRtcEngine != null) {
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    /**
     * Registrations live in the singleton's RtcEventHandler and outlast the caller until
     * removeEventHandler is called with the same handler.
     */
    public void registerEventHandler(MIRtcEventHandler handler) {
        mRtcEventHandler.registerHandler(handler);
    }

    public void removeEventHandler(MIRtcEventHandler handler) {
        mRtcEventHandler.removeHandler(handler);
    }

    public String getAccessKey() {
        return mAccessKey;
    }

    public void setAccessKey(String accessKey) {
        mAccessKey = accessKey;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public void setSecretKey(String secretKey) {
        mSecretKey = secretKey;
    }
}
