/*
 * Shows the user's VIP status and the plans for sale, grouped under up to two payment tabs, and
 * starts a purchase through whichever channel the server names. Each resume asks the presenter for
 * VIP data. onVipList fills the header, builds the tabs from the first two payment entries, and
 * picks a default tab and plan. paySubmit sends the chosen plan id and the tab's payment type to
 * the presenter; its reply reaches onPayByUrl, which hands off to the Alipay SDK, WeChat app pay
 * or a mini program, a cashier library, a web view or the external browser. Outcomes come back
 * through the handler, onActivityResult or onNewIntent and appear as toasts.
 */
package com.yr.pay.bevip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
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
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.pop.PaySuccessPop;
import com.yr.pay.R;
import com.yr.pay.bean.GetPayInfoBeanRespBean;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.manager.PayWebViewManager;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.TopBarView;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.AppImageInfoBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the presenter's view, receiving onVipList and onPayByUrl, and as the click listener
 * for both payment tabs and the submit button.
 */
public class VipActivity extends YRBaseActivity<VipPresenter> implements VipContract.View, View.OnClickListener {

    /**
     * Request code that onActivityResult checks for results carrying a pay_result string extra.
     */
    public static final int UNION_CODE = 10;
    /**
     * The what value the Alipay worker thread uses when it posts its result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * 来源
     */
    private int mOrigin = 0;
    /**
     * Read from the origin_id extra and sent to payByUrl as a string, next to mOrigin.
     */
    private int mOriginId = 0;

    /**
     * Vip id of the selected plan. Zero means no plan is selected, and paySubmit refuses to go on
     * while it is zero.
     */
    private int mVipId;
    /**
     * Expiry text from the previous onVipList call, so the next call can tell whether it changed.
     */
    private String expireTime;

    private YRCircleImageView mIvAvatar;
    private TextView mTvNickName;
    private ImageView mIvVip;
    private FrameLayout mVipBg;
    private TextView mVipInfo;

    private ImageView mIvFirstImg;
    private ImageView mIvSecondImg;
    private TextView mTvFirstName;
    private TextView mTvSecondName;

    private LinearLayout mFirstLayout;
    private LinearLayout mSecondLayout;

    private RecyclerView mRecyclerView;

    private TextView mTvSubmit;
    private TextView mTvPrice;

    /**
     * Latest VIP data. The tab clicks read their plan lists from its payment entries at positions
     * 0 and 1.
     */
    private GetVipDataRespBean mVipData;
    /**
     * Payment entries at positions 0 and 1 of the list. mSecondItem is only assigned when the list
     * has a second entry, and no code here clears it.
     */
    private GetVipDataRespBean.PaymentItem mFirstItem;
    private GetVipDataRespBean.PaymentItem mSecondItem;

    private VipAdapter mAdapter;

    /**
     * True when the first tab was the last one clicked. paySubmit uses it to choose between
     * mFirstItem and mSecondItem.
     */
    private boolean isFirst;

    private PaySuccessPop mPaySuccessPop;

    public WeakReferenceHandler mHandler;


    public TopBarView title_float;
    public NestedScrollView scroll_bg;


    /**
     * Created on first use by H5 open types 1 and 3, reused after that, and destroyed in
     * onDestroy.
     */
    private PayWebViewManager mPayWebViewManager;

    private ImageView iv_hycz;

    /**
     * Binds every view that onVipList and onClick write to, so it has to run before they do. It
     * also makes this activity the click listener for both tabs and the submit button.
     */
    private void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvNickName = findViewById(R.id.tv_nickname);
        mIvVip = findViewById(R.id.iv_vip);
        mVipBg = findViewById(R.id.fl_vip_bg);
        mVipInfo = findViewById(R.id.tv_vip_info);

        mIvFirstImg = findViewById(R.id.iv_first_img);
        mIvSecondImg = findViewById(R.id.iv_second_img);
        mTvFirstName = findViewById(R.id.tv_first_name);
        mTvSecondName = findViewById(R.id.tv_second_name);

        mFirstLayout = findViewById(R.id.ll_first_layout);
        mSecondLayout = findViewById(R.id.ll_second_layout);

        mRecyclerView = findViewById(R.id.recycler);

        mTvSubmit = findViewById(R.id.tv_submit);
        mTvPrice = findViewById(R.id.tv_price);

        title_float=findViewById(R.id.title_float);
        scroll_bg=findViewById(R.id.scroll_bg);

        iv_hycz=findViewById(R.id.iv_hycz);

        mFirstLayout.setOnClickListener(this);
        mSecondLayout.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }


    @Override
    protected VipPresenter initPresenter() {
        return new VipPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_vip;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // With no intent, both origin values keep their default of 0.
        if (getIntent() != null) {
            mOrigin = getIntent().getIntExtra("origin", 0);
            mOriginId = getIntent().getIntExtra("origin_id", 0);
        }
        initView();
        // mHandler has to exist before an Alipay payment finishes, because the worker thread posts
        // its result to it.
        initHandler();
    }


    @SuppressLint("HandlerLeak")
    public void initHandler() {
        mHandler = new WeakReferenceHandler<VipActivity>(this) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only SDK_PAY_FLAG messages are handled. The Alipay result map is read on this
                // handler's thread, which lets the toast touch the UI.
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        // resultStatus 为支付宝支付状态码
                        String resultStatus = result.get("resultStatus");

                        // 成功支付
                        if (TextUtils.equals(resultStatus, "9000")) {

                            toastMessage("支付成功");
                        } else {
                            toastMessage("支付失败");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns before any request code is checked, so no toast appears even
        // when the result is RESULT_OK.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case UNION_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    String result = bundle.getString("pay_result");
                    String msg = "支付异常";
                    if (result != null) {
                        // The match ignores case. A null or unrecognised pay_result keeps the
                        // default exception message. A result that is not RESULT_OK shows nothing.
                        if (result.equalsIgnoreCase("success")) {
                            msg = "支付成功";
                        } else if (result.equalsIgnoreCase("fail")) {
                            msg = "支付失败";
                        } else if (result.equalsIgnoreCase("cancel")) {
                            msg = "用户取消支付";
                        } else {
                            msg = "支付异常";
                        }
                    }
                    toastMessage(msg);
                }
                break;


            // An OrderInfo extra is read for this request code. A non-empty token id opens the
            // mini program. If it is empty, a non-empty trade url goes through link pay. If both
            // are empty, nothing happens.
            case 100:
                if (resultCode == RESULT_OK) {
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (orderInfo != null) {
                        if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                            startWxpay(this, orderInfo);
                        } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {//链接支付
                            startLinkpay(this, orderInfo.getTradeUrl());
                        }


                    }

                }
                break;
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_first_layout) {
            // Selecting the first tab needs at least one payment entry. The tab text turns dark
            // and the background checked, and the second tab is greyed only when mSecondItem
            // exists.
            if (mVipData == null || mVipData.getPayment_lists() == null || mVipData.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }
            mTvFirstName.setTextColor(Color.parseColor("#1E1E1E"));
            mFirstLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_left_checked);

            if (mSecondItem != null) {
                mTvSecondName.setTextColor(Color.parseColor("#B7BACE"));
                mSecondLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_right_normal);
            }
            if (mAdapter != null) {
                // Swapping the adapter's list resets mVipId to 0 and then selects the first plan.
                // An empty list leaves mVipId at 0, and paySubmit then asks the user to pick a
                // plan.
                List<GetVipDataRespBean.VipItem> vipLists = mVipData.getPayment_lists().get(0).getVip_lists();
                mAdapter.setNewData(vipLists);
                mAdapter.notifyDataSetChanged();
                mVipId = 0;
                if (vipLists != null && !vipLists.isEmpty()) {
                    selectItem(0);
                }
            }

            isFirst = true;

        } else if (v.getId() == R.id.ll_second_layout) {
            // Reads entry index 1 below, so this tab is clickable only when the second layout is
            // shown, which needs two or more entries.
            if (mVipData == null || mVipData.getPayment_lists().size() < 1) {
                toastMessage("支付配置错误，请联系客服");
                return;
            }

            mTvFirstName.setTextColor(Color.parseColor("#B7BACE"));
            mFirstLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_left_normal);

            if (mSecondItem != null) {
                mTvSecondName.setTextColor(Color.parseColor("#1E1E1E"));
                mSecondLayout.setBackgroundResource(R.drawable.pay_shape_vip_pay_right_checked);
            }

            if (mAdapter != null) {
                List<GetVipDataRespBean.VipItem> vipLists = mVipData.getPayment_lists().get(1).getVip_lists();
                mAdapter.setNewData(vipLists);
                mAdapter.notifyDataSetChanged();
                mVipId = 0;
                if (vipLists != null && !vipLists.isEmpty()) {
                    selectItem(0);
                }
            }

            isFirst = false;

        } else if (v.getId() == R.id.tv_submit) {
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles return links opened into this activity. Only a payCode query value of exactly
        // "2" gives the success toast; any other value, or none, stays silent.
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String payCode = uri.getQueryParameter("payCode");
        if ("2".equals(payCode)) {
            toastMessage("支付成功");
        }
    }

    @Override
    public void onPayByUrl(PayInfoResp resp) {
        final GetPayInfoBeanRespBean payInfo = resp.getInfo();
        if (payInfo == null) {
            YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
            return;
        }
        // Mode 1 hands off by the ident string. Any other mode is treated as H5 and needs a
        // non-empty url. An ident or open type that matches no case does nothing.
        if (resp.getMode() == 1) {//聚合
            switch (resp.getIdent()) {
                case "sandpay_ali_sdk":
                    startSandPay(payInfo);
                    break;
                case "mini_wechat":
                    String appIdwx = payInfo.getAppid();
                    // Opens the release build of a mini program, using the user name and path from
                    // the pay info. The app id goes only to createWXAPI.
                    IWXAPI msgApiwx = WXAPIFactory.createWXAPI(mContext, appIdwx);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = payInfo.getUserName(); // 填小程序原始id
                    req.path = payInfo.getPath();   //拉起小程序页面的可带参路径
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开的小程序环境类型
                    msgApiwx.sendReq(req);
                    break;
                case "wechat":
                    // Registers the app id and then sends a WeChat app payment request built field
                    // by field from the server's prepay data.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                    msgApi.registerApp(payInfo.getAppid());
                    PayReq request = new PayReq();
                    request.appId = payInfo.getAppid();
                    request.partnerId = payInfo.getPartnerid();
                    request.prepayId = payInfo.getPrepayid();
                    request.nonceStr = payInfo.getNoncestr();
                    request.timeStamp = payInfo.getTimestamp();
                    request.packageValue = payInfo.getPackageValue();
                    request.sign = payInfo.getSign();
                    msgApi.sendReq(request);
                    break;
                case "alipay":
                    // payV2 blocks, so it runs on a new thread. Its result map is posted to
                    // mHandler as SDK_PAY_FLAG to be shown on the handler's thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            //加上true参数之后，在调用pay时，如果检测到版本不是最新版本就会使用h5支付
                            PayTask alipay = new PayTask(mContext);
                            Map<String, String> result = alipay.payV2(payInfo.getPay_info(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread alipayThread = new Thread(payRunnable);
                    alipayThread.start();
                    break;
            }
        } else {//h5支付
            if (TextUtils.isEmpty(payInfo.getUrl())) {
                YRToastUtil.showMessage(mContext, "支付配置错误，请联系客服");
                return;
            }
            // Type 1 loads the url in the web view manager with the referrer. Type 2 opens the url
            // outside the app. Type 3 passes the same url field to loadData instead of loadUrl.
            switch (resp.getH5OpenType()) {
                //webview
                case 1:
                    if (mPayWebViewManager == null) {
                        mPayWebViewManager = new PayWebViewManager(mContext);
                    }
                    mPayWebViewManager.loadUrl(payInfo.getUrl(), resp.getReferrer());
                    break;
                //浏览器 h5支付用
                case 2:
                    DeviceUtils.openOutWebView(mContext, payInfo.getUrl());
                    break;
                //webview 加载数据
                case 3:
                    if (mPayWebViewManager == null) {
                        mPayWebViewManager = new PayWebViewManager(mContext);
                    }
                    mPayWebViewManager.loadData(payInfo.getUrl());
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the list again on every resume, so the status and plans refresh when the user
        // returns from a payment app or the browser.
        mPresenter.getVipList();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onVipList(GetVipDataRespBean vipData) {
        if (vipData == null) {
            toastMessage("支付配置错误，请联系客服");
            return;
        }
        // Stored before any UI work, because the performClick calls below read mVipData in
        // onClick.
        this.mVipData = vipData;

        YRGlideUtil.displayImage(this,mVipData.getAvatar(),mIvAvatar);
        AppImageInfoBean appImageInfoBean = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
        if(appImageInfoBean!=null&&appImageInfoBean.getRecharge()!=null){
            YRGlideUtil.displayImage(this,appImageInfoBean.getRecharge().getHycz(),iv_hycz);
        }
        mTvNickName.setText(mVipData.getNickname());

        // Keeps the old expiry text before it is overwritten. On the first call it is null, which
        // counts as changed in the popup check below.
        String lastExpireTime = expireTime;
        expireTime = mVipData.getExpire_time_text();
        // Level 1 shows the grey tag, the not-opened card and the open label. Every other level
        // shows the opened card, the expiry date and the renew label.
        if (mVipData.getVip_level() == 1) { // 未开通VIP
            mIvVip.setImageResource(R.mipmap.pay_ic_vip_tag_grey);
            mVipBg.setBackgroundResource(R.mipmap.pay_ic_vip_card_wkt);
            mVipInfo.setText("开通会员，畅享超多权益");
            mVipInfo.setTextColor(Color.parseColor("#49598A"));
            mTvSubmit.setText("立即开通");
        } else { // 已开通VIP
            mIvVip.setImageResource(R.mipmap.pay_ic_vip_tag);
            mVipBg.setBackgroundResource(R.mipmap.pay_ic_vip_card_ykt);
            mVipInfo.setText("会员截止日期：" + mVipData.getExpire_time_text());
            mVipInfo.setTextColor(Color.parseColor("#A16245"));
            mTvSubmit.setText("立即续费");
        }

        // The outer check already rules out an empty list, so the size check just below always
        // passes. Only the first two entries ever become tabs.
        List<GetVipDataRespBean.PaymentItem> paymentLists = mVipData.getPayment_lists();
        if (paymentLists != null && !paymentLists.isEmpty()) {
            if (paymentLists.size() > 0) {
                mFirstItem = paymentLists.get(0);
                mTvFirstName.setText(mFirstItem.getName());
                YRGlideUtil.displayImage(mContext, mFirstItem.getIcon(), mIvFirstImg);

                if (paymentLists.size() > 1) {
                    mSecondItem = paymentLists.get(1);
                    mSecondLayout.setVisibility(View.VISIBLE);
                    mTvSecondName.setText(mSecondItem.getName());
                    YRGlideUtil.displayImage(mContext, mSecondItem.getIcon(), mIvSecondImg);
                } else {
                    mSecondLayout.setVisibility(View.GONE);
                }
            }

            List<GetVipDataRespBean.VipItem> vipLists;
            // The default tab is the first entry whose payment type equals default_pay_type,
            // checking index 0 and then index 1, and it falls back to index 0. With types [3, 5]
            // and default 5, the second tab is clicked. On the first call mAdapter is still null,
            // so performClick only styles the tabs and sets isFirst.
            if (paymentLists.get(0).getPayment_type().equals(mVipData.getDefault_pay_type())) {
                vipLists = paymentLists.get(0).getVip_lists();
                mFirstLayout.performClick();
            } else if (paymentLists.size() > 1 && paymentLists.get(1).getPayment_type().equals(mVipData.getDefault_pay_type())) {
                vipLists = paymentLists.get(1).getVip_lists();
                mSecondLayout.performClick();
            } else {
                vipLists = paymentLists.get(0).getVip_lists();
                mFirstLayout.performClick();
            }

            // The adapter is built from the active payment tab's plans. selectItem indexes into
            // this list.
            mAdapter = new VipAdapter(R.layout.pay_item_vip, vipLists);
            mRecyclerView.setAdapter(mAdapter);
            // Fades the floating title in as the page scrolls. scrollY is capped at the title
            // height. With a height of 120, scrollY 60 gives alpha 0.5 and scrollY 300 gives 1.0.
            // A height of 0 leaves the alpha unchanged.
            scroll_bg.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int mTitleHeight=title_float.getHeight();
                    if(scrollY>mTitleHeight){
                        scrollY=mTitleHeight;
                    }
                    if (mTitleHeight > 0) {
                            title_float.setAlpha((float) scrollY / mTitleHeight);
                    }
                }
            });
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectItem(position);
                }
            });

            // Starts on the first plan. The loop then stops at the first plan with is_first 1, or
            // keeps moving to each is_recommend plan, so the last recommended one wins. Flags
            // [rec, none, rec] select index 2, and [rec, first, rec] select index 1.
            selectItem(0);

            for (int i = 0; i < vipLists.size(); i++) {
                // 推荐项选中
                if (vipLists.get(i).getIs_first() == 1) {
                    selectItem(i);
                    break;
                }else if(vipLists.get(i).getIs_recommend()==1){
                    selectItem(i);
                }
            }
        }else {
            // With no payment entries, the success popup is shown only when the level is 2, there
            // is no phone number, and the expiry text is new or differs from the previous call.
            // The popup is created once and reused.
            if(mVipData.getVip_level()==2&&TextUtils.isEmpty(UserManager.getInstance(mContext).getPhoneNumber())&&(TextUtils.isEmpty(lastExpireTime)||!lastExpireTime.equals(mVipData.getExpire_time_text()))){
                if(mPaySuccessPop==null){
                    mPaySuccessPop=new PaySuccessPop(mContext);
                }
                mPaySuccessPop.show();
            }
        }
    }


    /**
     * Needs mAdapter to be set and i to be a valid index in its current list. It sets the vip id,
     * shows the price and marks the row checked.
     */
    public void selectItem(int i) {
        mVipId = mAdapter.getItem(i).getVip_id();
        mTvPrice.setText(mAdapter.getItem(i).getPrice());
        mAdapter.setCheckedPosition(i);
    }

    private void paySubmit() {
        // mVipId comes from selectItem; zero means the list was empty or nothing has been
        // selected.
        if (mVipId == 0) {
            toastMessage("请选择要开通的会员");
            return;
        }

        GetVipDataRespBean.PaymentItem payInfo;
        // isFirst comes from the last tab click. A missing entry or an empty pay_url stops the
        // submit with a configuration toast.
        if (isFirst) {
            payInfo = mFirstItem;
        } else {
            payInfo = mSecondItem;
        }

        if (payInfo == null) {
            toastMessage("支付配置错误，请联系客服");
            return;
        }

        if(TextUtils.isEmpty(payInfo.getPay_url())){
            YRToastUtil.showMessage(this,"支付配置错误，请联系客服");
            return;
        }
        // The presenter gets the entry's pay url, a fixed 2, the origin values, plan id and user
        // id, and the entry's payment type, all as strings. Its answer comes back through
        // onPayByUrl.
        mPresenter.payByUrl(payInfo.getPay_url(),2,String.valueOf(mOrigin),String.valueOf(mOriginId),
                String.valueOf(mVipId), UserManager.getInstance(this).getUserId(), String.valueOf(payInfo.getPayment_type()));
    }

    /**
     * 跳转微信小程序支付
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        // Registers the order's app id and opens its mini program.
        String appid = orderInfo.getWxAppId();
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(context, appid); // 初始化微信api
        mIWXAPI.registerApp(appid); // 注册appid
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();  //小程序跳转类
        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        // The token is appended straight after the path with no separator added. A path of
        // "pages/pay?" and token "abc" gives "pages/pay?token_id=abc".
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId(); //拉起的小程序页面的可带参路径
        // Integer.parseInt throws NumberFormatException when the type string is not a number, and
        // a null string also makes it throw.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 小程序版本类型
        mIWXAPI.sendReq(req); //拉起微信小程序

    }

    private void startSandPay(GetPayInfoBeanRespBean resp) {
        // Copies the server's cashier fields into a JSON object under fixed keys and passes its
        // string form to PayUtil.CashierPay. If a put throws, the exception is caught and the
        // object built so far is still sent.
        JSONObject HFJSON = new JSONObject();
        try {
            HFJSON.put("version", resp.getVersion());
            HFJSON.put("sign_type", resp.getSign_type());
            HFJSON.put("mer_no", resp.getMer_no());
            HFJSON.put("mer_key", resp.getMer_key());
            HFJSON.put("mer_order_no", resp.getMer_order_no());
            HFJSON.put("create_time", resp.getCreate_time());
            HFJSON.put("expire_time", resp.getExpire_time());
            HFJSON.put("order_amt", resp.getOrder_amt());
            HFJSON.put("notify_url", resp.getNotify_url());
            HFJSON.put("return_url", resp.getReturn_url());
            HFJSON.put("create_ip", resp.getCreate_ip());
            HFJSON.put("goods_name", resp.getGoods_name());
            HFJSON.put("store_id", resp.getStore_id());
            HFJSON.put("product_code", resp.getProduct_code());
            HFJSON.put("clear_cycle", resp.getClear_cycle());
            HFJSON.put("pay_extra", resp.getPay_extra());
            HFJSON.put("accsplit_flag", resp.getAccsplit_flag());
            HFJSON.put("jump_scheme", resp.getJump_scheme());
            HFJSON.put("sign", resp.getSign());
        } catch (Exception e) {
            e.getStackTrace();
        }
        PayUtil.CashierPay(this, HFJSON.toString());
    }


    public static void startLinkpay(Context mContext, String link) {
        // Copies the trade link to the clipboard as plain text with no label, then shows a dialog
        // saying it was copied. Its single button only dismisses the dialog.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, link));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
