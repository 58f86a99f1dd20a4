/*
 * Robolectric tests for the room's lucky turntable and the daily recharge-task page, each run
 * against the shared StandInServerApp server. setUp clears the server's recorded requests and logs
 * in, so server.last and server.find only see calls from the current test. tearDown drops any
 * answer a test swapped in with server.answer. The turntable test reuses openTurntable to start
 * the activity, then drives each draw and lets spinOut run the wheel's timers before it checks the
 * dialog the draw leaves.
 */
package com.yr.agora;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.agora.business.rechargetask.RechargeTaskActivity;
import com.yr.agora.dialog.RewardResultDialog;
import com.yr.messagecenter.common.ShowBalanceOutPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the room, the lucky turntable and the daily recharge task.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGamesTest {
    /**
     * Error body served for a draw: code 120011 is the code NetworkErrorCodeMsgType maps to
     * NETWORK_ERROR_BALANCE_NOT_ENOUGH, and the message is the text the balance pop is expected to
     * show.
     */
    private static final String LOW = "{\"code\":120011,\"message\":\"余额不足\",\"data\":null}";
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Without this, requests left over from an earlier test could satisfy server.last before
        // this test has sent anything.
        server.clearRequests();
        Pages.login(app, false, false);
    }

    @After
    public void tearDown() {
        // Answers set with server.answer stay on the shared server; resetting them keeps the LOW
        // answer from reaching other tests.
        server.resetAnswers();
    }

    /** Opened as the room's game entry opens it: the room id and scene 3. */
    private GameLotteryActivity openTurntable() throws Exception {
        Intent intent = new Intent(app, GameLotteryActivity.class).putExtra("anchor_id", "8801").putExtra("live_scene", 3);
        // setup() takes the activity through create, start and resume, so the turntable list
        // request is already under way when it returns.
        GameLotteryActivity game = Robolectric.buildActivity(GameLotteryActivity.class, intent).setup().get();
        TextView raffle = game.findViewById(R.id.tv_raffle);
        // The raffle button only shows the free-draw label once the list answer has been applied,
        // so this wait also covers the list request.
        Wait.until(() -> "免费抽奖".equals(raffle.getText().toString()));
        assertEquals("3", server.last("v1/turntable/list").params.get("scene"));
        return game;
    }

    private static void spinOut() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Twenty steps of two seconds move the main looper forward 40 simulated seconds,
            // enough for the wheel's delayed callbacks to finish and post the result dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Wait.settle();
        }
    }

    @Test
    public void freeAndTenDrawsShowThePrizesAndLowBalanceShowsTheBalancePop() throws Exception {
        GameLotteryActivity game = openTurntable();
        // The served list leaves one free draw, and the label shows that count in brackets.
        assertEquals("(剩余1次)", ((TextView) game.findViewById(R.id.tv_free_num)).getText().toString());
        ViewGroup wheel = game.findViewById(R.id.wheelSurfView);
        // Child 1 of the wheel view is the clickable centre that starts a single draw.
        wheel.getChildAt(1).performClick();
        Wait.until(() -> server.last("v1/turntable/draw") != null);
        assertEquals("1", server.last("v1/turntable/draw").params.get("num"));
        spinOut();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof RewardResultDialog);
        // The served draw result holds two prizes, so the result dialog's list has two rows.
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.rcy_item)).getAdapter().getItemCount());
        // The dialog is dismissed so the next draws do not stack on top of it.
        result.dismiss();

        LiveRooms.tap(game.findViewById(R.id.ll_draw10));
        // find returns every recorded draw request, so a size of 2 means the ten-draw tap sent a
        // second request.
        Wait.until(() -> server.find("v1/turntable/draw").size() == 2);
        assertEquals("10", server.last("v1/turntable/draw").params.get("num"));
        spinOut();

        // From here on every draw gets the balance error, so the next single draw should open the
        // low-balance pop and not a result dialog.
        server.answer("v1/turntable/draw", LOW);
        LiveRooms.tap(game.findViewById(R.id.ll_draw1));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ShowBalanceOutPop);
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_text)).getText().toString());
    }

    @Test
    public void rechargeTaskListsGoalsAndClaimsAReachedOne() throws Exception {
        // Served task info: the user has recharged 6; goal 71 needs 6 and has get_status 1, goal
        // 72 needs 30 and has get_status 2.
        server.answer("v1/task/recharge-info", "{\"code\":200,\"message\":\"success\",\"data\":{\"user_money\":\"6\",\"list\":["
                + "{\"id\":\"71\",\"name\":\"今日充值满6元\",\"money\":\"6\",\"get_status\":1,\"reward_list\":[{\"icon\":\"\",\"title\":\"玫瑰\",\"num\":\"x5\"}]},"
                + "{\"id\":\"72\",\"name\":\"今日充值满30元\",\"money\":\"30\",\"get_status\":2,\"reward_list\":[{\"icon\":\"\",\"title\":\"跑车\",\"num\":\"x1\"}]}]}}");
        RechargeTaskActivity task = Robolectric.buildActivity(RechargeTaskActivity.class, new Intent(app, RechargeTaskActivity.class)).setup().get();
        RecyclerView list = task.findViewById(R.id.rv_task_list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("今日充值满6元", ((TextView) Pages.row(list, 0).findViewById(R.id.tv_task_name)).getText().toString());
        // Goal 71 is reached, so its status button shows the claim label.
        assertEquals("领取", ((TextView) Pages.row(list, 0).findViewById(R.id.tv_record_status)).getText().toString());
        // Goal 72 shows what is still missing, 30 minus the user's 6, printed as the double 24.0.
        assertEquals("还差24.0元可领", ((TextView) Pages.row(list, 1).findViewById(R.id.tv_record_status)).getText().toString());
        Pages.row(list, 0).findViewById(R.id.tv_record_status).performClick();
        Wait.until(() -> server.last("v1/task/recharge-reward") != null);
        // The claim sends the goal's id as a_id, here 71 from the first row.
        assertEquals("71", server.last("v1/task/recharge-reward").params.get("a_id"));
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
