package com.yr.agora;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.router.Router;
import com.yr.usermanager.enums.RechargeOriginType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gifts in the room: the gift panel sends to the room's record, a too-low balance leads to
 * recharge, and gift messages of the room play in the gift strip with their combo count.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGiftTest {
    /**
     * Canned answer for v1/live/gift that leads to the recharge prompt.
     */
    private static final String LOW = "{\"code\":120011,\"message\":\"余额不足\",\"data\":null}";
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Cleared so that server.last below sees only this test's requests.
        server.clearRequests();
        LiveRooms.login(app, false);
        // Router is a shared singleton, so the real recharge screen is swapped for a plain
        // Activity here; the test checks only the started Intent's extras.
        Router.getInstance().addRoute("pay/recharge", "android.app.Activity");
    }

    @After
    public void tearDown() {
        // Puts the real recharge target back so that later tests in the same process route
        // normally.
        Router.getInstance().addRoute("pay/recharge", "com.yr.pay.recharge.RechargeActivity");
        server.resetAnswers();
    }

    /**
     * Feeds one gift message of record 5501 from the given sender; gift_num is the count this
     * message adds to the strip entry.
     */
    private static void giftMessage(String from, int num) {
        final String json = "{\"msg_type\":1,\"record_id\":5501,\"user_id\":\"10211\",\"user_nickname\":\"" + from + "\","
                + "\"to_user_nickname\":\"晚风小鹿\",\"gift_num\":" + num + ",\"gift_name\":\"玫瑰\",\"gift_images\":\"http://127.0.0.1/rose.png\","
                + "\"gift_animation\":\"\",\"from_roomid\":\"8801\",\"big_prize\":0,\"scene\":0,\"user_grade\":3}";
        LiveRooms.roomMessage(json);
    }

    @Test
    public void panelSendsToTheRoomLowBalanceRechargesAndRoomGiftsComboInTheStrip() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRooms.tap(LiveRooms.living(room).findViewById(R.id.im_liveroom_sendgift));
        Wait.until(() -> room.getSupportFragmentManager().findFragmentByTag(SendRequestGiftDialog.class.getSimpleName()) != null);
        SendRequestGiftDialog panel = (SendRequestGiftDialog) room.getSupportFragmentManager()
                .findFragmentByTag(SendRequestGiftDialog.class.getSimpleName());
        Wait.until(() -> panel.getView() != null
                && ((RecyclerView) panel.getView().findViewById(R.id.rv_gift_tab)).getAdapter().getItemCount() > 0);
        assertEquals("2", server.last("v1/gift/list2").params.get("scene"));
        ViewPager pager = panel.getView().findViewById(R.id.vp_gift);
        LiveRooms.lay(pager, 1080, 600);
        ((GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
        panel.getView().findViewById(R.id.iv_send_gift).performClick();
        Wait.until(() -> server.last("v1/live/gift") != null);
        assertEquals("5501", server.last("v1/live/gift").params.get("record_id"));

        // From here gift sends get the low-balance answer, so the next tap must end in the
        // recharge prompt instead of a sent gift.
        server.answer("v1/live/gift", LOW);
        panel.getView().findViewById(R.id.iv_send_gift).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_right) != null);
        // Forgets earlier starts so that the next started Activity is the one the recharge tap
        // causes.
        shadowOf(app).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_right).performClick();
        assertEquals(RechargeOriginType.ORIGIN_BY_LiveList.getType(), shadowOf(app).getNextStartedActivity().getIntExtra("origin", 0));

        // two gift messages of one sender merge into one strip entry counting both
        giftMessage("路过的风", 1);
        giftMessage("路过的风", 2);
        ViewGroup strip = room.findViewById(R.id.llgiftcontent);
        // Counts 1 and 2 from one sender add up to x3 in a single entry; two entries, or x2, would
        // mean the messages were not merged.
        Wait.until(() -> strip.getChildCount() == 1
                && "x3".equals(((TextView) strip.getChildAt(0).findViewById(R.id.tv_gift_number)).getText().toString()));
        assertEquals("路过的风", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
