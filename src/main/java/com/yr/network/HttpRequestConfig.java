/*
 * Holds the network settings that RetrofitFactory reads: timeouts, base URLs, app and device
 * identity values, auth strings and a debug flag. A nested Builder collects the values, and
 * build() fills in default timeouts and rejects an empty base url. The config then wraps that same
 * Builder by reference instead of copying it. Every getter reads the Builder's fields, and every
 * setter on the config writes back into them, so a value such as a token changed after build is
 * seen by anything that later reads this config.
 */
package com.yr.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class HttpRequestConfig {

    /**
     * This is the only state; it is the same Builder object that was passed in, so it is shared
     * with whoever still holds that Builder.
     */
    private Builder mBuilder;

    /**
     * Calling this constructor directly skips build(), so the timeout defaults and the base url
     * check are not applied.
     */
    public HttpRequestConfig(Builder builder) {
        mBuilder = builder;
    }

    public Context getContext() {
        return mBuilder.context;
    }

    public long getReadTimeout() {
        return mBuilder.readTimeout;
    }

    public TimeUnit getReadTimeUnit() {
        return mBuilder.readTimeUnit;
    }

    public long getConnectTimeout() {
        return mBuilder.connectTimeout;
    }

    public TimeUnit getConnectTimeUnit() {
        return mBuilder.connectTimeUnit;
    }

    public String getBaseStatisticsUrl() {
        return mBuilder.baseStatisticsUrl;
    }

    public String getBaseUrl() {
        return mBuilder.baseUrl;
    }

    public String getBaseNewUrl() {
        return mBuilder.baseNewUrl;
    }

    public String getAppVersion() {
        return mBuilder.appVersion;
    }

    public String getAppChannel() {
        return mBuilder.appChannel;
    }

    public String getToken() {
        return mBuilder.token;
    }

    public String getUserId() {
        return mBuilder.userId;
    }
    public String getAuthorization() {
        return mBuilder.authorization;
    }
    public String getImei() {
        return mBuilder.imei;
    }
    public String getDeviceId() {
        return mBuilder.deviceId;
    }
    public String getPackageValue() {
        return mBuilder.packageValue;
    }

    /**
     * Defaults to false when setDebug is never called; RetrofitFactory adds body logging only when
     * this is true.
     */
    public boolean isDebug() {
        return mBuilder.debug;
    }

    /**
     * The setters below change the shared Builder without running the checks in build(), and they
     * affect only later reads, not clients already built from earlier values.
     */
    public void setAppChannel(String appChannel) {
        mBuilder.appChannel = appChannel;
    }

    public void setBaseStatisticsUrl(String baseStatisticsUrl) {
        mBuilder.baseStatisticsUrl = baseStatisticsUrl;
    }

    public void setAuthorization(String authorization) {
        mBuilder.authorization = authorization;
    }

    public void setBaseUrl(String baseUrl) {
        mBuilder.baseUrl = baseUrl;
    }

    /**
     * Writes baseNewUrl, the field that getBaseNewUrl returns, not baseUrl.
     */
    public void setNweBaseUrl(String baseUrl) {
        mBuilder.baseNewUrl = baseUrl;
    }

    public void setDeviceId(String deviceId) {
        mBuilder.deviceId = deviceId;
    }

    public void setToken(String token) {
        mBuilder.token = token;
    }

    public void setImei(String imei) {
        mBuilder.imei = imei;
    }

    public void setPackageValue(String packageValue) {
        mBuilder.packageValue = packageValue;
    }

    public void setUserId(String userId) {
        mBuilder.userId = userId;
    }
    /**
     * Fields start at Java defaults: null strings and units, zero timeouts and false debug.
     * build() replaces only the timeouts.
     */
    public static class Builder {
        private Context context;
        private String appVersion;
        private String appChannel;
        private String token;
        private String userId;
        private String authorization;
        private String imei;
        private String deviceId;
        private String packageValue;
        private String baseUrl;
        private String baseNewUrl;

        private long readTimeout;
        private TimeUnit readTimeUnit;
        private long connectTimeout;
        private TimeUnit connectTimeUnit;
        private String baseStatisticsUrl;
        private boolean debug;

        public Builder(Context context) {
            // Keeps the application context, not the passed one, so the config never retains an
            // Activity; a null context throws here.
            this.context = context.getApplicationContext();
        }

        /**
         * The value and its unit are set together; a value of zero or below is replaced along with
         * its unit when build() runs.
         */
        public Builder setReadTimeout(long readTimeout, TimeUnit readTimeUnit) {
            this.readTimeout = readTimeout;
            this.readTimeUnit = readTimeUnit;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout, TimeUnit connectTimeUnit) {
            this.connectTimeout = connectTimeout;
            this.connectTimeUnit = connectTimeUnit;
            return this;
        }

        public Builder setAppChannel(String channel) {
            this.appChannel = channel;
            return this;
        }

        public Builder setAppVersion(String version) {
            this.appVersion = version;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
        public Builder setAuthorization(String authorization) {
            this.authorization = authorization;
            return this;
        }
        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }
        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
        public Builder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }
        public Builder setBaseStatisticsUrl(String baseStatisticsUrl) {
            this.baseStatisticsUrl = baseStatisticsUrl;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
        public Builder setBaseNewUrl(String baseUrl) {
            this.baseNewUrl = baseUrl;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Because the Builder itself is handed over, calling its setters after build() still
         * changes the returned config.
         */
        public HttpRequestConfig build() {
            initEmptyInitialValues();
            return new HttpRequestConfig(this);
        }

        /**
         * With nothing set, both timeouts are 0 and become 20 seconds. setReadTimeout(-5,
         * MILLISECONDS) also ends as 20 SECONDS, since the unit is replaced too, while
         * setConnectTimeout(15, SECONDS) is kept as is.
         */
        private void initEmptyInitialValues() {
            if (readTimeout <= 0) {
                readTimeout = 20;
                readTimeUnit = TimeUnit.SECONDS;
            }
            if (connectTimeout <= 0) {
                connectTimeout = 20;
                connectTimeUnit = TimeUnit.SECONDS;
            }
            // TextUtils.isEmpty is true for both null and "", so either value makes build() throw
            // IllegalArgumentException.
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("The base url should not be null.");
            }
        }
    }
}
