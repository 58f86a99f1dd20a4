/*
 * Robolectric tests of the task centre, reached two ways: the welfare page opened through the
 * Router by URL, and the room's TaskPopActivity. Each test logs in with Pages.login and sets flags
 * with Pages.flags, then waits for the task fragments and checks their tab titles and lists. A
 * claim is checked by the parameters of the last reward request and by what the row or a toast
 * shows afterwards. The first test points the pay/recharge route at a plain Activity so that a go
 * button can be checked, and tearDown puts the real route back.
 */
package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.task.ListTaskFragment;
import com.yr.agora.business.task.NormalTaskFragment;
import com.yr.agora.business.task.TaskPopActivity;
import com.yr.agora.business.task.TaskPopFragment;
import com.yr.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static com.yr.agora.Pages.find;
import static com.yr.agora.Pages.row;
import static com.yr.agora.Pages.text;
import static com.yr.agora.Pages.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The task centre, in the welfare centre and in the room's task page. */
@RunWith(RobolectricTestRunner.class)
public class TaskCentreTest {
    /**
     * Fields are set when the instance is built, which JUnit does once per test method, so each
     * test gets the same application and the shared server.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    @After
    public void tearDown() {
        // Router is a singleton, so the reroute made in the first test would carry over to later
        // tests if it were not restored here.
        Router.getInstance().addRoute("pay/recharge", "com.yr.pay.recharge.RechargeActivity");
    }

    @Test
    public void welfareTaskTabListsTasksClaimsOneAndOpensAGoButtonTarget() throws Exception {
        Pages.login(app, false, false);
        Pages.flags(1, 1, 0);
        // A plain Activity lets the test see which route a go button opens without starting the
        // real recharge page.
        Router.getInstance().addRoute("pay/recharge", "android.app.Activity");
        // Navigation only records an intent on the application; the welfare activity is then built
        // by hand from that intent.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/welfare").navigation(Pages.host());
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The activity class is read from the intent's component, so the test does not depend on
        // which class the welfare route maps to.
        FragmentActivity welfare = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Wait.until(() -> find(welfare.getSupportFragmentManager().getFragments(), NormalTaskFragment.class) != null);
        // not a goddess: the friends-task flag is not read, the user-task flag gives one tab
        assertEquals("[用户任务]", titles(find(welfare.getSupportFragmentManager().getFragments(), TaskPopFragment.class)).toString());
        NormalTaskFragment tasks = find(welfare.getSupportFragmentManager().getFragments(), NormalTaskFragment.class);
        RecyclerView rv = tasks.getView().findViewById(R.id.rv_task_list);
        // header, 401, 402, header, 411, 412, header, 421, 422
        Wait.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
        // The welfare page asks for tasks with scene 1.
        assertEquals("1", server.last("v1/task/info").params.get("scene"));
        // Row 4 is task 411, the first task under the second header.
        assertEquals("每日签到", text(row(rv, 4), R.id.tv_task_name));

        // Tapping the status of a claimable task sends the reward request, and the row then shows
        // the claimed label.
        row(rv, 4).findViewById(R.id.tv_record_status).performClick();
        Wait.until(() -> "已领取".equals(text(row(rv, 4), R.id.tv_record_status)));
        assertEquals("411", server.last("v1/task/reward").params.get("task_id"));
        assertEquals("1", server.last("v1/task/reward").params.get("scene"));

        // Row 5 is task 412, whose button leads to the rerouted pay/recharge page and not to a
        // claim.
        row(rv, 5).findViewById(R.id.tv_record_status).performClick();
        assertEquals("android.app.Activity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomTaskPageForAGoddessShowsFriendsTasksAndClaimsAStep() throws Exception {
        Pages.login(app, true, false);
        Pages.flags(1, 1, 0);
        // Zero for both the time number and the task id opens the page without a preset task.
        Intent intent = new Intent(app, TaskPopActivity.class).putExtra("task_time_number", 0).putExtra("task_id", 0);
        // the pages are added before the answer comes; the stand-in server would answer before they are laid out
        TaskPopActivity room = Pages.whileServerHeld(server, () -> Robolectric.buildActivity(TaskPopActivity.class, intent).setup().get());
        // A goddess login gives three tabs here, where the non-goddess welfare page shows one.
        assertEquals("[每日任务, 每周任务, 新人任务]",
                titles(find(room.getSupportFragmentManager().getFragments(), TaskPopFragment.class)).toString());
        ListTaskFragment daily = find(room.getSupportFragmentManager().getFragments(), ListTaskFragment.class);
        RecyclerView groups = daily.getView().findViewById(R.id.rv_task_list);
        // The daily tab's list holds two task groups.
        Wait.until(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        assertEquals("每日开播", text(row(groups, 0), R.id.tv_title));
        // The second title line shows the current live minutes served for the first group.
        assertEquals("(当前35分钟)", text(row(groups, 0), R.id.tv_title_des));

        // Each group row holds its own nested list of steps, read here from row 0.
        RecyclerView steps = row(groups, 0).findViewById(R.id.rcv_small_task);
        row(steps, 0).findViewById(R.id.iv_state).performClick();
        // claimed: the step's count badge goes
        Wait.until(() -> row(steps, 0).findViewById(R.id.tv_num).getVisibility() == View.GONE);
        assertEquals("301", server.last("v1/task/reward").params.get("task_id"));
        // Room-page claims also send a task_type, 3 for this step.
        assertEquals("3", server.last("v1/task/reward").params.get("task_type"));
    }

    @Test
    public void claimingATimedLiveTaskWhoseAnswerHasNoDataKeepsTheList() throws Exception {
        Pages.login(app, false, false);
        Pages.flags(1, 1, 0);
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/welfare").navigation(Pages.host());
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentActivity welfare = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Wait.until(() -> find(welfare.getSupportFragmentManager().getFragments(), NormalTaskFragment.class) != null);
        RecyclerView rv = find(welfare.getSupportFragmentManager().getFragments(), NormalTaskFragment.class).getView().findViewById(R.id.rv_task_list);
        Wait.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
        // A success answer with no data field, used to check that a claim does not depend on data
        // in the reply.
        server.answer("v1/task/reward", "{\"code\":200,\"message\":\"success\"}");
        // row 1 is the timed live task 401, ready to claim
        row(rv, 1).findViewById(R.id.tv_record_status).performClick();
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The item count stays at 9, so no rows were removed or reloaded away after the claim.
        assertEquals(9, rv.getAdapter().getItemCount());
    }
}
