/*
 * Turns text into a Base64 token. The content is encoded as UTF-8, encrypted with a key and an IV
 * built from the two constants as UTF-8 bytes, and the ciphertext is encoded without line breaks.
 */
package com.yr.network.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加密，结果为 Base64 文本（请求头 ident 使用）
 */
public class AesEncryptionUtil {
    private static final String KEY = "yrAppIdentKey16b";
    private static final String IV = "yrAppIdentIv16bt";

    /**
     * 加密失败返回 null
     */
    public static String encrypt(String content) {
        // A null input returns null before any cipher work starts.
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line, so it can be sent as a header value.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
