/*
 * Drives the login screen's network and third-party sign-in flows and turns every successful
 * response into a stored session. The device and phone paths first fetch a server token, then the
 * accounts tied to it. With exactly one account they log in directly; otherwise they open an
 * account picker. If either request fails, they fall back to guest login or direct SMS login. QQ
 * and WeChat authorization results are exchanged for a session the same way. Each success writes
 * into the shared UserInfo from UserManager, hands the token and authorization to HttpReqManager,
 * posts a login-success event, then routes home or to sex selection. initTenCentData must run
 * before the QQ or WeChat calls, because it creates the SDK handles they use.
 */
package com.yr.loginmodule.business.mobilelogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yr.base.TCConstants;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.loginmodule.EventBusHelper;
import com.yr.loginmodule.NavigationHelper;
import com.yr.loginmodule.api.LoginModuleApi;
import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.network.HttpReqManager;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.LoginGenderTypeEnum;
import com.yr.usermanager.enums.PerfectInfoStatusEnum;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * Presenter half of MobileLoginContract. It reads mView and mContext and adds every subscription
 * to mCompositeDisposable, all three inherited from YRBasePresenter. Each request shows the
 * loading view first and hides it in both the result and the error callback, so a failure never
 * leaves the spinner up.
 */
public class MobileLoginPresenter extends YRBasePresenter<MobileLoginContract.View>
        implements MobileLoginContract.Presenter {

    /**
     * QQ SDK handle. It stays null until initTenCentData runs, and loginByQQ dereferences it
     * without a check.
     */
    private Tencent mTenCent;
    /**
     * WeChat API handle, created and registered in initTenCentData. loginByWeChat() sends its
     * authorization request through it.
     */
    private IWXAPI mWXApi;
    /**
     * Listener for the latest QQ login attempt. loginByQQ replaces it on each call, and
     * onQQLoginResult forwards the activity result to whichever listener is current. It is null
     * until the first QQ login starts.
     */
    private QQLoginListener mIUiListener;

    /**
     * The context must be an Activity if QQ login is used, because loginByQQ casts mContext to
     * Activity.
     */
    public MobileLoginPresenter(@NonNull Context context, @NonNull MobileLoginContract.View view) {
        super(context, view);
    }

    /**
     * Looks up the accounts bound to this device. It chains two requests so that the second one
     * runs only after the first yields a server token.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getLoginDeviceList() {
        mView.showLoadingView();

        // Each handleResponseEx map turns the wrapped response into its payload, which is how the
        // flatMap receives a LoginTokenRespBean rather than the envelope.
        LoginModuleApi
                .getLoginToken()
                .map(RxUtil.handleResponseEx())
                .flatMap(new Function<LoginTokenRespBean, Publisher<BaseNewRespBean<LoginAccountListRespBean>>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public Publisher<BaseNewRespBean<LoginAccountListRespBean>> apply(LoginTokenRespBean loginTokenRespBean) throws Exception {
                        // The server token from the first call is the only input to the
                        // device-list request.
                        return LoginModuleApi.getLoginDeviceList(loginTokenRespBean.getServer_token());
                    }
                })
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<LoginAccountListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                        loginByGuest();
                    }

                    @Override
                    public void handleResult(LoginAccountListRespBean respBean) {
                        // Branches on the reported total rather than on the list size. A total of
                        // 1 logs in with the first entry's token and uid through loginIndex. Any
                        // other total, including 0, sends the whole list to the account picker.
                        if (respBean.getTotal() == 1) {
                            loginIndex(respBean.getUserList().get(0).getToken(), respBean.getUserList().get(0).getUid());
                        } else {
                            NavigationHelper.toSelectGuestAccount(mContext, respBean.getUserList());
                        }
                        mView.hideLoadingView();
                    }

                    // Answers CommSubscriber's isToastBusinessError query with false; failures in
                    // this chain go straight to the guest fallback above.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    /**
     * Same two-stage lookup as getLoginDeviceList, but the list is keyed on the phone number, SMS
     * code, login type, device token and game identifier. The parameters are final because the
     * anonymous Function and subscriber capture them.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getLoginMobileList(final String mobile, final String code, final String login_type, final String yx_device_token, final String yx_game_distinct) {
        mView.showLoadingView();

        LoginModuleApi
                .getLoginToken()
                .map(RxUtil.handleResponseEx())
                .flatMap(new Function<LoginTokenRespBean, Publisher<BaseNewRespBean<LoginAccountListRespBean>>>() {
                    @Override
                    public Publisher<BaseNewRespBean<LoginAccountListRespBean>> apply(LoginTokenRespBean loginTokenRespBean) throws Exception {
                        // Every caller argument is passed through unchanged, together with the
                        // freshly obtained server token.
                        return LoginModuleApi.getLoginMobileList(loginTokenRespBean.getServer_token(), mobile, code, login_type, yx_device_token, yx_game_distinct);
                    }
                })
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<LoginAccountListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        // On any failure it falls back to direct SMS login with the same mobile
                        // and code, so one code entry still gets a login attempt.
                        mView.hideLoadingView();
                        mobileLogin(mobile, code);
                    }

                    @Override
                    public void handleResult(LoginAccountListRespBean respBean) {
                        // Same rule as the device path. Exactly one account logs in immediately,
                        // and any other total opens the picker.
                        if (respBean.getTotal() == 1) {
                            loginIndex(respBean.getUserList().get(0).getToken(), respBean.getUserList().get(0).getUid());
                        } else {
                            NavigationHelper.toSelectGuestAccount(mContext, respBean.getUserList());
                        }
                        mView.hideLoadingView();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    @Override
    public void initTenCentData() {
        if (YRBaseBizAppLike.getInstance().isOfficeApp()) {
            mView.hideLoginByGuestTypeView();
            mView.unSelectUserAgreement();
        }

        final String WxAppKey = TCConstants.LOGIN_WECHAT_APP_ID;
        final String QQAppKey = TCConstants.LOGIN_QQ_APP_ID;

        // The third argument turns on the WeChat SDK's signature check. registerApp must follow
        // before sendReq can reach the WeChat app.
        mWXApi = WXAPIFactory.createWXAPI(mContext, WxAppKey, true);
        mWXApi.registerApp(WxAppKey);

        // Calling this again replaces both SDK handles, so repeated initialisation leaves only the
        // newest instances in use.
        mTenCent = Tencent.createInstance(QQAppKey, mContext);
    }

    /**
     * Creates or resumes a guest account with no user input. The chain is a single request, unlike
     * the device lookup that falls back to it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginByGuest() {
        mView.showLoadingView();

        LoginModuleApi
                .loginByGuest()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        mView.hideLoadingView();
                        String access_token = respBean.getAccess_token();
                        String authorization = respBean.getAuthorization();
                        // An empty or null access token is treated as no session. Nothing is
                        // stored, no event is posted and no navigation happens, and since the
                        // loading view is already hidden the screen simply stays as it was.
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();

                            // The UserInfo object from UserManager is updated in place, so fields
                            // this response does not set keep their earlier values.
                            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(respBean.getMobile());
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            // The server's int flags become booleans only on an exact 1. For
                            // example, is_vip 1 gives true, while 0 or 2 give false.
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            // Only role 3 marks the user as goddess; every other role value leaves
                            // it false.
                            userInfo.setGoddess(user_roles == 3);
                            // The raw status and gender ints are mapped through their enums' type
                            // lookups before being stored.
                            userInfo.setPerfectInfoStatus(PerfectInfoStatusEnum.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(LoginGenderTypeEnum.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());

                            // Saves the updated profile through UserManager before the login event
                            // goes out.
                            UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);

                            // Hands the new token and authorization to the HttpReqManager
                            // singleton in the same step as the profile save.
                            HttpReqManager.getInstance().setToken(access_token);
                            HttpReqManager.getInstance().setAuthorization(authorization);

                            // Posted only after the profile is saved and the credentials are set,
                            // so anything reacting to the event finds both already updated.
                            EventBusHelper.postLoginSuccessEvent();

                            // The user goes home only when the status equals HaveSelectSex's type.
                            // Any other status, including values the enum does not know, opens sex
                            // selection.
                            if(PerfectInfoStatusEnum.HaveSelectSex.getType() == perfect_info_status) {
                                NavigationHelper.toHomeIndex(mContext);
                            } else {
                                NavigationHelper.toSexChoose(mContext);
                            }
                        }
                    }
                });
    }

    @Override
    public void loginByQQ() {
        mIUiListener = new QQLoginListener();
        mTenCent.login((Activity) mContext, "all", mIUiListener);
    }

    @Override
    public void loginByWeChat() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wxlogin";
        // 授权登录
        mWXApi.sendReq(req);
    }

    /**
     * Exchanges one account's token and uid for a full session. Both list lookups call it when
     * exactly one account matches; the picker flow can pass a chosen account's values.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginIndex(String token, String uid) {
        mView.showLoadingView();

        LoginModuleApi
                .loginIndex(token, uid)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        mView.hideLoadingView();
                        String access_token = respBean.getAccess_token();
                        String authorization = respBean.getAuthorization();
                        // Applies the same empty-token guard and the same profile mapping as guest
                        // login.
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();

                            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(respBean.getMobile());
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatusEnum.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(LoginGenderTypeEnum.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());

                            UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);

                            HttpReqManager.getInstance().setToken(access_token);
                            HttpReqManager.getInstance().setAuthorization(authorization);

                            EventBusHelper.postLoginSuccessEvent();

                            // Routes the same way as guest login: home for HaveSelectSex, sex
                            // selection otherwise.
                            if(PerfectInfoStatusEnum.HaveSelectSex.getType() == perfect_info_status) {
                                NavigationHelper.toHomeIndex(mContext);
                            } else {
                                NavigationHelper.toSexChoose(mContext);
                            }
                        }
                    }
                });
    }

    /**
     * Logs in directly with a phone number and SMS code. It is also the fallback when the phone
     * account-list lookup fails.
     */
    @SuppressLint("CheckResult")
    @Override
    public void mobileLogin(final String phone, String smsCode) {
        mView.showLoadingView();

        LoginModuleApi
                .mobileLogin(phone, smsCode)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        mView.hideLoadingView();

                        String access_token = respBean.getAccess_token();
                        String authorization = respBean.getAuthorization();
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();

                            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            // Unlike the other login paths, this one stores the phone number the
                            // user typed rather than the mobile field of the response. It also
                            // records the isFistCalls flag, which only this path sets.
                            userInfo.setPhoneNumber(phone);
                            userInfo.setIsFistCalls(respBean.getIsFistCalls());
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatusEnum.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(LoginGenderTypeEnum.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());

                            UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);

                            HttpReqManager.getInstance().setToken(access_token);
                            HttpReqManager.getInstance().setAuthorization(authorization);

                            EventBusHelper.postLoginSuccessEvent();

                            // A new phone user without a chosen sex lands on sex selection with no
                            // prefilled profile data.
                            if(PerfectInfoStatusEnum.HaveSelectSex.getType() == perfect_info_status) {
                                NavigationHelper.toHomeIndex(mContext);
                            } else {
                                NavigationHelper.toSexChoose(mContext);
                            }
                        }
                    }

                });
    }

    @Override
    public void onQQLoginResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 11101: QQ login request code
        if (requestCode == 11101) {
            // Passes the result to the listener created by the most recent loginByQQ call; that
            // listener's onComplete then starts the server login.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void sendSmsCode(String phone) {
        mView.showLoadingView();

        LoginModuleApi
                .sendSmsCode(phone, "login")
                .map(RxUtil.handleResponse())
                .subscribeWith(new CommSubscriber<BaseRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(BaseRespBean baseRespBean) {
                        mView.hideLoadingView();

                        // The toast shows the server's own success text. The countdown starts only
                        // after a confirmed send, so a failed request never starts it.
                        String successMsg = baseRespBean.getSuccessMsg();
                        YRToastUtil.showMessage(mContext, successMsg);
                        mView.startTimeCountDown();
                    }
                });
    }

    /**
     * Private overload reached only from QQLoginListener.onComplete, once the SDK has returned an
     * openid and access token. It trades them for a session with the same mapping as the other
     * paths.
     */
    @SuppressLint("CheckResult")
    private void loginByQQ(String openId, String accessToken) {
        mView.showLoadingView();

        LoginModuleApi
                .qqLogin(openId, accessToken)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        mView.hideLoadingView();
                        String access_token = respBean.getAccess_token();
                        String authorization = respBean.getAuthorization();
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();

                            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(respBean.getMobile());
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatusEnum.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(LoginGenderTypeEnum.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());

                            UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);

                            HttpReqManager.getInstance().setToken(access_token);
                            HttpReqManager.getInstance().setAuthorization(authorization);
                            EventBusHelper.postLoginSuccessEvent();

                            if(PerfectInfoStatusEnum.HaveSelectSex.getType() == perfect_info_status) {
                                // Here the sex-selection screen also receives the nickname and
                                // avatar from the response, so it can show the QQ profile.
                                NavigationHelper.toHomeIndex(mContext);
                            } else {
                                NavigationHelper.toSexChooseWithInfo(mContext, respBean.getNickname(), respBean.getAvatar());
                            }
                        }
                    }
                });
    }

    /**
     * Trades the WeChat authorization code for a session. In the error callback the parameter
     * named code is the error code and shadows this method's code argument.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginByWeChat(String code) {
        mView.showLoadingView();

        LoginModuleApi
                .weChatLogin(code)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // This is the only login path that shows its own failure toast, in
                        // addition to hiding the loading view.
                        YRToastUtil.showMessage(mContext, "微信登录失败");
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        mView.hideLoadingView();
                        String access_token = respBean.getAccess_token();
                        String authorization = respBean.getAuthorization();
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();

                            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(respBean.getMobile());
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatusEnum.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(LoginGenderTypeEnum.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());

                            UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);

                            HttpReqManager.getInstance().setToken(access_token);
                            HttpReqManager.getInstance().setAuthorization(authorization);

                            EventBusHelper.postLoginSuccessEvent();
                            // Like QQ login, sex selection here gets the nickname and avatar from
                            // the response.
                            if(PerfectInfoStatusEnum.HaveSelectSex.getType() == perfect_info_status) {
                                NavigationHelper.toHomeIndex(mContext);
                            } else {
                                NavigationHelper.toSexChooseWithInfo(mContext, respBean.getNickname(), respBean.getAvatar());
                            }
                        }
                    }
                });
    }

    /**
     * Receives the QQ SDK's authorization outcome. Only a completed authorization continues to a
     * server login; cancel and error just show a message, and no loading view has been shown at
     * that point to hide.
     */
    private class QQLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            mView.toastMessage("授权取消");
        }

        @Override
        public void onComplete(Object response) {
            mView.toastMessage("授权成功");

            // The response must be a JSONObject. Any other type would throw outside the try block,
            // because only JSONException is caught.
            JSONObject json = (JSONObject) response;
            try {
                // Both openid and access_token must be present, since getString throws for a
                // missing key. Either one missing means the catch below logs the error and no
                // server login is attempted.
                String openId = json.getString("openid");
                String accessToken = json.getString("access_token");
                loginByQQ(openId, accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            mView.toastMessage("授权失败");
        }
    }
}
