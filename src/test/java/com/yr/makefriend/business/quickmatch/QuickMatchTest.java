/*
 * Opens quick match from MainActivity's switch button and checks the searching state, the server's
 * match and the error codes. openAndSearch asserts the searching text and hidden match card. It
 * then idles the main looper past the 2 s search and waits for the do-match request. The first
 * test checks the matched user's texts and that the call and avatar buttons start the call and
 * profile routes for that user. The second test checks that code 1 shows its message with a retry
 * button, and that code 0 shows its message without one. Call and profile routes point at
 * android.app.Activity during each test.
 */
package com.yr.makefriend.business.quickmatch;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import java.time.Duration;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Quick match from the make-friend page's switch button: searching, the server's match, call / profile; error codes. */
@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest {
    /**
     * Flat pairs: each even index is a route and the next index its real activity class, written
     * back in tearDown.
     */
    private static final String[] ROUTES = {
            "av_chat/p2p_av_chat", "com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity",
            "user_info/personal_center", "com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // Stepping by 2 visits only the route entries; each is pointed at android.app.Activity so
        // launches can be checked by intent alone.
        for (int i = 0; i < ROUTES.length; i += 2) {
            Router.getInstance().addRoute(ROUTES[i], "android.app.Activity");
        }
    }

    @After
    public void tearDown() {
        server.resetAnswers();
        for (int i = 0; i < ROUTES.length; i += 2) {
            // Router is a singleton, so without this restore later tests would launch plain
            // activities.
            Router.getInstance().addRoute(ROUTES[i], ROUTES[i + 1]);
        }
    }

    private static String text(QuickMatchActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Opens quick match from the Home tab and lets the 2 s search run out. */
    private QuickMatchActivity openAndSearch() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Wait.until(() -> main.findViewById(R.id.iv_bottom_switch) != null);
        // Cleared so the switch click's intent is the next started activity.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.iv_bottom_switch).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickMatchActivity.class.getName(), intent.getComponent().getClassName());
        QuickMatchActivity act = Robolectric.buildActivity(QuickMatchActivity.class, intent).setup().get();
        assertEquals("正在寻找适合您的女神...", text(act, R.id.tv_matching_tag));
        assertEquals(View.GONE, act.findViewById(R.id.rl_match_info_bg).getVisibility());
        // The search waits 2 s before asking the server; the paused looper must be advanced for
        // that timer to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> server.last("v1/home/do-match") != null);
        return act;
    }

    @Test
    public void theMatchedUserIsShownAndCanBeCalledOrOpened() throws Exception {
        final QuickMatchActivity act = openAndSearch();
        Wait.until(() -> act.findViewById(R.id.rl_match_info_bg).getVisibility() == View.VISIBLE);
        assertEquals("GET", server.last("v1/home/do-match").method);
        // The buttons appear 1.5 s after the match card, so the looper is advanced that far first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_button_bg).getVisibility());
        assertEquals("晚晴", text(act, R.id.tv_godness_nickname));
        assertEquals("22岁", text(act, R.id.tx_match_godness_age));
        assertEquals("杭州", text(act, R.id.tx_match_godness_city));
        assertEquals("爱笑", text(act, R.id.tx_match_godness_tags2));

        shadowOf(app).clearNextStartedActivities();
        act.findViewById(R.id.bt_send_voide).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        // The call carries the matched user's uid 10301 as an int; the profile route below carries
        // it as a string.
        assertEquals(10301, call.getIntExtra("remote_uid", 0));
        assertEquals(1, call.getIntExtra("type", 0));
        act.findViewById(R.id.user_woman_avator).performClick();
        assertEquals("10301", shadowOf(app).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void serverCodesOneAndZeroShowTheirMessageWithAndWithoutRetry() throws Exception {
        // Code 1 is the case that offers a retry, so its message shows with the retry button
        // visible.
        server.answer("v1/home/do-match", "{\"code\":1,\"message\":\"女神都在忙，稍后再试\",\"data\":null}");
        final QuickMatchActivity act = openAndSearch();
        Wait.until(() -> "女神都在忙，稍后再试".equals(text(act, R.id.tv_matching_tag)));
        assertEquals(View.VISIBLE, act.findViewById(R.id.im_btn_again_error).getVisibility());

        // The answer is changed and the log cleared before the retry, so the second search gets
        // code 0.
        server.answer("v1/home/do-match", "{\"code\":0,\"message\":\"今日匹配次数已用完\",\"data\":null}");
        server.clearRequests();
        act.findViewById(R.id.im_btn_again_error).performClick();
        // The retry hides its button at once and starts a new 2 s search, hence the second idle.
        assertEquals(View.GONE, act.findViewById(R.id.im_btn_again_error).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> "今日匹配次数已用完".equals(text(act, R.id.tv_matching_tag)));
        // Code 0 shows its message but leaves the retry button hidden.
        assertEquals(View.GONE, act.findViewById(R.id.im_btn_again_error).getVisibility());

    }
}
