/*
 * Lets a user buy a VIP package. On each resume the presenter fetches package data. onRiceInfo
 * turns the first two pay_list entries into payment channels and selects one by a simulated tab
 * click. The chosen channel and package live in isFirst and mRechargeId, which the channel tabs,
 * the package list and the ViewPager of package pages all update. Submitting sends the channel's
 * pay URL and package id to the presenter, whose onPayByUrl reply starts a WeChat, Alipay, Sand
 * cashier or mini-program payment, or opens an H5 page; results come back through the Alipay
 * handler, onActivityResult and onNewIntent.
 */
package com.yr.pay.bemizuvip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.pop.PaySuccessPop;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.pay.R;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.MizuInfo;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.pay.manager.PayWebViewManager;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the click listener for both channel tabs, the submit button
 * and the package list items.
 */
public class MiZuVipActivity extends YRBaseActivity<MiZuContract.Presenter> implements MiZuContract.View, IAllowShowLiveInviteWindow, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created lazily by onPayByUrl for H5 open types 1 and 3 and reused by later payments;
     * onDestroy releases it only when it exists.
     */
    private PayWebViewManager mPayWebViewManager;

    /**
     * 来源
     */
    private int mOrigin = 0;
    /**
     * Names both the launching intent extra and the saved-state entry; mOrigin is sent to payByUrl
     * as a string.
     */
    public static final String EXTRA_KEY_ORIGIN = "origin";
    /**
     * 来源ID
     */
    private int mOriginId = 0;
    /**
     * Like EXTRA_KEY_ORIGIN, names both the intent extra and the saved-state entry, here for
     * mOriginId.
     */
    public static final String EXTRA_KEY_ORIGIN_ID = "origin_id";

    private LinearLayout mPayTypeLayout;
    private TextView mTvFirstName;
    private TextView mTvSecondName;
    private ImageView mIvFirstImg;
    private ImageView mIvSecondImg;
    private PagerSlidingTabStripUser mTabView;
    private ViewPager mViewPager;
    private RecyclerView mRecycler;
    private SVGAImageView mIvSubmit;
    private LinearLayout mFirstLayout;
    private LinearLayout mSecondLayout;
    private MizuAdapter mMizuAdapter;

    /**
     * 银联支付请求码
     */
    public static final int UNION_CODE = 10;

    /**
     * Receives the Alipay result map from the background pay thread; initEventAndData creates it
     * before any payment can start.
     */
    public WeakReferenceHandler mHandler;
    /**
     * Message.what used by the Alipay worker thread; the handler ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The first and second entries of the last fetched pay_list; mSecondItem is only assigned when
     * that list has at least two entries.
     */
    private RiceInfoBean.PayList mFirstItem, mSecondItem;

    /**
     * Package pages, built once from mFirstItem; later refreshes only push new user info into
     * them, so their count and order stay those of the first load.
     */
    private List<YRBaseFragment> mFirstFragments = new ArrayList<>();

    /**
     * Rice id of the chosen package, sent on submit; 0 means nothing is chosen and paySubmit stops
     * with a toast.
     */
    private int mRechargeId;
    /**
     * True while the first channel is selected; paySubmit and the page and item listeners use it
     * to pick mFirstItem or mSecondItem.
     */
    private boolean isFirst;

    private PaySuccessPop paySuccessPop;
    private RiceInfoBean mRiceInfoBean;
    private MizuInfo mMizuInfo;
    private String expireTime;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_mizu_vip;
    }

    /**
     * Order matters: initView creates mMizuAdapter, which the page listener and onRiceInfo use,
     * and the handler must exist before any Alipay result arrives.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        initIntent(savedInstanceState);

        initView();

        initHandler();
    }

    /**
     * On the first call, builds one page per payment of mFirstItem, links the ViewPager to the tab
     * strip and package list, and opens the default page; later calls only refresh user info in
     * the existing pages.
     */
    private void initFirstPower() {

        if (mFirstFragments.size() > 0) {
            // The cast holds because the list is filled only with MiZuVipFragment.newInstance
            // results.
            for (YRBaseFragment fragment : mFirstFragments) {
                ((MiZuVipFragment) fragment).showUserInfo(mMizuInfo);
            }
        } else {
            List<RiceInfoBean.Payment> paymentList = mFirstItem.getPayment_list();

            // Default page: with user level 0, the last payment flagged is_recommend == 1;
            // otherwise the last payment whose level equals the user's. Example: level 0 with
            // flags [0, 1, 0] gives page 1; with no match the page stays 0.
            int defaultPosition = 0;
            for (int i = 0; i < paymentList.size(); i++) {

                RiceInfoBean.Payment payment = paymentList.get(i);

                if (mRiceInfoBean.getLevel() == 0) {

                    if (payment.getIs_recommend() == 1) {

                        defaultPosition = i;
                    }
                } else {

                    if (payment.getLevel() == mRiceInfoBean.getLevel()) {

                        defaultPosition = i;
                    }
                }

                mFirstFragments.add(MiZuVipFragment.newInstance(payment, mMizuInfo, payment.getLevel()));
            }

            mViewPager.setAdapter(new YRViewPagerAdapter(getSupportFragmentManager(), mFirstFragments));
            // A limit equal to the page count keeps every page retained, rather than only the
            // neighbours of the current one.
            mViewPager.setOffscreenPageLimit(mFirstFragments.size());

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {

                    mMizuAdapter.setCheckedPosition(position);

                    // Pages are built from the first channel, yet the id is read from the active
                    // channel's list. The size check skips positions the second list lacks, which
                    // leaves mRechargeId unchanged.
                    RiceInfoBean.PayList current = isFirst ? mFirstItem : mSecondItem;
                    if (current != null && position < current.getPayment_list().size()) {
                        mRechargeId = current.getPayment_list().get(position).getRice_id();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mTabView.setViewPager(mViewPager);
            // Runs before onRiceInfo clicks a channel tab; selectFirst and selectSecond then take
            // the package from the list's checked position, which onPageSelected keeps in step
            // with the page.
            mViewPager.setCurrentItem(defaultPosition);
        }
    }

    /**
     * Saved state, when present, replaces the intent extras; a missing key reads as 0 either way.
     */
    private void initIntent(Bundle savedInstanceState) {

        if (getIntent() != null) {

            mOrigin = getIntent().getIntExtra(EXTRA_KEY_ORIGIN, 0);
            mOriginId = getIntent().getIntExtra(EXTRA_KEY_ORIGIN_ID, 0);
        }

        if (savedInstanceState != null) {
            mOrigin = savedInstanceState.getInt(EXTRA_KEY_ORIGIN);
            mOriginId = savedInstanceState.getInt(EXTRA_KEY_ORIGIN_ID);
        }
    }

    private void initRecycler() {

        mMizuAdapter = new MizuAdapter();
        mRecycler.setAdapter(mMizuAdapter);

        // The activity handles item clicks itself, which keeps the package list, the pages and
        // mRechargeId in step.
        mMizuAdapter.setOnItemClickListener(this);
    }

    private void initView() {

        mPayTypeLayout = findViewById(R.id.ll_pay_type_layout);
        mTvFirstName = findViewById(R.id.tv_first_name);
        mTvSecondName = findViewById(R.id.tv_second_name);
        mIvFirstImg = findViewById(R.id.iv_first_img);
        mIvSecondImg = findViewById(R.id.iv_second_img);
        mTabView = findViewById(R.id.tab_view);
        mViewPager = findViewById(R.id.viewpager);
        mRecycler = findViewById(R.id.recycler);
        mIvSubmit = findViewById(R.id.submit);
        mFirstLayout = findViewById(R.id.ll_first_layout);
        mSecondLayout = findViewById(R.id.ll_second_layout);

        // Both channel tabs and the submit button go to onClick; onRiceInfo also triggers the tabs
        // through performClick.
        mFirstLayout.setOnClickListener(this);
        mSecondLayout.setOnClickListener(this);
        mIvSubmit.setOnClickListener(this);

        initRecycler();
    }

    /**
     * Selects the first channel: swaps the tab backgrounds, loads its packages into the list and
     * takes mRechargeId from the checked entry. The ViewPager is not moved.
     */
    private void selectFirst() {

        mFirstLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_left_normal);
        mSecondLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_right_checked);

        mMizuAdapter.setNewData(mFirstItem.getPayment_list());

        // The checked position is read after the data swap. A position chosen in one channel's
        // list is then used as an index into the other, and is moved to its last entry when out
        // of range.
        if (mMizuAdapter.getCheckedPosition() >= mFirstItem.getPayment_list().size()) {
            mMizuAdapter.setCheckedPosition(mFirstItem.getPayment_list().size() - 1);
        }
        mRechargeId = mFirstItem.getPayment_list().get(mMizuAdapter.getCheckedPosition()).getRice_id();

        isFirst = true;
    }

    /**
     * Mirror of selectFirst for the second channel; onRiceInfo clicks this tab only when pay_list
     * has more than one entry.
     */
    private void selectSecond() {

        mFirstLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_left_checked);
        mSecondLayout.setBackgroundResource(R.drawable.pay_shape_mizu_pay_right_normal);

        mMizuAdapter.setNewData(mSecondItem.getPayment_list());

        // Worked case: index 4 was checked in a five-entry first list and this list has three
        // entries, so the check moves to index 2 before the id is read.
        if (mMizuAdapter.getCheckedPosition() >= mSecondItem.getPayment_list().size()) {
            mMizuAdapter.setCheckedPosition(mSecondItem.getPayment_list().size() - 1);
        }
        mRechargeId = mSecondItem.getPayment_list().get(mMizuAdapter.getCheckedPosition()).getRice_id();

        isFirst = false;
    }

    /**
     * Copies the given payment text to the clipboard and shows a one-button dialog confirming the
     * copy. onActivityResult uses it for an order that carries a trade URL but no token.
     */
    public static void startLinkpay(Context context, String mChargeInfo) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, mChargeInfo));
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("已复制到剪切板");
        dialog.setInverseBackgroundForced(true);
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();

        alertDialog.show();
    }

    /**
     * 杉德支付收银台跳转方法
     */
    private void startSandPay(GetPayInfoBeanRespBean bean) {
        // Copies each order field of the server reply under the key the Sand cashier reads, then
        // hands the JSON text to PayUtil.CashierPay. If a put throws, the keys after it are left
        // out and the cashier still starts.
        JSONObject jsonOrderStr = new JSONObject();
        try {
            jsonOrderStr.put("version", bean.getVersion());
            jsonOrderStr.put("sign_type", bean.getSign_type());
            jsonOrderStr.put("mer_no", bean.getMer_no());
            jsonOrderStr.put("mer_key", bean.getMer_key());
            jsonOrderStr.put("mer_order_no", bean.getMer_order_no());
            jsonOrderStr.put("create_time", bean.getCreate_time());
            jsonOrderStr.put("expire_time", bean.getExpire_time());
            jsonOrderStr.put("order_amt", bean.getOrder_amt());
            jsonOrderStr.put("notify_url", bean.getNotify_url());
            jsonOrderStr.put("return_url", bean.getReturn_url());
            jsonOrderStr.put("create_ip", bean.getCreate_ip());
            jsonOrderStr.put("goods_name", bean.getGoods_name());
            jsonOrderStr.put("store_id", bean.getStore_id());
            jsonOrderStr.put("product_code", bean.getProduct_code());
            jsonOrderStr.put("clear_cycle", bean.getClear_cycle());
            jsonOrderStr.put("pay_extra", bean.getPay_extra());
            jsonOrderStr.put("accsplit_flag", bean.getAccsplit_flag());
            jsonOrderStr.put("jump_scheme", bean.getJump_scheme());
            jsonOrderStr.put("sign", bean.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(MiZuVipActivity.this, jsonOrderStr.toString());
    }

    /**
     * Opens a WeChat mini program for an order: the app id registers the API, the mini program id
     * goes into userName and the token is appended to the path.
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {

        String appId = orderInfo.getWxAppId();

        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
        msgApi.registerApp(appId);
        // The path is pathUrl followed directly by token_id=..., so pathUrl must already end where
        // a query parameter may start, such as with '?'. miniProgramType must be decimal text, or
        // Integer.parseInt throws before the request is sent.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
//原始id
        req.userName = orderInfo.getGhOriId();
//拉起小程序页面的可带参路径
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
//小程序版本类型
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        msgApi.sendReq(req);
    }

    /**
     * Builds the handler that turns the Alipay worker's result map into a toast and a data
     * refresh.
     */
    @SuppressLint("HandlerLeak")
    public void initHandler() {

        mHandler = new WeakReferenceHandler<MiZuVipActivity>(this) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        Map<String, String> resultMap = (Map<String, String>) msg.obj;
                        // 9000 is the Alipay SDK's success status; any other or missing status is
                        // reported as failure.
                        if (TextUtils.equals(resultMap.get("resultStatus"), "9000")) {
                            toastMessage("支付成功");
                        } else {
                            toastMessage("支付失败");
                        }
                        // Refetches package and VIP data whatever the outcome, so onRiceInfo
                        // redraws the screen.
                        mPresenter.getRiceInfo();
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Handles two request codes. UNION_CODE reads a pay_result string and toasts it; request code
     * 100 reads an OrderInfo and continues the payment in WeChat or through the clipboard.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an intent is dropped before the request code is checked, so it shows no
        // message.
        if (data == null) {

            return;
        }

        if (resultCode == RESULT_OK) {

            if (requestCode == UNION_CODE) {

                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }

                // Matched case-insensitively: success, fail and cancel each get their own message;
                // a missing or other value keeps the generic error text.
                String str = bundle.getString("pay_result");
                String result = "支付异常";
                if (null != str) {
                    if (str.equalsIgnoreCase("success")) {
                        result = "支付成功";
                    } else if (str.equalsIgnoreCase("fail")) {
                        result = "支付失败";
                    } else if (str.equalsIgnoreCase("cancel")) {
                        result = "用户取消支付";
                    } else {
                        result = "支付异常";
                    }
                }
                toastMessage(result);
            } else if (requestCode == 100) {

                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    // A token takes priority: with both a token id and a trade URL, only the mini
                    // program opens; with neither, nothing happens.
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        startWxpay(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                        startLinkpay(this, orderInfo.getTradeUrl());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_first_layout) {
            selectFirst();
        } else if (v.getId() == R.id.ll_second_layout) {
            selectSecond();
        } else if (v.getId() == R.id.submit) {
            paySubmit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPayWebViewManager != null) {
            mPayWebViewManager.destroy();
        }
    }

    /**
     * Reads the id from the active channel's list at the tapped position, then moves the check
     * mark and the page to the same index.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        RiceInfoBean.Payment payment = (RiceInfoBean.Payment) adapter.getItem(position);

        if (isFirst) {

            mRechargeId = mFirstItem.getPayment_list().get(position).getRice_id();
        } else {

            mRechargeId = mSecondItem.getPayment_list().get(position).getRice_id();
        }

        mMizuAdapter.setCheckedPosition(position);

        // When the page changes, setCurrentItem also fires onPageSelected, which repeats the check
        // and id update for that page.
        mViewPager.setCurrentItem(position);
    }

    /**
     * Handles a return to this activity through a URI: only a payCode query value of "2" gives a
     * success toast. Any other value, a missing parameter or an intent without data shows nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getData() == null) {
            return;
        }

        Uri rawUri = intent.getData();
        String payCode = rawUri.getQueryParameter("payCode");
        if ("2".equals(payCode)) {
            toastMessage("支付成功");
        }
    }

    /**
     * Dispatches the presenter's payment reply. Mode 1 starts a native payment chosen by ident;
     * any other mode opens info's URL in the way h5OpenType selects.
     */
    @Override
    public void onPayByUrl(PayInfoResp resp) {

        GetPayInfoBeanRespBean info = resp.getInfo();
        if (info == null) {
            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
            return;
        }

        if (resp.getMode() == 1) {

            String ident = resp.getIdent();

            switch (ident) {
                // 微信
                case "wechat":
                    // The API object is created without an app id and registered with the reply's
                    // appid before sending; each PayReq field is copied from the reply unchanged.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                    api.registerApp(info.getAppid());

                    PayReq req = new PayReq();
                    // 应用id
                    req.appId = info.getAppid();
                    // 商户id
                    req.partnerId = info.getPartnerid();
                    // 预支付交易会话ID
                    req.prepayId = info.getPrepayid();
                    // 随机字符串
                    req.nonceStr = info.getNoncestr();
                    // 时间戳
                    req.timeStamp = info.getTimestamp();
                    // 扩展字段
                    req.packageValue = info.getPackageValue();
                    // 签名
                    req.sign = info.getSign();

                    api.sendReq(req);
                    break;
                // 支付宝
                case "alipay":
                    // payV2 blocks while the Alipay flow runs, so it runs on a new thread. Its
                    // result map returns to the UI through mHandler with SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(mContext);
                            Map<String, String> result = alipay.payV2(info.getPay_info(), true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                // 杉德支付sdk
                case "sandpay_ali_sdk":
                    startSandPay(info);
                    break;
                // 微信小程序调起
                case "mini_wechat":
                    // Unlike startWxpay, the mini program type here is fixed at 0 instead of being
                    // parsed from the reply.
                    String appId = info.getAppid();
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, appId);
                    WXLaunchMiniProgram.Req reqW = new WXLaunchMiniProgram.Req();
                    //原始id
                    reqW.userName = info.getUserName();
                    //拉起小程序页面的可带参路径
                    reqW.path = info.getPath();
                    //小程序版本类型
                    reqW.miniprogramType = 0;
                    msgApi.sendReq(reqW);
                    break;
                default:
                    break;
            }
        } else {

            // An H5 reply needs a URL; an empty one gets the same error toast as a missing info.
            if (TextUtils.isEmpty(info.getUrl())) {

                YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                return;
            }

            // 1 loads the URL in the shared PayWebViewManager with the reply's referrer, 2 hands
            // it to DeviceUtils.openOutWebView, and 3 passes the same string to loadData; other
            // values do nothing.
            int h5OpenType = resp.getH5OpenType();
            switch (h5OpenType) {

                case 1:
                    if (mPayWebViewManager == null) mPayWebViewManager = new PayWebViewManager(mContext);
                    mPayWebViewManager.loadUrl(info.getUrl(), resp.getReferrer());
                    break;
                case 2:
                    DeviceUtils.openOutWebView(mContext, info.getUrl());
                    break;
                case 3:
                    if (mPayWebViewManager == null) mPayWebViewManager = new PayWebViewManager(mContext);
                    mPayWebViewManager.loadData(info.getUrl());
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a payment app or browser redraws the screen
        // with current VIP data.
        mPresenter.getRiceInfo();
    }

    /**
     * Rebuilds the screen from a server reply: picks the submit animation by whether an end-time
     * text exists, fills the first two pay_list entries as channels and clicks one tab to load its
     * packages. An empty or missing pay_list changes only the animation and the stored info.
     */
    @Override
    public void onRiceInfo(RiceInfoBean riceInfoBean) {

        mRiceInfoBean = riceInfoBean;
        mMizuInfo = new MizuInfo(mRiceInfoBean.getLevel(), mRiceInfoBean.getRice_end_time_text(), mRiceInfoBean.getAvatar(), mRiceInfoBean.getNickname());

        if (!TextUtils.isEmpty(mRiceInfoBean.getRice_end_time_text())) {

            setAnimationView(mIvSubmit, "pay_clan_xf_vip.svga");
        } else {

            setAnimationView(mIvSubmit, "pay_clan_open_vip.svga");
        }

        List<RiceInfoBean.PayList> payList = mRiceInfoBean.getPay_list();

        if (payList != null && payList.size() > 0) {

            if (payList.size() > 0) {

                mFirstItem = payList.get(0);
                initFirstPower();

                mFirstLayout.setVisibility(View.VISIBLE);

                // Payment type 1 is labelled WeChat; any other value is labelled Alipay.
                if (mFirstItem.getPayment_type() == 1) {

                    mTvFirstName.setText("微信支付");
                    mIvFirstImg.setImageResource(R.mipmap.pay_ic_mizu_wechat);
                } else {

                    mTvFirstName.setText("支付宝支付");
                    mIvFirstImg.setImageResource(R.mipmap.pay_ic_mizu_ali);
                }

                mSecondLayout.setVisibility(View.GONE);
            }

            if (payList.size() > 1) {

                mSecondItem = payList.get(1);

                // The second tab always gets the label the first one lacks, so two entries show as
                // one WeChat and one Alipay channel whatever the second entry's own type.
                if (mFirstItem.getPayment_type() == 1) {

                    mTvFirstName.setText("微信支付");
                    mIvFirstImg.setImageResource(R.mipmap.pay_ic_mizu_wechat);
                    mTvSecondName.setText("支付宝支付");
                    mIvSecondImg.setImageResource(R.mipmap.pay_ic_mizu_ali);
                } else {

                    mTvSecondName.setText("微信支付");
                    mIvSecondImg.setImageResource(R.mipmap.pay_ic_mizu_wechat);
                    mTvFirstName.setText("支付宝支付");
                    mIvFirstImg.setImageResource(R.mipmap.pay_ic_mizu_ali);
                }

                mSecondLayout.setVisibility(View.VISIBLE);
            }

            // Example: with two entries and default_pay_type equal to the second entry's type, the
            // second tab is clicked; a one-entry list always clicks the first. performClick runs
            // onClick at once, so selection is finished before this method returns.
            if (mRiceInfoBean.getDefault_pay_type() == mFirstItem.getPayment_type()) {

                mFirstLayout.performClick();
            } else {

                if (payList.size() == 1) {

                    mFirstLayout.performClick();
                } else {

                    mSecondLayout.performClick();
                }

            }
        }


        if (payList != null && payList.size() == 1) {

            // With a single channel the whole channel selector is hidden; with two it keeps its
            // current visibility.
            mPayTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the active channel's pay_url to the presenter with the origin, origin id, rice id,
     * user id and payment type; the reply arrives in onPayByUrl. Each check below stops with a
     * toast before the loading view is shown.
     */
    public void paySubmit() {

        if (mRechargeId == 0) {

            toastMessage("请选择充值金额");
            return;
        }

        RiceInfoBean.PayList payList = isFirst ? mFirstItem : mSecondItem;

        if (payList == null) {

            toastMessage("支付配置错误，请联系客服");
            return;
        }

        if (TextUtils.isEmpty(payList.getPay_url())) {

            YRToastUtil.showMessage(this, "支付配置错误，请联系客服");
            return;
        }

        showLoadingView();

        mPresenter.payByUrl(payList.getPay_url(), 3,
                String.valueOf(mOrigin),
                String.valueOf(mOriginId),
                String.valueOf(mRechargeId),
                UserManager.getInstance(MiZuVipActivity.this).getUserId(), String.valueOf(payList.getPayment_type()));
    }

    /**
     * 设置Svg动画
     *
     * @param animationView 动画View
     * @param assetsName    Svg动画资源名
     */
    public void setAnimationView(SVGAImageView animationView, String assetsName) {
        // Decodes the named asset asynchronously. On success the view takes the video and steps to
        // frame 0 with play set; on error the callback does nothing and the view keeps what it
        // showed.
        final SVGAImageView imageView = animationView;
        SVGAParser parser = new SVGAParser(mContext);
        // 此处拿的是Assets目录下的资源
        parser.decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {

                if (imageView != null) {
                    imageView.setVideoItem(videoItem);
                    imageView.setLoops(0);
                    imageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected MiZuContract.Presenter initPresenter() {
        // Supplies the presenter that onResume, the Alipay handler and paySubmit call through
        // mPresenter.
        return new MiZuPresenter(this, this);
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> configData) {
        // Answers false for any config data.
        return false;
    }
}
