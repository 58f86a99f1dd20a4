/*
 * Activity that shows a web page from a URL in a WebView inside agora_dialog_small_webview,
 * closing when view_close_bg is tapped. initEventAndData reads the URL from the launching Intent,
 * lets saved state override it, and calls initView. initView wires the JS bridge object, replaces
 * the WebView client, applies settings and loads the URL. onSaveInstanceState writes the URL back
 * under the same key. Unlike LiveRoomWebviewDialog, it keeps the layout's height and has no event
 * subscriptions.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.yr.agora.R;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.webview.WebViewHelper;
import com.yr.base.webview.WebViewJsObject;

import java.util.HashMap;

public class SmallWebviewActivity extends YRBaseActivity implements View.OnClickListener, IAllowCallVideoChat, IAllowShowNotification, IAllowShowBayWindow {
    /**
     * Used for both the Intent extra and the saved state.
     */
    private static final String EXTRA_WEB_URL = "live_room_web_url";

    private String mWebUrl;
    private WebView mWebviewDialog;
    private WebViewJsObject mJsObj;
    private String mPageTag;

    private void initView() {
        mWebviewDialog = findViewById(R.id.webview_dialog);
        findViewById(R.id.view_close_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrPage();
            }
        });
        // Time in milliseconds as a string, tagging the JS bridge object for this page instance.
        mPageTag = System.currentTimeMillis() + "";
        mJsObj = new WebViewJsObject(this);
        mJsObj.setPageTag(mPageTag);
        mJsObj.setWebView(mWebviewDialog);
        WebViewHelper.initWebView(mWebviewDialog, mJsObj);

        // Replaces any client set by WebViewHelper; returning false keeps clicked links loading in
        // this WebView.
        mWebviewDialog.setWebViewClient(new WebViewClient() {
            // 重写此方法表明点击网页里面的链接还是在当前的 webView 里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings mWebSettings = mWebviewDialog.getSettings();
        //是否加载JS,可以使网页识别内容,提高兼容性
        mWebSettings.setJavaScriptEnabled(true);
        //JS打开新的窗口，默认是禁止的
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否要缓存,默认是false
        mWebSettings.setAppCacheEnabled(true);
        //设置缓存方式,一共四种
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置webView是否支持缩放
        mWebSettings.setSupportZoom(true);
        //支持 viewport 宽视口
        mWebSettings.setUseWideViewPort(true);
        //针对排版设置
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置可以显示，放大缩小的 按钮,控制条,默认是false
        mWebSettings.setDisplayZoomControls(true);

        // Loaded last, so the page starts with the settings above already in place.
        mWebviewDialog.loadUrl(mWebUrl);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_small_webview;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A non-null savedInstanceState overrides the Intent value with what onSaveInstanceState
        // stored.
        mWebUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        if (savedInstanceState != null) {
            mWebUrl = savedInstanceState.getString(EXTRA_WEB_URL);
        }
        initView();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each of the three IAllow checks answers false for any map.
     */
    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> map) {
        return false;
    }

    @Override
    public boolean isAllowShowBayWindow(HashMap<String, String> map) {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_WEB_URL, mWebUrl);


    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}
