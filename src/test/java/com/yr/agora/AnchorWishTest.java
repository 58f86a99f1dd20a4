/*
 * Opens the anchor wish setting page through its router URL, as the room's lottery page does, and
 * checks the fields filled from the server's main-info record. pick drives one picker page: tap a
 * row, act on the activity it starts for a result, tap 完成, then hand the result back by hand. The
 * first test changes two fields this way and submits, then checks every parameter of set-draw. The
 * other two check that nothing is sent when a field is missing or when the record failed to load.
 */
package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.wish.AnchorWishSettingActivity;
import com.yr.agora.business.wish.fillwishinfo.FillAnchorWishInfoActivity;
import com.yr.agora.business.wish.wishjoinway.AnchorWishJoinWayActivity;
import com.yr.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static com.yr.agora.Pages.row;
import static com.yr.agora.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The anchor's wish lottery, opened by its route as the room's lottery page opens it. */
@RunWith(RobolectricTestRunner.class)
public class AnchorWishTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    private View open() throws Exception {
        Pages.login(app, false, true);
        // Pages.host supplies the activity the route is navigated from; Pages.started then returns
        // the activity that navigation started.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/anchor_wish_setting").navigation(Pages.host());
        // The first child of the content frame is the page's inflated root, and every text lookup
        // in these tests goes through it.
        View wish = ((ViewGroup) Pages.started(app, AnchorWishSettingActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        // The participants text stays empty until the main-info record has loaded, so this is the
        // signal that every field is filled.
        Wait.until(() -> text(wish, R.id.tv_participants).length() > 0);
        return wish;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given one, or
     * null when there is none; pick uses it to find the 完成 button by its label.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A custom interface is used instead of a standard one because the actions call Wait.until,
     * which throws a checked Exception.
     */
    interface PickerAction {
        void act(Activity picker) throws Exception;
    }

    /** Taps a row, acts on the picker it starts, taps 完成 and hands the picker's result back. */
    private void pick(View wishView, int rowId, Class<? extends Activity> type, PickerAction action) throws Exception {
        Activity wish = (Activity) wishView.getContext();
        wishView.findViewById(rowId).performClick();
        // The row click must have used startActivityForResult; the intent it captured says which
        // picker was meant, and the class check catches a wrong one.
        ShadowActivity.IntentForResult started = shadowOf(wish).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Building the picker from the captured intent passes it every extra the wish page sent.
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        action.act(picker);
        withText(picker.getWindow().getDecorView(), "完成").performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result back on its own, so the picker's
        // result code and intent are delivered to the wish page here, which runs its
        // onActivityResult.
        shadowOf(wish).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void showsTheRecordPicksFieldsAndSavesTheWholeSetting() throws Exception {
        View wish = open();
        // All four values come from the server's default main-info record, including a join gift
        // count of 5 and a fee text that starts with 60.
        assertEquals("玫瑰", text(wish, R.id.tv_lottery_rewards));
        assertEquals("赠送礼物:小心心x5", text(wish, R.id.tv_join_way));
        assertEquals("不设置倒计时", text(wish, R.id.tv_draw_time));
        assertTrue(text(wish, R.id.tv_fee_info).startsWith("预计发放奖励价值60"));

        pick(wish, R.id.rl_participants, FillAnchorWishInfoActivity.class, picker -> {
            RecyclerView list = picker.findViewById(R.id.rv_select);
            Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            // The participants picker asks the lottery list with scene 4, and the join way picker
            // further down asks it with scene 3.
            assertEquals("4", server.last("v1/live-lottery/list").params.get("scene"));
            row(list, 1).performClick();
        });
        assertEquals("粉丝团成员", text(wish, R.id.tv_participants));

        // Both pickers read the same list path, so the answer is replaced before the join way
        // picker opens; its list then holds the two join ways, and the test waits for exactly two
        // rows.
        server.answer("v1/live-lottery/list", "{\"code\":200,\"message\":\"success\",\"data\":["
                + "{\"id\":1,\"name\":\"赠送礼物\"},{\"id\":2,\"name\":\"发送弹幕\"}]}");
        pick(wish, R.id.rl_join_way, AnchorWishJoinWayActivity.class, picker -> {
            RecyclerView list = picker.findViewById(R.id.rv_lottery_way);
            Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            assertEquals("3", server.last("v1/live-lottery/list").params.get("scene"));
            ((EditText) picker.findViewById(R.id.et_gift_num)).setText("8");
        });
        // The count typed into the picker, 8, replaces the record's 5 in the join way line.
        assertEquals("赠送礼物:小心心x8", text(wish, R.id.tv_join_way));

        wish.findViewById(R.id.tv_submit).performClick();
        // The page finishes only after the save has gone through, so once it is finishing the
        // set-draw request has been recorded.
        Wait.until(((Activity) wish.getContext())::isFinishing);
        AppServer.Request save = server.last("v1/live-lottery/set-draw");
        assertEquals("901", save.params.get("prize_id"));
        assertEquals("3", save.params.get("prize_num"));
        // scope is the participants option picked above; prize_id and prize_num come from the
        // loaded record, and join_gift_id and open_gift_num from the join way picker.
        assertEquals("2", save.params.get("scope"));
        assertEquals("1", save.params.get("join_type"));
        assertEquals("911", save.params.get("join_gift_id"));
        assertEquals("8", save.params.get("open_gift_num"));
    }

    @Test
    public void aMissingFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        // The record carries a prize and a scope but no join way, so the check on submit must stop
        // at the join way.
        server.answer("v1/live-lottery/main-info", "{\"code\":200,\"message\":\"success\",\"data\":"
                + "{\"prize_id\":\"901\",\"scope\":\"1\",\"scope_name\":\"所有人\"}}");
        View wish = open();
        wish.findViewById(R.id.tv_submit).performClick();
        // The toast is read right after the click, without waiting, so the refusal is shown before
        // any request could go out.
        assertEquals("请设置参与方式", ShadowToast.getTextOfLatestToast());
        // settle gives any request that did go out time to land; after that none may be recorded
        // and the page must still be open.
        Wait.settle();
        assertNull(server.last("v1/live-lottery/set-draw"));
        assertFalse(((Activity) wish.getContext()).isFinishing());
    }

    @Test
    public void submittingWhenTheRecordDidNotLoadSendsNothing() throws Exception {
        // With a code-500 record the page's fields stay unfilled, so no helper waiting on a field
        // is used here.
        server.answer("v1/live-lottery/main-info", "{\"code\":500,\"message\":\"服务繁忙\"}");
        Pages.login(app, false, true);
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/anchor_wish_setting").navigation(Pages.host());
        AnchorWishSettingActivity wish = Pages.started(app, AnchorWishSettingActivity.class);
        Wait.until(() -> server.last("v1/live-lottery/main-info") != null);
        // Waiting for the request alone is not enough; settle also lets the failed reply be
        // handled before submit is tapped.
        Wait.settle();
        wish.findViewById(R.id.tv_submit).performClick();
        Wait.settle();
        assertNull(server.last("v1/live-lottery/set-draw"));
    }
}
