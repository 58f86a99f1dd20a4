/*
 * Robolectric tests of the recharge page opened through its route: the amounts and channels loaded
 * from AppServer, the order parameters sent for the chosen channel and amount, and how the page
 * reacts to the recharge-list answer it refetches on resume. Most tests start from open(), which
 * waits for the three default amounts. Answers changed with server.answer decide the unpaid, paid,
 * empty-list, QR-code and H5 cases. tearDown resets those answers so each test starts from the
 * default data.
 */
package com.yr.pay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.base.pop.PaySuccessPop;
import com.yr.pay.manager.PayWebViewManager;
import com.yr.pay.recharge.ErCodeDialogPop;
import com.yr.pay.recharge.RechargeActivity;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge page (route pay/recharge): amounts and channels from the server, the order sent, unpaid and paid answers. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        PayTestSupport.login(app);
        // Clearing here keeps server.last and server.find limited to requests made by the current
        // test.
        server.clearRequests();
    }

    @After
    public void tearDown() {
        // Restores the default recharge-list and order answers that several tests override.
        server.resetAnswers();
    }

    /** Opens the page the way the Mine tab does: the route with origin and origin_id. */
    private ActivityController<RechargeActivity> open() throws Exception {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                .withInt("origin", 5).withInt("origin_id", 0).navigation(app);
        // Navigation only records the start under Robolectric, so the page is built from this
        // intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails early if the route no longer maps to RechargeActivity.
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        RecyclerView amounts = controller.get().findViewById(R.id.recharge_recycle);
        // Every caller starts from a loaded list of three amounts. A test whose answer gives
        // another count cannot use this helper.
        Wait.until(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 3);
        return controller;
    }

    /**
     * Throws ClassCastException if id is not a TextView, and NullPointerException if the page has
     * no such view.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAmountsAndChannelsAndSendsTheOrderAnUnpaidAnswerLeavesTheBalance() throws Exception {
        ActivityController<RechargeActivity> controller = open();
        RechargeActivity page = controller.get();
        // The seeded user from PayTestSupport.login has a balance of 0 in the default data.
        assertEquals("0", text(page, R.id.tv_balance));
        assertEquals("微信支付", text(page, R.id.tv_first_name));
        assertEquals("支付宝支付", text(page, R.id.tv_second_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_second_offer).getVisibility());

        page.findViewById(R.id.iv_submit).performClick();
        Wait.until(() -> server.last("v1/pay/order") != null);
        AppServer.Request order = server.last("v1/pay/order");
        // scene is fixed by the page and origin echoes the route's 5. Product 102 and payment_type
        // 1 are the default amount on the first channel, and uid is the logged-in user.
        assertEquals("1", order.params.get("scene"));
        assertEquals("5", order.params.get("origin"));
        assertEquals("102", order.params.get("product_id"));
        assertEquals("1", order.params.get("payment_type"));
        assertEquals("10001", order.params.get("uid"));

        // the other channel with another amount
        page.findViewById(R.id.fl_second_layout).performClick();
        RecyclerView amounts = page.findViewById(R.id.recharge_recycle);
        // The second channel has its own list of two amounts, and its default amount is product
        // 202.
        assertEquals(2, amounts.getAdapter().getItemCount());
        page.findViewById(R.id.iv_submit).performClick();
        // server.last alone would already match the first order, so the wait counts both orders.
        Wait.until(() -> server.find("v1/pay/order").size() == 2);
        assertEquals("202", server.last("v1/pay/order").params.get("product_id"));
        assertEquals("2", server.last("v1/pay/order").params.get("payment_type"));

        // back from the channel without paying: the page reloads, the balance stays, no success pop
        server.clearRequests();
        // Resume refetches recharge-list. The default answer leaves balance 0 and shows no
        // PaySuccessPop.
        controller.pause().resume();
        Wait.until(() -> server.last("v1/pay/recharge-list") != null);
        Wait.settle();
        assertEquals("0", text(page, R.id.tv_balance));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof PaySuccessPop);
    }

    @Test
    public void anEmptyChannelListStillOpensThePage() throws Exception {
        // An empty payment_lists with balance 80. open() is not used, because it waits for three
        // amounts that this answer never gives.
        server.answer("v1/pay/recharge-list",
                "{\"code\":200,\"message\":\"success\",\"data\":{\"balance\":\"80\",\"isFistCalls\":0,\"payment_lists\":[]}}");
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                .withInt("origin", 5).withInt("origin_id", 0).navigation(app);
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the list request, then settles, so the balance is read after the answer has
        // been applied.
        Wait.until(() -> server.last("v1/pay/recharge-list") != null);
        Wait.settle();
        assertEquals("80", text(page, R.id.tv_balance));
    }

    @Test
    public void aPaidAnswerShowsThePaySuccessPop() throws Exception {
        // The page is opened with the default data first. The paid answer only takes effect at the
        // refetch on resume.
        ActivityController<RechargeActivity> controller = open();
        // balance 600 with isFistCalls 1 and payment_lists null is read as a completed payment.
        server.answer("v1/pay/recharge-list",
                "{\"code\":200,\"message\":\"success\",\"data\":{\"balance\":\"600\",\"isFistCalls\":1,\"payment_lists\":null}}");
        controller.pause().resume();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessPop);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        assertEquals("充值成功", ((TextView) pop.findViewById(R.id.tv_pay_success_title)).getText().toString());
        assertEquals("600", text(controller.get(), R.id.tv_balance));
        // The page also stores the isFistCalls flag from the answer in the saved user.
        assertEquals(1, UserManager.getInstance(app).getUserInfo().getIsFistCalls());
    }

    @Test
    public void theOfficialAccountEntryShowsTheQrCodeOrder() throws Exception {
        RechargeActivity page = open().get();
        // The official-account entry requests v1/pay/er-code and shows an ErCodeDialogPop; both
        // are checked.
        page.findViewById(R.id.ll_gzh_recharge).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ErCodeDialogPop);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.last("v1/pay/er-code") != null);
    }

    @Test
    public void anH5OrderLoadsThePayPageAndHandsTheAlipayLinkToTheAppOnce() throws Exception {
        RechargeActivity page = open().get();
        // Mode 2 with h5OpenType 1 makes the page load info.url in a WebView and send referrer as
        // the Referer header. Both point back to the test server.
        server.answer("v1/pay/order", "{\"code\":200,\"message\":\"success\",\"data\":{\"mode\":2,\"h5OpenType\":1,"
                + "\"referrer\":\"" + server.baseUrl() + "\",\"info\":{\"url\":\"" + server.baseUrl() + "h5/pay.html\"}}}");
        page.findViewById(R.id.iv_submit).performClick();
        Wait.until(() -> server.last("v1/pay/order") != null);
        // Lets the order answer reach the WebView before its shadow is read.
        Wait.settle();
        // Reads the private fields mPayWebViewManager and mWebView by name. Renaming either field
        // makes getDeclaredField throw NoSuchFieldException here.
        Field managerField = RechargeActivity.class.getDeclaredField("mPayWebViewManager");
        managerField.setAccessible(true);
        Field webField = PayWebViewManager.class.getDeclaredField("mWebView");
        webField.setAccessible(true);
        WebView web = (WebView) webField.get(managerField.get(page));
        assertEquals(server.baseUrl() + "h5/pay.html", shadowOf(web).getLastLoadedUrl());
        // The referrer from the order answer is sent as the Referer header of the page load.
        assertEquals(server.baseUrl(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        String link = "alipays://platformapi/startapp?saId=10000007";
        // The WebViewClient claims the non-http link (returns true) and starts an ACTION_VIEW
        // intent carrying it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent toApp = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toApp.getAction());
        assertEquals(link, toApp.getDataString());
        // The same link handled a second time starts nothing, so the app is opened only once per
        // link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
