/*
 * Login screen offering SMS-code, one-tap local-number, guest or device-account, QQ and WeChat
 * login, forwarding each choice to MobileLoginPresenter. initEventAndData binds views, registers
 * with EventBus, prepares QQ and WeChat state through the presenter and, until consent is stored,
 * shows a non-cancelable personal-info dialog. onClick lets the get-code button through without
 * the agreement checkbox but gates every login button on it. Results return by three routes:
 * presenter callbacks to the View methods, onActivityResult for QQ, and an EventBus event for
 * WeChat authorization. onDestroy undoes the bus registration and stops the SMS countdown.
 */
package com.yr.loginmodule.business.mobilelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yr.base.TCConstants;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.loginmodule.R;
import com.yr.loginmodule.util.CacheHelper;
import com.yr.loginmodule.util.CountDownTimerUtils;
import com.yr.loginmodule.util.OneKeyLoginCofigUtils;
import com.yr.loginmodule.util.PersonalInfoProtectionDialog;
import com.yr.loginmodule.view.AgreementView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页（路由 login_module/select_login_type）：游客 / 本机账号、手机号 + 验证码、本机号码一键登录、QQ、微信。
 * 首次打开先征求个人信息保护同意，同意后不再询问。
 */
public class MobileLoginActivity extends YRBaseActivity<MobileLoginPresenter>
        implements MobileLoginContract.View, View.OnClickListener {

    /** 易盾一键登录业务 id（本工程未配置） */
    private static final String ONE_KEY_LOGIN_BUSINESS_ID = "";
    /**
     * login_type values sent with getLoginMobileList: the SMS path passes sms with an empty device
     * token, the one-key path passes one_key with the device token.
     */
    private static final String LOGIN_TYPE_SMS = "sms";
    private static final String LOGIN_TYPE_ONE_KEY = "one_key";
    /**
     * String.matches needs the whole string to fit: eleven digits, a 1 first, then a nonzero
     * digit. For example 13800000000 passes, while 10123456789 fails on its second digit and a
     * ten-digit number fails on length.
     */
    private static final String MOBILE_REGEX = "[1][123456789]\\d{9}";

    private EditText mEtPhone;
    private EditText mEtSmsCode;
    private Button mBtnGetSmsCode;
    private View mTvGuestLogin;
    private AgreementView mAgreementView;
    /**
     * Null until the first successful SMS send; startTimeCountDown replaces it and onDestroy
     * cancels it.
     */
    private CountDownTimerUtils mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_mobile_login;
    }

    @Override
    protected MobileLoginPresenter initPresenter() {
        return new MobileLoginPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mEtPhone = findViewById(R.id.et_phone);
        mEtSmsCode = findViewById(R.id.et_sms_code);
        mBtnGetSmsCode = findViewById(R.id.btn_get_sms_code);
        mTvGuestLogin = findViewById(R.id.tv_guest_login);
        mAgreementView = findViewById(R.id.av_agreement);
        // Needed so onWeChatAuthResp receives the forwarded authorization result; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        mBtnGetSmsCode.setOnClickListener(this);
        mTvGuestLogin.setOnClickListener(this);
        findViewById(R.id.btn_phone_login).setOnClickListener(this);
        findViewById(R.id.btn_one_key_login).setOnClickListener(this);
        findViewById(R.id.tv_qq_login).setOnClickListener(this);
        findViewById(R.id.tv_wechat_login).setOnClickListener(this);

        // The contract requires this before any QQ or WeChat login call, so it runs before any
        // click can arrive.
        mPresenter.initTenCentData();

        // The stored consent flag makes the dialog appear only until the user agrees once.
        if (!CacheHelper.isUserAgreeProtectionAgreement(this)) {
            showPersonalInfoProtectionDialog();
        }
    }

    private void showPersonalInfoProtectionDialog() {
        PersonalInfoProtectionDialog dialog = new PersonalInfoProtectionDialog(this);
        // Non-cancelable so back or an outside tap cannot dismiss it; the user must press agree or
        // cancel.
        dialog.setCancelable(false);
        dialog.setOnPersonalInfoClick(new PersonalInfoProtectionDialog.OnPersonalInfoClick() {
            @Override
            public void onAgree() {
                // Persisted so later launches skip the dialog; refusing stores nothing, so the
                // question returns.
                CacheHelper.updateUserAgreeProtectionAgreementStatus(mContext);
            }

            @Override
            public void onCancel() {
                // 不同意则不能使用，退出；下次打开再询问
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Handled before the agreement check, so a code can be requested while the checkbox is
        // still unticked.
        if (id == R.id.btn_get_sms_code) {
            String phone = mEtPhone.getText().toString().trim();
            if (isMobile(phone)) {
                mPresenter.sendSmsCode(phone);
            } else {
                toastMessage(getString(R.string.loginmodule_phone_format_error));
            }
            return;
        }
        // Every remaining button is a login action and is blocked until the user agreement is
        // ticked.
        if (!mAgreementView.checkIfAgreeUserAgreement()) {
            toastMessage(getString(R.string.loginmodule_agree_first));
            return;
        }
        if (id == R.id.btn_phone_login) {
            String phone = mEtPhone.getText().toString().trim();
            String smsCode = mEtSmsCode.getText().toString().trim();
            if (!isMobile(phone)) {
                toastMessage(getString(R.string.loginmodule_phone_format_error));
            } else if (TextUtils.isEmpty(smsCode)) {
                toastMessage(getString(R.string.loginmodule_sms_code_empty));
            } else {
                // SMS login first lists the accounts under this number instead of logging in
                // directly; the empty strings fill the device-token and game fields, which only
                // the one-key path sets.
                mPresenter.getLoginMobileList(phone, smsCode, LOGIN_TYPE_SMS, "", "");
            }
        } else if (id == R.id.tv_guest_login) {
            // The guest entry starts by listing this device's accounts; creating a fresh guest
            // happens from the account-selection screen.
            mPresenter.getLoginDeviceList();
        } else if (id == R.id.tv_qq_login) {
            mPresenter.loginByQQ();
        } else if (id == R.id.tv_wechat_login) {
            // Checked first because the WeChat authorization cannot proceed without the app; the
            // result arrives later through onWeChatAuthResp.
            if (WXAPIFactory.createWXAPI(this, TCConstants.LOGIN_WECHAT_APP_ID, true).isWXAppInstalled()) {
                mPresenter.loginByWeChat();
            } else {
                toastMessage(getString(R.string.loginmodule_wechat_not_installed));
            }
        } else if (id == R.id.btn_one_key_login) {
            oneKeyLogin();
        }
    }

    /**
     * 本机号码一键登录：先取号，再取运营商授权码，用授权码查询该号码下的账号
     */
    private void oneKeyLogin() {
        final QuickLogin quickLogin = QuickLogin.getInstance(this, ONE_KEY_LOGIN_BUSINESS_ID);
        quickLogin.setUnifyUiConfig(OneKeyLoginCofigUtils.getJiguangUIConfig(this, new OneKeyLoginCofigUtils.OtherLoginListener() {
            @Override
            public void onOtherLogin() {
                // Choosing another login method on the one-key screen simply closes it and returns
                // here.
                quickLogin.quitActivity();
            }
        }));
        // The loading view stays up across both asynchronous steps; the success path and both
        // error paths each hide it.
        showLoadingView();
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, final String mobileNumber) {
                // Requested only after the number prefetch succeeds; mobileNumber is final so this
                // inner callback can use it.
                quickLogin.onePass(new QuickLoginTokenListener() {
                    @Override
                    public void onGetTokenSuccess(String YDToken, String accessCode) {
                        hideLoadingView();
                        // The carrier access code takes the place of the SMS code, and the
                        // quick-login token rides in the device-token field.
                        mPresenter.getLoginMobileList(mobileNumber, accessCode, LOGIN_TYPE_ONE_KEY, YDToken, "");
                    }

                    @Override
                    public void onGetTokenError(String YDToken, String msg) {
                        onOneKeyLoginFailed();
                    }
                });
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                onOneKeyLoginFailed();
            }
        });
    }

    private void onOneKeyLoginFailed() {
        hideLoadingView();
        toastMessage(getString(R.string.loginmodule_one_key_login_failed));
    }

    private static boolean isMobile(String str) {
        // Empty or null input is rejected before the regex runs, so matches is never called on
        // null.
        return !TextUtils.isEmpty(str) && str.matches(MOBILE_REGEX);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded because the QQ login result comes back as an activity result.
        mPresenter.onQQLoginResult(requestCode, resultCode, data);
    }

    @Override
    public void hideLoginByGuestTypeView() {
        mTvGuestLogin.setVisibility(View.GONE);
    }

    @Override
    public void unSelectUserAgreement() {
        mAgreementView.setIfAgreeUserAgreement(false);
    }

    @Override
    public void startTimeCountDown() {
        // Cancelling the old timer first keeps two timers from driving the same button when codes
        // are requested again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // 60000 ms in total with a 1000 ms step.
        mCountDownTimer = new CountDownTimerUtils(mBtnGetSmsCode, 60000, 1000);
        mCountDownTimer.start();
    }

    /**
     * 微信授权结果（WXEntryActivity 转发）：用授权 code 登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatAuthResp(SendAuth.Resp resp) {
        // Only a successful authorization whose state is wxlogin is used; cancelled, denied or
        // foreign responses are ignored.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && "wxlogin".equals(resp.state)) {
            mPresenter.loginByWeChat(resp.code);
        }
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the bus would keep delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
