/*
 * Runs the lucky-user package page. It first requests the package, then fills a horizontal list
 * with the gift bags of the first charge entry, and keeps the payment types that come with it. The
 * pay button and the claim button of the close dialog both choose a payment type: with one type it
 * pays at once, with several it shows a picker. clickPay then asks the server for payment
 * parameters and, depending on mode and ident, hands them to an SDK or opens a web page. Results
 * come back through mHandler (Alipay), onActivityResult (the union and order-info flows) and
 * onNewIntent (payCode). After a payment attempt, mIsFinish makes the page close the next time it
 * starts or resumes.
 */
package com.yr.pay.luckrecharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowBayWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.pay.R;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.PayTypeInfo;
import com.yr.pay.firstrecharge.FirstPayPop;
import com.yr.pay.manager.PayWebViewManager;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.RefreshUserInfoEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 幸运对象进入的充值页面
 */
public class LuckUserChargeActivity extends YRBaseActivity implements View.OnClickListener, IAllowCallVideoChat, IAllowShowNotification, IAllowShowBayWindow {


    /**
     * Request code that onActivityResult matches for the union payment result, read from the
     * pay_result extra.
     */
    public static final int UNION_CODE = 10;
    /**
     * Set by clickPay once the item is non-null, and never cleared afterwards. From then on each
     * onStart and onResume calls closeCurrPage, so returning from a payment app or an outside
     * browser leaves this page.
     */
    private boolean mIsFinish;
    /**
     * Created by the first H5 payment with open type 1 or 3 and reused by later ones; destroyed in
     * onDestroy.
     */
    private PayWebViewManager mPayWebViewManager;
    /**
     * Charge entries from the package response. Only the first entry is used, for both its bag
     * list and its product id.
     */
    List<GetFirstChargeListRespBean.ChargeInfo> chargeList;
    /**
     * Payment types from the same response: none gives an error toast, one is paid directly,
     * several open FirstPayPop.
     */
    private List<PayTypeInfo> mPayList;
    /**
     * Read from the launching Intent, defaulting to 0, and sent as strings with every pay request.
     */
    int origin = 0;
    int originId = 0;
    /**
     * Receives the Alipay result map posted from the worker thread in clickPay; initHandler
     * creates it before the package request starts.
     */
    public WeakReferenceHandler mHandler;
    private RecyclerView mRvLuckPackage;
    private LuckUerRechargeListAdapter mLuckUerRechargeListAdapter;
    /**
     * Product id of the first charge entry, sent as the bag id in the pay request. It stays 0
     * until the package response has a non-empty pay list.
     */
    private int bag_id;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_luck_user_recharge_activity;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        if (getIntent() != null) {
            origin = getIntent().getIntExtra("origin", 0);
            originId = getIntent().getIntExtra("origin_id", 0);
        }
        findViewById(R.id.iv_request).setOnClickListener(this);
        mRvLuckPackage = findViewById(R.id.rv_luck_package);
        // The adapter is only attached once the package response arrives, in initData.
        mRvLuckPackage.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));


        YRGlideUtil.displayImage(mContext, R.mipmap.pay_luck_user_recharge_bg, (ImageView) findViewById(R.id.iv_background));
        // Tapping close does not leave at once. It offers the package dialog, whose decline button
        // closes the page and whose claim button starts the same payment choice as the pay button.
        findViewById(R.id.iv_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckUserPackageDialog luckUserPackageDialog = new LuckUserPackageDialog(mContext);
                luckUserPackageDialog.setOnCloseClick(new LuckUserPackageDialog.OnCloseClick() {
                    @Override
                    public void onCloseClick() {
                        closeCurrPage();
                    }

                    @Override
                    public void payMoney() {
                        // mPayList stays null until requestData succeeds, so claiming before the
                        // response arrives only shows the error toast.
                        if (mPayList == null || mPayList.size() == 0) {
                            toastMessage("支付配置错误，请联系客服");
                            return;
                        }
                        if (mPayList.size() == 1) {
                            clickPay(mPayList.get(0));
                        } else {
                            showPayDialog();
                        }

                    }
                });
                luckUserPackageDialog.show();
            }
        });

        // The handler is created before the request, so it exists before any payment, and with it
        // any Alipay result, can start.
        initHandler();
        requestData();
    }


    /**
     * A null item shows a toast and closes the page at once. An empty pay_url only shows a toast,
     * but mIsFinish is already true by then, so the page closes on its next onStart or onResume.
     */
    private void clickPay(PayTypeInfo item) {
        if (item == null) {
            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
            closeCurrPage();
            return;
        }
        mIsFinish = true;

        if (TextUtils.isEmpty(item.getPay_url())) {
            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
            return;
        }
        // Both request callbacks hide the loading view, so it is cleared whether the request
        // succeeds or fails.
        showLoadingView();

        PayModuleApi
                .payByUrl(item.getPay_url(), 4, String.valueOf(origin), String.valueOf(originId), String.valueOf(bag_id),
                        UserManager.getInstance(mContext).getUserId(), String.valueOf(item.getPayment_type()))
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<PayInfoResp>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                        toastMessage(msg);
                    }

                    @Override
                    public void handleResult(PayInfoResp resp) {
                        hideLoadingView();
                        GetPayInfoBeanRespBean payInfo = resp.getInfo();
                        if (payInfo == null) {
                            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                            return;
                        }
                        // Mode 1 takes the SDK branch chosen by ident; every other mode is treated
                        // as an H5 page opened from payInfo.getUrl().
                        if (resp.getMode() == 1) {
                            int type = -1;
                            // Maps ident to a local type, for example "wechat" gives 2 and builds
                            // the native PayReq below. An unknown ident leaves -1, so nothing is
                            // launched and no toast is shown. A null ident would throw, because a
                            // switch on a null String throws NullPointerException.
                            switch (resp.getIdent()) {
                                case "sandpay_ali_sdk":
                                    type = 0;
                                    break;
                                case "mini_wechat":
                                    type = 1;
                                    break;
                                case "wechat":
                                    type = 2;
                                    break;
                                case "alipay":
                                    type = 3;
                                    break;
                                default:
                                    break;
                            }
                            final String appid;
                            String userName;
                            String path;
                            IWXAPI api;
                            switch (type) {
                                case 0:
                                    startSandPay(payInfo);
                                    break;
                                case 1://小程序
                                    // Opens the mini program named by payInfo's userName and path.
                                    // The payment itself finishes inside WeChat, and the page
                                    // closes when the user returns, through mIsFinish.
                                    appid = payInfo.getAppid();
                                    api = WXAPIFactory.createWXAPI(mContext, appid);
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    userName = payInfo.getUserName();
                                    path = payInfo.getPath();
                                    req.userName = userName;
                                    req.path = path;
                                    req.miniprogramType = 0;// 0-正式版，1-开发版，2-体验版
                                    api.sendReq(req);
                                    break;
                                case 2://原生微信支付
                                    // The server's app id is registered before sending, and every
                                    // PayReq field, including sign, is copied from payInfo as it
                                    // comes.
                                    api = WXAPIFactory.createWXAPI(mContext, null);
                                    api.registerApp(payInfo.getAppid());
                                    PayReq req1 = new PayReq();
                                    req1.appId = payInfo.getAppid();
                                    req1.partnerId = payInfo.getPartnerid();
                                    req1.prepayId = payInfo.getPrepayid();
                                    req1.nonceStr = payInfo.getNoncestr();
                                    req1.timeStamp = payInfo.getTimestamp();
                                    req1.packageValue = payInfo.getPackageValue();
                                    req1.sign = payInfo.getSign();

                                    api.sendReq(req1);
                                    break;
                                case 3://支付宝支付
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread. Its result map returns to the main thread as a
                                    // message with what = 1 through mHandler.
                                    final Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(mContext);
                                            Map<String, String> result = alipay.payV2(payInfo.getPay_info(), true);

                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                    break;
                                default:

                                    break;
                            }


                        } else {
                            // Every H5 open type needs a URL; an empty one stops here with the
                            // error toast.
                            if (TextUtils.isEmpty(payInfo.getUrl())) {
                                YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                                return;
                            }
                            // Type 1 loads the URL in the in-app PayWebViewManager with the
                            // server's referrer. Type 2 hands it to an outside browser. Type 3
                            // passes the same value to loadData instead of loadUrl. Any other
                            // value does nothing.
                            switch (resp.getH5OpenType()) {
                                case 1:// 内部浏览器
                                    if (mPayWebViewManager == null) {
                                        mPayWebViewManager = new PayWebViewManager(mContext);
                                    }

                                    mPayWebViewManager.loadUrl(payInfo.getUrl(), resp.getReferrer());
                                    break;
                                case 2://外部浏览器
                                    DeviceUtils.openOutWebView(mContext, payInfo.getUrl());
                                    break;
                                case 3:
                                    if (mPayWebViewManager == null) {
                                        mPayWebViewManager = new PayWebViewManager(mContext);
                                    }

                                    mPayWebViewManager.loadData(payInfo.getUrl());
                                    break;
                            }
                        }

                    }
                });
    }

    /**
     * chargeList must hold at least one entry, which requestData checks before calling. Only the
     * first entry's bag items are shown.
     */
    private void initData (){
        mLuckUerRechargeListAdapter = new LuckUerRechargeListAdapter(chargeList.get(0).getBag());
        mRvLuckPackage.setAdapter(mLuckUerRechargeListAdapter);
    }



    /**
     * An empty or null charge list finishes the page. An empty or null pay list returns before
     * bag_id and the list are set, so the page stays open with no items and payment taps show the
     * error toast.
     */
    private void requestData() {
        showLoadingView();
        PayModuleApi.getLuckUserPackage()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetFirstChargeListRespBean>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                        toastMessage(msg);
                    }

                    @Override
                    public void handleResult(GetFirstChargeListRespBean resp) {
                        hideLoadingView();
                        chargeList = resp.getCharge();
                        if (chargeList == null || chargeList.size() == 0) {
                            finish();
                            return;
                        }

                        mPayList = resp.getPay();
                        if (mPayList == null || mPayList.size() == 0) {
                            return;
                        }

                        // bag_id is taken from the same first entry whose bags initData shows, so
                        // the pay request matches the displayed package.
                        bag_id = chargeList.get(0).getProductId();
                        initData();

                    }
                });
    }

    /**
     * The chosen type is paid through clickPay before the popup is dismissed.
     */
    private void showPayDialog() {
        final FirstPayPop pop = new FirstPayPop(mContext,
                mPayList);
        pop.setOnOkClickListener(new FirstPayPop.OnOkClickListener() {
            @Override
            public void onClickOk(PayTypeInfo bean) {
                clickPay(bean);
                pop.dismiss();
            }
        });
        pop.show();
    }



    @SuppressLint("HandlerLeak")
    public void initHandler() {
        // Only message what = 1 is handled, and its obj is the map from payV2. A resultStatus of
        // "9000" shows the success toast. Any other value, including a missing one, shows the
        // failure toast.
        mHandler = new WeakReferenceHandler<LuckUserChargeActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1: {
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        String resultStatus = result.get("resultStatus");

                        if (TextUtils.equals(resultStatus, "9000")) {
                            toastMessage("支付成功");
                        } else {
                            toastMessage("支付失败");
                        }


                        break;
                    }
                }
            }
        };
    }

    /**
     * Used when an OrderInfo carries only a trade URL. The URL is copied to the clipboard, and a
     * dialog with a single dismiss button confirms the copy.
     */
    public static void startLinkpay(final Context context, String trade_url) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, trade_url));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        //设置 确定按钮
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 微信信息
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        // The path is getPathUrl with "token_id=" and the token appended, and no separator is
        // added. For example, "pages/pay?" with token "abc" gives "pages/pay?token_id=abc".
        // getMiniProgramType must be an integer string, or parseInt throws NumberFormatException.
        String userName = orderInfo.getGhOriId();
        String path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        String appid = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);
        /**
         * 拉起微信小程序
         */
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 原始id
        req.userName = userName;
        // 拉起路径
        req.path = path;
        // 0正式版，1开发版，2体验版
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        api.sendReq(req);
    }


    /**
     * Copies the server's payment fields into a JSON object under fixed keys and passes its string
     * to PayUtil.CashierPay. If a put throws, the exception is caught and the cashier is still
     * called with the keys added so far.
     */
    private void startSandPay(GetPayInfoBeanRespBean payInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", payInfo.getVersion());
            jsonObject.put("sign_type", payInfo.getSign_type());
            jsonObject.put("mer_no", payInfo.getMer_no());
            jsonObject.put("mer_key", payInfo.getMer_key());
            jsonObject.put("mer_order_no", payInfo.getMer_order_no());
            jsonObject.put("create_time", payInfo.getCreate_time());

            jsonObject.put("expire_time", payInfo.getExpire_time());
            jsonObject.put("order_amt", payInfo.getOrder_amt());
            jsonObject.put("notify_url", payInfo.getNotify_url());
            jsonObject.put("return_url", payInfo.getReturn_url());

            jsonObject.put("create_ip", payInfo.getCreate_ip());
            jsonObject.put("goods_name", payInfo.getGoods_name());
            jsonObject.put("store_id", payInfo.getStore_id());
            jsonObject.put("product_code", payInfo.getProduct_code());

            jsonObject.put("clear_cycle", payInfo.getClear_cycle());
            jsonObject.put("pay_extra", payInfo.getPay_extra());
            jsonObject.put("accsplit_flag", payInfo.getAccsplit_flag());
            jsonObject.put("jump_scheme", payInfo.getJump_scheme());
            jsonObject.put("sign", payInfo.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(mContext, jsonObject.toString());
    }


    /**
     * No presenter is used, because this page calls PayModuleApi directly.
     */
    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * Only results with non-null data and RESULT_OK are read. For UNION_CODE, pay_result is
     * compared case-insensitively: "success" toasts and closes the page, "fail" and "cancel" each
     * get their own toast, and any other or missing value gives the generic error toast. Request
     * code 100 reads an OrderInfo: a token id launches the mini program, otherwise a trade URL is
     * copied for link payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        //银联支付，支付结果从这里通知
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UNION_CODE) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String pay_result = bundle.getString("pay_result");
                String payResultMsg = "支付异常";
                if (pay_result != null) {
                    if (pay_result.equalsIgnoreCase("success")) {
                        payResultMsg = "支付成功";
                        closeCurrPage();
                    } else if (pay_result.equalsIgnoreCase("fail")) {
                        payResultMsg = "支付失败";
                    } else if (pay_result.equalsIgnoreCase("cancel")) {
                        payResultMsg = "用户取消支付";
                    } else {
                        payResultMsg = "支付异常";
                    }
                }
                toastMessage(payResultMsg);

            } else if (requestCode == 100) {
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        startWxpay(mContext, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                        startLinkpay(mContext, orderInfo.getTradeUrl());
                    }
                }

            }
        }
    }

    /**
     * Same choice as the dialog's claim button: an error toast with no pay types, direct payment
     * with one, and the picker with several.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_request == v.getId()) {

            if (mPayList == null || mPayList.size() == 0) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            if (mPayList.size() == 1) {
                clickPay(mPayList.get(0));
            } else {
                showPayDialog();
            }

        }

    }

    /**
     * Each of the three IAllow hooks returns false whatever the map holds.
     */
    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        return false;
    }

    @Override
    public boolean isAllowShowBayWindow(HashMap<String, String> map) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> map) {
        return false;
    }


    /**
     * RefreshUserInfoEvent is posted on every destroy, whether or not a payment happened, so
     * subscribers can reload user info after a purchase.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new RefreshUserInfoEvent());

        if (mPayWebViewManager != null) {
            mPayWebViewManager.destroy();
        }
    }

    /**
     * Reached when an intent is delivered to this existing activity. Only a data URI whose payCode
     * query value is "2" shows the success toast; other values and intents without data are
     * ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri data = intent.getData();


        if (data != null) {
            if ("2".equals(data.getQueryParameter("payCode"))) {
                toastMessage("支付成功");
            }
        }
    }

    /**
     * Together with onStart, this closes the page whenever it becomes visible again after clickPay
     * set mIsFinish.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsFinish) {

            closeCurrPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsFinish) {
            closeCurrPage();
        }
    }
}
