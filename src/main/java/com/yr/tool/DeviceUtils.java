/*
 * Static helpers that read device facts from Android services: display size in pixels, active
 * network state, IMEI, a stable device id and the app's CHANNEL meta-data, plus opening a URL in
 * an external app. The IMEI and channel lookups catch exceptions and return an empty string.
 * getUniqueDeviceId stores a generated fallback id through YRSPUtil so it survives restarts.
 */
package com.yr.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息：屏幕尺寸、网络、设备标识、渠道。
 */
public class DeviceUtils {
    /**
     * The preferences file and key that hold the generated fallback id; changing either gives
     * every device without an ANDROID_ID a new id.
     */
    private static final String SP_FILE_NAME = "yr_device";
    private static final String KEY_UNIQUE_ID = "unique_device_id";

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return YRDensityUtil.dp2px(context, dp);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when no network is active, which yields false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 取不到（无权限等）时为空串 */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission getDeviceId throws SecurityException; the catch turns
            // that into an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** ANDROID_ID；取不到时生成一个 UUID 并保存，之后一直用它 */
    public static String getUniqueDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A non-empty ANDROID_ID always wins; the stored fallback is consulted only when it is
        // missing.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = YRSPUtil.getString(context, SP_FILE_NAME, KEY_UNIQUE_ID);
        if (TextUtils.isEmpty(id)) {
            // Gives 32 hex characters: the 36-character UUID string minus its four hyphens.
            id = UUID.randomUUID().toString().replace("-", "");
            YRSPUtil.put(context, SP_FILE_NAME, KEY_UNIQUE_ID, id);
        }
        return id;
    }

    /** 渠道号：应用 meta-data 中的 CHANNEL，没有时为空串 */
    public static String getAppChannel(Context context, String packageName) {
        try {
            // An unknown package throws NameNotFoundException; the catch logs it and falls through
            // to the empty string.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) {
                    // toString handles meta-data that is not a string, such as a purely numeric
                    // CHANNEL that Android parses as an Integer.
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            YRLogger.d(e.getMessage());
        }
        return "";
    }

    /** 用外部浏览器打开链接（如支付页面） */
    public static void openOutWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            YRToastUtil.showMessage(context, "未找到可打开链接的应用");
        }
    }
}
