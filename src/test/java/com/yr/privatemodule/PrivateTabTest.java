/*
 * Robolectric tests that open MainActivity on its private tab and check the Recommend and Movie
 * sub-pages, the floating image, paging, detail navigation and the VIP and error cases. setUp
 * signs in user 10001 through UserManager and points the pay/be_vip route at a plain Activity;
 * tearDown restores that route and clears the server answers, because the Router and the server
 * are shared by every test. Each test reaches its fragments through find, which walks nested child
 * managers. It lays lists out with layout before reading rows or waiting for the page-2 request.
 * Fixtures come from serverData and are edited before use.
 */
package com.yr.privatemodule;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.base.widget.YRViewPagerAdapter;
import com.yr.main.business.home.HomeFragment;
import com.yr.privatemodule.business.PrivateIndexFragment;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.business.child.recommend.view.RecommendAdapter;
import com.yr.privatemodule.business.child.recommend.view.RecommendFragment;
import com.yr.privatemodule.business.child.video.MovieVipFragment;
import com.yr.router.Router;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateTabTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shared server keeps its recorded requests across tests, so they are cleared first;
        // otherwise counts such as find(...).size() == 1 would include earlier tests' calls.
        server = StandInServerApp.server;
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // The Router singleton outlives each test, so this swap is undone in tearDown; a
        // floating-image click then starts a plain Activity intent that the tests can read from
        // shadowOf(app).
        Router.getInstance().addRoute("pay/be_vip", "android.app.Activity");
    }

    @After
    public void tearDown() {
        server.resetAnswers();
        Router.getInstance().addRoute("pay/be_vip", "com.yr.pay.bevip.VipActivity");
    }

    /**
     * Depth-first search through a fragment list and each added fragment's children, returning the
     * first instance of type or null. An empty list also gives null.
     */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            // Only added fragments are searched further, because getChildFragmentManager throws on
            // a fragment that is not attached.
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /**
     * Measures and lays out at an exact 1080 by 20000, so a long list fits and every row gets a
     * view holder; findViewHolderForAdapterPosition only finds rows that have been laid out.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Loads a JSON fixture from the test classpath; for example "v1/private/media" reads
     * stubs/server/data/v1/private/media.json, decoded as UTF-8.
     */
    static String serverData(String path) throws Exception {
        try (InputStream in = PrivateTabTest.class.getClassLoader().getResourceAsStream("stubs/server/data/" + path + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; with an 8192-byte buffer it
            // never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * setup() runs the activity through create, start and resume; the PRIVATE tab extra makes the
     * private page the one to wait for, since it can appear after setup returns.
     */
    private MainActivity openPrivateTab() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_KEY_TAB_TYPE, "PRIVATE");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Wait.until(() -> find(main.getSupportFragmentManager().getFragments(), PrivateIndexFragment.class) != null);
        return main;
    }

    @Test
    public void privateTabShowsRecommendAndMovieSubTabsAndFloatingImageOpensVipPage() throws Exception {
        MainActivity main = openPrivateTab();
        final PrivateIndexFragment page = find(main.getSupportFragmentManager().getFragments(), PrivateIndexFragment.class);
        ViewPager pager = page.getView().findViewById(R.id.view_pager);
        YRViewPagerAdapter adapter = (YRViewPagerAdapter) pager.getAdapter();
        // The private page holds exactly two sub-pages, Recommend first and Movie second.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof RecommendFragment);
        assertTrue(adapter.getItem(1) instanceof MovieVipFragment);

        final View floating = page.getView().findViewById(R.id.iv_floating_window);
        // The floating image becomes visible only after its data arrives, so the test waits for it
        // before counting the single home-floating-window request.
        Wait.until(() -> floating.getVisibility() == View.VISIBLE);
        assertEquals(1, server.find("v1/simple-position/home-floating-window").size());
        // Clearing earlier recorded starts ensures the intent read next is the one this click
        // started.
        shadowOf(app).clearNextStartedActivities();
        floating.performClick();
        Intent vip = shadowOf(app).getNextStartedActivity();
        // The VIP page is opened with origin 3; the default of 0 makes a missing extra fail.
        assertEquals(3, vip.getIntExtra("origin", 0));
    }

    @Test
    public void homeTopTabPrivateHostsThePrivatePageThroughTheRoute() throws Exception {
        // The tab setting makes INDEX the default and nests FRIEND and PRIVATE under it, selecting
        // PRIVATE (index 1); PRIVATE in turn selects VIDEO (index 1) of RECOMMEND and VIDEO. Both
        // pager assertions below check these two indexes.
        server.answer("v1/init/tab-setting", "{\"code\":200,\"message\":\"success\",\"data\":{\"app_tabs\":{"
                + "\"default_tab\":\"INDEX\",\"tab_list\":[{\"type\":\"INDEX\",\"title\":\"首页\",\"select\":\"PRIVATE\","
                + "\"tab_list\":[{\"type\":\"FRIEND\",\"title\":\"交友\"},{\"type\":\"PRIVATE\",\"title\":\"私房\","
                + "\"select\":\"VIDEO\",\"tab_list\":[{\"type\":\"RECOMMEND\",\"title\":\"推荐\"},{\"type\":\"VIDEO\",\"title\":\"视频\"}]}]}]}}}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Wait.until(() -> find(main.getSupportFragmentManager().getFragments(), PrivateIndexFragment.class) != null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("INDEX");
        ViewPager homePager = home.getView().findViewById(R.id.view_pager);
        assertEquals(2, homePager.getAdapter().getCount());
        assertEquals(1, homePager.getCurrentItem());
        PrivateIndexFragment page = find(main.getSupportFragmentManager().getFragments(), PrivateIndexFragment.class);
        // When hosted inside the home page, the private page hides its own status bar view.
        assertEquals(View.GONE, page.getView().findViewById(R.id.status_bar_view).getVisibility());
        assertEquals(1, ((ViewPager) page.getView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void recommendShowsMediaAndGoddessesOpensDetailsRefreshesAndLoadsMore() throws Exception {
        MainActivity main = openPrivateTab();
        final RecommendFragment recommend = find(main.getSupportFragmentManager().getFragments(), RecommendFragment.class);
        final RecyclerView rv = recommend.getView().findViewById(R.id.rcy_content);
        final RecommendAdapter adapter = (RecommendAdapter) rv.getAdapter();
        // The first response yields four items, and the first request asks page 1; data index 0 is
        // a video and index 1 is a goddess.
        Wait.until(() -> adapter.getData().size() == 4);
        assertEquals("1", server.find("v1/private/media").get(0).params.get("page"));
        assertEquals(RecommendAdapter.TYPE_VIDEO, adapter.getData().get(0).getItemType());
        assertEquals(RecommendAdapter.TYPE_GODDESS, adapter.getData().get(1).getItemType());

        // Laying out the list makes it ask for page 2, which the test waits for.
        layout(rv);
        Wait.until(() -> server.find("v1/private/media").size() >= 2);
        assertEquals("2", server.last("v1/private/media").params.get("page"));
        layout(rv);
        // Rows here run one ahead of getData(): data index 0, the video, is read at adapter
        // position 1, and index 1, the goddess, at position 2.
        View video = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("海边的黄昏", text(video, R.id.tv_des));
        View goddess = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("晚晴", text(goddess, R.id.tv_name));
        View photo = rv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("春日写真", text(photo, R.id.tv_des));

        // Each click is followed by getNextStartedActivity, so each intent pairs with its own
        // click: photo 8001 to PictureDetailActivity, video 7001 to VideoDetailActivity.
        shadowOf(app).clearNextStartedActivities();
        photo.findViewById(R.id.rl_content).performClick();
        Intent toPicture = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), toPicture.getComponent().getClassName());
        assertEquals(8001, toPicture.getIntExtra("movie_id", 0));
        video.findViewById(R.id.rl_item_video).performClick();
        Intent toVideo = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), toVideo.getComponent().getClassName());
        assertEquals(7001, toVideo.getIntExtra("movie_id", 0));

        // Requests are cleared so that the first media request found below is the one the refresh
        // sent; it asks page 1 again.
        server.clearRequests();
        ((YRRefreshLayout) recommend.getView().findViewById(R.id.refresh_view)).autoRefresh();
        Wait.until(() -> server.last("v1/private/media") != null);
        assertEquals("1", server.find("v1/private/media").get(0).params.get("page"));
    }

    @Test
    public void goddessPositionPastTheEndOfTheFirstPageStillShowsThePage() throws Exception {
        // The fixture is edited in place, raising goddess_position from 2 to 9. That lies past the
        // end of the first page.
        server.answer("v1/private/media", serverData("v1/private/media").replace("\"goddess_position\": 2", "\"goddess_position\": 9"));
        MainActivity main = openPrivateTab();
        final RecommendFragment recommend = find(main.getSupportFragmentManager().getFragments(), RecommendFragment.class);
        final RecommendAdapter adapter = (RecommendAdapter) ((RecyclerView) recommend.getView().findViewById(R.id.rcy_content)).getAdapter();
        Wait.until(() -> adapter.getData().size() >= 4);
        // In the unchanged fixture the goddess row is data index 1; with 9 it still appears, at
        // index 3, instead of being dropped.
        assertEquals(RecommendAdapter.TYPE_GODDESS, adapter.getData().get(3).getItemType());
    }

    @Test
    public void moviePageListsMoviesOpensDetailWithItsIdAndAsksTheNextPage() throws Exception {
        MainActivity main = openPrivateTab();
        MovieVipFragment movies = find(main.getSupportFragmentManager().getFragments(), MovieVipFragment.class);
        final RecyclerView rv = movies.getView().findViewById(R.id.rcy_content);
        // The adapter is checked for null first because the list may not have one until its data
        // loads.
        Wait.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        assertEquals("1", server.find("v1/movie/list").get(0).params.get("page"));
        // As with the Recommend list, layout triggers the page-2 request, and a second layout
        // gives holders for the rows.
        layout(rv);
        Wait.until(() -> server.find("v1/movie/list").size() >= 2);
        assertEquals("2", server.last("v1/movie/list").params.get("page"));
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("城市夜色", text(row, R.id.tv_des));
        shadowOf(app).clearNextStartedActivities();
        row.performClick();
        Intent toVideo = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), toVideo.getComponent().getClassName());
        // The row at position 1 opens VideoDetailActivity with that movie's id, 7002.
        assertEquals(7002, toVideo.getIntExtra("movie_id", 0));
    }

    @Test
    public void vipUserAsksNoFloatingImageAndFailedRecommendShowsRetry() throws Exception {
        UserInfo vip = UserManager.getInstance(app).getUserInfo();
        // Both the cached user and the server's user info are marked VIP (vip_level raised from 1
        // to 2). Recommend's media request is answered with code 500.
        vip.setIsVip(true);
        UserManager.getInstance(app).updateOrSaveUserInfo(vip);
        server.answer("v1/user/info", serverData("v1/user/info").replace("\"vip_level\": 1", "\"vip_level\": 2"));
        server.answer("v1/private/media", "{\"code\":500,\"message\":\"服务繁忙\",\"data\":{}}");
        MainActivity main = openPrivateTab();
        final RecommendFragment recommend = find(main.getSupportFragmentManager().getFragments(), RecommendFragment.class);
        Wait.until(() -> server.last("v1/private/media") != null);
        // Absence of a request can't be waited for, so the test settles pending work after the
        // media call before checking that no floating-window request was made.
        Wait.settle();
        assertTrue(server.find("v1/simple-position/home-floating-window").isEmpty());
        // After the failed load, the initial loading view stays visible.
        assertEquals(View.VISIBLE, recommend.getView().findViewById(R.id.loading_init).getVisibility());
    }
}
