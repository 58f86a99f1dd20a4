/*
 * Lazily created singleton that reads four display strings from the application's resources once,
 * then substitutes them into messages. changeChannelStr replaces fixed Chinese terms with these
 * strings, and getters expose three of them. The application instance must already exist before
 * the first getInstance call, because the constructor reads its context.
 */
package com.yr.base.util;

import android.content.Context;

import com.yr.base.R;
import com.yr.base.YRBaseBizAppLike;

public class AppStringUtil {
    private static AppStringUtil mInstance;



    private String mAppAnchorUnit;//主播单位
    private String mAppUserUnit;//用户单位
    private String mAppClan;//家族
    private String mAppName;//APP 名称

    /**
     * The strings are read once, so later resource or locale changes are not picked up by the
     * cached instance.
     */
    private AppStringUtil() {
        Context context = YRBaseBizAppLike.getInstance().getApplicationContext();
        mAppAnchorUnit = context.getString(R.string.basebiz_app_anchor_unit);
        mAppUserUnit = context.getString(R.string.basebiz_app_user_unit);
        mAppClan = context.getString(R.string.basebiz_app_clan);
        mAppName = context.getString(R.string.basebiz_app_name);
    }

    public static AppStringUtil getInstance() {
        if (null == mInstance) {
            mInstance = new AppStringUtil();
        }
        return mInstance;
    }

    //根据不同渠道，转换文案
    public String changeChannelStr(String msg) {
        // A null message becomes an empty string, so callers can set the result directly as text.
        if (msg == null) {
            return "";
        }
        // Each replace covers every occurrence of its term. For example, "送你10米币" becomes "送你10"
        // followed by the user unit string.
        if (msg.contains("米粒")) {
            msg = msg.replace("米粒", mAppAnchorUnit);
        }
        if (msg.contains("米币")) {
            msg = msg.replace("米币", mAppUserUnit);
        }
        if (msg.contains("米族")) {
            msg = msg.replace("米族", mAppClan);
        }
        // Two different terms both map to the app name.
        if (msg.contains("米心")) {
            msg = msg.replace("米心", mAppName);
        }
        if (msg.contains("米约")) {
            msg = msg.replace("米约", mAppName);
        }
        return msg;
    }

    public String getAppAnchorUnit() {
        return mAppAnchorUnit;
    }


    public String getAppClan() {
        return mAppClan;
    }

    public String getAppUserUnit() {
        return mAppUserUnit;
    }


}
