/*
 * Shows first-recharge packages in a pager and starts payment for the package on the current page.
 * Loading fetches the charge list and the payment types. Each charge becomes a pager page holding
 * a horizontal list of its bag items, and paging updates the tip text and the product id sent with
 * the order. Tapping the request button pays at once when only one payment type exists, or opens a
 * chooser otherwise. The server's reply then picks a sandpay cashier call, a WeChat mini program,
 * a native WeChat pay request, an Alipay task on a worker thread, or an H5 page, and after a
 * payment attempt the next onStart or onResume closes the host activity.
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
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FirstRechargeFragment extends YRBaseFragment implements View.OnClickListener {
    private ViewPager mViewPager;
    /**
     * Product id of the charge on the current pager page. It is set from the first charge when
     * data loads, updated on each page change, and sent as the bag id in payByUrl.
     */
    private int bag_id;
    /**
     * Set by clickPay once it has a non-null payment type; onStart and onResume then close the
     * host activity.
     */
    private boolean mIsFinish;
    private TextView tv_tip;
    /**
     * Payment types from the server. It stays null until the list request succeeds, so onClick
     * treats null the same as an empty list.
     */
    private List<PayTypeInfo> mPayList;
    /**
     * One entry per pager page; the page listener and the adapter both index it by page position,
     * so it must stay the list the adapter was built from.
     */
    List<GetFirstChargeListRespBean.ChargeInfo> chargeList;
    /**
     * Request code whose result is read as a pay_result string in onActivityResult, rather than as
     * an OrderInfo.
     */
    public final static int UNION_CODE = 10;
    private PayWebViewManager mPayWebViewManager;
    /**
     * Created in initHandler before any request is made; it receives the Alipay result posted from
     * the worker thread in clickPay.
     */
    public WeakReferenceHandler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_first_recharge_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The origin and origin_id extras default to 0 and are sent as strings with every order.
        if (getActivity().getIntent() != null) {
            originType = getActivity().getIntent().getIntExtra("origin", 0);
            originId = getActivity().getIntent().getIntExtra("origin_id", 0);
        }
        mViewPager = mContentView.findViewById(R.id.vp_viewpager);
        tv_tip = mContentView.findViewById(R.id.tv_tip);
        mContentView.findViewById(R.id.iv_request).setOnClickListener(this);
        ImageView iv_background = mContentView.findViewById(R.id.iv_background);
        YRGlideUtil.displayImage(mActivity, R.mipmap.pay_first_charge_bg, iv_background);
        // The handler must exist before any payment can start, because the Alipay branch posts its
        // result to it.
        initHandler();
        requestData();
    }

    @SuppressLint("CheckResult")
    private void requestData() {
        showLoadingView();
        // Shows the loading view until the reply arrives; both the success and the error path hide
        // it again.
        PayModuleApi.getFirstChargeList().map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<GetFirstChargeListRespBean>(this) {
            @Override
            public void handleException(Throwable throwable, String code, String message) {
                hideLoadingView();
                toastMessage(message);
            }

            @Override
            public void handleResult(GetFirstChargeListRespBean getFirxstChargeListRespBean) {
                hideLoadingView();
                chargeList = getFirxstChargeListRespBean.getCharge();
                // With no charges there is nothing to show, so the host activity is closed. With
                // no payment types the pager is left empty, and a tap on the request button then
                // reports the configuration error.
                if (chargeList == null || chargeList.size() == 0) {
                    getActivity().finish();
                    return;
                }
                mPayList = getFirxstChargeListRespBean.getPay();
                if (mPayList == null || mPayList.size() == 0) {
                    return;
                }
                // Page 0 is shown first and onPageSelected does not fire for it, so its tip and
                // product id are set here.
                tv_tip.setText(chargeList.get(0).getRemark());
                bag_id = chargeList.get(0).getProductId();
                initData();
            }
        });
    }

    private void initData() {
        // The listener is added before the adapter so that every later page change updates the tip
        // and bag_id.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_tip.setText(chargeList.get(position).getRemark());
                bag_id = chargeList.get(position).getProductId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return chargeList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Each page title is that charge's price string.
                return chargeList.get(position).getPrice();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
                GetFirstChargeListRespBean.ChargeInfo chargeInfo = chargeList.get(position);
                if (chargeInfo.getBag().size() < 1) return null;
                RecyclerView recyclerView = new RecyclerView(mActivity);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
                FirstRechargeItemAdapter mAdapter = new FirstRechargeItemAdapter(mActivity, chargeInfo.getBag());
                recyclerView.setAdapter(mAdapter);
                viewGroup.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        mHandler = new WeakReferenceHandler<FirstRechargeFragment>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    boolean payFlag = TextUtils.equals(result.get("resultStatus"), "9000");
                    if (payFlag) {
                        toastMessage("支付成功");
                    } else {
                        toastMessage("支付失败");
                    }
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != UNION_CODE) {
                if (requestCode == 100) {
                    OrderInfo result = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (result == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(result.getTokenId())) {
                        startWxpay(mActivity, result);
                    } else if (!TextUtils.isEmpty(result.getTradeUrl())) {
                        startLinkpay(mActivity, result.getTradeUrl());
                    }
                }
            } else {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String str = bundle.getString("pay_result");
                String showTxt = "支付异常";
                if (str != null) {
                    if (str.equalsIgnoreCase("success")) {
                        showTxt = "支付成功";
                    } else if (str.equalsIgnoreCase("fail")) {
                        showTxt = "支付失败";
                    } else if (str.equalsIgnoreCase("cancel")) {
                        showTxt = "用户取消支付";
                    }
                }
                toastMessage(showTxt);
            }

        }
    }

    /**
     * Registers the order's WeChat app id and launches the mini program named by its original id.
     * The path is the order's path URL with "token_id=" and the token appended directly, with no
     * separator added. miniprogramType is parsed from a string, so a non-numeric value throws
     * NumberFormatException.
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        String wxappid = orderInfo.getWxAppId();//appid
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, wxappid);
        msgApi.registerApp(wxappid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        msgApi.sendReq(req);
    }

    /**
     * Copies the trade URL to the clipboard as plain text with a null label, then shows a dialog
     * saying so whose single button only dismisses it.
     */
    public static void startLinkpay(Context context, String tradeUrl) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, tradeUrl));
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("已复制到剪切板");
        dialog.setInverseBackgroundForced(true);
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Read from the host activity's intent in initEventAndData; they stay zero when the intent or
     * the extras are absent.
     */
    int originType = 0, originId = 0;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_request) {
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
     * A null type toasts and closes the page. Otherwise mIsFinish is set before the URL check, so
     * the page closes on the next onStart or onResume once the user returns from the payment app
     * or page.
     */
    private void clickPay(PayTypeInfo payTypeInfo) {
        if (payTypeInfo == null) {
            YRToastUtil.showMessage(mActivity, "支付配置错误，请联系客服");
            closeCurrPage();
            return;
        }
        mIsFinish = true;
        if (TextUtils.isEmpty(payTypeInfo.getPay_url())) {
            YRToastUtil.showMessage(mActivity, "支付配置错误，请联系客服");
            return;
        }
        showLoadingView();
        // Sends the fixed value 4 together with the origin type and id, the selected product id,
        // the user id and the payment type, all as strings; the reply chooses how the payment is
        // opened.
        PayModuleApi.payByUrl(payTypeInfo.getPay_url(), 4, String.valueOf(originType), String.valueOf(originId), String.valueOf(bag_id), UserManager.getInstance(mActivity).getUserId(), String.valueOf(payTypeInfo.getPayment_type()))
                .map(RxUtil.<PayInfoResp>handleResponseEx()).subscribeWith(new CommObservableSubscriber<PayInfoResp>(this) {
            @Override
            public void handleResult(final PayInfoResp resp) {
                hideLoadingView();
                final GetPayInfoBeanRespBean payInfo = resp.getInfo();
                if (payInfo == null) {
                    YRToastUtil.showMessage(mActivity, "支付配置错误，请联系客服");
                    return;
                }
                // Mode 1 is an in-app route chosen by resp.getIdent(); an ident that matches no
                // case does nothing. Any other mode needs payInfo.getUrl() and opens it as an H5
                // page.
                if (resp.getMode() == 1) {
                    switch (resp.getIdent()) {
                        case "sandpay_ali_sdk": {
                            startSandPay(payInfo);
                            break;
                        }
                        case "mini_wechat": {
                            String appId = payInfo.getAppid();
                            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = payInfo.getUserName();
                            req.path = payInfo.getPath();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                            break;
                        }
                        case "wechat": {
                            // The API is created with a null app id and then registered with the
                            // order's app id; every PayReq field is copied straight from the
                            // server's reply.
                            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
                            api.registerApp(payInfo.getAppid());
                            PayReq request = new PayReq();
                            request.appId = payInfo.getAppid();
                            request.partnerId = payInfo.getPartnerid();
                            request.prepayId = payInfo.getPrepayid();
                            request.nonceStr = payInfo.getNoncestr();
                            request.timeStamp = payInfo.getTimestamp();
                            request.packageValue = payInfo.getPackageValue();
                            request.sign = payInfo.getSign();
                            api.sendReq(request);
                            break;
                        }
                        case "alipay": {
                            // PayTask.payV2 blocks, so it runs on a new thread, and the result map
                            // goes back through mHandler as what 1 to be toasted on the handler's
                            // thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(mActivity);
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
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(payInfo.getUrl())) {
                        YRToastUtil.showMessage(mActivity, "支付配置错误，请联系客服");
                        return;
                    }
                    // Open type 1 loads the URL in the shared PayWebViewManager with the referrer,
                    // 2 opens it outside the app, and 3 loads the same string as page content; any
                    // other value does nothing. The manager is created on first use and destroyed
                    // in onDestroy.
                    switch (resp.getH5OpenType()) {
                        case 1:
                            if (mPayWebViewManager == null) {
                                mPayWebViewManager = new PayWebViewManager(mActivity);
                            }
                            mPayWebViewManager.loadUrl(payInfo.getUrl(), resp.getReferrer());
                            break;
                        case 2:
                            DeviceUtils.openOutWebView(mActivity, payInfo.getUrl());
                            break;
                        case 3:
                            if (mPayWebViewManager == null) {
                                mPayWebViewManager = new PayWebViewManager(mActivity);
                            }
                            mPayWebViewManager.loadData(payInfo.getUrl());
                            break;
                    }
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                hideLoadingView();
                toastMessage(msg);
            }

        });

    }

    /**
     * The chooser lists every payment type. Confirming runs clickPay with the chosen type and then
     * dismisses the popup.
     */
    private void showPayDialog() {
        final FirstPayPop payPop = new FirstPayPop(mActivity, mPayList);
        payPop.setOnOkClickListener(new FirstPayPop.OnOkClickListener() {
            @Override
            public void onClickOk(PayTypeInfo payTypeInfo) {
                clickPay(payTypeInfo);
                payPop.dismiss();
            }
        });
        payPop.show();
    }

    /**
     * Copies the server's order fields, one for one, under fixed snake_case keys and passes the
     * resulting JSON string to PayUtil.CashierPay.
     */
    private void startSandPay(GetPayInfoBeanRespBean orderInfo) {
        JSONObject payData = new JSONObject();
        try {
            payData.put("version", orderInfo.getVersion());// 版本号
            payData.put("sign_type", orderInfo.getSign_type());// 签名类型
            payData.put("mer_no", orderInfo.getMer_no());// 商户号
            payData.put("mer_key", orderInfo.getMer_key()); // 商户密钥
            payData.put("mer_order_no", orderInfo.getMer_order_no());// 订单号
            payData.put("create_time", orderInfo.getCreate_time());// 订单时间
            payData.put("expire_time", orderInfo.getExpire_time());// 过期时间
            payData.put("order_amt", orderInfo.getOrder_amt());// 金额
            payData.put("notify_url", orderInfo.getNotify_url());// 服务器异步通知页面路径
            payData.put("return_url", orderInfo.getReturn_url());// 页面跳转同步通知页面路径
            payData.put("create_ip", orderInfo.getCreate_ip());// 请求ip地址
            payData.put("goods_name", orderInfo.getGoods_name());// 商品名称
            payData.put("store_id", orderInfo.getStore_id());// 门店号
            payData.put("product_code", orderInfo.getProduct_code()); // 产品码
            payData.put("clear_cycle", orderInfo.getClear_cycle()); // 清算周期
            payData.put("pay_extra", orderInfo.getPay_extra());// 拓展域
            payData.put("accsplit_flag", orderInfo.getAccsplit_flag());  //分账标识
            payData.put("jump_scheme", orderInfo.getJump_scheme()); //APP支付回跳URL
            payData.put("sign", orderInfo.getSign());  // 签名
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(mActivity, payData.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        if (mPayWebViewManager != null) {
            mPayWebViewManager.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFinish) {
            getActivity().finish();
            return;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsFinish) {
            getActivity().finish();
            return;
        }
    }

    @Override
    public String getTitle() {
        return "首充";
    }
}
