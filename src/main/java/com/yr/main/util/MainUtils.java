/*
 * Turns a Base64 string into text: it decodes with Android's DEFAULT flags, then reads the bytes
 * as UTF-8.
 */
package com.yr.main.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MainUtils {

    /**
     * 解码服务端下发的Base64数据（如内容检测配置 detection_key）
     */
    public static String getDecodeBase64(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
