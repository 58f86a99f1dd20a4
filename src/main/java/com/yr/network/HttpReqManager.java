/*
 * A process-wide holder for the request config and for two Retrofit instances built on first use:
 * one for the base URL and one for getBaseNewUrl. Each Retrofit has its own cache of service
 * proxies. init must run before any getter or setter, or checkInit throws IllegalStateException.
 * Calling init again drops both Retrofit instances and both caches, so later calls rebuild them
 * from the new config. The header setters write directly into the config object shared with the
 * interceptors.
 */
package com.yr.network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 网络请求入口：持有请求配置（来自环境设置），按配置创建 Retrofit 服务。
 * 请求头由 RequestInterceptor 在每次请求时从配置中读取，所以 token 等变化后无需重建服务。
 */
public class HttpReqManager {
    /**
     * volatile is what lets the double-checked creation in getInstance hand other threads a fully
     * built instance.
     */
    private static volatile HttpReqManager sInstance;

    private HttpRequestConfig mConfig;
    private Retrofit mRetrofit;
    private Retrofit mNewRetrofit;
    /**
     * One proxy is cached per service interface, so repeated calls return the same object until
     * init clears the cache.
     */
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    private final Map<Class<?>, Object> mNewServices = new HashMap<>();

    public static HttpReqManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpReqManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpReqManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置（或切换环境后重新设置）请求配置，已创建的服务随之作废
     */
    public synchronized void init(HttpRequestConfig config) {
        mConfig = config;
        // Nulling both Retrofit instances makes getService and getNewService rebuild them from the
        // new config on their next call.
        mRetrofit = null;
        mNewRetrofit = null;
        mServices.clear();
        mNewServices.clear();
    }

    public HttpRequestConfig getRequestConfig() {
        return mConfig;
    }

    public HttpRequestConfig getHttpRequestConfig() {
        return mConfig;
    }

    /**
     * 基于 baseUrl 的服务
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> clazz) {
        // The cache lookup and the creation on first use both run under the instance lock, so
        // concurrent callers share one proxy per interface.
        checkInit();
        Object service = mServices.get(clazz);
        if (service == null) {
            if (mRetrofit == null) {
                mRetrofit = RetrofitFactory.createRetrofit(mConfig);
            }
            service = mRetrofit.create(clazz);
            mServices.put(clazz, service);
        }
        return (T) service;
    }

    /**
     * 基于 baseNewUrl 的服务（各业务模块的接口）
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getNewService(Class<T> clazz) {
        checkInit();
        Object service = mNewServices.get(clazz);
        if (service == null) {
            if (mNewRetrofit == null) {
                // Uses the same config as getService but a different base URL, which is why it
                // keeps its own Retrofit instance and cache.
                mNewRetrofit = RetrofitFactory.createRetrofit(mConfig, mConfig.getBaseNewUrl());
            }
            service = mNewRetrofit.create(clazz);
            mNewServices.put(clazz, service);
        }
        return (T) service;
    }

    private void checkInit() {
        if (mConfig == null) {
            throw new IllegalStateException("HttpReqManager should init first.");
        }
    }

    /**
     * The new value applies from the next request onward, because the interceptors read the config
     * each time.
     */
    public void setToken(String token) {
        checkInit();
        mConfig.setToken(token);
    }

    public void setAuthorization(String authorization) {
        checkInit();
        mConfig.setAuthorization(authorization);
    }

    public void setUserId(String userId) {
        checkInit();
        mConfig.setUserId(userId);
    }

    public void setDeviceId(String deviceId) {
        checkInit();
        mConfig.setDeviceId(deviceId);
    }

    public void setImei(String imei) {
        checkInit();
        mConfig.setImei(imei);
    }

    public void setAppChannel(String appChannel) {
        checkInit();
        mConfig.setAppChannel(appChannel);
    }
}
