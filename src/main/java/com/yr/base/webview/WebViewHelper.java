/*
 * Applies one shared set of WebView settings and can register a Java object that page scripts
 * reach under the name held in JS_INTERFACE_NAME. Call it before loading content, because
 * addJavascriptInterface takes effect on the next page load.
 */
package com.yr.base.webview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 公共设置，并注入 js 桥对象（H5 中以 window.android 调用）
 */
public class WebViewHelper {
    public static final String JS_INTERFACE_NAME = "android";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void initWebView(WebView webView, WebViewJsObject jsObject) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // With a null jsObject the page gets the settings but no bridge object.
        if (jsObject != null) {
            webView.addJavascriptInterface(jsObject, JS_INTERFACE_NAME);
        }
    }
}
