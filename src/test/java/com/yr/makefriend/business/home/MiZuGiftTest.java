/*
 * Checks the daily-gift tip on MainActivity for a MiZu VIP and for a non-VIP user. openTip builds
 * the server's user-info answer from the JSON file the server serves by default, with rice_level
 * set to match the saved user. It then opens MainActivity and waits until the refreshed nickname
 * and the visible tip show that the info round trip is done. The non-VIP test expects the VIP
 * route with origin 1 and no sign request; the VIP test expects a POST sign request, a toast and
 * no launch. The VIP route is redirected to android.app.Activity and restored in tearDown.
 */
package com.yr.makefriend.business.home;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The daily-gift tip on the make-friend page: a MiZu VIP claims the gift, anyone else is sent to the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class MiZuGiftTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        // Router is a singleton, so the redirect is undone in tearDown to keep other tests on the
        // real VIP screen.
        Router.getInstance().addRoute("pay/be_mizu_vip", "android.app.Activity");
    }

    @After
    public void tearDown() {
        server.resetAnswers();
        Router.getInstance().addRoute("pay/be_mizu_vip", "com.yr.pay.bemizuvip.MiZuVipActivity");
    }

    /** Saves the user (VIP or not, gift unclaimed), has the server say the same, opens main and returns the tip. */
    private View openTip(boolean miZuVip) throws Exception {
        server.clearRequests();
        Path file = Paths.get("stubs/server/data/v1/user/info.json");
        // The path is relative to the working directory; if the file is not found there, it is
        // looked for one level up, so the test runs from either directory.
        if (!Files.exists(file)) file = Paths.get("..").resolve(file);
        String info = new String(Files.readAllBytes(file), "UTF-8");
        // The replace only matches the exact text "rice_level": 0 with one space; if the file is
        // spaced differently, the answer stays non-VIP for both tests.
        server.answer("v1/user/info", info.replace("\"rice_level\": 0", "\"rice_level\": " + (miZuVip ? 1 : 0)));
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        user.setMiZuVip(miZuVip);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The nickname comes from the server's user info, so seeing it means the refreshed info
        // has been saved before the tip is read.
        Wait.until(() -> "测试用户".equals(UserManager.getInstance(app).getUserInfo().getNickname())
                && main.findViewById(R.id.iv_mizu_tip) != null
                && main.findViewById(R.id.iv_mizu_tip).getVisibility() == View.VISIBLE);
        // Cleared so the click's launch is the first intent found, not one started while
        // MainActivity came up.
        shadowOf(app).clearNextStartedActivities();
        return main.findViewById(R.id.iv_mizu_tip);
    }

    @Test
    public void nonVipIsSentToTheMiZuVipPageAndTheTipHides() throws Exception {
        View tip = openTip(false);
        tip.performClick();
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals("android.app.Activity", vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("origin", 0));
        assertEquals(View.GONE, tip.getVisibility());
        // Settling first makes the null check mean no sign request was sent rather than one still
        // pending.
        Wait.settle();
        assertNull(server.last("v1/task/rice-sign"));
    }

    @Test
    public void unclaimedVipClaimsTheGift() throws Exception {
        final View tip = openTip(true);
        tip.performClick();
        // The tip hides only after the sign request completes, so waiting for GONE also waits for
        // the request.
        Wait.until(() -> tip.getVisibility() == View.GONE);
        assertEquals("POST", server.last("v1/task/rice-sign").method);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
