package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static com.yr.agora.Pages.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the anchor's wish lottery, opened by route as the room's lottery page opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorWishTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        Pages.login(app, false, true);
    }

    private AnchorWishSettingActivity open() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/anchor_wish_setting").navigation(room);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AnchorWishSettingActivity wish = Robolectric.buildActivity(AnchorWishSettingActivity.class, intent).setup().get();
        Wait.until(() -> server.last("v1/live-lottery/main-info") != null && text(wish, R.id.tv_participants).length() > 0);
        return wish;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the picker the row starts, lets the test act on it, taps 完成 and hands its result back. */
    private void pick(AnchorWishSettingActivity wish, int rowId, Class<? extends Activity> picker, PickerAction action) throws Exception {
        wish.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(wish).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(picker, started.intent).setup().get();
        action.act(page);
        withText(page.getWindow().getDecorView(), "完成").performClick();
        assertTrue(page.isFinishing());
        shadowOf(wish).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    interface PickerAction {
        void act(Activity page) throws Exception;
    }

    @Test
    public void showsTheRecordPicksFieldsAndSavesTheWholeSetting() throws Exception {
        AnchorWishSettingActivity wish = open();
        assertEquals("玫瑰", text(wish, R.id.tv_lottery_rewards));
        assertEquals("赠送礼物:小心心x5", text(wish, R.id.tv_join_way));
        assertEquals("不设置倒计时", text(wish, R.id.tv_draw_time));
        assertTrue(text(wish, R.id.tv_fee_info).startsWith("预计发放奖励价值60"));

        pick(wish, R.id.rl_participants, FillAnchorWishInfoActivity.class, page -> {
            RecyclerView list = page.findViewById(R.id.rv_select);
            Wait.until(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("4", server.last("v1/live-lottery/list").params.get("scene"));
            row(list, 1).performClick();
        });
        assertEquals("粉丝团成员", text(wish, R.id.tv_participants));

        server.answer("v1/live-lottery/list", "{\"code\":200,\"message\":\"success\",\"data\":["
                + "{\"id\":1,\"name\":\"赠送礼物\"},{\"id\":2,\"name\":\"发送弹幕\"}]}");
        pick(wish, R.id.rl_join_way, AnchorWishJoinWayActivity.class, page -> {
            RecyclerView list = page.findViewById(R.id.rv_lottery_way);
            Wait.until(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("3", server.last("v1/live-lottery/list").params.get("scene"));
            ((EditText) page.findViewById(R.id.et_gift_num)).setText("8");
        });
        assertEquals("赠送礼物:小心心x8", text(wish, R.id.tv_join_way));

        wish.findViewById(R.id.tv_submit).performClick();
        Wait.until(wish::isFinishing);
        AppServer.Request save = server.last("v1/live-lottery/set-draw");
        assertEquals("901", save.params.get("prize_id"));
        assertEquals("3", save.params.get("prize_num"));
        assertEquals("2", save.params.get("scope"));
        assertEquals("1", save.params.get("join_type"));
        assertEquals("911", save.params.get("join_gift_id"));
        assertEquals("8", save.params.get("open_gift_num"));
    }

    @Test
    public void aMissingFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        server.answer("v1/live-lottery/main-info", "{\"code\":200,\"message\":\"success\",\"data\":"
                + "{\"prize_id\":\"901\",\"prize_name\":\"玫瑰\",\"scope\":\"1\",\"scope_name\":\"所有人\"}}");
        AnchorWishSettingActivity wish = open();
        wish.findViewById(R.id.tv_submit).performClick();
        assertEquals("请设置参与方式", ShadowToast.getTextOfLatestToast());
        Wait.settle();
        assertNull(server.last("v1/live-lottery/set-draw"));
        assertTrue(!wish.isFinishing());
    }
}
