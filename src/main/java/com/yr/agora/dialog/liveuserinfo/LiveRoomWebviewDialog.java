/*
 * Activity that shows a web page in a WebView sized from a width-to-height ratio and forwards
 * live-room data into the page. initEventAndData takes the URL and scale from the launching
 * Intent, with saved state overriding them, registers with EventBus and calls initView. initView
 * wires the JS bridge object, sets the WebView height, applies settings and loads the URL. While
 * registered, EventBus events reload or close the page or push JSON into page functions; onDestroy
 * unregisters, and onNewIntent loads a new URL into the same WebView.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.yr.agora.R;
import com.yr.agora.bean.LotteryH5;
import com.yr.agora.bean.QIXInfoBean;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.webview.WebViewHelper;
import com.yr.base.webview.WebViewJsObject;
import com.yr.base.webview.event.WebEvent;
import com.yr.tool.DeviceUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomWebviewDialog extends YRBaseActivity implements View.OnClickListener, IAllowCallVideoChat, IAllowShowNotification, IAllowShowBayWindow {
    /**
     * Keys used for both the launching Intent extras and the saved state; scale is held as a
     * numeric string.
     */
    private static final String EXTRA_WEB_URL = "live_room_web_url";
    private static final String EXTRA_WEB_SCALE = "live_room_scale";

    private String mWebUrl;
    private WebView mWebviewDialog;
    private WebViewJsObject mJsObj;
    /**
     * Current time in milliseconds as a string, tagging the JS bridge object for this page
     * instance.
     */
    private String mPageTag;
    private String scale;

    /**
     * Builds a standalone WebView into mWebviewDialog, doing nothing on a null context; its client
     * loads clicked links in that same view.
     */
    private void initVebView(Context context) {
        if (context == null) {
            return;
        }
        mWebviewDialog = new WebView(context);
        mWebviewDialog.setWebViewClient(new WebViewClient() {
            // 重写此方法表明点击网页里面的链接还是在当前的 webView 里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url, new HashMap());
                return false;
            }
        });

    }


    private void initView() {
        mWebviewDialog = findViewById(R.id.webview_dialog);
        findViewById(R.id.view_close_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrPage();
            }
        });
        mPageTag = System.currentTimeMillis() + "";
        mJsObj = new WebViewJsObject(this);
        mJsObj.setPageTag(mPageTag);
        mJsObj.setWebView(mWebviewDialog);
        WebViewHelper.initWebView(mWebviewDialog, mJsObj);

        // An empty or missing scale becomes 0, which selects full screen height below; any other
        // value must parse as a float, or parseFloat throws.
        if (TextUtils.isEmpty(scale)) {
            scale = "0";
        }
        float scaleFloat = Float.parseFloat(scale);
        int dialogHeight;
        // A nonzero scale is width divided by height: on a 1080-pixel-wide screen, scale 1.5 gives
        // a height of 720 pixels.
        if (scaleFloat != 0) {
            dialogHeight = (int) (DeviceUtils.deviceWidth(mContext) / scaleFloat);
        } else {
            dialogHeight = DeviceUtils.deviceHeight(mContext);
        }

        // Only the height is changed; the width stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams = mWebviewDialog.getLayoutParams();
        layoutParams.height = dialogHeight;
        mWebviewDialog.setLayoutParams(layoutParams);

        // Replaces any client set earlier, including one from WebViewHelper; returning false lets
        // the WebView load clicked links itself instead of handing them to a browser.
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

        // Loads only after the settings are applied, so the first page runs with JavaScript and
        // the cache mode already in effect.
        mWebviewDialog.loadUrl(mWebUrl);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_webview;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mWebUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        scale = getIntent().getStringExtra(EXTRA_WEB_SCALE);
        if (savedInstanceState != null) {
            mWebUrl = savedInstanceState.getString(EXTRA_WEB_URL);
            scale = savedInstanceState.getString(EXTRA_WEB_SCALE);
        }
        // Registration here pairs with the unregister in onDestroy; the subscriber methods below
        // receive events only in between.
        EventBus.getDefault().register(this);
        initView();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        outState.putString(EXTRA_WEB_SCALE, scale);


    }

    /**
     * Type 0 reloads the page, type 1 closes this activity, and any other type is ignored. Runs on
     * the main thread, where WebView calls must be made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKDialogPKIdEvent(WebEvent webEvent) {
        if (webEvent.getType() == 0) {
            mWebviewDialog.reload();
        } else if (1 == webEvent.getType()) {
            closeCurrPage();
        }
    }

    /**
     * Pushes the event's JSON into the page by calling its loadAPPRealTimeInfo function, with the
     * JSON spliced in as the call's argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryValueEvent(LotteryH5 lotteryH5) {
        mWebviewDialog.loadUrl("javascript:loadAPPRealTimeInfo(" + lotteryH5.getJson() + ")");
    }

    /**
     * Same pattern, passing the JSON to the page's loadBossNowHp function.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQIXAttackValueEvent(QIXInfoBean qixInfoBean) {
        mWebviewDialog.loadUrl("javascript:loadBossNowHp(" + qixInfoBean.getJson() + ")");
    }

    /**
     * Reuses the existing WebView for a new URL; the scale and height set at start stay as they
     * were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWebUrl = intent.getStringExtra(EXTRA_WEB_URL);
        mWebviewDialog.loadUrl(mWebUrl);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}
