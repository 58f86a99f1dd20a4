/*
 * Keeps one process-wide UserInfo in memory, mirrored as Gson JSON under a single
 * SharedPreferences key. The constructor restores it on first getInstance. Writes replace both the
 * memory copy and the stored JSON, and logout removes both. Reads go through getUserInfo, which
 * never returns null.
 */
package com.yr.usermanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yr.usermanager.model.UserInfo;

/**
 * 当前登录用户的管理：用户信息以 JSON 保存在 SharedPreferences 中，重启后仍在。
 */
public class UserManager {
    private static final String SP_NAME = "yr_user_manager";
    private static final String KEY_USER_INFO = "user_info";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UserManager sInstance;

    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();
    private UserInfo mUserInfo;

    private UserManager(Context context) {
        // The application context is used so the singleton does not keep the caller's Activity
        // alive.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String json = mSp.getString(KEY_USER_INFO, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                mUserInfo = mGson.fromJson(json, UserInfo.class);
            } catch (Exception e) {
                mUserInfo = null;
            }
        }
    }

    /**
     * The context matters only on the first call. Later calls ignore it and return the same
     * instance.
     */
    public static UserManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager(context);
                }
            }
        }
        return sInstance;
    }

    /** 有 access token 即视为已登录 */
    public boolean isLogin() {
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getAccessToken());
    }

    /** 未登录时返回一个空的 UserInfo，不为 null */
    public UserInfo getUserInfo() {
        // The empty UserInfo is cached in memory but not saved, so it does not survive a restart.
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        return mUserInfo;
    }

    /** 未登录时为空串 */
    public String getUserId() {
        String userId = getUserInfo().getUserId();
        return userId == null ? "" : userId;
    }

    public String getPhoneNumber() {
        return getUserInfo().getPhoneNumber();
    }

    public boolean getIsGoddess() {
        return getUserInfo().isGoddess();
    }

    public void updateOrSaveUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Passing null stores null, which SharedPreferences treats as removing the key. apply
        // writes the value asynchronously.
        mSp.edit().putString(KEY_USER_INFO, userInfo == null ? null : mGson.toJson(userInfo)).apply();
    }

    /** 退出登录：清除保存的用户信息 */
    public void logout() {
        mUserInfo = null;
        mSp.edit().remove(KEY_USER_INFO).apply();
    }
}
