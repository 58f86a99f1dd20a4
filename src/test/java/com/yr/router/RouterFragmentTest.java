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
     * A route whose class is not in the build yields no fragment; an unknown route or an activity route yields
     * none either, and a route to a missing activity opens nothing.
     */
    @Test
    public void routeWithoutItsClassDoesNothing() {
        Router.getInstance().addRoute("absent/fragment", "com.yr.absent.AbsentFragment");
        Router.getInstance().addRoute("absent/page", "com.yr.absent.AbsentActivity");
        assertNull(Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/absent/fragment")
                .withBoolean("is_show_status_bar", true).navigationFragment());
        assertNull(Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/no_such/page").navigationFragment());
        assertNull(Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/search").navigationFragment());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/absent/page").withString("record_id", "5501").navigation(from);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
