/*
 * Drives the greeting dialog end to end under Robolectric. setUp clears the shared server's
 * request log and saves a logged-in user. The test then posts a ShowMainNextDialogEvent on the
 * default EventBus so MainActivity queues the dialog, and polls until the dialog shows. It checks
 * that sending with too few picks gives a toast and no request, and that a full pick sends the
 * say-hello request with the picked ids. Last, it checks that the closed dialog lets a popup
 * queued after it start the first-recharge screen.
 */
package com.yr.main.business.index.view.dialog;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.ShowMainNextDialogEvent;
import com.yr.usermanager.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneSayHelloDialogTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // The server is a static shared by every test class, so its log is cleared here; otherwise
        // an earlier test's say-hello request would satisfy the lookups below.
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        // The user is stored before MainActivity is built, so the activity starts with this token
        // and id in UserManager.
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    @Test
    public void fewerThanThreePicksRefusedThreeSendTheGreetingForPickedIds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ShowMainNextDialogEvent event = new ShowMainNextDialogEvent();
        event.setType(2);
        EventBus.getDefault().post(event);
        // MainDialogManager shows a queued dialog 2 s after taking it from the queue
        Wait.until(() -> {
            // Each poll moves the paused main looper on by 500 ms, so the 2 s queue delay has
            // passed after about four polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            if (shown instanceof YoungPeopleTipDialog && shown.isShowing()) {
                // the start-up youth-mode tip comes first; the greeting waits in the queue behind it
                shown.findViewById(R.id.tv_know).performClick();
            }
            return shown instanceof OneSayHelloDialog;
        });
        OneSayHelloDialog dialog = (OneSayHelloDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rcy_goddess);
        // The list has no size until it is measured and laid out, and until then
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(4, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.iv_hit_them_up).performClick();
        assertEquals("最少选择三个哦~", ShadowToast.getTextOfLatestToast());
        // Settling first makes the null check mean no request was sent, not just one still in
        // flight.
        Wait.settle();
        assertNull(server.last("v1/home/say-hello"));

        // After this second tap the selection holds three users, so the send goes through; the
        // server receives the ids comma-joined in the order asserted.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.findViewById(R.id.iv_hit_them_up).performClick();
        Wait.until(() -> server.last("v1/home/say-hello") != null);
        assertEquals("20004,20003,20002", server.last("v1/home/say-hello").params.get("ids"));

        // sending closes the dialog, so the next queued popup is let through
        shadowOf(app).clearNextStartedActivities();
        main.showFirstRechargeDialog();
        // A one-element array because the lambda may only capture effectively final locals but
        // must hand the intent out.
        final Intent[] next = new Intent[1];
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            // The closed greeting dialog can still be ShadowDialog's latest dialog, so it is
            // skipped by identity.
            if (shown != dialog && shown.isShowing()) {
                // a popup queued earlier comes first: the user backs out of it
                shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals("com.yr.pay.firstrecharge.FirstRechargeActivity", next[0].getComponent().getClassName());
    }
}
