package com.yr.userinfo;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.router.Router;
import com.yr.userinfo.business.index.UserInfoIndexFragment;
import com.yr.userinfo.business.index.dict.FunctionTypeEnum;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The server is a shared static, so its recorded requests are cleared here; otherwise
        // server.last() could return a call made by an earlier test.
        server = StandInServerApp.server;
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        // The user has to be stored before the activity is built in the test, so the page can show
        // the "ID: 10001" asserted below.
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // Router is a singleton that outlives a test, which is why tearDown puts WelfareActivity
        // back. During the test the route names the framework Activity, so the welfare click
        // starts a class that always resolves.
        Router.getInstance().addRoute("pay/welfare", "android.app.Activity");
    }

    @After
    public void tearDown() {
        Router.getInstance().addRoute("pay/welfare", "com.yr.pay.welfare.WelfareActivity");
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if no view with that id exists.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsHeaderBalanceAndFunctionGridAndAnEntryOpensItsRoute() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_KEY_TAB_TYPE, "MINE");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab fragment may be added after setup() returns, so the test waits for it before
        // calling getView().
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("MINE") != null);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("MINE");
        final View page = mine.getView();
        assertEquals(UserInfoIndexFragment.class, mine.getClass());
        // The stored user has no nickname, so "测试用户" can only come from the server's user info
        // answer. Once it shows, the request is sure to have been recorded.
        Wait.until(() -> "测试用户".equals(text(page, R.id.user_nickname)));
        assertNotNull(server.last("v1/user/info"));
        assertEquals("ID: 10001", text(page, R.id.user_id));
        assertEquals("0", text(page, R.id.balance));
        assertEquals("2", text(page, R.id.tv_follow_number));
        assertEquals("3", text(page, R.id.tv_fans_number));

        final RecyclerView grid = page.findViewById(R.id.rv_function);
        // More than 3 items are needed so that adapter positions 2 and 3 both exist.
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 3);
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null and the next lines would throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        View bag = grid.findViewHolderForAdapterPosition(2).itemView;
        View welfare = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(FunctionTypeEnum.BAG.getFunctionName(), text(bag, R.id.tv_function));
        assertEquals(FunctionTypeEnum.WELFARE.getFunctionName(), text(welfare, R.id.tv_function));

        // Activities started earlier, MainActivity among them, are dropped, so the next
        // getNextStartedActivity returns the one the click starts.
        shadowOf(app).clearNextStartedActivities();
        welfare.findViewById(R.id.ll_function).performClick();
        assertEquals("android.app.Activity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
