/*
 * Drives the gift send dialog and the asked-gift dialog inside a bare FragmentActivity. It checks
 * the views they fill from server replies and the requests they send back. Each test starts as
 * logged-in user 10001, with the recharge route pointed at a plain Activity, so a tap that opens
 * recharge only records an intent. tearDown puts back the real route and clears canned answers.
 * open waits until the gift tabs are bound before any tap, and pick lays out the pager so the grid
 * on its first page exists to click. Requests are read back from the shared server by path through
 * last.
 */
package com.yr.messagecenter;

import android.app.Application;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.messagecenter.common.gift.receive.ReceiveQuestGiftInfoDialog;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static com.yr.messagecenter.ChatSessionTest.lay;
import static com.yr.messagecenter.ChatSessionTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift panel (as the call and live screens open it) and the asked-gift dialog. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {
    /**
     * Canned reply for v1/gift/reward with a non-success code and null data; the tests expect it
     * to end in a recharge prompt, and the last test checks that its message text reaches the
     * balance pop.
     */
    private static final String LOW = "{\"code\":120011,\"message\":\"余额不足\",\"data\":null}";
    private Application app;
    private AppServer server;
    private FragmentActivity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The server object is shared by all tests, so recorded requests are cleared here and
        // canned answers are reset in tearDown; otherwise last could return a request left over
        // from an earlier test.
        server = StandInServerApp.server;
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        // Saving a user with a token makes the dialogs act for a logged-in user; the second test
        // later marks this same stored user as a goddess.
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // Routing recharge to a plain Activity lets the test inspect the started intent without
        // launching the real recharge screen.
        Router.getInstance().addRoute("pay/recharge", "android.app.Activity");
        // setup takes the host through create, start and resume, so dialog fragments can be shown
        // on its fragment manager.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Router is a singleton, so the test route must be replaced with the real class or it
        // would carry over into other test classes.
        Router.getInstance().addRoute("pay/recharge", "com.yr.pay.recharge.RechargeActivity");
        server.resetAnswers();
    }

    private SendRequestGiftDialog open(SendRequestGiftDialog dialog) throws Exception {
        dialog.show(host.getSupportFragmentManager(), SendRequestGiftDialog.class.getSimpleName());
        // The gift list loads asynchronously; two tab items means the list reply has been bound,
        // so balance, level and pages can be read safely afterwards.
        Wait.until(() -> dialog.getView() != null
                && ((RecyclerView) dialog.getView().findViewById(R.id.rv_gift_tab)).getAdapter().getItemCount() == 2);
        return dialog;
    }

    /** Taps gift `index` of the shown page. */
    private static void pick(SendRequestGiftDialog dialog, int index) {
        ViewPager pager = dialog.getView().findViewById(R.id.vp_gift);
        // Lays the pager out at 1080 by 600 so its first page is built before the grid is taken
        // from child 0.
        lay(pager, 1080, 600);
        GridView grid = (GridView) pager.getChildAt(0);
        // Clicks by position on the first page only, so index must fall inside that page's grid.
        grid.performItemClick(null, index, index);
    }

    @Test
    public void panelShowsServerTabsAndPagesAndSendsChosenGiftAndCount() throws Exception {
        SendRequestGiftDialog dialog = open(SendRequestGiftDialog.getInstance("im20002"));
        // The account form of getInstance fetches the list with scene 1; the live form with true
        // asks for scene 2, as the second test checks.
        assertEquals("1", server.last("v1/gift/list2").params.get("scene"));
        assertEquals("余额：120金币", ((TextView) dialog.getView().findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("Lv.3", ((TextView) dialog.getView().findViewById(R.id.tv_level)).getText().toString());
        assertEquals(2, ((ViewPager) dialog.getView().findViewById(R.id.vp_gift)).getAdapter().getCount());

        pick(dialog, 0);
        dialog.getView().findViewById(R.id.tv_gift_number).performClick();
        // The count chooser opens as a PopupWindow, so it is read from the application shadow
        // rather than from ShadowDialog.
        PopupWindow numbers = shadowOf(app).getLatestPopupWindow();
        RecyclerView rows = numbers.getContentView().findViewById(R.id.rv_number);
        lay(rows, 400, 600);
        // Row 1 of the count list is 99; the count label then shows it, and the reward request
        // sends it as num.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("99", ((TextView) dialog.getView().findViewById(R.id.tv_gift_number)).getText().toString());
        dialog.getView().findViewById(R.id.iv_send_gift).performClick();
        Wait.until(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        AppServer.Request sent = server.last("v1/gift/reward");
        assertEquals("101", sent.params.get("gift_id"));
        assertEquals("im20002", sent.params.get("to_yunxin_accid"));
        assertEquals("99", sent.params.get("num"));
        assertEquals("1", sent.params.get("type"));

        // The third gift on the page is refused here with a toast, while the live-room panel sends
        // the same position as gift 103.
        pick(dialog, 2);
        assertEquals("该礼物暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooLowBalanceOffersRechargeGoddessAsksAndLiveRoomSendsToTheRecord() throws Exception {
        // Every reward request now gets LOW, so this send fails and brings up the recharge dialog
        // from uikit.
        server.answer("v1/gift/reward", LOW);
        SendRequestGiftDialog dialog = open(SendRequestGiftDialog.getInstance("im20002"));
        pick(dialog, 1);
        dialog.getView().findViewById(R.id.iv_send_gift).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_right) != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值"));
        ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_right).performClick();
        // Origin 2 is what the send panel's recharge path puts on the intent; the asked-gift pop
        // below uses 6.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("origin", 0));
        // A dismissed DialogFragment can be removing, have no dialog, or have a hidden one, so the
        // check accepts any of the three.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());

        // Once the stored user is marked as a goddess, the send tap asks the peer for the gift
        // through seek-reward instead of calling reward.
        UserManager.getInstance(app).getUserInfo().setGoddess(true);
        SendRequestGiftDialog ask = open(SendRequestGiftDialog.getInstance("im20002"));
        pick(ask, 0);
        ask.getView().findViewById(R.id.iv_send_gift).performClick();
        Wait.until(() -> server.last("v1/gift/seek-reward") != null);
        assertEquals("101", server.last("v1/gift/seek-reward").params.get("gift_id"));

        // With true, the first argument is taken as a live record id, so the list is fetched with
        // scene 2 and the gift goes to v1/live/gift with record_id 7788.
        SendRequestGiftDialog live = open(SendRequestGiftDialog.getInstance("7788", true));
        assertEquals("2", server.last("v1/gift/list2").params.get("scene"));
        pick(live, 2);
        live.getView().findViewById(R.id.iv_send_gift).performClick();
        Wait.until(() -> server.last("v1/live/gift") != null);
        assertEquals("7788", server.last("v1/live/gift").params.get("record_id"));
        assertEquals("103", server.last("v1/live/gift").params.get("gift_id"));
    }

    @Test
    public void askedGiftIsShownAndSentAndTooLowBalanceShowsTheBalancePop() throws Exception {
        // gift_num arrives as the string 2 and is sent back as num 2; gift_price 10 and gold_name
        // make up the title checked below.
        OneGiftData gift = new Gson().fromJson("{\"gift_id\":101,\"gift_name\":\"玫瑰\",\"gift_images\":\"\","
                + "\"gift_price\":10,\"gift_num\":\"2\",\"gold_name\":\"金币\"}", OneGiftData.class);
        ReceiveQuestGiftInfoDialog dialog = ReceiveQuestGiftInfoDialog.getInstance("im20002", gift);
        dialog.show(host.getSupportFragmentManager(), ReceiveQuestGiftInfoDialog.class.getSimpleName());
        // This dialog starts no list load, so letting pending work settle is enough before reading
        // its views.
        Wait.settle();
        assertEquals("赠送该礼物需要10金币", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("玫瑰", ((TextView) dialog.getView().findViewById(R.id.tv_gift_name)).getText().toString());
        // The failing answer is set only after the dialog is shown, so only the send tap receives
        // it.
        server.answer("v1/gift/reward", LOW);
        dialog.getView().findViewById(R.id.iv_send_gift).performClick();
        // This failure shows a ShowBalanceOutPop rather than the uikit recharge dialog that the
        // send panel uses.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ShowBalanceOutPop);
        assertEquals("2", server.last("v1/gift/reward").params.get("num"));
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("余额不足", ((TextView) pop.findViewById(R.id.tip_text)).getText().toString());
        pop.findViewById(R.id.button_confirm).performClick();
        assertEquals(6, shadowOf(app).getNextStartedActivity().getIntExtra("origin", 0));
        // Proves the confirm tap started exactly one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
