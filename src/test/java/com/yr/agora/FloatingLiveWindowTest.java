/*
 * Shows the main screen's floating live window by posting a FloatingWindowEvent on the default
 * EventBus. It then checks that a tap on the window starts LiveSlideDetailActivity with the record
 * id from the event. The window setting is switched on in the cache before MainActivity is built.
 */
package com.yr.agora;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yr.MainActivity;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.base.util.BaseBizCacheHelper;
import com.yr.usermanager.event.FloatingWindowEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating live window of the main screen opens its room.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingLiveWindowTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInServerApp.server.clearRequests();
        Pages.login(app, false, false);
    }

    @Test
    public void tappingTheFloatingWindowOpensTheRoom() throws Exception {
        // Set before MainActivity is built, so the screen starts with the floating window turned
        // on.
        BaseBizCacheHelper.setLiveWindowOnOff(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Lets the requests sent at startup land and the main looper run dry before the event is
        // posted.
        Wait.settle();
        EventBus.getDefault().post(new FloatingWindowEvent("rtmp://127.0.0.1/live/8801", "5501"));
        View window = main.findViewById(R.id.rl_live_view);
        Wait.until(() -> main.findViewById(R.id.card_floating_bg).getVisibility() == View.VISIBLE);
        // Clears earlier starts so the next started activity can only be the one the tap starts.
        shadowOf(app).clearNextStartedActivities();
        long t = SystemClock.uptimeMillis();
        // The window is driven by raw touch events: a down and an up at the same point, 50 ms
        // apart, make the tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveSlideDetailActivity.class.getName(), room.getComponent().getClassName());
        // The record id is the second argument of the posted event, 5501, carried through to the
        // room page.
        assertEquals("5501", room.getStringExtra("record_id"));
    }
}
