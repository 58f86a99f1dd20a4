/*
 * Provides stateless static helpers for number, time and progress formatting, for the navigation
 * bar height, for the local sensitive-word list and for HMAC signing. No method keeps any state
 * between calls.
 */
package com.yr.agora.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 直播间用到的格式化和文本小工具
 */
public class UIUtil {

    /** 本地敏感词：发言里出现时提示并替换为 *** */
    private static final String[] SENSITIVE_WORDS = {"加微信", "加微", "QQ号", "私下交易"};

    /**
     * 大数字：一万及以上写成“x.xx万”，decimals 为小数位数
     */
    public static String formatBigNumber(double value, int decimals) {
        // Values whose magnitude is below ten thousand are truncated toward zero to an integer, so
        // 9999.9 becomes "9999".
        if (Math.abs(value) < 10000) {
            return BigDecimal.valueOf(value).setScale(0, RoundingMode.DOWN).toPlainString();
        }
        // 123456 with decimals 2 becomes 12.3456, then 12.34, then "12.34万". 100000 becomes 10.00;
        // stripTrailingZeros and toPlainString turn that into "10万". Negative values also truncate
        // toward zero.
        return BigDecimal.valueOf(value / 10000).setScale(decimals, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * 服务器以文字给出的数字，不是数字时按 0
     */
    public static String formatBigNumber(String value, int decimals) {
        double number;
        try {
            // Both a null string and non-numeric text throw here and end up as 0, so the result is
            // "0".
            number = Double.parseDouble(value);
        } catch (Exception e) {
            number = 0;
        }
        return formatBigNumber(number, decimals);
    }

    /**
     * 秒数写成 mm:ss（一小时及以上为 hh:mm:ss）
     */
    public static String formatTimeS(long seconds) {
        // Negative input is clamped to zero and shows as "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // 3725 seconds gives 1 h 2 m 5 s, shown as "01:02:05"; 125 seconds has no hour part and
        // shows as "02:05".
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * PK 进度条上我方所占的比例（百分数，10~90；双方都为 0 时各占一半）
     */
    public static float getProgressNumber(long mine, long other) {
        if (mine + other <= 0) {
            return 50;
        }
        // 30 against 70 gives 30. 1 against 99 gives 1, which is clamped up to 10 so that both
        // sides stay visible.
        float percent = mine * 100f / (mine + other);
        return Math.max(10, Math.min(90, percent));
    }

    /**
     * 底部虚拟导航栏的高度（没有时为 0）
     */
    public static int getVirtualBarHeight(Context context) {
        Resources res = context.getResources();
        // The system dimension is looked up by name; an id of 0 means the resource does not exist
        // on this device.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Returns true on the first listed word found anywhere in the text as a substring; null text
     * counts as clean.
     */
    public static boolean haveSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        for (String word : SENSITIVE_WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces every occurrence of each listed word with "***", applying the words in array order;
     * null is returned as null.
     */
    public static String getFilterText(String text) {
        if (text == null) {
            return null;
        }
        for (String word : SENSITIVE_WORDS) {
            text = text.replace(word, "***");
        }
        return text;
    }

    /**
     * 七牛接口的签名：HMAC-SHA1 后做 URL 安全的 Base64
     */
    public static String sign(String data, String secretKey) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // A null key is treated as an empty key.
            mac.init(new SecretKeySpec((secretKey == null ? "" : secretKey).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // URL_SAFE uses - and _ in place of + and /, and NO_WRAP leaves out line breaks.
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including null data, yields an empty string instead of an exception.
            return "";
        }
    }
}
