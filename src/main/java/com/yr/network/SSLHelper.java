/*
 * Builds an SSLSocketFactory that trusts one certificate loaded from an app asset, and offers
 * Base64-decoding and MD5-hex helpers. The asset name, certificate type and protocol name are
 * stored Base64-encoded and decoded through getDecodeBase64 just before use. Any failure in
 * building the factory is printed and yields null, which RetrofitFactory treats as keeping the
 * default trust.
 */
package com.yr.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLHelper {

    /**
     * These three constants are never used raw; each passes through getDecodeBase64 first.
     */
    private static final String CERTIFICATE_FORMAT = "WC41MDk=";

    private static final String PROTOCOL_TYPE = "VExT";

    private static final String CERTIFICATE_ASSET = "aWNvbl9zdGFydC5zdmdh";

    /**
     * base64解码
     */
    public static String getDecodeBase64(String info) {
        // Returns null for null or empty input, or when decoding throws; otherwise the decoded
        // bytes are read as UTF-8.
        String infoString;
        try {
            if (TextUtils.isEmpty(info)) {
                return null;
            }
            byte[] bt = Base64.decode(info.getBytes(), Base64.DEFAULT);
            infoString = new String(bt, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            infoString = null;
        }

        return infoString;
    }


    public static SSLSocketFactory getSSLCertifcation(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        // Try-with-resources closes the asset stream on both success and failure.
        try (InputStream certificate = context.getAssets().open(SSLHelper.getDecodeBase64(CERTIFICATE_ASSET))) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(SSLHelper.getDecodeBase64(CERTIFICATE_FORMAT));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, which must happen before any entry can
            // be added.
            keyStore.load(null);
            // The parsed certificate is the keystore's only entry, under alias "0", so the trust
            // manager accepts only chains that end at it.
            keyStore.setCertificateEntry(Integer.toString(0), certificateFactory.generateCertificate(certificate));

            SSLContext sslContext = SSLContext.getInstance(SSLHelper.getDecodeBase64(PROTOCOL_TYPE));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Null key managers means no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }
    /**
     * Returns "" for null input or if the digest fails. Each byte is masked with 0xFF to drop sign
     * extension and padded to two hex digits, so byte 10 gives "0a" and byte -1 gives "ff". The
     * result is 32 lowercase hex characters.
     */
    public static String getStringMD5(String info) {
        if(info == null) return "";
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if(md == null) return sb.toString();
            md.update(info.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            if(digest == null) return sb.toString();
            for (int i = 0; i < digest.length; i++) {
                if(Integer.toHexString(0xFF & digest[i]).length() == 1){
                    sb.append("0").append(Integer.toHexString(0xFF & digest[i]));
                }else {
                    sb.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            return sb.toString();
        }catch (Throwable e) {
            return sb.toString();
        }
        return sb.toString();
    }


}
