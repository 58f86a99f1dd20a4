/*
 * Runs a recharge screen that lets the user pick a payment entry and an amount, then starts the
 * payment the server describes. Each onResume asks the presenter for recharge info, and
 * onRechargeInfo fills up to two payment entries and a three-column amount grid. It then clicks
 * the default entry, which runs the same selection logic as a user tap. Submitting sends the
 * chosen recharge id and entry's pay_url to the presenter, and onPay hands the reply to the Alipay
 * SDK, WeChat, a WeChat mini program, the sand pay cashier, or an H5 page. Results come back
 * through the handler, onActivityResult, onNewIntent, or a changed balance on the next load.
 */
package com.yr.pay.recharge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.pop.PaySuccessPop;
import com.yr.pay.R;
import com.yr.pay.api.PayModuleApi;
import com.yr.pay.bean.ErCodeInfo;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.manager.PayWebViewManager;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.TopBarView;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.H5WebConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Description:「充值页面」
 */
public class RechargeActivity extends YRBaseActivity<RechargeContract.Presenter> implements RechargeContract.View, View.OnClickListener, IAllowCallVideoChat, IAllowShowLiveInviteWindow {
    /**
     * Read from the "origin" intent extra (0 when absent) and sent to the presenter as a string on
     * every pay request; originId works the same way with "origin_id".
     */
    int origin = 0;
    int originId = 0;
    /**
     * Picks which payment entry paySubmit uses: true for the first layout, false for the second;
     * each layout's click branch rewrites it.
     */
    boolean firstSelected = true;
    /**
     * The msg.what value the Alipay worker thread uses when it posts its result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The request code whose result extras carry a "pay_result" string that onActivityResult turns
     * into a toast.
     */
    public static final int UNION_CODE = 10;
    private static final int SDK_AUTH_FLAG = 2;

    private FrameLayout mFlFirstLayout;
    private FrameLayout mFlSecondLayout;
    private TextView mTvFirstName;
    private TextView mTvFirstOffer;
    private TextView mTvSecondName;
    private TextView mTvSecondOffer;
    private ImageView mIvFirstImg;
    private ImageView mIvSecondImg;
    private TopBarView title;
    private TextView mTvBalance;
    private View mLine;
    private ImageView iv_mbcz;

    private RecyclerView mRechargeRecycle;
    private RechargeItemAdapter mRechargeItemAdapter;
    /**
     * The latest server response; it stays null until the first onRechargeInfo, and the click
     * handlers check it before reading payment lists.
     */
    private GetRechargeInfoRespBean mRechargeInfo;

    /**
     * The amount list shown for the selected entry; the recommended-item scan in onClick walks it.
     */
    private List<GetRechargeInfoRespBean.RechargeAmountData> rechargeAmountDataList;
    /**
     * Entries 0 and 1 of the payment list; mSecondItem stays null when the server sends only one
     * entry.
     */
    private GetRechargeInfoRespBean.PaymentData mFirstItem;
    private GetRechargeInfoRespBean.PaymentData mSecondItem;
    /**
     * Created on the first H5 pay that needs it, reused after that, and destroyed in onDestroy.
     */
    private PayWebViewManager mPayWebViewManager;
    private LinearLayout ll_other_recharge;//其他充值方式入口
    /**
     * The recharge id of the highlighted amount; 0 means nothing is chosen, and paySubmit refuses
     * to pay in that case.
     */
    private int mrecharge_id = 0;
    /**
     * Built once and shown again on later balance changes, so repeated reloads reuse one popup.
     */
    private PaySuccessPop paySuccessPop;

    /**
     * Lets the Alipay worker thread hand its result back so the toast runs on the handler's
     * thread.
     */
    public WeakReferenceHandler mHandler;

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> hashMap) {
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> hashMap) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_recharge;
    }

    @Override
    protected RechargeContract.Presenter initPresenter() {
        return new RechargePresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Missing extras leave both values at 0.
        if (getIntent() != null) {
            origin = getIntent().getIntExtra("origin", 0);
            originId = getIntent().getIntExtra("origin_id", 0);
        }

        initView();
        initHandler();
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        // The only message handled is the Alipay result; any other what value is ignored.
        mHandler = new WeakReferenceHandler<RechargeActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        Map<String, String> map = (Map<String, String>) msg.obj;
                        String resultStatus = map.get("resultStatus");
                        // 判断resultStatus 为9000则代表支付成功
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
     * Binds views, wires clicks and sets up the secondary recharge entries; it does not load data,
     * since onResume does that through setData.
     */
    public void initView() {
        //统计--充值页面(优化)
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.mbcc_ym);

        title = findViewById(R.id.title);
        mTvBalance = findViewById(R.id.tv_balance);
        mFlFirstLayout = findViewById(R.id.fl_first_layout);
        mFlSecondLayout = findViewById(R.id.fl_second_layout);
        mTvFirstName = findViewById(R.id.tv_first_name);
        mTvFirstOffer = findViewById(R.id.tv_first_offer);
        mTvSecondName = findViewById(R.id.tv_second_name);
        mTvSecondOffer = findViewById(R.id.tv_second_offer);
        mIvFirstImg = findViewById(R.id.iv_first_img);
        mIvSecondImg = findViewById(R.id.iv_second_img);
        iv_mbcz = findViewById(R.id.iv_mbcz);
        mLine = findViewById(R.id.line);
        ll_other_recharge = findViewById(R.id.ll_other_recharge);
        mFlFirstLayout.setOnClickListener(this);
        mFlSecondLayout.setOnClickListener(this);
        findViewById(R.id.iv_submit).setOnClickListener(this);
        // The banner image loads only when the app init data has an image bean with a recharge
        // section; otherwise the view keeps whatever the layout gives it.
        AppImageInfoBean appImageInfoBean = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
        if (appImageInfoBean != null && appImageInfoBean.getRecharge() != null) {
            YRGlideUtil.displayImage(mContext, appImageInfoBean.getRecharge().getMbcz(), iv_mbcz);
        }

        //支付套餐
        mRechargeRecycle = findViewById(R.id.recharge_recycle);
        // Three columns, so an amount list of 7 items fills rows of 3, 3 and 1.
        mRechargeRecycle.setLayoutManager(new GridLayoutManager(this, 3));


        H5WebConfig h5WebConfig = YRBaseBizAppLike.getInstance().getAppInitDataBean().getH5web();
        // The other recharge entry is shown only when the H5 config exists and its
        // official-account flag is exactly 1; a null config or any other value hides it.
        if (null != h5WebConfig && 1 == h5WebConfig.getOpen_wechat_officialAccounts()) {
            ll_other_recharge.setVisibility(View.VISIBLE);
        } else {
            ll_other_recharge.setVisibility(View.GONE);
        }

        // The image menu opens the customer service chat; the text menu does nothing.
        title.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickImageMenu() {
                //充值页面点击客服
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat")
                        .withString("user_im_id", "my_service_msg")
                        .navigation(mContext);
            }

            @Override
            public void onClickTextMenu() {

            }
        });

        // Fetches a QR code and shows it in a dialog; the loading view is hidden in both onError
        // and onNext so it never stays up after either outcome.
        findViewById(R.id.ll_gzh_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                PayModuleApi.getErCodeInfo().subscribe(new Observer<BaseNewRespBean<ErCodeInfo>>() {
                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        hideLoadingView();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<ErCodeInfo> info) {
                        hideLoadingView();
                        // A dialog needs code 200 and non-null data; any other reply shows the
                        // server's message as a toast.
                        if (info.getCode() == 200 && null != info.getData()) {
                            new ErCodeDialogPop(mContext, info.getData().getCode_img()).show();
                        } else {
                            toastMessage(info.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }
                });
            }
        });

        //充值限额网页跳转
        findViewById(R.id.ll_charge_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing before the first recharge info arrives, because the help page URL
                // comes from that response.
                if (mRechargeInfo != null) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index")
                            .withString("url", mRechargeInfo.getWechat_quota_solve())
                            .withString("title", "微信充值限额")
                            .navigation(mContext);
                }
            }
        });
    }

    /**
     * Handles results only when data is present and the result code is RESULT_OK; everything else
     * returns quietly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UNION_CODE:
                    Bundle bundle = data.getExtras();
                    if (null == bundle) {
                        return;
                    }
                    // Matching ignores case, so "SUCCESS" and "success" both give the success
                    // toast; null or any unlisted value gives the exception text.
                    String result = bundle.getString("pay_result");
                    if (result != null) {
                        if (result.equalsIgnoreCase("success")) {
                            result = "支付成功";
                        } else if (result.equalsIgnoreCase("fail")) {
                            result = "支付失败";
                        } else if (result.equalsIgnoreCase("cancel")) {
                            result = "用户取消支付";
                        } else {
                            result = "支付异常";
                        }
                    } else {
                        result = "支付异常";
                    }
                    toastMessage(result);
                    break;
                // Request code 100 carries an OrderInfo; a non-empty token id wins and opens a
                // mini program, a trade URL is used only when there is no token id, and with
                // neither nothing happens.
                case 100:
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (null == orderInfo) {
                        return;
                    }
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        startWxpay(this, orderInfo);
                        return;
                    }
                    if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                        startLinkpay(this, orderInfo.getTradeUrl());
                        return;
                    }
                    return;
                default:
            }
        }
    }

    /**
     * Both entry branches fill the grid, swap the entry icons between normal and gray, select a
     * default amount and set firstSelected; the submit button starts paySubmit.
     */
    @Override
    public void onClick(View view) {
        if (R.id.fl_first_layout == view.getId()) {
            // Stops with a configuration toast when no info has loaded or the payment list is
            // empty, before any entry is read.
            if (mRechargeInfo == null || mRechargeInfo.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            mRechargeItemAdapter.setNewData(mFirstItem.getRecharge_amount_lists());
            mTvFirstName.setTextColor(Color.parseColor("#000000"));


            YRGlideUtil.displayImage(mContext, mFirstItem.getIcon(), mIvFirstImg);
            if (mSecondItem != null) {
                YRGlideUtil.displayImage(mContext, mSecondItem.getIcon_gray(), mIvSecondImg);
                mTvSecondName.setTextColor(Color.parseColor("#9A9A9A"));
            }


            // Set before the scan because the scan can return out of onClick early.
            firstSelected = true;
            rechargeAmountDataList = mRechargeInfo.getPayment_lists().get(0).getRecharge_amount_lists();
            mRechargeItemAdapter.setNewData(rechargeAmountDataList);
            //默认选中第一个位置
            selectItem(0);

            //遍历推荐位置
            for (int i = 0; i < rechargeAmountDataList.size(); i++) {
                if (rechargeAmountDataList.get(i).getIs_first() == 1) {
                    selectItem(i);
                    return;
                }
                if (rechargeAmountDataList.get(i).getIs_recommend() == 1) {
                    selectItem(i);
                }
            }
        } else if (R.id.fl_second_layout == view.getId()) {
            // Same guard as the first branch; the second layout is visible only when
            // onRechargeInfo saw at least two entries.
            if (mRechargeInfo == null || mRechargeInfo.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }

            mRechargeItemAdapter.setNewData(mSecondItem.getRecharge_amount_lists());
            YRGlideUtil.displayImage(mContext, mSecondItem.getIcon(), mIvSecondImg);
            mTvSecondName.setTextColor(Color.parseColor("#000000"));

            if (mFirstItem != null) {
                YRGlideUtil.displayImage(mContext, mFirstItem.getIcon_gray(), mIvFirstImg);
                mTvFirstName.setTextColor(Color.parseColor("#9A9A9A"));
            }


            // Index 1 is read here. The second layout is only made visible when the list has
            // two or more entries.
            rechargeAmountDataList = mRechargeInfo.getPayment_lists().get(1).getRecharge_amount_lists();
            mRechargeItemAdapter.setNewData(rechargeAmountDataList);

            //默认选中第一个位置
            selectItem(0);
            // Same rule as the first branch, but it uses break instead of return so that
            // firstSelected is still set to false after the loop.
            for (int i = 0; i < rechargeAmountDataList.size(); i++) {
                if (rechargeAmountDataList.get(i).getIs_first() == 1) {
                    selectItem(i);
                    break;
                }
                if (rechargeAmountDataList.get(i).getIs_recommend() == 1) {
                    selectItem(i);
                }
            }
            firstSelected = false;
        } else if (R.id.iv_submit == view.getId()) {
            paySubmit();
        }
    }

    /**
     * Validates in three steps, each with its own toast: an amount is chosen, the selected entry
     * exists, and that entry has a pay_url. It then sends the pay_url, the origin values, the
     * recharge id, the user id and the entry's payment type to the presenter.
     */
    private void paySubmit() {
        if (mrecharge_id == 0) {
            toastMessage("请选择充值金额");
            return;
        }
        // If firstSelected is false but only one entry was loaded, mSecondItem is null and the
        // next check stops the submit.
        GetRechargeInfoRespBean.PaymentData extraData = firstSelected ? mFirstItem : mSecondItem;
        if (extraData == null) {
            toastMessage("支付配置错误，请联系客服");
            return;
        }
        if (TextUtils.isEmpty(extraData.getPay_url())) {
            YRToastUtil.showMessage(this, "支付配置错误，请联系客服");
            return;
        }
        mPresenter.pay(extraData.getPay_url(), 1,
                String.valueOf(origin),
                String.valueOf(originId),
                String.valueOf(mrecharge_id),
                UserManager.getInstance(this).getUserId(), String.valueOf(extraData.getPayment_type()));
    }

    /**
     * Releases the pay web view only if an H5 payment ever created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPayWebViewManager) {
            mPayWebViewManager.destroy();
        }
    }

    /**
     * A returning intent whose URI has the query payCode=2, for example ...?payCode=2, shows the
     * success toast; any other value or a missing URI shows nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (null != data && "2".equals(data.getQueryParameter("payCode"))) {
            toastMessage("支付成功");
        }
    }

    /**
     * Handles the pay response given to this view. Mode 1 starts a native SDK chosen by ident, and
     * any other mode opens the response URL in the way h5OpenType selects.
     */
    @Override
    public void onPay(PayInfoResp info) {
        GetPayInfoBeanRespBean payInfoBean = info.getInfo();
        // Without the inner pay info, neither path has data to use, so it shows the configuration
        // toast and stops.
        if (payInfoBean == null) {
            YRToastUtil.showMessage(this, "支付配置错误，请联系客服");
            return;
        }
        if (info.getMode() == 1) {
            switch (info.getIdent()) {
                case "alipay"://阿里支付宝
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread
                    // and posts the result map to mHandler with SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(mContext);
                            Map<String, String> result = alipay.payV2(payInfoBean.getPay_info(), true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;

                case "wechat"://微信支付
                    // The API is created without an app id and then registered with the app id
                    // from the response, before the PayReq is sent.
                    IWXAPI weWxApi = WXAPIFactory.createWXAPI(mContext, null);
                    weWxApi.registerApp(payInfoBean.getAppid());
                    //预支付成功发起支付，
                    PayReq req = new PayReq();
                    req.appId = payInfoBean.getAppid();
                    req.partnerId = payInfoBean.getPartnerid();
                    req.prepayId = payInfoBean.getPrepayid();
                    req.nonceStr = payInfoBean.getNoncestr();
                    req.timeStamp = payInfoBean.getTimestamp();
                    req.packageValue = payInfoBean.getPackageValue();
                    req.sign = payInfoBean.getSign();
                    weWxApi.sendReq(req);
                    break;

                // Opens the mini program named by the response's user name at its path instead of
                // sending a PayReq.
                case "mini_wechat"://微信小程序支付
                    String appid = payInfoBean.getAppid();
                    IWXAPI miniWxApi = WXAPIFactory.createWXAPI(mContext, appid);
                    WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
                    launchReq.userName = payInfoBean.getUserName();  //填小程序原始id
                    launchReq.path = payInfoBean.getPath();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    launchReq.miniprogramType = 0;// 正式版
                    miniWxApi.sendReq(launchReq);
                    break;

                case "sandpay_ali_sdk"://杉德支付宝sdk直调
                    // Builds the cashier JSON from the response and opens the sand pay cashier.
                    startSandPay(payInfoBean);
                    break;

                // An unknown ident does nothing, with no toast.
                default:
            }
        } else {
            // Every H5 open type needs the URL, so an empty one stops here with the configuration
            // toast.
            if (TextUtils.isEmpty(payInfoBean.getUrl())) {
                YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                return;
            }
            switch (info.getH5OpenType()) {
                case 1://webView
                    // Reuses the existing manager so repeated payments share one web view until
                    // onDestroy.
                    if (mPayWebViewManager == null) {
                        mPayWebViewManager = new PayWebViewManager(mContext);
                    }
                    // Passes the referrer from the response together with the URL.
                    mPayWebViewManager.loadUrl(payInfoBean.getUrl(), info.getReferrer());
                    break;

                case 2://系统浏览器
                    DeviceUtils.openOutWebView(mContext, payInfoBean.getUrl());
                    break;

                // Type 3 hands the url field to loadData instead of loadUrl, so the field's
                // content is loaded as data rather than fetched as an address.
                case 3:
                    if (mPayWebViewManager == null) {
                        mPayWebViewManager = new PayWebViewManager(mContext);
                    }
                    mPayWebViewManager.loadData(payInfoBean.getUrl());
                    break;

                // Any other open type does nothing.
                default:
            }
        }
    }

    @Override
    public void onRechargeInfo(GetRechargeInfoRespBean info) {
        mRechargeInfo = info;
        List<GetRechargeInfoRespBean.PaymentData> paymentDataList = mRechargeInfo.getPayment_lists();
        if (paymentDataList == null) {
            // 余额有变化时提示充值成功
            if (TextUtils.isEmpty(UserManager.getInstance(mContext).getPhoneNumber())
                    && expireTime != null && !expireTime.equals(mRechargeInfo.getBalance())) {
                if (paySuccessPop == null) {
                    paySuccessPop = new PaySuccessPop(mContext, "充值成功");
                    paySuccessPop.show();
                } else {
                    paySuccessPop.show();
                }
            }
        } else if (!paymentDataList.isEmpty()) {
            // The first entry is always shown here, while the second layout and the divider are
            // hidden until the size check below shows them again.
            if (paymentDataList.size() >= 1) {
                mFirstItem = paymentDataList.get(0);

                // A new adapter is built on every load with a non-empty list, because onResume
                // reloads each time the page comes back.
                mRechargeItemAdapter = new RechargeItemAdapter(mContext, mFirstItem.getRecharge_amount_lists());
                mRechargeRecycle.setAdapter(mRechargeItemAdapter);

                YRGlideUtil.displayImage(mContext, mFirstItem.getIcon(), mIvFirstImg);
                mTvFirstName.setText(mFirstItem.getName());
                // The offer label appears only on the entry whose payment_type equals the offer
                // pay type, and only when the offer text is non-empty.
                if (paymentDataList.get(0).getPayment_type().equals(mRechargeInfo.getRecharge_offer_pay_type()) && !TextUtils.isEmpty(mRechargeInfo.getRecharge_offer_flag_text())) {
                    mTvFirstOffer.setVisibility(View.VISIBLE);
                    mTvFirstOffer.setText(mRechargeInfo.getRecharge_offer_flag_text());
                } else {
                    mTvFirstOffer.setVisibility(View.GONE);
                }

                mFlFirstLayout.setVisibility(View.VISIBLE);
                mFlSecondLayout.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }

            if (paymentDataList.size() >= 2) {
                mSecondItem = paymentDataList.get(1);

                // The second entry starts with its gray icon because the first entry is the one
                // drawn as selected at this point.
                YRGlideUtil.displayImage(mContext, mSecondItem.getIcon_gray(), mIvSecondImg);
                mTvSecondName.setText(mSecondItem.getName());
                if (paymentDataList.get(1).getPayment_type().equals(mRechargeInfo.getRecharge_offer_pay_type()) && !TextUtils.isEmpty(mRechargeInfo.getRecharge_offer_flag_text())) {
                    mTvSecondOffer.setVisibility(View.VISIBLE);
                    mTvSecondOffer.setText(mRechargeInfo.getRecharge_offer_flag_text());
                } else {
                    mTvSecondOffer.setVisibility(View.GONE);
                }

                mFlSecondLayout.setVisibility(View.VISIBLE);
                mFlSecondLayout.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
            }

            // The first entry is clicked when its type equals the default pay type or when it is
            // the only entry; otherwise the second is. For types [wx, ali] with default ali, the
            // second layout is clicked. performClick runs onClick, so the same selection and scan
            // logic applies.
            if (paymentDataList.get(0).getPayment_type().equals(mRechargeInfo.getDefault_pay_type())) {
                mFlFirstLayout.performClick();
            } else if (paymentDataList.size() == 1) {
                mFlFirstLayout.performClick();
            } else {
                mFlSecondLayout.performClick();
            }


            // Set after the default click, so a tap on an amount stores its recharge id and moves
            // the highlight.
            mRechargeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mrecharge_id = mRechargeItemAdapter.getItem(position).getRecharge_id();
                    mRechargeItemAdapter.setIsClicked(position);
                }
            });
        }
        // Copies the server's first-call flag into the cached user info on every load, whatever
        // the payment list contains.
        UserManager.getInstance(mContext).getUserInfo().setIsFistCalls(mRechargeInfo.getIsFistCalls());

        // Kept as the previous balance for the popup check on the next reload.
        expireTime = mRechargeInfo.getBalance();
        mTvBalance.setText(expireTime);
    }

    /**
     * Holds the balance text from the last onRechargeInfo; it is null until the first load.
     */
    private String expireTime;

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        mPresenter.getRechargeInfo();
    }


    /**
     * When the adapter returns no item for the position, for example when the list is empty, the
     * chosen id falls back to 0 and the highlight is left as it was.
     */
    public void selectItem(int position) {
        GetRechargeInfoRespBean.RechargeAmountData item = mRechargeItemAdapter.getItem(position);
        mrecharge_id = item == null ? 0 : item.getRecharge_id();
        if (item != null) {
            mRechargeItemAdapter.setIsClicked(position);
        }
    }

    /**
     * 微信跳转:拉起微信小程序
     *
     * @param context 上下文
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        //获取appId
        String appId = orderInfo.getWxAppId();
        //注册
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // The app id from the order is used both to create the API and to register it before the
        // launch request.
        api.registerApp(appId);
        //拉取已注册的开发者app
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //开发号原始id
        req.userName = orderInfo.getGhOriId();
        //拉取页面路径
        String path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        // The path is plain concatenation, so pathUrl "pages/pay?" with token "abc" gives
        // "pages/pay?token_id=abc"; pathUrl must already end with its own separator.
        req.path = path;
        //小程序类型
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());

        // Integer.parseInt on the line above throws NumberFormatException for a non-numeric mini
        // program type, so in that case this request is never sent.
        api.sendReq(req);
    }

    /**
     * 提示已复制到剪切板
     *
     * @param context 上下文
     * @param content 第三方收款分账参数
     */
    public static void startLinkpay(Context context, String content) {
        // Copies the trade URL as plain text with no label, then shows a one-button dialog that
        // only dismisses itself.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置对话框的内容
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 杉德支付(sdk直调)
     *
     * @param payInfoBean 支付信息
     */
    private void startSandPay(GetPayInfoBeanRespBean payInfoBean) {
        // Copies the response's fields into a JSON object under the cashier's key names and passes
        // its string form to PayUtil.CashierPay.
        JSONObject preJson = new JSONObject();
        try {
            preJson.put("version", payInfoBean.getVersion());//协议版本号
            preJson.put("sign_type", payInfoBean.getSign_type());//签名类型
            preJson.put("mer_no", payInfoBean.getMer_no());//商户编号
            preJson.put("mer_key", payInfoBean.getMer_key()); //商户密钥
            preJson.put("mer_order_no", payInfoBean.getMer_order_no()); //商户订单号
            preJson.put("create_time", payInfoBean.getCreate_time()); //订单创建时间
            preJson.put("expire_time", payInfoBean.getExpire_time()); //订单失效时间
            preJson.put("order_amt", payInfoBean.getOrder_amt()); //商户订单金额
            preJson.put("notify_url", payInfoBean.getNotify_url());//异步通知地址
            //前台通知url地址
            preJson.put("return_url", payInfoBean.getReturn_url());
            preJson.put("create_ip", payInfoBean.getCreate_ip()); //发起交易的ip
            preJson.put("goods_name", payInfoBean.getGoods_name());//商品名称
            preJson.put("store_id", payInfoBean.getStore_id()); //商家门店
            preJson.put("product_code", payInfoBean.getProduct_code());//产品码
            //结算周期
            preJson.put("clear_cycle", payInfoBean.getClear_cycle());
            preJson.put("pay_extra", payInfoBean.getPay_extra()); //支付扩展域
            preJson.put("accsplit_flag", payInfoBean.getAccsplit_flag());//分账标志
            preJson.put("jump_scheme", payInfoBean.getJump_scheme()); //支付完成后返回商户app的链接地址
            preJson.put("sign", payInfoBean.getSign()); //签名

        } catch (Exception e) {
            // An exception is only swallowed here, so the fields put before it are kept, the rest
            // are missing, and the object is still sent below.
            e.getStackTrace();
        }

        // The activity is passed as the context the cashier opens from.
        PayUtil.CashierPay(this, preJson.toString());
    }


}
