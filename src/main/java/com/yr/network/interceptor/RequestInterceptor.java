/*
 * An OkHttp interceptor that rebuilds each outgoing request with header values taken from the
 * shared config at that moment. A token or user id updated in the config is sent from the next
 * request on. Every value passes through nonNull. The ident header carries the current GMT time,
 * formatted and then encrypted by AesEncryptionUtil.
 */
package com.yr.network.interceptor;

import android.os.Build;

import com.yr.network.HttpRequestConfig;
import com.yr.network.aes.AesEncryptionUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头（与 H5 通过 WebViewJsObject.getHeaders 拿到的相同）
 */
public class RequestInterceptor implements Interceptor {
    private final HttpRequestConfig mConfig;

    public RequestInterceptor(HttpRequestConfig config) {
        this.mConfig = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A new formatter is made for each request, so SimpleDateFormat is never shared between
        // threads. The US locale and GMT zone keep the text the same whatever the device's
        // language or time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // header() replaces any existing value with the same name instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("accessToken", nonNull(mConfig.getToken()))
                .header("Authorization", nonNull(mConfig.getAuthorization()))
                .header("version", nonNull(mConfig.getAppVersion()))
                .header("channel", nonNull(mConfig.getAppChannel()))
                .header("package", nonNull(mConfig.getPackageValue()))
                .header("deviceId", nonNull(mConfig.getDeviceId()))
                .header("imei", nonNull(mConfig.getImei()))
                .header("userId", nonNull(mConfig.getUserId()))
                .header("os", "android")
                .header("deviceType", nonNull(Build.BRAND + " " + Build.MODEL))
                .header("ident", nonNull(AesEncryptionUtil.encrypt(sdf.format(new Date()))))
                .build();
        return chain.proceed(request);
    }

    /**
     * OkHttp 不允许空值或非 ASCII 的请求头值，这里统一处理
     */
    private static String nonNull(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Only printable ASCII from space to tilde is kept. Tabs, control characters and
            // non-ASCII characters are dropped, for example "é1" becomes "1".
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
