/*
 * Opens MainActivity on the LIVE tab and follows the recommend list through a first load, a
 * load-more triggered by layout, a pull-to-refresh and a tap on a room. Rooms are tracked by
 * record id through recordIds, which leaves banner entries in the adapter's data out. setUp routes
 * av_chat/live_room to a plain Activity so the tap's start can be captured without building the
 * live room. tearDown puts the LiveSlideDetailActivity route back, because the Router is reached
 * through a shared instance.
 */
package com.yr.livemodule;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.livemodule.business.livelist.child.recommend.NewRecommendAdapter;
import com.yr.livemodule.business.livelist.child.recommend.view.RecommendFragment;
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

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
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
        Router.getInstance().addRoute("av_chat/live_room", "android.app.Activity");
    }

    @After
    public void tearDown() {
        Router.getInstance().addRoute("av_chat/live_room", "com.yr.agora.business.live.livelist.LiveSlideDetailActivity");
    }

    /**
     * Depth-first search for the first fragment of the given type, descending only into the child
     * managers of added fragments; it returns null while no such fragment exists yet.
     */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /**
     * Entries whose getBanner is non-null are skipped, so the list holds only the record ids of
     * rooms, in adapter order.
     */
    private static List<Integer> recordIds(NewRecommendAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (GetRecommendListRespBean.LiveInfoBean room : adapter.getData()) {
            if (room.getBanner() == null) ids.add(room.getRecord_id());
        }
        return ids;
    }

    @Test
    public void recommendListShowsRoomsRefreshesLoadsMoreAndTapAsksForTheRoom() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_KEY_TAB_TYPE, "LIVE");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Wait.until(() -> find(main.getSupportFragmentManager().getFragments(), RecommendFragment.class) != null);
        RecommendFragment page = find(main.getSupportFragmentManager().getFragments(), RecommendFragment.class);
        final RecyclerView rv = page.getView().findViewById(R.id.rv_recommend);
        final NewRecommendAdapter adapter = (NewRecommendAdapter) rv.getAdapter();
        // The first page of rooms arrives asynchronously, and the presence of 5501 shows it has
        // been applied.
        Wait.until(() -> recordIds(adapter).contains(5501));
        assertTrue(recordIds(adapter).containsAll(java.util.Arrays.asList(5503, 5501, 5502)));
        // The first load asks recommend-main for page 1.
        assertEquals("1", server.last("v1/live/recommend-main").params.get("page"));

        // A layout 20000 pixels tall brings the end of the list on screen, which triggers the
        // bottom load-more. That load is expected to add 5504 and 5505 and to ask
        // recommend-bottom-more for page 2.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        Wait.until(() -> recordIds(adapter).contains(5505));
        assertTrue(recordIds(adapter).contains(5504));
        assertEquals("2", server.last("v1/live/recommend-bottom-more").params.get("page"));

        ((YRRefreshLayout) page.getView().findViewById(R.id.refresh_view)).autoRefresh();
        Wait.until(() -> server.find("v1/live/recommend-main").size() == 2 && !recordIds(adapter).contains(5504));
        // The refresh's request to recommend-main carries page 2.
        assertEquals("2", server.last("v1/live/recommend-main").params.get("page"));

        // The list is laid out again so that the row for 5501 is bound after the refresh replaced
        // the data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // The room's index in getData, banners included, is used as the adapter position of its
        // row.
        int roomRow = adapter.getData().indexOf(findRoom(adapter, 5501));
        View row = rv.findViewHolderForAdapterPosition(roomRow).itemView;
        assertEquals("晚风小鹿", ((android.widget.TextView) row.findViewById(R.id.tv_anchor)).getText().toString());
        // Earlier starts are cleared so that the next started activity is the one from the row
        // tap.
        shadowOf(app).clearNextStartedActivities();
        row.performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        // The started intent carries the room's record id as a String extra.
        assertEquals("5501", room.getStringExtra("record_id"));
    }

    /**
     * Returns the first non-banner entry with the given record id, or null when there is none.
     */
    private static GetRecommendListRespBean.LiveInfoBean findRoom(NewRecommendAdapter adapter, int recordId) {
        for (GetRecommendListRespBean.LiveInfoBean room : adapter.getData()) {
            if (room.getBanner() == null && room.getRecord_id() == recordId) return room;
        }
        return null;
    }
}
