/*
 * Robolectric tests of MainActivity's start-up against the shared AppServer. Each test covers one
 * behaviour: tabs, routing, user refresh and IM login, network loss, do-not-disturb, the floating
 * window, the youth tip and updates. setUp saves a logged-in user and clears recorded requests,
 * tests override single replies with server.answer, and tearDown drops those answers, so no reply
 * leaks into the next test. openMain is the common entry point.
 */
package com.yr;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.StubInbound;
import com.yr.base.YRBaseBizAppLike;
import com.yr.livemodule.business.livelist.LiveFragment;
import com.yr.main.business.home.HomeFragment;
import com.yr.main.business.index.view.dialog.NetBreakDialog;
import com.yr.main.business.index.view.dialog.YoungPeopleTipDialog;
import com.yr.router.Router;
import com.yr.userinfo.business.index.UserInfoIndexFragment;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.FloatingWindowEvent;
import com.yr.usermanager.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Clears requests recorded by earlier tests, so server.last and server.find see only this
        // test's traffic. The youth-tip test counts user info requests, so its count depends on
        // this.
        server.clearRequests();
        StubInbound.reset();
        // Builds the logged-in user that each test starts from. The IM account set here is the one
        // the start-up test expects the IM login to use.
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        user.setYunxinAccid("yx10001");
        user.setYunxinToken("yxtoken10001");
        // Every test runs with goddess set. The do-not-disturb test's name refers to this case.
        user.setGoddess(true);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    @After
    public void tearDown() {
        // Drops the replies set with server.answer, so the next test gets the default data again.
        server.resetAnswers();
    }

    static MainActivity openMain(Intent intent) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits until at least one fragment is added, so callers that look up a tab's fragment by
        // tag do not race the first tab being attached.
        Wait.until(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        return main;
    }

    private static String tabTitle(RecyclerView rv, int i) {
        // Needs a prior layout pass. findViewHolderForAdapterPosition returns null for a position
        // with no bound holder, and this call then throws.
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_tab)).getText().toString();
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200);
    }

    @Test
    public void tabsFollowServerOrderDropUnknownAndKeepPagesWhenSwitching() throws Exception {
        // The reply lists four tabs in the order MINE, VOICE, INDEX, LIVE, with LIVE as the
        // default. VOICE is expected to be dropped.
        server.answer("v1/init/tab-setting", "{\"code\":200,\"message\":\"success\",\"data\":{\"app_tabs\":{"
                + "\"default_tab\":\"LIVE\",\"tab_list\":[{\"type\":\"MINE\",\"title\":\"我的\"},"
                + "{\"type\":\"VOICE\",\"title\":\"语音\"},"
                + "{\"type\":\"INDEX\",\"title\":\"首页\",\"select\":\"FRIEND\",\"tab_list\":[{\"type\":\"FRIEND\",\"title\":\"交友\"}]},"
                + "{\"type\":\"LIVE\",\"title\":\"直播\",\"select\":\"RECOMMEND\",\"tab_list\":[{\"type\":\"RECOMMEND\",\"title\":\"推荐\"}]}]}}}");
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        RecyclerView rv = main.findViewById(R.id.rv_bottom_tab);
        layout(rv);
        // Four tabs go in and three come out: 0 is MINE, 1 is INDEX and 2 is LIVE. The server's
        // order is kept with VOICE removed.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("我的", tabTitle(rv, 0));
        assertEquals("首页", tabTitle(rv, 1));
        assertEquals("直播", tabTitle(rv, 2));

        FragmentManager fm = main.getSupportFragmentManager();
        Fragment live = fm.findFragmentByTag("LIVE");
        assertTrue(live instanceof LiveFragment);
        assertFalse(live.isHidden());

        // Position 1 is INDEX. Clicking it must show HomeFragment and hide the live page, not
        // remove it.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Wait.settle();
        Fragment home = fm.findFragmentByTag("INDEX");
        assertTrue(home instanceof HomeFragment);
        assertFalse(home.isHidden());
        assertTrue(live.isHidden());

        layout(rv);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Wait.settle();
        // Switching back reuses the hidden LIVE instance instead of creating a new one. INDEX
        // stays added but hidden.
        assertSame(live, fm.findFragmentByTag("LIVE"));
        assertFalse(live.isHidden());
        assertTrue(home.isHidden());
        assertTrue(home.isAdded());
    }

    @Test
    public void mainIndexRouteWithTabTypeSelectsThatTab() throws Exception {
        // INDEX is the first tab of the server's list: its page is shown once, not added again
        String[][] cases = {{"INDEX", "MINE"}, {"MINE", "INDEX"}};
        for (String[] tabs : cases) {
            // Routing through Router yields the intent MainActivity is started with, so the
            // tab_type value reaches the activity as it would in a real launch.
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index?tab_type=" + tabs[0]).navigation(app);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            final MainActivity main = openMain(intent);
            // The requested tab may attach after the first fragment that openMain waited for, so
            // this waits for its tag specifically.
            Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag(tabs[0]) != null);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs[0]);
            assertEquals("INDEX".equals(tabs[0]) ? HomeFragment.class : UserInfoIndexFragment.class, shown.getClass());
            assertFalse(shown.isHidden());
            Fragment other = main.getSupportFragmentManager().findFragmentByTag(tabs[1]);
            assertTrue(other == null || other.isHidden());
        }
    }

    @Test
    public void startUpRefreshesUserStoresAppImageAndLogsIntoIm() throws Exception {
        openMain(new Intent(app, MainActivity.class));
        // The nickname changes to the one in the user info reply only after the refreshed user is
        // stored through UserManager.
        Wait.until(() -> "测试用户".equals(UserManager.getInstance(app).getUserInfo().getNickname()));
        assertNotNull(server.last("v1/user/info"));
        Wait.until(() -> YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean() != null);
        // The IM login must use the accid saved in setUp, and the app must then join chat room
        // 100001.
        Wait.until(() -> "yx10001".equals(StubInbound.currentAccount()));
        Wait.until(() -> StubInbound.isInChatRoom("100001"));
    }

    @Test
    public void netBreakDialogShowsWhenConnectivityIsLost() throws Exception {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.settle();
        // The dialog is found by its fragment tag, so it must be shown through the fragment
        // manager under net_break_dialog.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("net_break_dialog") instanceof NetBreakDialog);
    }

    @Test
    public void goddessIsOfferedToLeaveDoNotDisturbAndTheSwitchIsSent() throws Exception {
        // The path is relative. If it is missing from the working directory, it is tried one level
        // up.
        java.nio.file.Path file = java.nio.file.Paths.get("stubs/server/data/v1/user/info.json");
        if (!java.nio.file.Files.exists(file)) file = java.nio.file.Paths.get("..").resolve(file);
        String info = new String(java.nio.file.Files.readAllBytes(file), "UTF-8");
        // This plain text replacement depends on the exact spacing in the file. If the keys are
        // written differently, nothing changes and the banner wait times out.
        server.answer("v1/user/info", info.replace("\"is_disturb\": 1", "\"is_disturb\": 2").replace("\"user_roles\": 1", "\"user_roles\": 3"));
        final MainActivity main = openMain(new Intent(app, MainActivity.class));
        Wait.until(() -> main.findViewById(R.id.ll_close_no_disturb) != null
                && main.findViewById(R.id.ll_close_no_disturb).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_close_no_disturb).performClick();
        Wait.until(() -> server.last("v1/user/setting") != null
                && main.findViewById(R.id.ll_close_no_disturb).getVisibility() != View.VISIBLE);
        // The switch sends key is_disturb with value 1, replacing the 2 the server reported.
        assertEquals("is_disturb", server.last("v1/user/setting").params.get("key"));
        assertEquals("1", server.last("v1/user/setting").params.get("value"));
    }

    @Test
    public void floatingLiveWindowShowsOnEventClosesAndTapAsksForLiveRoom() throws Exception {
        // Points the live room route at a plain Activity for this test, so the tap starts
        // something that can be built. The finally block restores the route.
        Router.getInstance().addRoute("av_chat/live_room", "android.app.Activity");
        try {
            final MainActivity main = openMain(new Intent(app, MainActivity.class));
            View window = main.findViewById(R.id.card_floating_bg);
            EventBus.getDefault().post(new FloatingWindowEvent("rtmp://127.0.0.1/live/5501", "5501"));
            Wait.settle();
            assertEquals(View.VISIBLE, window.getVisibility());
            main.findViewById(R.id.iv_close).performClick();
            assertFalse(window.getVisibility() == View.VISIBLE);

            EventBus.getDefault().post(new FloatingWindowEvent("rtmp://127.0.0.1/live/5501", "5501"));
            Wait.settle();
            View live = main.findViewById(R.id.rl_live_view);
            // A down at (10, 10) followed by an up ten milliseconds later forms a tap on the live
            // view.
            live.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            live.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
            Intent room = shadowOf(app).getNextStartedActivity();
            // The record id 5501 from the event arrives as the record_id extra, and the window is
            // hidden once the room is requested.
            assertEquals("5501", room.getStringExtra("record_id"));
            assertFalse(window.getVisibility() == View.VISIBLE);
        } finally {
            Router.getInstance().addRoute("av_chat/live_room", "com.yr.agora.business.live.livelist.LiveSlideDetailActivity");
        }
    }

    @Test
    public void youthModeTipShowsOnceADay() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Wait.until(() -> {
            // Advances the main looper's clock by 500 ms on each check, so a tip that appears
            // after a delay has time to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowDialog.getLatestDialog() instanceof YoungPeopleTipDialog;
        });
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_know).performClick();
        assertFalse(tip.isShowing());

        // Clears the latest dialog, so the later check cannot match the tip from the first launch.
        ShadowDialog.reset();
        openMain(new Intent(app, MainActivity.class));
        // Two user info requests, one per launch since setUp cleared the log, show that the second
        // launch has reached its start-up work.
        Wait.until(() -> server.find("v1/user/info").size() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog() instanceof YoungPeopleTipDialog);
    }

    @Test
    public void serverUpdateOpensTheUpdateDialogInsteadOfTheYouthTip() throws Exception {
        // This reply announces a forced update, and the activity is expected to open the update
        // page.
        server.answer("v1/init/update-app", "{\"code\":200,\"message\":\"success\",\"data\":{\"haveNewVersion\":true,"
                + "\"newVersion\":\"2.0.0\",\"apkFileUrl\":\"http://127.0.0.1/app.apk\",\"updateLog\":\"修复已知问题\","
                + "\"forceUpdate\":true,\"up_mode\":1}}");
        final MainActivity main = openMain(new Intent(app, MainActivity.class));
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent update = shadowOf(main).getNextStartedActivity();
        // is_force is passed as the string "true", not as a boolean extra.
        assertEquals("true", update.getStringExtra("is_force"));
        android.app.Activity page = Robolectric.buildActivity(com.yr.base.business.update.UpdateAppActivity.class, update).setup().get();
        assertEquals("发现新版本 2.0.0", ((TextView) page.findViewById(R.id.tv_update_version)).getText().toString());
        // A forced update has no later button, so tv_update_later is GONE.
        assertEquals(View.GONE, page.findViewById(R.id.tv_update_later).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof YoungPeopleTipDialog);
    }
}
