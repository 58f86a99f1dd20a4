/*
 * Binds a phone number by SMS code. The send button validates the number, requests a code and, on
 * success, starts a 60-second countdown on that button. The bind button validates the number and
 * code and sends them. On success it writes the new number into the locally stored user info and
 * closes the screen. The activity has no presenter, calls the API directly, and shows a loading
 * view around each request.
 */
package com.yr.userinfo.business.phonebind;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

/**
 * description : 手机号码绑定
 */
public class PhoneBindingActivity extends YRBaseActivity implements View.OnClickListener {

    /**
     * Used as the key both for the incoming intent extra and for the saved-instance bundle.
     */
    public static final String EXTRA_KEY_MOBILE = "mobile";
    private EditText moblie_num, sms_code;
    private Button get_sms;
    private String mMobile;
    private ImageView bind_button;
    private CountDownTimerUtils timeCount;


    /**
     * The cached user info is updated only in handleResult, so the stored number stays the same
     * when the server rejects the binding.
     */
    private void changeBindMobile(String mobile, String smsCode) {
        showLoadingView();
        UserInfoModuleApi.mobileBind(mobile, smsCode).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EmptyBean>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(EmptyBean bean) {
                        hideLoadingView();
                        toastMessage(bean.getMessage());
                        UserInfo userInfo = UserManager.getInstance(PhoneBindingActivity.this).getUserInfo();
                        userInfo.setPhoneNumber(mobile);
                        UserManager.getInstance(PhoneBindingActivity.this).updateOrSaveUserInfo(userInfo);
                        finish();
                    }
                });
    }

    /**
     * Returns false for null or empty input before matching. matches needs the whole string to
     * fit: "12345678901" passes, while "10123456789" fails on its second digit and a 10-digit
     * string fails on length.
     */
    public static boolean isMobile(String str) {
        boolean isMobile = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        //"[1]"代表第1位为数字1，"[123456789]"代表第二位可以为1~9中的一个，"\\d{9}"代表后面是9位数字，每位可以为0~9中的一个
        String regex = "[1][123456789]\\d{9}";
        isMobile = str.matches(regex);
        return isMobile;
    }

    private void smsCodeSend(String mobile) {
        showLoadingView();
        UserInfoModuleApi.sendCode(mobile).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EmptyBean>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(EmptyBean bean) {
                        hideLoadingView();
                        toastMessage(bean.getMessage());
                        // Each successful send creates a new timer. A total of 60000 ms with a
                        // 1000 ms interval gives roughly sixty one-second ticks.
                        timeCount = new CountDownTimerUtils(get_sms, 60000, 1000);
                        timeCount.start();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_phone_binding;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mMobile = getIntent().getStringExtra(EXTRA_KEY_MOBILE);
        // After recreation, a saved bundle takes precedence over the intent extra.
        if (savedInstanceState != null) {
            mMobile = savedInstanceState.getString(EXTRA_KEY_MOBILE);
        }
        initView();
    }

    public void initView() {
        moblie_num = findViewById(R.id.moblie_num);
        sms_code = findViewById(R.id.sms_code);
        get_sms = findViewById(R.id.get_sms);
        bind_button = findViewById(R.id.bind_button);
        bind_button.setOnClickListener(this);
        get_sms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Send validates only the number. Bind checks the number format first and then a non-empty
        // code, and returns with a toast at the first failure.
        int id = v.getId();
        if (id == R.id.get_sms) {
            String mobileNum = moblie_num.getText().toString();
            if (isMobile(mobileNum)) {
                smsCodeSend(mobileNum);
            } else {
                toastMessage("手机号码格式错误，请重新输入");
            }
        } else if (id == R.id.bind_button) {
            String mobile = moblie_num.getText().toString();
            String smsCode = sms_code.getText().toString();
            if (!isMobile(mobile)) {
                toastMessage("手机号码格式错误，请重新输入");
                return;
            }
            if (TextUtils.isEmpty(smsCode)) {
                toastMessage("验证码不能为空");
                return;
            }
            changeBindMobile(mobile, smsCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the running countdown so it stops updating the button after the screen is
        // destroyed. The field is null if no code was ever sent successfully.
        CountDownTimer timeCount = this.timeCount;
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_MOBILE, mMobile);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // Returns no presenter, because the network calls are made in this activity.
        return null;
    }
}
