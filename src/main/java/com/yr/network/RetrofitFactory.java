/*
 * Builds a Retrofit instance on an OkHttp client set up from an HttpRequestConfig. The client gets
 * the config's timeouts and a hostname check that defers to the platform default. It uses
 * SSLHelper's socket factory when one loads, and adds the request and response interceptors plus
 * body logging in debug. Retrofit gets Gson conversion and RxJava2 call adapters, and its base url
 * is the explicit argument if non-empty, else the config's.
 */
package com.yr.network;

import android.text.TextUtils;

import com.yr.network.interceptor.RequestInterceptor;
import com.yr.network.interceptor.ResponseInterceptor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public static Retrofit createRetrofit(HttpRequestConfig httpRequestConfig) {
        // Passing "" makes the other overload fall back to the config's base url.
        return createRetrofit(httpRequestConfig, "");
    }

    public static Retrofit createRetrofit(HttpRequestConfig httpRequestConfig, String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Each check is delegated to HttpsURLConnection's default verifier, so
                        // hostname matching follows the platform's standard rules.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .connectTimeout(httpRequestConfig.getConnectTimeout(), httpRequestConfig.getConnectTimeUnit())
                .readTimeout(httpRequestConfig.getReadTimeout(), httpRequestConfig.getReadTimeUnit())
                ;
        // SSLHelper returns null on any failure; in that case no factory is set and OkHttp keeps
        // its default trust.
        SSLSocketFactory sslFactory = SSLHelper.getSSLCertifcation(httpRequestConfig.getContext());
        if (sslFactory != null) {
            builder.sslSocketFactory(sslFactory);
        }

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // OkHttp runs application interceptors in the order they were added, so the logger added
        // last sees requests after RequestInterceptor has changed them.
        builder.addInterceptor(new RequestInterceptor(httpRequestConfig));
        builder.addInterceptor(new ResponseInterceptor(httpRequestConfig));
        
        if (httpRequestConfig.isDebug()) {
            builder.addInterceptor(httpLoggingInterceptor);
        }

        // This lets OkHttp retry a request silently when a connection fails.
        builder.retryOnConnectionFailure(true);

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());;

                // If both urls are empty, no base url is set and Retrofit's build() throws
                // IllegalStateException.
                if (!TextUtils.isEmpty(baseUrl)) {
                    retrofitBuilder.baseUrl(baseUrl);
                } else if (!TextUtils.isEmpty(httpRequestConfig.getBaseUrl())){
                    retrofitBuilder.baseUrl(  httpRequestConfig.getBaseUrl());
                }
        return retrofitBuilder.build();
    }
}
