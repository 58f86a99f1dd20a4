/*
 * Starts the app logged out through SplashActivity and checks the login screen: the consent
 * dialog, guest login success and failure, SMS code requests, and WeChat and one-key sign-in.
 * start builds SplashActivity and returns the activity it started next; openLogin asserts that
 * this is MobileLoginActivity and builds it from that intent. setUp logs out and clears recorded
 * requests before each test. tearDown resets any answers a test installed, such as the failing
 * login replies. Server replies and other asynchronous work are awaited with Wait.until or
 * Wait.settle before assertions.
 */
package com.yr.loginmodule;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yr.MainActivity;
import com.yr.R;
import com.yr.SplashActivity;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.loginmodule.business.mobilelogin.MobileLoginActivity;
import com.yr.loginmodule.util.PersonalInfoProtectionDialog;
import com.yr.usermanager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Logging out first makes the splash route to the login page, which openLogin asserts.
        UserManager.getInstance(app).logout();
        server.clearRequests();
    }

    @After
    public void tearDown() {
        server.resetAnswers();
    }

    private Intent start() {
        // The started intent is read straight after setup; if the splash has started nothing by
        // then, this returns null.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    private MobileLoginActivity openLogin() {
        Intent toLogin = start();
        assertEquals(MobileLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        return Robolectric.buildActivity(MobileLoginActivity.class, toLogin).setup().get();
    }

    @Test
    public void firstStartAsksConsentOnceThenGuestLoginOpensMainAndNextStartSkipsLogin() throws Exception {
        MobileLoginActivity login = openLogin();
        // The consent dialog appears the first time the login page opens.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PersonalInfoProtectionDialog);
        consent.findViewById(R.id.tv_agree).performClick();
        // Tapping agree closes the dialog.
        assertFalse(consent.isShowing());

        // reset forgets earlier dialogs, so a null latest dialog after the second openLogin shows
        // that consent is not asked again.
        ShadowDialog.reset();
        openLogin();
        assertNull(ShadowDialog.getLatestDialog());

        // The guest tap goes to the first login page; the second one was opened only to check for
        // the dialog.
        login.findViewById(R.id.tv_guest_login).performClick();
        Wait.until(() -> UserManager.getInstance(app).isLogin());
        assertEquals("token_10001", UserManager.getInstance(app).getUserInfo().getAccessToken());
        // Guest login stores token_10001 and sends uid 10001 to v1/login/index.
        assertEquals("10001", server.last("v1/login/index").params.get("uid"));
        Wait.until(login::isFinishing);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        // The login flow may start more than one activity, so intents are drained until one for
        // MainActivity appears; null means none was started.
        while (toMain != null && !MainActivity.class.getName().equals(toMain.getComponent().getClassName())) {
            toMain = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(toMain != null);

        // With a stored login, the splash now goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void failedLoginStaysOnLoginScreenWithServerMessage() throws Exception {
        // The same code-500 reply is installed for both the token and the guest login paths.
        String error = "{\"code\":500,\"message\":\"登录失败，请稍后再试\",\"data\":{}}";
        server.answer("v1/login/token", error);
        server.answer("v1/login/guest", error);
        MobileLoginActivity login = openLogin();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        login.findViewById(R.id.tv_guest_login).performClick();
        // The test waits for both the guest request and the toast that carries the server's
        // message.
        Wait.until(() -> server.last("v1/login/guest") != null
                && "登录失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance(app).isLogin());
        // A failed login leaves the user logged out and the login page open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeIsRequestedForTypedNumberAndEmptyNumberRefused() throws Exception {
        MobileLoginActivity login = openLogin();
        // An empty phone number gets the format-error toast and sends no SMS request.
        login.findViewById(R.id.btn_get_sms_code).performClick();
        assertEquals(login.getString(R.string.loginmodule_phone_format_error), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("v1/login/sms"));

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.btn_get_sms_code).performClick();
        // Once a number is typed, the request carries it as mobile and the sent toast follows.
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800138000", server.last("v1/login/sms").params.get("mobile"));
    }

    @Test
    public void smsCodeIsRequestedWithTheLoginType() throws Exception {
        MobileLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.findViewById(R.id.btn_get_sms_code).performClick();
        Wait.until(() -> server.last("v1/login/sms") != null);
        // The SMS request carries type "login".
        assertEquals("login", server.last("v1/login/sms").params.get("type"));
    }

    @Test
    public void signInServicesThatCannotBeReachedSaySoAndWeChatAuthCodeLogsIn() throws Exception {
        MobileLoginActivity login = openLogin();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        login.findViewById(R.id.tv_wechat_login).performClick();
        // Without the WeChat client installed, the tap only shows a toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_one_key_login).performClick();
        Wait.settle();
        // One-key login's failure toast appears only after pending work settles.
        assertEquals(login.getString(R.string.loginmodule_one_key_login_failed), ShadowToast.getTextOfLatestToast());

        // WeChat's answer comes back through WXEntryActivity, which hands it on
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = "wxlogin";
        resp.code = "wx_code_1";
        // A SendAuth.Resp with ERR_OK, state wxlogin and code wx_code_1 is posted to the default
        // EventBus; the user is then expected to be logged in, with that code sent to
        // v1/login/wechat.
        EventBus.getDefault().post(resp);
        Wait.until(() -> UserManager.getInstance(app).isLogin());
        assertEquals("wx_code_1", server.last("v1/login/wechat").params.get("code"));
    }
}
