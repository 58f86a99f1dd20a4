/*
 * Contract between the login screens and MobileLoginPresenter: View exposes three UI hooks the
 * presenter can trigger, and Presenter lists the login, SMS and third-party entry points, one of
 * which must run first.
 */
package com.yr.loginmodule.business.mobilelogin;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.yr.base.mvp.YRBaseContract;

/**
 * 登录页：设备账号 / 游客、手机号 + 验证码、QQ、微信
 */
public interface MobileLoginContract {

    interface View extends YRBaseContract.BaseView {
        /**
         * 官方包不提供游客登录
         */
        void hideLoginByGuestTypeView();

        void unSelectUserAgreement();

        /**
         * 验证码发送成功后开始倒计时
         */
        void startTimeCountDown();
    }

    /**
     * initTenCentData 须先于 QQ / 微信登录调用
     */
    interface Presenter extends YRBaseContract.BasePresenter {
        void getLoginDeviceList();

        /**
         * The activity sends login_type sms with empty yx fields, or one_key with a carrier access
         * code as code and the quick-login token as yx_device_token.
         */
        void getLoginMobileList(String mobile, String code, String login_type, String yx_device_token, String yx_game_distinct);

        void initTenCentData();

        void loginByGuest();

        void loginByQQ();

        void loginByWeChat();

        /**
         * Takes the authorization code delivered by the WeChat SDK, while the no-argument overload
         * starts the authorization.
         */
        void loginByWeChat(String code);

        /**
         * Token and uid come from one entry of the account list.
         */
        void loginIndex(String token, String uid);

        void mobileLogin(String phone, String smsCode);

        /**
         * Fed from the activity's onActivityResult so the QQ SDK can read its result.
         */
        void onQQLoginResult(int requestCode, int resultCode, @Nullable Intent data);

        void sendSmsCode(String phone);
    }
}
