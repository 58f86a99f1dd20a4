package com.yr;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.main.business.home.HomeFragment;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** With no usable tab from the server, the bar falls back to Home, Live, Message, Personal and shows Home. */
@RunWith(RobolectricTestRunner.class)
public class MainTabFallbackTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is the server StandInServerApp started in its onCreate; requests recorded by
        // earlier tests are dropped here.
        server = StandInServerApp.server;
        server.clearRequests();
        // StandInServerApp clears the UserManager singleton before each test, so the user with its
        // token and id has to be saved again here, before any activity starts.
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.resetAnswers();
    }

    private void assertFallbackTabs(String appTabs) throws Exception {
        // Wraps the given app_tabs value in a code-200 envelope; for the first test the reply body
        // is
        // {"code":200,"message":"success","data":{"app_tabs":{"default_tab":"INDEX","tab_list":[]}}}.
        server.answer("v1/init/tab-setting", "{\"code\":200,\"message\":\"success\",\"data\":{\"app_tabs\":" + appTabs + "}}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The tab-setting reply arrives on a real thread, so this idles the main looper until the
        // home fragment is added, failing with an AssertionError after 30 s.
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("INDEX") != null);
        RecyclerView rv = main.findViewById(R.id.rv_bottom_tab);
        // The RecyclerView creates no view holders until it is measured and laid out, and without
        // them findViewHolderForAdapterPosition returns null; 1080 by 200 leaves room for all four
        // tabs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200);
        String[] titles = {"首页", "直播", "消息", "我的"};
        // Comparing the count first makes a list that is too long fail here, before titles are
        // read by position.
        assertEquals(titles.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_tab)).getText().toString());
        }
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("INDEX");
        assertTrue(home instanceof HomeFragment);
        // The home fragment must be visible as well as added, even when default_tab names a type
        // the app does not know.
        assertFalse(home.isHidden());
    }

    @Test
    public void emptyTabListFallsBackToTheFourTabs() throws Exception {
        assertFallbackTabs("{\"default_tab\":\"INDEX\",\"tab_list\":[]}");
    }

    @Test
    public void onlyUnknownTypesFallBackToTheFourTabsAndUnknownDefaultShowsHome() throws Exception {
        // Neither "VOICE" nor the lower-case "index" counts as a known type, so the list is
        // treated as having no usable tab, and the unknown default_tab still ends on home.
        assertFallbackTabs("{\"default_tab\":\"VOICE\",\"tab_list\":[{\"type\":\"VOICE\",\"title\":\"语音\"},{\"type\":\"index\",\"title\":\"首页\"}]}");
    }
}
