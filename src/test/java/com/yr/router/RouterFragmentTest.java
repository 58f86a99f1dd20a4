package com.yr.router;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterFragmentTest {

    /**
     * The private-room fragment route names a class this build leaves out: the route yields no fragment.
     * An unknown route or an activity route yields none either, and a route to a missing activity opens nothing.
     */
    @Test
    public void routeWithoutItsClassDoesNothing() {
        assertNull(Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/private_index_fragment")
                .withBoolean("is_show_status_bar", true).navigationFragment());
        assertNull(Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/no_such/page").navigationFragment());
        assertNull(Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/search").navigationFragment());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room").withString("record_id", "5501").navigation(from);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
