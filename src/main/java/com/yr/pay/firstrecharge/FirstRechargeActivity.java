/*
 * Shows a first-recharge gift screen, lets the user page through the offered charges and starts
 * payment for the one on screen. requestData loads chargeList and mPayList, seeds the tip text and
 * bag_id from the first charge, then calls initData to build the pager, whose page changes keep
 * tv_tip and bag_id in step. The pay button calls clickPay directly when there is one pay type, or
 * through FirstPayPop when there are several. clickPay asks the server for pay info and hands off
 * to a WeChat mini program, WeChat app pay, Alipay, the sand pay cashier or a web page. Results
 * come back through mHandler, onActivityResult or onNewIntent, and mIsFinish closes the screen
 * once it becomes visible again after a pay attempt.
 */
package com.yr.pay.firstrecharge;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.yr.base.util.BaseBizCacheHelper;
import com.yr.pay.R;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.PayTypeInfo;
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
 * 首充礼包
 */
public class FirstRechargeActivity extends YRBaseActivity implements View.OnClickListener, IAllowCallVideoChat, IAllowShowNotification, IAllowShowBayWindow {

    /**
     * Request code that onActivityResult matches to read a "pay_result" extra from the returned
     * intent.
     */
    public static final int UNION_CODE = 10;
    /**
     * Read from the "origin" intent extra, defaulting to 0, and sent as a string with every
     * payByUrl call.
     */
    int origin = 0;
    /**
     * Read from the "origin_id" intent extra, defaulting to 0, and sent with payByUrl next to
     * origin.
     */
    int originId = 0;
    /**
     * Filled by requestData; the pager count, page titles, tip text and bag_id all index into it,
     * so initData runs only after it is known to be non-empty.
     */
    List<GetFirstChargeListRespBean.ChargeInfo> chargeList;
    private ViewPager mViewPager;
    private TextView tv_tip;
    /**
     * Product id of the charge on the visible page, set from index 0 in requestData and then by
     * onPageSelected; sent as the bag argument of payByUrl.
     */
    private int bag_id;
    /**
     * Pay types from the same response as chargeList; its size decides whether the pay button pays
     * at once or opens the chooser.
     */
    private List<PayTypeInfo> mPayList;
    /**
     * Receives what == 1 messages carrying the Alipay result map from the worker thread started in
     * clickPay.
     */
    public WeakReferenceHandler mHandler;
    /**
     * Created lazily by the first web-based payment and reused after that; released in onDestroy.
     */
    private PayWebViewManager mPayWebViewManager;
    /**
     * Set by clickPay once it has a non-null pay type, so the next onStart or onResume closes this
     * screen, for example on returning from a payment app or browser.
     */
    private boolean mIsFinish;

    /**
     * A null pay type shows an error and closes the page; otherwise the pay URL is posted with the
     * order details and the response picks how payment is started.
     */
    private void clickPay(PayTypeInfo payTypeInfo) {
        if (payTypeInfo == null) {
            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
            closeCurrPage();
            return;
        }
        // From here on, coming back to the foreground finishes the activity.
        mIsFinish = true;
        if (TextUtils.isEmpty(payTypeInfo.getPay_url())) {
            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
            return;
        }

        showLoadingView();
        // Sends origin, originId, bag_id, the current user id and the payment type as strings;
        // handleResponseEx maps the response before the subscriber sees it.
        PayModuleApi.payByUrl(payTypeInfo.getPay_url(), 4, String.valueOf(origin), String.valueOf(originId), String.valueOf(bag_id),
                UserManager.getInstance(this).getUserId(), String.valueOf(payTypeInfo.getPayment_type()))
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<PayInfoResp>(this) {
                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        hideLoadingView();
                        toastMessage(msg);
                    }

                    @Override
                    public void handleResult(PayInfoResp result) {
                        hideLoadingView();
                        // Every branch below reads from this info object, so a missing one ends
                        // the flow with the config error toast.
                        GetPayInfoBeanRespBean payInfoBean = result.getInfo();
                        if (payInfoBean == null) {
                            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                            return;
                        }
                        // Mode 1 starts a native SDK chosen by ident; any other mode loads the
                        // info URL in a browser chosen by getH5OpenType. An ident with no matching
                        // case does nothing.
                        if (result.getMode() == 1) {
                            String ident = result.getIdent();
                            switch (ident) {
                                case "mini_wechat":
                                    String appId = payInfoBean.getAppid();
                                    // The API is created with the server app id and no registerApp
                                    // call before the mini program launch request.
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = payInfoBean.getUserName(); // 填小程序原始id
                                    req.path = payInfoBean.getPath();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                                    api.sendReq(req);
                                    break;
                                case "wechat": {
                                    // Created without an app id and registered with the one from
                                    // the response; every PayReq field is copied from the server,
                                    // so the signature is never built on the device.
                                    IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, null);
                                    wxApi.registerApp(payInfoBean.getAppid());
                                    PayReq payReq = new PayReq();
                                    payReq.appId = payInfoBean.getAppid();
                                    payReq.partnerId = payInfoBean.getPartnerid();
                                    payReq.prepayId = payInfoBean.getPrepayid();
                                    payReq.nonceStr = payInfoBean.getNoncestr();
                                    payReq.timeStamp = payInfoBean.getTimestamp();
                                    payReq.packageValue = payInfoBean.getPackageValue();
                                    payReq.sign = payInfoBean.getSign();
                                    wxApi.sendReq(payReq);
                                    break;
                                }
                                case "alipay":
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread and posts its result map to mHandler with what = 1
                                    // for initHandler to read.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask payTask = new PayTask(mContext);
                                            Map<String, String> map = payTask.payV2(payInfoBean.getPay_info(), true);
                                            Message message = new Message();
                                            message.what = 1;
                                            message.obj = map;
                                            mHandler.sendMessage(message);
                                        }
                                    };
                                    Thread thread = new Thread(payRunnable);
                                    thread.start();
                                    break;
                                case "sandpay_ali_sdk": {
                                    // 杉德支付
                                    startSandPay(payInfoBean);
                                    break;
                                }
                            }
                        } else {
                            // All browser modes need a URL, so an empty one stops here with the
                            // config error.
                            if (TextUtils.isEmpty(payInfoBean.getUrl())) {
                                YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                                return;
                            }
                            // 1 loads the URL with the server referrer in the embedded web view, 2
                            // opens an outside browser, 3 passes the value to loadData; other
                            // values do nothing.
                            switch (result.getH5OpenType()) {
                                case 1: {
                                    // 内置浏览器H5打开
                                    if (mPayWebViewManager == null) {
                                        mPayWebViewManager = new PayWebViewManager(mContext);
                                    }
                                    mPayWebViewManager.loadUrl(payInfoBean.getUrl(), result.getReferrer());
                                    break;
                                }
                                case 2: {
                                    // 外部浏览器打开
                                    DeviceUtils.openOutWebView(mContext, payInfoBean.getUrl());
                                    break;
                                }
                                case 3: {
                                    // 内置浏览器加载页面数据
                                    if (mPayWebViewManager == null) {
                                        mPayWebViewManager = new PayWebViewManager(mContext);
                                    }
                                    mPayWebViewManager.loadData(payInfoBean.getUrl());
                                    break;
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Must run after chargeList and the first page's tip and bag_id are set, because
     * onPageSelected fires only when the page changes, not for the first page.
     */
    private void initData() {

        //设置初始化
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tip text and the bag to be paid for in step with the page the user
                // swipes to.
                tv_tip.setText(chargeList.get(position).getRemark());
                bag_id = chargeList.get(position).getProductId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                // One page per charge in chargeList.
                return chargeList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);//从ViewGroup中移除view
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GetFirstChargeListRespBean.ChargeInfo chargeInfo = chargeList.get(position);
                // A charge with an empty bag gets no page view: null is returned and nothing is
                // added to the container.
                if (chargeInfo.getBag().size() < 1) {
                    return null;
                }
                // Each page is a horizontal RecyclerView that lists the charge's bag items through
                // FirstRechargeItemAdapter.
                RecyclerView recyclerView = new RecyclerView(FirstRechargeActivity.this.getBaseContext());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FirstRechargeActivity.this.getBaseContext());
                linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                FirstRechargeItemAdapter adapter = new FirstRechargeItemAdapter(mContext, chargeInfo.getBag());
                recyclerView.setAdapter(adapter);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The page title is the charge's price.
                return chargeList.get(position).getPrice();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_first_recharge_activity;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; the network calls are made straight from this activity.
        return null;
    }

    /**
     * The handler is set up before requestData so it exists before any pay can start; the
     * first-recharge dialog show time is recorded for today on every open.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            origin = getIntent().getIntExtra("origin", 0);
            originId = getIntent().getIntExtra("origin_id", 0);
        }
        mViewPager = findViewById(R.id.vp_viewpager);
        tv_tip = findViewById(R.id.tv_tip);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_request).setOnClickListener(this);
        YRGlideUtil.displayImage(mContext, R.mipmap.pay_first_charge_bg, (ImageView) findViewById(R.id.iv_background));
        initHandler();
        requestData();
        //记录弹窗弹出时间
        BaseBizCacheHelper.updateTodayFirstShowFirstRechargeDialogTime(mContext);
    }

    /**
     * Only what == 1 is handled: a resultStatus of "9000" toasts success, while any other or
     * missing status toasts failure, and the screen stays open in both cases.
     */
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        mHandler = new WeakReferenceHandler<FirstRechargeActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {  //支付成功
                        toastMessage("支付成功");
                    } else {
                        toastMessage("支付失败");
                    }
                }
            }
        };
    }

    /**
     * Only RESULT_OK with non-null data is read. UNION_CODE maps "success", "fail" and "cancel"
     * (any case) to toasts, with anything else or null shown as an exception, and success also
     * finishes. Request 100 reads an OrderInfo and opens the WeChat mini program when it has a
     * token id, else copies its trade URL; with neither nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UNION_CODE) {
                Bundle extras = data.getExtras();
                if (null == extras) {    //判断extras是否为空
                    return;
                }
                String pay_result = extras.getString("pay_result");
                String result = "支付异常";
                if (pay_result != null) {
                    if (pay_result.equalsIgnoreCase("success")) {
                        result = "支付成功";
                        finish();
                    } else if (pay_result.equalsIgnoreCase("fail")) {
                        result = "支付失败";
                    } else if (pay_result.equalsIgnoreCase("cancel")) {
                        result = "用户取消支付";
                    }
                }
                toastMessage(result);
            } else if (requestCode == 100) {
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (null != orderInfo) {
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        startWxpay(FirstRechargeActivity.this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                        startLinkpay(FirstRechargeActivity.this, orderInfo.getTradeUrl());
                    }
                }
            }
        }
    }

    /**
     * Returns false for every map, so video chat calls are refused while this screen is shown.
     */
    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        return false;
    }

    /**
     * Returns false for every map, blocking message notifications on this screen.
     */
    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> map) {
        return false;
    }

    /**
     * Returns false for every map, blocking bay windows on this screen.
     */
    @Override
    public boolean isAllowShowBayWindow(HashMap<String, String> map) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_close == id) {//关闭
            finish();
        } else if (R.id.iv_request == id) {//支付
            // An empty or missing pay list can come from requestData returning early, so the
            // button only shows the error.
            if (mPayList == null || mPayList.size() == 0) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            // A single pay type skips the chooser and pays at once.
            if (mPayList.size() == 1) {
                clickPay(mPayList.get(0));
            } else {
                showPayDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, paid or not, so listeners reload user info after this screen
        // closes.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        if (mPayWebViewManager != null) {
            mPayWebViewManager.destroy();
        }
    }

    /**
     * A returning deep link whose payCode query parameter is "2" toasts success; any other value
     * or a missing one is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            String payCode = data.getQueryParameter("payCode");
            if ("2".equals(payCode)) {
                toastMessage("支付成功");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStart so the screen closes on whichever callback comes first after a pay
        // attempt.
        if (mIsFinish) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mIsFinish) {
            finish();
        }
    }

    /**
     * An empty charge list closes the screen at once. An empty pay list keeps it open but skips
     * initData, leaving the pager empty and the pay button showing only the config error.
     */
    private void requestData() {
        showLoadingView();
        PayModuleApi.getFirstChargeList()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetFirstChargeListRespBean>(this) {
                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        hideLoadingView();
                        toastMessage(msg);
                    }

                    @Override
                    public void handleResult(GetFirstChargeListRespBean result) {
                        hideLoadingView();
                        chargeList = result.getCharge();
                        if (chargeList == null || chargeList.size() == 0) {
                            finish();
                            return;
                        }
                        //保存支付类型集合
                        mPayList = result.getPay();
                        if (mPayList == null || mPayList.size() == 0) {
                            return;
                        }
                        tv_tip.setText(chargeList.get(0).getRemark());
                        bag_id = chargeList.get(0).getProductId();
                        //初始化viewpager
                        initData();

                    }
                });
    }

    /**
     * The chosen pay type goes to clickPay before the popup is dismissed.
     */
    private void showPayDialog() {
        FirstPayPop pop = new FirstPayPop(this, mPayList);
        pop.setOnOkClickListener(new FirstPayPop.OnOkClickListener() {
            @Override
            public void onClickOk(PayTypeInfo payTypeInfo) {
                clickPay(payTypeInfo);
                pop.dismiss();
            }
        });
        pop.show();
    }

    /**
     * Copies the trade URL to the clipboard and shows a dialog that only confirms the copy;
     * nothing is opened.
     */
    public static void startLinkpay(Context mContext, String url) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, url));
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
        alertBuilder.setMessage("已复制到剪切板");
        alertBuilder.setInverseBackgroundForced(true);
        alertBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }

    /**
     * Static so any context can launch the mini program from an OrderInfo.
     */
    public static void startWxpay(Context mContext, OrderInfo mOrderInfo) {
        //1.建立微信会话
        String appId = mOrderInfo.getWxAppId(); // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        api.registerApp(appId);
        //2.拉起小程序
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mOrderInfo.getGhOriId(); // 填小程序原始id
        // Joins the path and token with no separator, so the path must already end with one, e.g.
        // "pages/pay?" plus token "abc" gives "pages/pay?token_id=abc".
        req.path = mOrderInfo.getPathUrl() + "token_id=" + mOrderInfo.getTokenId();                    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Parsed from a string, so a non-numeric type throws NumberFormatException before the
        // request is sent.
        req.miniprogramType = Integer.parseInt(mOrderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * 杉德支付
     */
    private void startSandPay(GetPayInfoBeanRespBean payInfoResp) {
        // Copies each sand pay field from the server response into a JSON object under fixed keys,
        // then passes its text to the cashier SDK with this activity as context.
        JSONObject json = new JSONObject();
        try {
            json.put("version", payInfoResp.getVersion());
            json.put("sign_type", payInfoResp.getSign_type());
            json.put("mer_no", payInfoResp.getMer_no());
            json.put("mer_key", payInfoResp.getMer_key());
            json.put("mer_order_no", payInfoResp.getMer_order_no());
            json.put("create_time", payInfoResp.getCreate_time());
            json.put("expire_time", payInfoResp.getExpire_time());
            json.put("order_amt", payInfoResp.getOrder_amt());
            json.put("notify_url", payInfoResp.getNotify_url());
            json.put("return_url", payInfoResp.getReturn_url());
            json.put("create_ip", payInfoResp.getCreate_ip());
            json.put("goods_name", payInfoResp.getGoods_name());
            json.put("store_id", payInfoResp.getStore_id());
            json.put("product_code", payInfoResp.getProduct_code());
            json.put("clear_cycle", payInfoResp.getClear_cycle());
            json.put("pay_extra", payInfoResp.getPay_extra());
            json.put("accsplit_flag", payInfoResp.getAccsplit_flag());
            json.put("jump_scheme", payInfoResp.getJump_scheme());
            json.put("sign", payInfoResp.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(this, json.toString());
    }
}
