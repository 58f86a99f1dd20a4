/*
 * Checks the home tab's two pages and the search page reached from them, from NavigationHelper and
 * from a Router url. A user with token and id is stored before each test, and recorded requests
 * are cleared so that server.last sees only this test's calls. Each search types a word, fires
 * IME_ACTION_SEARCH on the field and waits for the request or the adapter data. It then lays the
 * list out with layout so row holders exist before text reads them. Row taps are followed by
 * building the started activity from the captured intent and waiting for the name it loads.
 */
package com.yr.main.business.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.discovermodule.discover.DiscoverFragment;
import com.yr.makefriend.business.home.MakeFriendIndexFragment;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.business.search.SearchActivity;
import com.yr.router.Router;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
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
    }

    /**
     * Measuring and laying out at a fixed 1080x4000 binds enough rows for positions 0 and 1 to
     * have holders.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * Reads the TextView with the given id in the row at the given position; this throws if that
     * row is not bound.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsFriendAndGroupPagesAndSearchListsResultsAndRecommendations() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The home fragment is looked up by the tag INDEX once MainActivity has added it.
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("INDEX") != null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("INDEX");
        Wait.settle();
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // There are two pages, and the pager starts on the first; MakeFriendIndexFragment comes
        // first and DiscoverFragment second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(0) instanceof MakeFriendIndexFragment);
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(1) instanceof DiscoverFragment);

        // Earlier starts are cleared so that the next started activity is the one from the search
        // icon.
        shadowOf(app).clearNextStartedActivities();
        home.getView().findViewById(R.id.iv_search).performClick();
        Intent toSearch = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());
        // The search icon opens SearchActivity with a type extra of 2; a missing extra would read
        // as the default 0.
        assertEquals(2, toSearch.getIntExtra("type", 0));

        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        final RecyclerView recommend = search.findViewById(R.id.rv_recommend);
        Wait.until(() -> recommend.getAdapter() != null);
        // Opening search asks for recommendations with recommend_type 1, and the list then shows
        // two rows whose first anchor is 晚风小鹿.
        assertEquals("1", server.last("v1/home/search-recommend").params.get("recommend_type"));
        layout(recommend);
        assertEquals(2, recommend.getAdapter().getItemCount());
        assertEquals("晚风小鹿", text(recommend, 0, R.id.tv_anchor));

        EditText word = search.findViewById(R.id.et_search);
        word.setText("小");
        // onEditorAction with IME_ACTION_SEARCH calls the field's editor action listener as the
        // keyboard's search key would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView results = search.findViewById(R.id.rv_user_list);
        // The results are treated as shown once the request is recorded and ll_content is GONE.
        Wait.until(() -> server.last("v1/home/search") != null && search.findViewById(R.id.ll_content).getVisibility() == View.GONE);
        assertEquals("小", server.last("v1/home/search").params.get("name"));
        layout(results);
        // Result rows follow the order of the reply.
        assertEquals("甜心小七", text(results, 0, R.id.nickname));
        assertEquals("安静的猫", text(results, 1, R.id.nickname));
    }

    @Test
    public void aSearchResultOpensThatUsersOwnProfile() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // NavigationHelper starts SearchActivity from a bare Activity, so this test does not need
        // MainActivity.
        NavigationHelper.toSearchActivity(from);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText word = search.findViewById(R.id.et_search);
        word.setText("小");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView results = search.findViewById(R.id.rv_user_list);
        Wait.until(() -> ((BaseQuickAdapter) results.getAdapter()).getData().size() == 2);
        layout(results);
        // Row 1 is 安静的猫; the profile opened from it requests v1/home-page/main with user_id 10202
        // and shows that name.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        final PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Wait.until(() -> "安静的猫".equals(((TextView) profile.findViewById(R.id.user_name)).getText().toString()));
        assertEquals("10202", server.last("v1/home-page/main").params.get("user_id"));
    }

    @Test
    public void aNewSearchThatFindsNobodyClearsTheEarlierRows() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.toSearchActivity(from);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText word = search.findViewById(R.id.et_search);
        final RecyclerView results = search.findViewById(R.id.rv_user_list);
        word.setText("小");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> ((BaseQuickAdapter) results.getAdapter()).getData().size() == 2);
        layout(results);
        // an empty list, then an answer with no list at all
        for (String rows : new String[]{"[]", "null"}) {
            server.answer("v1/home/search", "{\"code\":200,\"message\":\"success\",\"data\":{\"search_lists\":" + rows + "}}");
            // Requests are cleared inside the loop so that the wait below sees this round's search
            // rather than the previous one.
            server.clearRequests();
            word.setText("无人");
            word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Wait.until(() -> server.last("v1/home/search") != null);
            // settle lets the reply be applied to the list before the layout and the checks.
            Wait.settle();
            layout(results);
            assertEquals(View.VISIBLE, search.findViewById(R.id.loading_init).getVisibility());
            for (int i = 0; i < results.getChildCount(); i++) {
                assertNull(results.getChildAt(i).findViewById(R.id.nickname));
            }
        }
    }

    @Test
    public void aRecommendedProfileAndRoomOpenWithTheNamesTheirRowsShow() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route url opens SearchActivity with type 2, the same page the home search icon
        // opens.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/search").withInt("type", 2).navigation(from);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView recommend = search.findViewById(R.id.rv_recommend);
        Wait.until(() -> recommend.getAdapter() != null);
        layout(recommend);
        // The name is read before the tap, and the profile is awaited until its user_name shows
        // that same text.
        final String person = text(recommend, 1, R.id.tv_anchor);
        recommend.findViewHolderForAdapterPosition(1).itemView.performClick();
        final PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Wait.until(() -> person.equals(((TextView) profile.findViewById(R.id.user_name)).getText().toString()));

        // Row 0 is a live room; tapping it starts LiveSlideDetailActivity, and its living page's
        // tv_name is awaited until it equals the row's anchor name.
        final String anchor = text(recommend, 0, R.id.tv_anchor);
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        LiveSlideDetailActivity room = Robolectric.buildActivity(LiveSlideDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final TextView name = room.findViewById(R.id.rl_liveroom_livingpage).findViewById(R.id.tv_name);
        Wait.until(() -> anchor.equals(name.getText().toString()));
    }
}
