package com.yr.pay.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yr.tool.loading.LoadingDialogUtil;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewManager {
    private WebView mWebView;
    private Activity mContext;
    /**
     * Set when a payment scheme has been handed to an external app; each load method clears it so
     * the next intercepted scheme launches the app again.
     */
    private boolean isOpen;
    private Dialog mLoadingDialog;//加载数据View
    /**
     * Scheme and host of the last page loaded, sent as the Referer on the next in-view navigation;
     * it stays null until loadUrl(url, referer) or an intercepted navigation sets it.
     */
    private String mReferer;

    public PayWebViewManager(Activity context) {
        // Runs before mContext is assigned; a null context leaves mWebView null, and any later
        // load or destroy then fails.
        initVebView(context);
        this.mContext = context;
    }

    private void initVebView(Context context) {
        if (context == null) {
            return;
        }
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setGeolocationEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //不支持多窗口
        settings.setSupportMultipleWindows(false);
        settings.setEnableSmoothTransition(true);
        //可播放音频
        settings.setMediaPlaybackRequiresUserGesture(false);
        //可使用数据库存储
        settings.setDatabaseEnabled(true);
        //可自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Both branches return true, so the WebView never follows a link on its own; the client
        // either starts the external app or reloads the URL itself with headers.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 支付宝与微信的scheme交给外部应用打开
                if (isOpenScheme(url) && !isOpen) {
                    try {
                        hideLoadingView();
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(url));
                        mContext.startActivity(it);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when startActivity throws, so a failed launch is not retried; a
                    // second payment scheme before the next load falls to the else branch and is
                    // loaded inside the WebView.
                    isOpen = true;
                    return true;
                } else {
                    Uri uri = Uri.parse(url);
                    //添加referer
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", mReferer);
                    view.loadUrl(url, extraHeaders);
                    //设置新referer
                    mReferer = uri.getScheme() + "://" + uri.getHost();
                    return true;
                }
            }
        });
    }


    private boolean isOpenScheme(String url) {
        if (url.startsWith("alipays://") || url.startsWith("weixin://")) {
            return true;
        }
        return false;
    }

    /**
     * 是否是微信地址
     */
    public static boolean isWeiXinUrl(String url) {
        if (url.startsWith("weixin://")) {
            return true;
        }
        return false;
    }


    public void destroy() {
        mWebView.destroy();
        mWebView = null;

    }

    public void hideLoadingView() {
        // Nulling the field makes the next showLoadingView build a fresh dialog instead of reusing
        // the dismissed one.
        LoadingDialogUtil.dismissLoading(mLoadingDialog);
        mLoadingDialog = null;
    }

    public void loadData(String url) {
        if (!TextUtils.isEmpty(url)) {
            showLoadingView();
            isOpen = false;
            // The argument is rendered as HTML content with UTF-8 encoding, not fetched as an
            // address.
            mWebView.loadData(url, "text/html", "UTF-8");
        }
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            showLoadingView();
            isOpen = false;
            mWebView.loadUrl(url);
        }
    }

    public void showLoadingView() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogUtil.showLoading(mContext);
        }
        mLoadingDialog.show();
    }

    public void loadUrl(String url, String referer) {
        if (!TextUtils.isEmpty(url)) {
            showLoadingView();
            Uri uri = Uri.parse(url);
            // The page's own origin becomes the Referer for its later navigations, while the
            // caller's referer is sent only with this first request, and only when non-empty.
            mReferer = uri.getScheme() + "://" + uri.getHost();
            isOpen = false;
            if (!TextUtils.isEmpty(referer)) {
                HashMap<String, String> extraHeaders = new HashMap<String, String>(1);
                extraHeaders.put("Referer", referer);
                mWebView.loadUrl(url, extraHeaders);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }
}
