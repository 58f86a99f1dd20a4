/*
 * Follows a tap on MainActivity's recommend list into VideoListShowActivity and checks that a
 * priced small video stays locked until a pay request succeeds. The test waits until the nested
 * RecommendVideoFragment's list holds at least two items, taps row 1, and builds the started
 * activity from the captured intent. Each tap on the lock goes through payAfterAsking, which
 * checks and confirms the latest dialog. The first pay attempt gets the server's current answer,
 * which produces a refusal dialog; the second gets a success answer installed with server.answer.
 * tearDown resets that answer so later tests see the server's usual replies.
 */
package com.yr.discovermodule.discover.child;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.discovermodule.discover.child.recommend.RecommendVideoFragment;
import com.yr.player.player.SuperPlayerView;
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

import java.util.List;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small videos, opened by a tap in the square's 推荐 list: shown one at a time, a priced one paid before it plays. */
@RunWith(RobolectricTestRunner.class)
public class VideoListShowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test, so requests it recorded persist until cleared and answers installed
     * here stay until reset.
     */
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        // Clearing recorded requests makes server.last return only what this test sent.
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        // The activity is built after this step, so it reads this stored user with its token and
        // id.
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    @After
    public void tearDown() {
        // The success answer installed for v1/small-video/pay would otherwise reach the next test.
        server.resetAnswers();
    }

    /**
     * Depth-first search through fragments and their child managers for the first
     * RecommendVideoFragment that has a view, returning its rv_list; it returns null until that
     * fragment has created its view, which is why the test polls it inside Wait.until.
     */
    private static RecyclerView recommendList(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof RecommendVideoFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
            // Children of a fragment that is not added are skipped, and the search goes on with
            // the next sibling.
            RecyclerView child = f.isAdded() ? recommendList(f.getChildFragmentManager().getFragments()) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static View laidOutRow(RecyclerView rv, int position) {
        // An explicit measure and layout at 1080x1920 binds the visible rows so
        // findViewHolderForAdapterPosition finds a holder; for a position that is not bound it
        // returns null, and reading itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The url played inside the row's video container, or null when nothing plays there. */
    private static String playing(View row) {
        // video_view_parent is empty until a player is attached; otherwise its first child is read
        // as a SuperPlayerView and its current url returned.
        ViewGroup parent = row.findViewById(R.id.video_view_parent);
        return parent.getChildCount() == 0 ? null : ((SuperPlayerView) parent.getChildAt(0)).getCurURL();
    }

    private static void payAfterAsking() {
        // Checks the latest dialog's question text, which carries the price of 10, then taps
        // tv_right to confirm.
        assertEquals("支付10金币观看这个小视频吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void aPricedVideoTappedInTheSquareAsksToPayShowsTheRefusalAndPlaysOncePaid() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Row 1 is tapped next, so the wait lasts until the list has at least two items.
        Wait.until(() -> {
            RecyclerView rv = recommendList(main.getSupportFragmentManager().getFragments());
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2;
        });
        // Earlier starts are cleared so that getNextStartedActivity returns the one started by
        // this tap.
        shadowOf(app).clearNextStartedActivities();
        laidOutRow(recommendList(main.getSupportFragmentManager().getFragments()), 1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoListShowActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the captured intent, so whatever extras the tap put on it reach
        // VideoListShowActivity.
        VideoListShowActivity page = Robolectric.buildActivity(VideoListShowActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.rv_video_list);
        // Row 1 of the new page is checked below as the same video that was tapped: its
        // description, author name and id 4402.
        final View row = laidOutRow(list, 1);
        Wait.settle();
        assertEquals("跳一支舞", ((TextView) row.findViewById(R.id.self_dec)).getText().toString());
        assertEquals("安静的猫", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // A visible lock and no player in the row mean the priced video does not play before
        // payment.
        assertEquals(View.VISIBLE, row.findViewById(R.id.small_videoitem_lock).getVisibility());
        assertEquals(null, playing(row));

        row.findViewById(R.id.small_videoitem_lock).performClick();
        payAfterAsking();
        // The refusal appears only after the pay request returns, so the test waits for a dialog
        // that has tv_title before reading it.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // The pay request sends the video's id, 4402, as video_id.
        assertEquals("4402", server.last("v1/small-video/pay").params.get("video_id"));
        assertEquals(null, playing(row));

        // From here on the pay path answers with code 200, so the second attempt succeeds.
        server.answer("v1/small-video/pay", "{\"code\":200,\"message\":\"success\",\"data\":{}}");
        row.findViewById(R.id.small_videoitem_lock).performClick();
        payAfterAsking();
        // The row is laid out again on every poll because a successful payment may rebind it; the
        // player is expected to load this video's url.
        Wait.until(() -> "http://127.0.0.1/v4402.mp4".equals(playing(laidOutRow(list, 1))));
        // Once the video is paid, the lock becomes INVISIBLE.
        assertEquals(View.INVISIBLE, laidOutRow(list, 1).findViewById(R.id.small_videoitem_lock).getVisibility());
    }
}
