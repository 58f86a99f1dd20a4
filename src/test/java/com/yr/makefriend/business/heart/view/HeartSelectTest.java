/*
 * Opens the heart-select screen from MainActivity's switch button and drives its card stack of
 * recommended users. It checks the loaded card texts, a left swipe to the next card, calls and
 * profile opens for the top card, the fail view with retry, and the bind-phone check. Both routes
 * it launches are pointed at android.app.Activity in setUp and restored in tearDown. Launches are
 * checked through their recorded intents instead of real screens. The helpers lay the card list
 * out at a fixed size, read texts, find shown text and send a synthetic finger drag.
 */
package com.yr.makefriend.business.heart.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.base.pop.BindPhonePop;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Heart select from the make-friend page's switch button: cards of the recommended users, swipe, call, profile. */
@RunWith(RobolectricTestRunner.class)
public class HeartSelectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The static server is shared with every other test class, so each test clears its log and
     * tearDown resets its answers.
     */
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // Router is a singleton, so these redirects would persist across tests; tearDown writes
        // the real activity classes back.
        Router.getInstance().addRoute("av_chat/p2p_av_chat", "android.app.Activity");
        Router.getInstance().addRoute("user_info/personal_center", "android.app.Activity");
    }

    @After
    public void tearDown() {
        server.resetAnswers();
        Router.getInstance().addRoute("av_chat/p2p_av_chat", "com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity");
        Router.getInstance().addRoute("user_info/personal_center", "com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity");
    }

    /**
     * A RecyclerView creates no child views until laid out; the 1080 by 1800 size is also what the
     * swipe coordinates assume.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1800);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose exact text matches and that isShown, so a matching
     * text inside a hidden parent does not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The card on top is the last child (the last adapter item). */
    private static View top(RecyclerView rv) {
        // With no children this asks for index -1, for which ViewGroup.getChildAt returns null.
        return rv.getChildAt(rv.getChildCount() - 1);
    }

    /** A finger drags the top card from the middle out to the left (the card helper's own touch handling). */
    private static void swipeLeft(RecyclerView rv) {
        // Starts at (540, 900), the centre of the 1080 by 1800 layout. Ten moves 10 ms apart step
        // 90 px left each, reaching x = -360, and the up event lands there at 110 ms: a 900 px
        // drag. The 1 s idle lets the card's exit animation finish.
        long t = SystemClock.uptimeMillis();
        float x = 540, y = 900;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 90, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 900, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private HeartSelectActivity open() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Wait.until(() -> main.findViewById(R.id.iv_bottom_switch) != null);
        // the switch button alternates quick match / heart select every 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.iv_bottom_switch).performClick();
        // performClick only records the intent under Robolectric, so the screen is built from that
        // intent by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HeartSelectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HeartSelectActivity.class, intent).setup().get();
    }

    @Test
    public void cardsOfRecommendedUsersSwipeToTheNextAndTheTopUserCanBeCalledOrOpened() throws Exception {
        final HeartSelectActivity act = open();
        final RecyclerView cards = act.findViewById(R.id.rv_card_list);
        // Three recommended users come from the server's default answer; the first request asks
        // for page 1.
        Wait.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        assertEquals("1", server.last("v1/home/recommend-lists").params.get("page"));
        assertEquals(View.GONE, act.findViewById(R.id.loading_init).getVisibility());
        layout(cards);
        // top() relies on the last adapter item being drawn last, so these texts belong to the
        // first card a user sees.
        assertEquals("柠檬不酸", text(top(cards), R.id.tv_name));
        assertEquals("教师", text(top(cards), R.id.tv_occupation));
        assertEquals("20", text(top(cards), R.id.tv_call_price_top));
        assertEquals("40", text(top(cards), R.id.tv_call_price_bottom));

        swipeLeft(cards);
        // Laid out again because the swipe removed a card and the children must be repositioned
        // before top() is read.
        layout(cards);
        assertEquals("安静的猫", text(top(cards), R.id.tv_name));

        shadowOf(app).clearNextStartedActivities();
        // The call button uses the current top card, so the remote uid is that of the card
        // revealed by the swipe, 10202.
        act.findViewById(R.id.svga_call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("android.app.Activity", call.getComponent().getClassName());
        assertEquals(10202, call.getIntExtra("remote_uid", 0));
        assertEquals(1, call.getIntExtra("type", 0));

        // The profile route takes the same user's id as a string extra, not an int.
        top(cards).performClick();
        assertEquals("10202", shadowOf(app).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void aServerErrorShowsTheFailViewAndATapLoadsAgainAndAFirstCallNeedsAPhone() throws Exception {
        // A code 500 answer makes the first load fail so the loading view stays visible with the
        // server's message.
        server.answer("v1/home/recommend-lists", "{\"code\":500,\"message\":\"服务器开小差了\",\"data\":null}");
        final HeartSelectActivity act = open();
        final View loading = act.findViewById(R.id.loading_init);
        Wait.until(() -> server.last("v1/home/recommend-lists") != null);
        Wait.settle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(shows(loading, "服务器开小差了"));
        // Answers are reset and the log cleared so the retry gets the default list and last() sees
        // only the retry.
        server.resetAnswers();
        server.clearRequests();
        loading.performClick();
        final RecyclerView cards = act.findViewById(R.id.rv_card_list);
        Wait.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, loading.getVisibility());

        // a first call with no phone number stored asks to bind a phone instead of calling
        UserInfo user = UserManager.getInstance(app).getUserInfo();
        // A first call with an empty stored phone number must stop at the bind-phone dialog and
        // start nothing.
        user.setIsFistCalls(1);
        user.setPhoneNumber("");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        shadowOf(app).clearNextStartedActivities();
        act.findViewById(R.id.svga_call).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhonePop);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCallTapWhileNoCardIsShownStartsNoCall() throws Exception {
        // The failed load leaves no card on top, so the call tap has no user and no activity is
        // started.
        server.answer("v1/home/recommend-lists", "{\"code\":500,\"message\":\"服务器开小差了\",\"data\":null}");
        final HeartSelectActivity act = open();
        Wait.until(() -> server.last("v1/home/recommend-lists") != null);
        Wait.settle();
        shadowOf(app).clearNextStartedActivities();
        act.findViewById(R.id.svga_call).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
