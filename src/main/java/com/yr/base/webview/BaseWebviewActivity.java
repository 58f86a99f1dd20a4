/*
 * Shows a web page in an activity whose URL, title and title-bar flags come from Intent extras or,
 * after recreation, from saved state. initEventAndData reads those inputs, and initViews sets up
 * the TopBarView and then calls initWebview. initWebview builds or accepts a WebView, gives it a
 * page tag shared with the JS object, and installs the chrome and view clients; loadUrl then
 * starts loading. EventBus events whose tag matches that page tag let page script change the title
 * bar or notify subclasses. Subclasses hook in through createWebView, createJsObject and the
 * onWeb… callbacks.
 */
package com.yr.base.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.yr.base.R;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.webview.event.JsNotifyEvent;
import com.yr.base.webview.event.ShowBackIconEvent;
import com.yr.base.webview.event.WebViewLeftButtonEvent;
import com.yr.base.webview.event.WebViewRightButtonEvent;
import com.yr.base.webview.event.WebViewTitleTextEvent;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRLogger;
import com.yr.tool.YRSystemUtil;
import com.yr.uikit.TopBarView;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.loading.LoadingView;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Generic over the presenter type only so subclasses can supply one; this class itself returns no
 * presenter.
 */
public class BaseWebviewActivity<T extends YRBaseContract.BasePresenter> extends YRBaseActivity<T> {
    /**
     * These keys name both the Intent extras and the saved-state entries, so onSaveInstanceState
     * and initEventAndData must keep using the same constants.
     */
    public static final String EXTRA_KEY_WEB_TITLE         = "title";
    public static final String EXTRA_KEY_WEB_URL           = "url";
    public static final String EXTRA_KEY_SHOW_TITLE        = "show_title";
    public static final String EXTRA_KEY_SHOW_DIVIDER      = "show_divider";
    public static final String EXTRA_KEY_SHOW_TITLE_BAR    = "show_title_bar";
    protected TopBarView topBarView;
    protected FrameLayout webViewContainer;
    protected ProgressBar progressBar;
    protected LoadingView loadingView;
    protected WebView webView;
    protected String url;
    /**
     * A non-empty pageTitle fixes the title: onReceivedTitle then never replaces it with the
     * page's own title.
     */
    protected String pageTitle;
//  是否显示标题
    protected String showTitle = "true";
//  标题分割线
    protected String showDivider = "true";
//  是否显示标题栏
    protected String showTitleBar = "true";

    //是否由子类提供WebView
    protected boolean isWebViewExternal;
    /**
     * Set true on the first onPageFinished unless isPageLoadDisabled is set; nothing in this class
     * sets it back to false.
     */
    protected boolean isPageLoaded = false;
    protected boolean isPageLoadDisabled = false;

    /**
     * One shared MATCH_PARENT params object, used both for the fullscreen view inside its holder
     * and for the holder inside the decor view.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams
            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * A non-null mCustomView means a fullscreen view is on screen; onShowCustomView,
     * hideCustomView and onBackPressed all branch on it.
     */
    private View mCustomView;
    private FrameLayout mFullScreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * valueCallbackNull hands null to this callback and then clears it.
     */
    private ValueCallback mUploadMessage;
    private WebViewJsObject mJsObj;
    /**
     * Millisecond clock reading as a decimal string, so it is never empty; bus events are acted on
     * only when their tag equals it.
     */
    private String mPageTag;

    /**
     * Returns no presenter; subclasses that need one override this.
     */
    @Override
    protected T initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_comm_webview;
    }

    /**
     * Order matters: register on the bus, read inputs, then initViews (which creates the WebView),
     * and only then loadUrl, which needs webView and loadingView.
     */
    @Override
    protected void initEventAndData(Bundle bundle) {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra(EXTRA_KEY_WEB_TITLE);
        url = intent.getStringExtra(EXTRA_KEY_WEB_URL);
        // An absent or empty extra leaves the "true" default in place, so any other non-empty
        // value turns the flag off.
        String showTitleParam = intent.getStringExtra(EXTRA_KEY_SHOW_TITLE);
        if (!TextUtils.isEmpty(showTitleParam)) {
            showTitle = showTitleParam;
        }
        String showDividerParam = intent.getStringExtra(EXTRA_KEY_SHOW_DIVIDER);
        if (!TextUtils.isEmpty(showDividerParam)) {
            showDivider = showDividerParam;
        }
        String showTitleBarParam = intent.getStringExtra(EXTRA_KEY_SHOW_TITLE_BAR);
        if (!TextUtils.isEmpty(showTitleBarParam)) {
            showTitleBar = showTitleBarParam;
        }
        // Saved state is read only when the Intent carries no url; in that case all five values
        // are replaced, and missing flags fall back to "true".
        if (bundle != null && url == null) {
            pageTitle = bundle.getString(EXTRA_KEY_WEB_TITLE);
            url = bundle.getString(EXTRA_KEY_WEB_URL);
            showTitle = bundle.getString(EXTRA_KEY_SHOW_TITLE, "true");
            showDivider = bundle.getString(EXTRA_KEY_SHOW_DIVIDER, "true");
            showTitleBar = bundle.getString(EXTRA_KEY_SHOW_TITLE_BAR, "true");
        }
        initViews();
        loadUrl();
    }

    /**
     * Looks up the layout views, applies the title-bar flags and ends with initWebview, which
     * needs webViewContainer already found.
     */
    protected void initViews() {
        topBarView = findViewById(R.id.top_bar_view);
        topBarView.getStatusBarPlaceHolder().setVisibility(View.GONE);
        webViewContainer = findViewById(R.id.fl_webview_container);
        progressBar = findViewById(R.id.pb_webview);
        loadingView = findViewById(R.id.lv_webview);

        // With no title passed, the title is cleared to "" so a later onReceivedTitle can fill it
        // in.
        if ("true".equals(showTitle)) {
            if (!TextUtils.isEmpty(pageTitle)) {
                topBarView.setTitle(pageTitle);
            } else {
                topBarView.setTitle("");
            }
        }
        topBarView.setOnBackClickListener(new TopBarView.OnTopBarBackClickListener() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        // The divider ends up hidden when either showTitle or showDivider is not "true".
        if (!"true".equals(showTitle)) {
            topBarView.getDividerView().setVisibility(View.INVISIBLE);
        }
        if (!"true".equals(showDivider)) {
            topBarView.getDividerView().setVisibility(View.INVISIBLE);
        }

        // Hides the whole bar, which also hides its back button.
        if (!"true".equals(showTitleBar)) {
            topBarView.setVisibility(View.GONE);
        }
        topBarView.setBackgroundColor(Color.WHITE);
        initWebview();
    }

    /**
     * Creates or accepts the WebView, ties the JS object to it with the page tag, and installs the
     * download, chrome and view clients.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        webView = createWebView();
        // A null from createWebView means this class owns a new WebView and puts it in the
        // container. Otherwise the WebView is marked external and is not added to webViewContainer
        // here.
        if (webView == null) {
            webView = new WebView(this);
        } else {
            isWebViewExternal = true;
        }
        if (!isWebViewExternal) {
            webViewContainer.removeAllViews();
            webViewContainer.addView(webView);
        }
        // For a clock reading of 12345 ms the tag is "12345"; the JS object gets the same tag,
        // presumably to stamp the events it posts.
        mPageTag = System.currentTimeMillis() + "";
        mJsObj = createJsObject();
        mJsObj.setPageTag(mPageTag);
        mJsObj.setWebView(webView);
        // The JS object receives its tag and WebView before both are handed to WebViewHelper.
        WebViewHelper.initWebView(webView, mJsObj);

        // Every download request opens its URL in the system browser instead of the page.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long contentLength) {
                YRSystemUtil.openWebBrowser(BaseWebviewActivity.this, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // For an external WebView, null leaves the platform default; otherwise an empty
            // full-size frame is shown while video loads.
            @Override
            public View getVideoLoadingProgressView() {
                if (isWebViewExternal) {
                    return null;
                }
                FrameLayout container = new FrameLayout(BaseWebviewActivity.this);
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return container;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the debug log; returning true marks the message as
                // handled.
                YRLogger.d(String.format("%s -- From line %s of %s",
                        consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()));
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Each outcome resolves the callback: confirm grants, while cancel or dismissing
                // the dialog denies. The last argument is false, so the decision is not retained.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                new AlertDialog.Builder(BaseWebviewActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (isWebViewExternal) {
                    return;
                }
                hideCustomView();
            }

            // Returning true makes the WebView wait for result. The dialog cannot be cancelled by
            // back or an outside tap, so its button is the only way to release the page.
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                new YRAlertDialog.Builder(BaseWebviewActivity.this)
                        .setMessage(message)
                        .setPositiveButton("确认")
                        .setOnClickListener(new YRAlertDialog.OnClickListener() {
                            @Override
                            public void onPosClick() {
                                result.confirm();
                            }

                            @Override
                            public void onNegClick() {
                            }
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create().show();
                return true;
            }

            // Confirm and cancel map directly to result.confirm() and result.cancel(); the dialog
            // can't be dismissed otherwise, so one of them always runs.
            @Override
            public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
                new YRAlertDialog.Builder(BaseWebviewActivity.this)
                        .setMessage(message)
                        .setPositiveButton("确认")
                        .setNegativeButton("取消")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setOnClickListener(new YRAlertDialog.OnClickListener() {
                            @Override
                            public void onNegClick() {
                                result.cancel();
                            }

                            @Override
                            public void onPosClick() {
                                result.confirm();
                            }
                        })
                        .create().show();
                return true;
            }

            // Prefills the EditText with defaultValue and confirms with the trimmed text, for
            // example "  abc " gives "abc". Negative button and dialog cancel both call cancel().
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult promptResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebviewActivity.this);
                builder.setMessage(message);

                final EditText editText = new EditText(BaseWebviewActivity.this);
                editText.setText(defaultValue);
                builder.setView(editText);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String resultValue = editText.getText().toString().trim();
                        promptResult.confirm(resultValue);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promptResult.cancel();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        promptResult.cancel();
                    }
                });
                builder.show();
                return true;
            }

            // Subclass hook first, then the bar. A value of 0 is ignored, 100 hides the bar, and
            // anything between shows it with that value, so 40 gives a visible bar at 40.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                onWebProgressChanged(view, newProgress);
                if (progressBar != null) {
                    if (newProgress > 0) {
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() != View.VISIBLE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(newProgress);
                        }
                    }
                }
            }

            // The page's title is used only when titles are enabled, none was passed in, and it
            // doesn't start with "http", so a URL-like title is skipped.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if ("true".equals(showTitle)
                        && TextUtils.isEmpty(pageTitle)
                        && title != null && !title.startsWith("http")) {
                    topBarView.setTitle(title);
                }
            }

            // External WebViews are left to the subclass. A second request while one view is
            // showing is refused at once through its callback.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (isWebViewExternal) {
                    return;
                }
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The holder goes on the decor view so it covers the title bar and the page; the
                // status bar is hidden and the callback kept for hideCustomView.
                FrameLayout decorView = (FrameLayout) getWindow().getDecorView();

                mFullScreenContainer = new FullscreenHolder(BaseWebviewActivity.this);
                mFullScreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decorView.addView(mFullScreenContainer, COVER_SCREEN_PARAMS);
                mCustomView = view;
                setStatusBarVisibility(false);
                mCustomViewCallback = callback;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            // Matches the OAuth authorize address handled specially in shouldOverrideUrlLoading;
            // matches() needs the whole URL to fit, and the trailing .* allows any query.
            Pattern oauthPattern = Pattern.compile("^https://open\\.weixin\\.qq\\.com/connect/oauth2/authorize.*");

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Marks only the first completed load, and never while loading is disabled; the
                // subclass hook runs either way.
                if (!isPageLoaded && !isPageLoadDisabled) {
                    isPageLoaded = true;
                }
                onWebPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                onWebPageStarted(webView, s, bitmap);
            }

            // From M on, the request-based overload below handles errors, so this one only acts on
            // older versions.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                YRLogger.d("webview load error : " + s1);
                YRLogger.d("error code = " + i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
                // Only error codes -2, -6 and -8 switch to the failure view; other errors leave
                // the page as it is.
                if (i == -2 || i == -6 || i == -8) {
                    showLoadingFail();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            // A request with no URL gets null, so the WebView loads it normally; otherwise
            // WebViewInterceptor decides, with the request headers passed along.
            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                if (request.getUrl() == null) {
                    return null;
                }
                return WebViewInterceptor.getInstance(mContext).interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
            }

            // Returning false keeps the URL in this WebView and true means it was handled here. A
            // null URL is consumed, file and http(s) stay in the WebView, the OAuth address is
            // rewritten, and the one app scheme is handed to another activity. about:blank stays,
            // and everything else goes to the system browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                YRLogger.d("shouldOverrideUrlLoading: " + s);
                if (s == null) {
//                  url为空的情况， 拒绝处理
                    return true;
                }
                Uri uri = Uri.parse(s);
                if (uri.getScheme().startsWith("file")) {
                    return false;
                } else if (uri.getScheme().startsWith("http")) {
                    // With an http(s) redirect_uri the callback is loaded directly and true
                    // returned. With it missing or not http, false lets the authorize page itself
                    // load.
                    if (oauthPattern.matcher(s).matches()) {
//                        微信oauth2授权：先取授权地址的回调参数redirect_uri，然后直接加载回调地址
                        String callbackUrl = uri.getQueryParameter("redirect_uri");
                        if (!TextUtils.isEmpty(callbackUrl) && callbackUrl.startsWith("http")) {
                            BaseWebviewActivity.this.webView.loadUrl(callbackUrl);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    try {
                        // Starts an ACTION_VIEW activity for this scheme. If that throws, for
                        // example because no app handles it, false is returned and the WebView
                        // tries the URL itself.
                        if (s.startsWith("weixin://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                            webView.getContext().startActivity(
                                    intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
                // Reached only for non-file, non-http schemes outside the app-scheme branch;
                // about:blank stays in the WebView, anything else is sent to the browser.
                if ("about:blank".equals(s)) {
                    return false;
                }
                // 打开本地浏览器
                YRSystemUtil.openWebBrowser(mContext, s);
                return true;
            }

            // Older-API interception path, where only the URL is known, so no headers are passed.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewInterceptor.getInstance(mContext).interceptRequest(url);
            }

            // Only main-frame failures switch to the failure view; errors on images or scripts are
            // ignored.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                        showLoadingFail();
                    }
                }
            }
        });
    }

    //加载url，无网络时显示加载失败
    private void loadUrl() {
        if (DeviceUtils.isNetworkConnected(this)) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                } else {
                    if (url.startsWith("file://")) {
                        webView.loadUrl(url);
                    } else {
//                      没有协议时补上http
                        webView.loadUrl("http://" + url);
                    }
                }
            }
            webView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            showLoadingFail();
        }
    }

    /**
     * FLAG_FULLSCREEN is the mask, so visible clears just that flag and hidden sets it, leaving
     * other window flags untouched.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //视频播放全屏
    static class FullscreenHolder extends FrameLayout {
        /**
         * Black backdrop for fullscreen video; onTouchEvent returns true so touches that reach it
         * are consumed and never reach views beneath.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Does nothing when no fullscreen view is showing. Otherwise it restores the status bar,
     * removes the holder and clears state before telling the callback the view is hidden.
     */
    private void hideCustomView() {
        if (mCustomView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(mFullScreenContainer);
        mFullScreenContainer = null;
        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Back first leaves fullscreen video, then steps back in WebView history, and only finishes
     * the activity when neither applies.
     */
    @Override
    public void onBackPressed() {
        if (mCustomView != null) {
            hideCustomView();
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * The retry handler calls loadUrl again, which rechecks the network before loading.
     */
    private void showLoadingFail() {
        webView.setVisibility(View.GONE);
        loadingView.showDataFail(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadUrl();
            }
        });
    }

    /**
     * Unregisters from the bus and releases the JS object, then detaches the WebView from its
     * container before destroying it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mJsObj.onDestroy();
        if (webViewContainer != null && webView != null) {
            webViewContainer.removeView(webView);
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Pauses the WebView together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * After resuming the WebView, calls a page-defined onResume() script; the result is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        webView.evaluateJavascript("javascript:onResume()", null);
    }

    /**
     * Saves under the same keys as the extras, so initEventAndData can restore when the new Intent
     * has no url.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_WEB_TITLE, pageTitle);
        outState.putString(EXTRA_KEY_WEB_URL, url);
        outState.putString(EXTRA_KEY_SHOW_TITLE, showTitle);
        outState.putString(EXTRA_KEY_SHOW_DIVIDER, showDivider);
        outState.putString(EXTRA_KEY_SHOW_TITLE_BAR, showTitleBar);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sending null settles a pending callback with no value; the field is cleared either way.
     */
    private void valueCallbackNull() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }

    /**
     * Hook: return a non-null WebView to supply your own. This class then does not add it to the
     * container and skips its fullscreen-video and video-loading view handling.
     */
    protected WebView createWebView() {
        return null;
    }

    /**
     * Hook for a custom bridge object; whatever is returned gets the page tag and WebView before
     * WebViewHelper sees it.
     */
    protected WebViewJsObject createJsObject() {
        return new WebViewJsObject(this);
    }


    /**
     * Called on each progress update, before the progress bar changes.
     */
    protected void onWebProgressChanged(WebView view, int newProgress) {
    }

    protected void onWebPageFinished(WebView webView, String url) {
    }

    protected void onWebPageStarted(WebView webView, String s, Bitmap bitmap) {
    }

    /**
     * Receives the event name and params of JsNotifyEvents carrying this page's tag.
     */
    protected void onJsNotify(String topic, String params) {
    }

    /**
     * A null tag becomes "", which never matches the non-empty page tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJsNotifyEvent(JsNotifyEvent e) {
        if (getUnNullString(e.getPageTag()).equals(mPageTag)) {
            onJsNotify(e.getEventName(), e.getParams());
        }
    }

    /**
     * An empty message hides the left text. Otherwise a click runs callback(params) in the page,
     * so callback "cb" with params "x" gives "javascript:cb('x')" and null params give
     * "javascript:cb('')".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetLeftBtn(final WebViewLeftButtonEvent event) {
        if (getUnNullString(event.getTag()).equals(mPageTag)) {
            if (TextUtils.isEmpty(event.getMessage())) {
                //隐藏左侧按钮
                topBarView.hideLeftText();
            } else {
                topBarView.showLeftText(event.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String js = "javascript:" + event.getCallback() + "('" + getUnNullString(event.getParams()) + "')";
                        YRLogger.d("设置导航栏左侧菜单：" + js);
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String jsReturnValue) {
//                                不处理回调结果
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Events with no tag are dropped. On a match the right text is set and a text-menu click calls
     * callback(params) in the page, ignoring the result; image-menu clicks do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetRightBtn(final WebViewRightButtonEvent event) {
        if (TextUtils.isEmpty(event.getTag())) {
            return;
        }
        if (event.getTag().equals(mPageTag)) {
            topBarView.setRightText(event.getMessage());
            topBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
                @Override
                public void onClickTextMenu() {
                    String js = "javascript:" + event.getCallback() + "('" + (TextUtils.isEmpty(event.getParams()) ? "" : (event.getParams())) + "')";
                    YRLogger.d("设置导航栏右侧菜单：" + js);
                    webView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String jsReturnValue) {
//                            不处理回调结果
                        }
                    });
                }

                @Override
                public void onClickImageMenu() {

                }
            });
        }
    }

    /**
     * Maps null to "" so tag checks can call equals without a null check.
     */
    static private String getUnNullString(String t) {
        return t == null ? "" : t;
    }

    /**
     * Events with no tag are dropped; on a match the title is replaced, even when a title came
     * from the Intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateTitle(WebViewTitleTextEvent event) {
        if (TextUtils.isEmpty(event.getTag())) {
            return;
        }
        if (event.getTag().equals(mPageTag)) {
            //更新标题文字内容
            topBarView.setTitle(event.getTitle());
        }
    }

    /**
     * Showing the back icon also hides the left text menu; hiding the icon leaves the left text as
     * it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowBackIcon(ShowBackIconEvent event) {
        if (getUnNullString(event.pageTag).equals(mPageTag)) {
            if (event.showBackIcon) {
                //显示返回按钮
                topBarView.showBackIcon();
                //显示返回按钮时隐藏左侧文字菜单
                topBarView.hideLeftText();
            } else {
                //隐藏返回按钮
                topBarView.hideBackIcon();
            }
        }
    }
}
