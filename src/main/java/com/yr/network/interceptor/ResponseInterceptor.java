/*
 * Works on the response side of the chain: it lets the call proceed first, then inspects the
 * headers and returns the response unchanged.
 */
package com.yr.network.interceptor;

import com.yr.network.HttpRequestConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 服务端在响应头中下发新的 accessToken 时，更新到请求配置中，之后的请求使用新 token
 */
public class ResponseInterceptor implements Interceptor {
    private final HttpRequestConfig mConfig;

    public ResponseInterceptor(HttpRequestConfig config) {
        this.mConfig = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String newToken = response.header("accessToken");
        // An absent or empty header leaves the current token as it is.
        if (newToken != null && !newToken.isEmpty()) {
            mConfig.setToken(newToken);
        }
        return response;
    }
}
