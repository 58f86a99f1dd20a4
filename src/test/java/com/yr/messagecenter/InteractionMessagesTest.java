/*
 * Walks from the MESSAGE tab of MainActivity to the interaction notices page, then through its
 * rows: read marking, opening the related post, profile or small video, and clearing all. During
 * each test the image-post and personal-center routes point at a plain Activity so their intents
 * can be inspected. tearDown restores the real classes and the canned answers. Started pages are
 * only recorded, so the test builds InteractionMessagesActivity itself from the recorded intent.
 * Row contents and ids come from the server's answers for v1/inter and related paths.
 */
package com.yr.messagecenter;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.discovermodule.discover.child.VideoListShowActivity;
import com.yr.messagecenter.business.interaction.view.InteractionMessagesActivity;
import com.yr.messagecenter.business.session.RecentContactListFragment;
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

import stubs.server.AppServer;

import static com.yr.messagecenter.ChatSessionTest.find;
import static com.yr.messagecenter.ChatSessionTest.lay;
import static com.yr.messagecenter.ChatSessionTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Interaction notices, opened from the entry above the recent contacts of the MESSAGE tab. */
@RunWith(RobolectricTestRunner.class)
public class InteractionMessagesTest {
    /**
     * Each pair holds a route and then its real activity class, which tearDown restores because
     * Router is shared.
     */
    private static final String[][] ROUTES = {
            {"discover/dynamic_image_show", "com.yr.discovermodule.discover.child.DynamicListImageShowActivity"},
            {"user_info/personal_center", "com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity"}};
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // Only the route half is used here, pointing each route at a plain Activity.
        for (String[] r : ROUTES) {
            Router.getInstance().addRoute(r[0], "android.app.Activity");
        }
    }

    @After
    public void tearDown() {
        for (String[] r : ROUTES) {
            Router.getInstance().addRoute(r[0], r[1]);
        }
        server.resetAnswers();
    }

    /** The title bar's right icon (the clear-all menu). */
    private static View menuIcon(View v) {
        // Depth-first search that returns the first visible ImageView whose content description is
        // not the back label, taking it as the menu icon.
        if (v instanceof ImageView && v.getVisibility() == View.VISIBLE && !"返回".equals(v.getContentDescription())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = menuIcon(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Gives null when no such icon exists, so the tap in the test would throw.
        return null;
    }

    @Test
    public void listMarkReadOpenPostOrProfileAndClearAll() throws Exception {
        Intent tab = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_KEY_TAB_TYPE, "MESSAGE");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        // The recent-contacts fragment is added after setup, so the test polls the fragment
        // manager until it appears.
        Wait.until(() -> find(main.getSupportFragmentManager().getFragments(), RecentContactListFragment.class) != null);
        find(main.getSupportFragmentManager().getFragments(), RecentContactListFragment.class)
                .getView().findViewById(R.id.tv_interaction).performClick();
        // The entry tap only records an intent, and the next lines turn that intent into a real
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InteractionMessagesActivity.class.getName(), intent.getComponent().getClassName());
        InteractionMessagesActivity page = Robolectric.buildActivity(InteractionMessagesActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.rv_video_list);
        // The shown list asks for its next page at once (the stand-in server answers every page alike).
        Wait.until(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2);
        // find returns every recorded request in order, so index 0 is the first fetch, which asks
        // for page 1 even after the follow-up page has loaded.
        assertEquals("1", server.find("v1/inter/index").get(0).params.get("page"));
        // A 3000-pixel height gives both leading rows view holders.
        lay(list, 1080, 3000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("评论了您的动态", ((TextView) first.findViewById(R.id.inter_messagetype)).getText().toString());
        // The second row hides its content block, and the first shows the unread marker.
        assertEquals(View.GONE, second.findViewById(R.id.rl_inter_content).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.inter_read_status).getVisibility());

        // Drops intents recorded earlier so the wait below sees only the one this tap starts.
        shadowOf(app).clearNextStartedActivities();
        // One tap marks notice 501 read, checks post 3301 with the server, and opens it with 3301
        // as an int extra.
        first.findViewById(R.id.inter_message_details).performClick();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("501", server.last("v1/inter/read").params.get("id"));
        assertEquals("3301", server.last("v1/dynamic/info").params.get("id"));
        assertEquals(3301, shadowOf(app).getNextStartedActivity().getIntExtra("id", 0));
        // The read marker is rebound later, so each poll lays the list out again and reads a fresh
        // holder.
        Wait.until(() -> {
            lay(list, 1080, 3000);
            return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inter_read_status).getVisibility() == View.INVISIBLE;
        });

        // The sender is a goddess and this user is not: her name opens her profile.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inter_user_nickname).performClick();
        assertEquals("10201", shadowOf(app).getNextStartedActivity().getStringExtra("uid"));

        // A small-video row: its check finds the video, which opens in the small-video page.
        lay(list, 1080, 3000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.inter_message_details).performClick();
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("4401", server.last("v1/small-video/info").params.get("id"));
        assertEquals(VideoListShowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The menu opens a dialog whose clear row sends v1/inter/clear.
        menuIcon(page.findViewById(R.id.title_layout)).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertNotNull(withText(clear.getWindow().getDecorView(), "清空所有互动消息"));
        clear.findViewById(R.id.ll_clear).performClick();
        Wait.until(() -> server.last("v1/inter/clear") != null);
    }
}
