/*
 * Checks that the make_friend/search route opens SearchActivity with its int extra, then runs that
 * activity from the recorded intent. Typing a nickname and pressing the keyboard's search action
 * sends a follow-list request with that nickname and hides the content view.
 */
package com.yr.router;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.makefriend.R;
import com.yr.makefriend.business.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /** The search route opens SearchActivity with its extra; type 1 makes the page search the follow list. */
    @Test
    public void routeWithExtrasOpensItsActivity() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/search")
                .withInt("type", 1).navigation(from);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));

        // Building SearchActivity from the recorded intent carries the routed type extra into the
        // page under test.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText search = page.findViewById(R.id.et_search);
        search.setText("安静");
        // Sending IME_ACTION_SEARCH simulates the keyboard's search key; the page then searches.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits both for the request and for ll_content to be GONE, since the view changes after
        // the response is handled.
        Wait.until(() -> StandInServerApp.server.last("v1/user/follow-list") != null
                && page.findViewById(R.id.ll_content).getVisibility() == View.GONE);
        AppServer.Request req = StandInServerApp.server.last("v1/user/follow-list");
        assertEquals("安静", req.params.get("nickname"));
    }
}
