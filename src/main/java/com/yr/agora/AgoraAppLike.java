package com.yr.agora;

import android.content.Context;

import com.yr.base.BaseAppLike;

/**
 * 音视频模块的载体：保存内容检测（七牛）密钥等模块级数据
 */
public class AgoraAppLike implements BaseAppLike {

    private static AgoraAppLike mApp;

    private String mAccessKey;
    private String mSecretKey;

    public static AgoraAppLike getInstance() {
        if (mApp == null) {
            mApp = new AgoraAppLike();
        }
        return mApp;
    }

    @Override
    public void onCreate(Context context) {
        mApp = this;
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
