/*
 * Exposes a set of native methods to JavaScript running in a WebView page so the page can query
 * user and request data, store small values, show dialogs and toasts, open other screens and
 * report events back to the app. Methods that only read data return a value straight to the
 * script. Methods that touch views, start activities or show dialogs post a Runnable to a handler
 * bound to the main looper, because the WebView invokes bridge methods on its own background
 * thread. Page-related notifications go out through the default EventBus, each tagged with
 * mPageTag so subscribers can tell which page sent them. The owner constructs it with an activity,
 * then calls setWebView and setPageTag, and calls onDestroy when the page closes.
 */
package com.yr.base.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.yr.base.business.imagegallery.ImageGalleryActivity;
import com.yr.base.file.FileUtil;
import com.yr.base.mvp.ActivityManage;
import com.yr.base.util.AppStringUtil;
import com.yr.base.webview.event.JsNotifyEvent;
import com.yr.base.webview.event.OpenGiftDialogBean;
import com.yr.base.webview.event.ShowBackIconEvent;
import com.yr.base.webview.event.WebEvent;
import com.yr.base.webview.event.WebViewLeftButtonEvent;
import com.yr.base.webview.event.WebViewRightButtonEvent;
import com.yr.base.webview.event.WebViewTitleTextEvent;
import com.yr.network.HttpReqManager;
import com.yr.network.HttpRequestConfig;
import com.yr.network.aes.AesEncryptionUtil;
import com.yr.router.Router;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRLogger;
import com.yr.tool.YRSPUtil;
import com.yr.tool.YRSystemUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.TopBarView;
import com.yr.uikit.dialog.YRAgoraCommonDialog;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.LoginOutEvent;
import com.yr.usermanager.event.RefreshUserInfoEvent;
import com.yr.usermanager.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * An instance holds one activity and one WebView. Methods that post work read mActivity and
 * mWebView when the Runnable runs, not when the script makes the call.
 */
public class WebViewJsObject {
    //避免读写冲突
    private volatile Gson mGson;
    /**
     * Set through setWebView and cleared in onDestroy. resizeContentWidth checks it for null
     * before use.
     */
    private WebView mWebView;
    private Activity mActivity;
    /**
     * Passed into every event this class builds with a page tag, so listeners for several pages
     * can filter. It stays null until setPageTag is called.
     */
    private String mPageTag;
    /**
     * Every UI-side Runnable goes through this handler, so onDestroy can cancel all pending work
     * with a single call.
     */
    private WeakReferenceHandler<WebViewJsObject> mWeakHandler;

    public WebViewJsObject(Activity activity) {
        this.mActivity = activity;
        // The handler is bound to the main looper, so posted Runnables run on the UI thread
        // whichever thread the bridge call arrives on.
        this.mWeakHandler = new WeakReferenceHandler<WebViewJsObject>(Looper.getMainLooper(), this);
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    public void setPageTag(String pageTag) {
        this.mPageTag = pageTag;
    }

    @JavascriptInterface
    public void callPhone(final String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call. An exception,
        // such as no app able to handle the intent, is printed and otherwise ignored.
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public boolean checkLogin() {
        // Runs on the calling bridge thread and returns its result to the script synchronously,
        // since it needs no view access.
        return UserManager.getInstance(mActivity).isLogin();
    }

    @JavascriptInterface
    public void closeAndOpenGiftDialog() {
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                // The activity finishes first, and then OpenGiftDialogBean is posted, so another
                // subscriber, not this page, opens the gift dialog.
                if (null != mActivity) {
                    mActivity.finish();
                }
                EventBus.getDefault().post(new OpenGiftDialogBean());
            }
        });
    }

    @JavascriptInterface
    public void closeWebView() {
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mActivity) {
                    mActivity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public int getBalanceCoin() {
        UserInfo userInfo = UserManager.getInstance(mActivity).getUserInfo();
        // -1 is what the script receives when no user info exists, which keeps it apart from a
        // real zero balance.
        int balance = -1;
        if (userInfo != null) {
            balance = userInfo.getBalance();
        }
        return balance;
    }

    @JavascriptInterface
    public String getHeaders() {
        HttpRequestConfig config = HttpReqManager.getInstance().getRequestConfig();
        // Serialized as one flat JSON object with string values. getUnNullString maps each null
        // config value to "", so every key is present in the output.
        Map<String, String> headers = new HashMap<>();

        headers.put("Accept", "application/json");
        headers.put("accessToken", getUnNullString(config.getToken()));
        headers.put("Authorization", getUnNullString(config.getAuthorization()));
        headers.put("version", getUnNullString(config.getAppVersion()));
        headers.put("channel", getUnNullString(config.getAppChannel()));
        headers.put("package", getUnNullString(config.getPackageValue()));
        headers.put("deviceId", getUnNullString(config.getDeviceId()));
        headers.put("imei", getUnNullString(config.getImei()));
        headers.put("os", "android");
        // Built from the platform's brand and model constants joined by one space.
        headers.put("deviceType", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        // The current time, formatted by getCurrCalendarGmtTime, is encrypted, and the result
        // becomes the ident header value, so it changes on every call.
        headers.put("ident", getUnNullString(AesEncryptionUtil.encrypt(getCurrCalendarGmtTime())));

        // Created lazily and reused by getUserInfo and showAlertDialog as well. The field is
        // volatile so an instance created on one thread is seen by others.
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson.toJson(headers);
    }

    private static String getUnNullString(String src) {
        return (src == null) ? "" : src;
    }


    private static String getCurrCalendarGmtTime() {
        Calendar cal = Calendar.getInstance();
        // Locale.US keeps the day and month abbreviations in English whatever the device locale
        // is. The pattern gives the short weekday, day of month, short month, four-digit year,
        // 24-hour time and a literal GMT suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // The time zone is forced to GMT, so the clock fields show GMT time and not device-local
        // time.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(cal.getTime());
    }

    private static boolean isConnected(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. With no manager the method
        // returns false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        if (manager != null) {
            try {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If querying the network state throws, the method reports connected instead of
                // disconnected.
                return true;
            }
        }
        return false;
    }


    @JavascriptInterface
    public int getStatusBarHeight() {
        // 48 is the fallback returned when reading the height or the density throws. It is not
        // divided by density.
        int height = 48;
        try {
            height = TopBarView.getStatusBarHeight(mActivity);
            float density = mActivity.getResources().getDisplayMetrics().density;
            // Converts pixels to dp for the page. For example, 72 px at density 3.0 gives 24. The
            // int cast truncates, so 73 px gives 24 as well.
            height = (int) (height / density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    @JavascriptInterface
    public String getStorage(String key) {
        // Reads from the same "sp_webview" store that setStorage writes to, so values round-trip
        // between page loads.
        return YRSPUtil.getString(mActivity, "sp_webview", key);
    }

    @JavascriptInterface
    public String getUserId() {
        // Stays "" when no user info exists.
        String userId = "";
        UserInfo userInfo = UserManager.getInstance(mActivity).getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        return userId;
    }

    @JavascriptInterface
    public String getUserInfo() {
        UserInfo userInfo = UserManager.getInstance(mActivity).getUserInfo();
        if (mGson == null) {
            mGson = new Gson();
        }
        // Gson serializes a null UserInfo as the text "null", which the script receives when no
        // one is logged in.
        return mGson.toJson(userInfo);
    }

    @JavascriptInterface
    public boolean isRecharge() {
        // Reports false when there is no user info.
        boolean isRecharge = false;
        UserInfo userInfo = UserManager.getInstance(mActivity).getUserInfo();
        if (userInfo != null) {
            isRecharge = userInfo.getIsRecharge();
        }
        return isRecharge;
    }

    @JavascriptInterface
    public void logger_d(final String message) {
        YRLogger.d(message);
    }

    @JavascriptInterface
    public void navigateByRouter(final String url) {
        YRLogger.d("navigateByRouter:" + url);
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                // Navigation runs on the UI thread through the handler, using the raw url the page
                // passed.
                Router.getInstance().buildWithUrl(url).navigation(mActivity);
            }
        });
    }

    @JavascriptInterface
    public void notifyEvent(String eventName, final String result) {
        // Calls with an empty name are dropped. The result string is forwarded as given, even if
        // null.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventBus.getDefault().post(new JsNotifyEvent(eventName, result, mPageTag));
    }

    @JavascriptInterface
    public void notifyUserInfo() {
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    public void onDestroy() {
        // Removes every pending Runnable so none runs after the page is gone. Clearing mWebView
        // makes any later resizeContentWidth Runnable return early.
        mWeakHandler.removeCallbacksAndMessages(null);
        mWebView = null;
    }

    @JavascriptInterface
    public void openLiveRoom(final String recordId) {
        // Unlike most navigation methods here, this one calls the router directly on the calling
        // thread, without posting to the handler.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                .withString("record_id", recordId)
                .navigation(mActivity);
    }

    @JavascriptInterface
    public void openLiveRoomWithPetDialog(String recordId) {
        // Same live-room route as openLiveRoom, plus a boolean flag that asks the destination to
        // open its pet dialog.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                .withString("record_id", recordId)
                .withBoolean("need_open_pet_dialog", true)
                .navigation(mActivity);
    }

    @JavascriptInterface
    public void openUrlThroughBrowser(final String url) {
        mWeakHandler.post(new Runnable() {

            @Override
            public void run() {
                YRSystemUtil.openWebBrowser(mActivity, url);
            }
        });
    }

    @JavascriptInterface
    public void openUrlThroughWebView(final String url) {
        YRLogger.d("openUrlThroughWebView: " + url);
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                // Opens the given url in the app's own web view screen through a router route,
                // passing the url as the "url" string extra.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index")
                        .withString("url", url)
                        .navigation(mActivity);
            }
        });
    }

    @JavascriptInterface
    public void resizeContentWidth(String width) {
        // Invalid input is ignored. A null or non-numeric width such as "abc" returns without
        // change, while "320" becomes 320 dp, converted to pixels on the UI thread.
        if (width == null) {
            return;
        }
        // Declared final so the Runnable below can capture the parsed value.
        final int contentWidth;
        try {
            contentWidth = Integer.parseInt(width);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        YRLogger.d("WebViewJsObject_resizeContentWidth:" + contentWidth);

        mWeakHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mWebView == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                layoutParams.width = YRDensityUtil.dp2px(mActivity, contentWidth);
                mWebView.setLayoutParams(layoutParams);
            }
        });
    }

    @JavascriptInterface
    public void saveImageWithBase64(final String base64) {
        // An empty string is ignored before any work is posted.
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                try {
                    // NO_WRAP matches the flag used to encode; a string with invalid Base64 makes
                    // decode throw, which shows the failure toast and stops.
                    bytes = Base64.decode(base64, Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                    YRToastUtil.showMessage(mActivity, "图片保存失败");
                    return;
                }
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                    YRToastUtil.showMessage(mActivity, "图片保存失败");
                    return;
                }
                // The decoded bitmap is handed to FileUtil, which does the actual saving.
                FileUtil.savePicture(mActivity, bitmap);
            }
        });

    }

    @JavascriptInterface
    public void savePicture(final String url) {
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posts the url-based savePicture overload, so how the image is fetched and stored
                // is decided in FileUtil.
                FileUtil.savePicture(mActivity, url);
            }
        });
    }

    @JavascriptInterface
    public void selectCity(String callbackName) {
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }

    }

    @JavascriptInterface
    public void selectPicture(String callbackName, int width, int height, String count) {
        if (TextUtils.isEmpty(callbackName) || TextUtils.isEmpty(count)) {
            return;
        }

        YRLogger.d("selectPicture");
    }

    @JavascriptInterface
    public void setNavigationBarLeftMenu(String title, String key, String icItemSelect) {
        // The title, key and icon are forwarded unchanged together with the page tag, and the
        // hosting screen builds the left button from them.
        EventBus.getDefault().post(new WebViewLeftButtonEvent(mPageTag, title, key, icItemSelect));
    }

    @JavascriptInterface
    public void setNavigationBarRightMenu(String title, String key, String icItemSelect) {
        EventBus.getDefault().post(new WebViewRightButtonEvent(mPageTag, title, key, icItemSelect));
    }

    @JavascriptInterface
    public void setStorage(String key, String value) {
        // Writes to the "sp_webview" store that getStorage reads.
        YRSPUtil.put(mActivity, "sp_webview", key, value);
    }

    @JavascriptInterface
    public void setWebViewTitle(String text) {
        // An empty title is ignored, so the current title stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EventBus.getDefault().post(new WebViewTitleTextEvent(mPageTag, text));
    }

    /**
     * Target type for the JSON given to showAlertDialog. Gson fills the fields by name, so the
     * expected shape is {"title":..,"msg":..,"buttons":[{"name":..,"callback":..}]}.
     */
    private static class DialogConfig {
        private String msg;
        private String title;
        private List<DialogConfigButton> buttons;

        public List<DialogConfigButton> getButtons() {
            return buttons;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public void setButtons(List<DialogConfigButton> buttons) {
            this.buttons = buttons;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * name is the button label. callback names a JavaScript function that the page calls with no
     * arguments when the button is tapped.
     */
    private static class DialogConfigButton {
        private String name;
        private String callback;

        public String getCallback() {
            return callback;
        }

        public String getName() {
            return name;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @JavascriptInterface
    public void showAlertDialog(final String json) {
        // Empty input returns before anything is posted.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Gson is created before posting, so the Runnable always finds mGson set.
            if (mGson == null) {
                mGson = new Gson();
            }
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    final DialogConfig config;
                    try {
                        // Parsing happens on the UI thread. Malformed JSON is printed and the
                        // dialog is skipped.
                        config = mGson.fromJson(json, DialogConfig.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (config == null) {
                        return;
                    }
                    final List<DialogConfigButton> buttons = config.getButtons();
                    // At least one button is required. The first becomes the positive button, a
                    // second becomes the negative one, and any more are ignored.
                    if (buttons == null || buttons.isEmpty()) {
                        return;
                    }
                    // No dialog is shown for an activity that is already finishing.
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    YRAlertDialog.Builder builder = new YRAlertDialog.Builder(mActivity);

                    builder.setTitle(config.getTitle());
                    builder.setMessage(config.getMsg());

                    builder.setPositiveButton(buttons.get(0).getName());
                    if (buttons.size() > 1) {
                        builder.setNegativeButton(buttons.get(1).getName());
                    }
                    builder.setOnClickListener(new YRAlertDialog.OnClickListener() {
                        @Override
                        public void onNegClick() {
                            String callback = buttons.get(1).getCallback();
                            if (!TextUtils.isEmpty(callback)) {
                                // A callback of "onCancel" runs "onCancel()" in the page. The null
                                // ValueCallback means the script's return value is discarded.
                                mWebView.evaluateJavascript(callback + "()", null);
                            }
                        }

                        @Override
                        public void onPosClick() {
                            String callback = buttons.get(0).getCallback();
                            if (!TextUtils.isEmpty(callback)) {
                                mWebView.evaluateJavascript(callback + "()", null);
                            }
                        }
                    });
                    YRAlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showBalanceDialog() {
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
        // A fixed insufficient-balance dialog. Its message embeds the currency unit name from
        // AppStringUtil, and "充值" opens the recharge route while "取消" does nothing extra.
        new YRAlertDialog.Builder(mActivity)
                .setTitle("余额不足")
                .setMessage("您的" + AppStringUtil.getInstance().getAppUserUnit() + "余额不足，请充值后，再投注哦～")
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton("充值")
                .setNegativeButton("取消")
                .setOnClickListener(new YRAlertDialog.OnClickListener() {
                    @Override
                    public void onPosClick() {
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                .navigation(mActivity);
                    }

                    @Override
                    public void onNegClick() {
                    }
                })
                .create()
                .show();
            }
        });
    }

    @JavascriptInterface
    public void showNavigationBarLeftIcon(boolean isShow) {
        // The flag is forwarded with the page tag, and the hosting screen decides whether to show
        // its back icon.
        EventBus.getDefault().post(new ShowBackIconEvent(mPageTag, isShow));
    }

    @JavascriptInterface
    public void showToOtherAnchorDialog(final String title, final String info, final String leftText, final String rightText, final String recordId) {
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
        // setIsHtml(true) asks the dialog to render info as HTML, not plain text.
        YRAgoraCommonDialog.Builder builder = new YRAgoraCommonDialog.Builder(mActivity);
        YRAgoraCommonDialog dialog = builder
                .setTitle(title)
                .setInfo(info)
                .setIsHtml(true)
                .setLeftText(leftText)
                .setRightText(rightText)
                .setBtnListener(new YRAgoraCommonDialog.OnCommonDialogListener() {
                    @Override
                    public void OnRightClickListener() {
                        // With a record id, the app opens the live room with
                        // FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing instance of that
                        // activity in the task and clears the activities above it. WebEvent(1) is
                        // posted in every case.
                        if (!TextUtils.isEmpty(recordId)) {
                            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                                    .withString("record_id", recordId)
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .navigation(mActivity);
                        }
                        EventBus.getDefault().post(new WebEvent(1));
                    }

                    @Override
                    public void OnLeftClickListener() {

                    }
                })
                .create();
        dialog.show();
            }
        });
    }

    @JavascriptInterface
    public void toUserLoginPage() {
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                // Sends the user to the login-type selection route without changing any session
                // state.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/login_module/select_login_type")
                        .navigation(mActivity);
            }
        });

    }

    @JavascriptInterface
    public void toast(final String message) {
        mWeakHandler.post(new Runnable() {
            @Override
            public void run() {
                YRToastUtil.showMessage(mActivity, message);
            }
        });
    }

    @JavascriptInterface
    public void userLogout() {
        mWeakHandler.post(new Runnable() {

            @Override
            public void run() {
                // Order matters here: session data is cleared and LoginOutEvent is posted first,
                // then the request user id and token are emptied so later requests carry no
                // credentials, then all tracked activities are finished before the login screen is
                // opened.
                UserManager.getInstance(mActivity).logout();
                EventBus.getDefault().post(new LoginOutEvent());
                HttpReqManager.getInstance().setUserId("");
                HttpReqManager.getInstance().setToken("");
                ActivityManage.finishAll();
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/login_module/select_login_type")
                        .navigation(mActivity);
            }
        });
    }


    @JavascriptInterface
    public void viewLargeImage(final String urls, final int index) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        mWeakHandler.post(new Runnable() {

            @Override
            public void run() {
                // Splits on commas, so "a.jpg,b.jpg" with index 1 asks the gallery to show b.jpg
                // first. The index is passed through without a range check here.
                String[] urlList = urls.split(",");
                Intent intent = new Intent(mActivity, ImageGalleryActivity.class);
                intent.putExtra("index", index);
                intent.putExtra("url_list", urlList);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * JSON form of notifyEvent, for example {"eventName":"pay","result":"ok"}. getString throws
     * when either key is missing, and the catch then drops the event without posting it.
     */
    @JavascriptInterface
    public void notifyEvent(String eventJson) {
        if (TextUtils.isEmpty(eventJson)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(eventJson);
            String eventName = jsonObj.getString("eventName");
            String result = jsonObj.getString("result");
            EventBus.getDefault().post(new JsNotifyEvent(eventName, result, mPageTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
