/*
 * Robolectric tests for the settings area: the about page, logout, consume records, phone binding
 * and youth mode, including its timed rest tip. setting() opens the settings page from the shared
 * start activity. enter() types a code into a verification input, and the password pages react to
 * that text without any button press. The youth mode test goes through a fixed sequence of pages:
 * set, confirm, the video list, the rest tip, then the close page. The close page stays open
 * underneath while the password is changed, and is used again afterwards.
 */
package com.yr.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.R;
import com.yr.SplashActivity;
import com.yr.Wait;
import com.yr.loginmodule.business.mobilelogin.MobileLoginActivity;
import com.yr.userinfo.business.about.SettingAboutActivity;
import com.yr.userinfo.business.phonebind.PhoneBindingActivity;
import com.yr.userinfo.business.setting.SettingActivity;
import com.yr.userinfo.business.wallet.CouponActivity;
import com.yr.userinfo.business.youngpeople.VerificationCodeInputView;
import com.yr.userinfo.business.youngpeople.view.OpenYoungPeopleActivity;
import com.yr.userinfo.business.youngpeople.view.YoungPeopleLongTimeDialog;
import com.yr.userinfo.business.youngpeople.view.YoungPeoplePasswordActivity;
import com.yr.userinfo.business.youngpeople.view.YoungPeopleUpdatePasswordActivity;
import com.yr.userinfo.business.youngpeople.view.YoungPeopleVideoListActivity;
import com.yr.usermanager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineSettingsTest extends MineTestBase {

    private SettingActivity setting() {
        NavigatorHelper.toSettingActivity(from);
        return follow(SettingActivity.class);
    }

    /**
     * enter() replaces the whole code by setting the input's inner EditText, so a second call
     * overwrites the first value.
     */
    private static void enter(Activity page, String password) {
        ((VerificationCodeInputView) page.findViewById(R.id.password_input)).getEditText().setText(password);
    }

    @Test
    public void aboutShowsTheServersDataAndLogOutLeadsToLoginOnTheNextStart() throws Exception {
        SettingActivity setting = setting();
        setting.findViewById(R.id.ll_setting_about).performClick();
        SettingAboutActivity about = follow(SettingAboutActivity.class);
        Wait.until(() -> text(about, R.id.copyright_info).startsWith("Copyright"));
        setting.findViewById(R.id.tv_logout).performClick();
        // Logout clears the login state and opens MobileLoginActivity. A fresh SplashActivity
        // afterwards must also lead to login.
        assertFalse(UserManager.getInstance(app).isLogin());
        follow(MobileLoginActivity.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(MobileLoginActivity.class);
    }

    @Test
    public void consumeRecordsShowTheServersFigures() throws Exception {
        NavigatorHelper.toCouponActivity(from, 2);
        RecyclerView list = follow(CouponActivity.class).findViewById(R.id.recyclerView);
        // Exactly two records are expected. The first record's amount is shown as a negative
        // value.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("-120米币", text(row(list, 0), R.id.tv_amount));
    }

    @Test
    public void phoneBindingRefusesAWrongLengthNumberThenRequestsAndBinds() throws Exception {
        setting().findViewById(R.id.ll_setting_phone_bind).performClick();
        PhoneBindingActivity bind = follow(PhoneBindingActivity.class);
        // A ten-digit number is refused before any bind-sms request. The eleven-digit number below
        // is accepted.
        type(bind, R.id.moblie_num, "1380000000");
        bind.findViewById(R.id.get_sms).performClick();
        assertEquals("手机号码格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("v1/login/bind-sms"));
        type(bind, R.id.moblie_num, "13912345678");
        bind.findViewById(R.id.get_sms).performClick();
        Wait.until(() -> server.last("v1/login/bind-sms") != null);
        type(bind, R.id.sms_code, "1234");
        bind.findViewById(R.id.bind_button).performClick();
        Wait.until(bind::isFinishing);
        assertEquals("13912345678", server.last("v1/login/bind-mobile").params.get("mobile"));
        assertEquals("1234", server.last("v1/login/bind-mobile").params.get("code"));
        // After binding, UserManager holds the new number.
        assertEquals("13912345678", UserManager.getInstance(app).getPhoneNumber());
    }

    @Test
    public void youthModeSetOpenCloseAndChangeThePassword() throws Exception {
        setting().findViewById(R.id.ll_setting_young_people).performClick();
        follow(OpenYoungPeopleActivity.class).findViewById(R.id.goto_youngpeople_password).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the following follow() can
        // still read it. The wait covers a start that happens later than the click.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The first entry sets the code and opens a second password page to confirm it. A mismatch
        // only shows a toast, and the matching code sends set-password and then set-status "1".
        enter(follow(YoungPeoplePasswordActivity.class), "1234");
        YoungPeoplePasswordActivity confirm = follow(YoungPeoplePasswordActivity.class);
        enter(confirm, "4321");
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        enter(confirm, "1234");
        Wait.until(confirm::isFinishing);
        assertEquals("1234", server.last("v1/youngsters/set-password").params.get("password"));
        assertEquals("1", server.last("v1/youngsters/set-status").params.get("status"));
        assertTrue(UserManager.getInstance(app).getUserInfo().isIsyoungsters());

        YoungPeopleVideoListActivity videos = follow(YoungPeopleVideoListActivity.class);
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Advancing the main looper by 40 minutes makes the video list show its rest tip, which is
        // looked up by its class's simple name as the fragment tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        Fragment tip = videos.getSupportFragmentManager().findFragmentByTag(YoungPeopleLongTimeDialog.class.getSimpleName());
        tip.getView().findViewById(R.id.btn_goon).performClick();
        // This answer is set before the close page is followed, so the page gets the password
        // "1234" from the server.
        server.answer("v1/youngsters/password", "{\"code\":200,\"message\":\"success\",\"data\":{\"password\":\"1234\"}}");
        YoungPeoplePasswordActivity close = follow(YoungPeoplePasswordActivity.class);
        close.findViewById(R.id.btn_update_password).performClick();
        YoungPeopleUpdatePasswordActivity change = follow(YoungPeopleUpdatePasswordActivity.class);
        type(change, R.id.old_password, "1234");
        type(change, R.id.new_password, "5678");
        type(change, R.id.check_new_password, "5678");
        // Changing the password sends change-password with the new value. The close page is still
        // open underneath.
        change.findViewById(R.id.bt_update_submit).performClick();
        Wait.until(() -> server.last("v1/youngsters/change-password") != null);
        assertEquals("5678", server.last("v1/youngsters/change-password").params.get("new_password"));

        // On the close page, a wrong code shows an error toast. The right code sends set-status
        // "2" and turns youth mode off in UserManager.
        enter(close, "9999");
        Wait.until(() -> "密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        enter(close, "1234");
        Wait.until(close::isFinishing);
        assertEquals("2", server.last("v1/youngsters/set-status").params.get("status"));
        assertFalse(UserManager.getInstance(app).getUserInfo().isIsyoungsters());
    }

    @Test
    public void theRestTipDueWhileInTheBackgroundShowsOnReturn() {
        ActivityController<YoungPeopleVideoListActivity> videos =
                Robolectric.buildActivity(YoungPeopleVideoListActivity.class).setup();
        // The tip count is recorded first so the later checks compare against it, not against
        // zero.
        int shown = tips(videos.get());
        // Saving state after stop puts the activity through the same steps it takes when it goes
        // to the background.
        videos.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        // While the activity is stopped, the 40 minutes pass without adding a tip.
        assertEquals(shown, tips(videos.get()));
        videos.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After restart and resume, idling the looper lets exactly one more tip be added.
        assertEquals(shown + 1, tips(videos.get()));
    }

    /**
     * tips() counts the fragments in the activity's fragment manager that are
     * YoungPeopleLongTimeDialog. The result is 0 when none is shown.
     */
    private static int tips(YoungPeopleVideoListActivity page) {
        int count = 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            count += fragment instanceof YoungPeopleLongTimeDialog ? 1 : 0;
        }
        return count;
    }
}
