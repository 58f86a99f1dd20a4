/*
 * Serves static http(s) resources to a WebView from a disk cache kept under the app cache
 * directory. interceptRequest first checks the URL's extension against a short list of script,
 * style and image types. A matching URL is answered from its cache file, which is downloaded first
 * with OkHttp if absent. Anything else, and any failure, returns null so the WebView fetches the
 * resource itself.
 */
package com.yr.base.webview;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * H5 静态资源（图片、js、css）本地缓存：第一次下载后存入缓存目录，之后直接从本地返回。
 * 其它请求返回 null，由 WebView 自己加载。
 */
public class WebViewInterceptor {
    private static WebViewInterceptor sInstance;
    private final File mCacheDir;
    private final OkHttpClient mClient = new OkHttpClient();

    private WebViewInterceptor(Context context) {
        // Only the path is built here; the directory itself is created by download when it first
        // writes a file.
        mCacheDir = new File(context.getCacheDir(), "webview_res");
    }

    public static synchronized WebViewInterceptor getInstance(Context context) {
        if (sInstance == null) {
            // Holding the application context keeps the singleton from pinning an Activity.
            sInstance = new WebViewInterceptor(context.getApplicationContext());
        }
        return sInstance;
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptRequest(url, null);
    }

    public WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        String mimeType = getStaticMimeType(url);
        if (mimeType == null) {
            return null;
        }
        try {
            // Cache file names come from the URL's hashCode in hex plus its length: a 40-character
            // URL whose hash is 255 maps to ff_40.
            File file = new File(mCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
            // An existing file counts as complete, so a later request does no network call. A
            // failed or unsuccessful download returns null and the WebView loads the resource
            // normally.
            if (!file.exists() && !download(url, headers, file)) {
                return null;
            }
            // The stream is handed to the WebView inside the response for it to read.
            InputStream in = new FileInputStream(file);
            return new WebResourceResponse(mimeType, "UTF-8", in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true only when the body was fully written and moved into place. Network and IO
     * exceptions propagate to interceptRequest, which turns them into null.
     */
    private boolean download(String url, Map<String, String> headers, File file) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value with the same name, so each caller header is
                // sent once.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = mClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            mCacheDir.mkdirs();
            // Writing to a .tmp name and renaming afterwards keeps a partly written body from ever
            // appearing under the name that exists() treats as finished.
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return tmp.renameTo(file);
        }
    }

    /**
     * 只缓存 http(s) 的静态资源，返回其 MIME 类型；其它返回 null
     */
    private static String getStaticMimeType(String url) {
        // startsWith("http") admits both http and https.
        if (url == null || !url.startsWith("http")) {
            return null;
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            // The query string is cut off first, so app.js?v=3 is judged by its path, app.js.
            path = path.substring(0, q);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        if (ext == null) {
            return null;
        }
        switch (ext.toLowerCase()) {
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "webp":
                // Image types reuse the lowercased extension, except jpg, which becomes
                // image/jpeg; icon.PNG yields image/png.
                return "image/" + ("jpg".equalsIgnoreCase(ext) ? "jpeg" : ext.toLowerCase());
            // Any other extension, including html, is left uncached.
            default:
                return null;
        }
    }
}
