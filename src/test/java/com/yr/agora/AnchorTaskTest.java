package com.yr.agora;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.task.AnchorTaskFragment;
import com.yr.agora.business.task.DetailFragment;
import com.yr.agora.business.task.TaskPopActivity;
import com.yr.agora.business.task.TaskPopFragment;
import com.yr.agora.business.task.UseDesActivity;
import com.yr.agora.business.task.UseMiFanActivity;

import org.junit.Before;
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

/** The anchor task tab with the fan-point (米粉) balance, the exchange and the usage records. */
@RunWith(RobolectricTestRunner.class)
public class AnchorTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        // StandInServerApp drops the user and other singletons before each test, so the login and
        // flags are set up again before any page starts.
        Pages.login(app, false, true);
        Pages.flags(0, 0, 1);
    }

    private RecyclerView openExchange() throws Exception {
        TaskPopActivity room = Robolectric.buildActivity(TaskPopActivity.class).setup().get();
        assertEquals("[主播任务]", titles(find(room.getSupportFragmentManager().getFragments(), TaskPopFragment.class)).toString());
        AnchorTaskFragment anchor = find(room.getSupportFragmentManager().getFragments(), AnchorTaskFragment.class);
        TextView balance = anchor.getView().findViewById(R.id.tv_fun_num);
        // The balance is filled in only after its reply returns on a real thread; an empty text
        // means it has not loaded yet, and 25 is the server's default balance.
        Wait.until(() -> balance.getText().length() > 0);
        assertEquals("米粉：25", balance.getText().toString());
        assertEquals("[每日任务, 每周任务, 新手任务]", titles(anchor).toString());

        anchor.getView().findViewById(R.id.iv_btn_use).performClick();
        RecyclerView grid = Pages.started(app, UseMiFanActivity.class).findViewById(R.id.rv_task_list);
        // header + three props
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        return grid;
    }

    @Test
    public void exchangeSendsTheChosenPropAndTheRecordsListTheServersRecords() throws Exception {
        RecyclerView grid = openExchange();
        // Row 0 is the header, so row 2 holds the second prop; the exchange that follows must send
        // its id, 502.
        assertEquals("跑车", text(row(grid, 2), R.id.tv_name));
        row(grid, 2).performClick();
        grid.getRootView().findViewById(R.id.iv_btn_exchange).performClick();
        // The success toast shows once the exchange reply has been handled, so only then is the
        // request sure to be recorded.
        Wait.until(() -> "兑换成功，可在背包中查看该礼物道具".equals(ShadowToast.getTextOfLatestToast()));
        // server.last returns the latest recorded request to the path, and its params hold the
        // form fields sent.
        assertEquals("502", server.last("v1/prop-exchange/exchange").params.get("exchange_id"));

        // The use button in the grid's header row opens the records page.
        row(grid, 0).findViewById(R.id.iv_btn_use).performClick();
        UseDesActivity records = Pages.started(app, UseDesActivity.class);
        RecyclerView gained = find(records.getSupportFragmentManager().getFragments(), DetailFragment.class)
                .getView().findViewById(R.id.rv_task_list);
        // Both entries come from the server's default records answer; row 0 carries its title and
        // its amount of 10.
        assertEquals(2, gained.getAdapter().getItemCount());
        assertEquals("完成每日开播", text(row(gained, 0), R.id.tv_title));
        assertEquals("10", text(row(gained, 0), R.id.tv_money));
    }

    @Test
    public void anExchangeAboveTheBalanceIsRefusedWithTheServersMessage() throws Exception {
        // Set before openExchange so the refusal is in place when the exchange is sent;
        // StandInServerApp resets answers at each app start, so this override affects only this
        // test.
        server.answer("v1/prop-exchange/exchange", "{\"code\":400,\"message\":\"米粉不足\",\"data\":null}");
        RecyclerView grid = openExchange();
        grid.getRootView().findViewById(R.id.iv_btn_exchange).performClick();
        Wait.until(() -> "米粉不足".equals(ShadowToast.getTextOfLatestToast()));
        // nothing chosen: the first prop
        assertEquals("501", server.last("v1/prop-exchange/exchange").params.get("exchange_id"));
    }
}
