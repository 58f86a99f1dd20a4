/*
 * Robolectric tests that open the VIP, MiZu membership, first-recharge and lucky-package pages,
 * wait for their plans from the shared AppServer, then buy one and read the parameters of the last
 * v1/pay/order request. Each test builds a route intent, feeds it to Robolectric.buildActivity,
 * polls with Wait.until until the server data is bound, then clicks through to payment. setUp logs
 * in the seeded user and clears recorded requests and PayUtil.lastOrder, so server.last and the
 * lastOrder wait only see what the current test sent. tearDown drops answers overridden with
 * server.answer, so later tests get the default data again.
 */
package com.yr.pay;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pay.paytypelibrary.PayUtil;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.base.pop.PaySuccessPop;
import com.yr.pay.bemizuvip.MiZuPowerDialog;
import com.yr.pay.bemizuvip.MiZuVipActivity;
import com.yr.pay.bemizuvip.MiZuVipFragment;
import com.yr.pay.bevip.VipActivity;
import com.yr.pay.firstrecharge.FirstPayPop;
import com.yr.pay.firstrecharge.FirstRechargeActivity;
import com.yr.pay.luckrecharge.LuckUserChargeActivity;
import com.yr.pay.luckrecharge.LuckUserPackageDialog;
import com.yr.router.Router;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Noble VIP, MiZu membership and first recharge: plans from the server, the order of the chosen plan, unpaid changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class PayPlansTest {
    private Application app;
    /**
     * Server object held statically by StandInServerApp and shared by every test in the run; it
     * records requests per path and serves per-path answers.
     */
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        PayTestSupport.login(app);
        // Without this, server.last("v1/pay/order") could return an order from an earlier test,
        // and the waits on it would pass before this test's click.
        server.clearRequests();
        // The first test waits for lastOrder to become non-null, so a value left by another test
        // would end that wait at once.
        PayUtil.lastOrder = null;
    }

    @After
    public void tearDown() {
        // Undoes server.answer overrides, such as the order answer in the first test, which would
        // otherwise reach later tests that expect the default data.
        server.resetAnswers();
    }

    /**
     * Navigation only records the start under Robolectric. The method reads that recorded intent
     * back so the test can build the page from it. origin is the caller's value and origin_id is
     * always 0.
     */
    private Intent route(String path, int origin) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/" + path)
                .withInt("origin", origin).withInt("origin_id", 0).navigation(app);
        return PayTestSupport.nextStarted(app);
    }

    @Test
    public void vipPlansAndTheOrderOfTheChosenPlanAndTheSandPayChannelGetsIt() throws Exception {
        // setup() takes the activity through create, start and resume, so the plan request has
        // already been sent when the wait below starts.
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class, route("pay/be_vip", 4)).setup();
        VipActivity page = controller.get();
        RecyclerView plans = page.findViewById(R.id.recycler);
        // Plans arrive asynchronously, so the test polls until all three rows are bound before it
        // reads prices or clicks.
        Wait.until(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        assertEquals("立即开通", ((TextView) page.findViewById(R.id.tv_submit)).getText().toString());
        // The price of the plan selected before any click. The order below, sent without choosing
        // a plan, should be for this plan.
        assertEquals("78", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("3个月", PayTestSupport.text(PayTestSupport.row(plans, 1), R.id.item_package_name));

        server.answer("v1/pay/order", "{\"code\":200,\"message\":\"success\",\"data\":{\"mode\":1,\"ident\":\"sandpay_ali_sdk\","
                + "\"info\":{\"mer_no\":\"6888800000001\",\"mer_order_no\":\"SD10001\",\"order_amt\":\"78.00\"}}}");
        page.findViewById(R.id.tv_submit).performClick();
        Wait.until(() -> PayUtil.lastOrder != null);
        AppServer.Request order = server.last("v1/pay/order");
        // scene is fixed by the page, origin echoes the 4 passed to route(), and product_id 12 is
        // the default plan, because no row was clicked.
        assertEquals("2", order.params.get("scene"));
        assertEquals("4", order.params.get("origin"));
        assertEquals("12", order.params.get("product_id"));
        assertTrue(PayUtil.lastOrder.contains("SD10001"));

        // the stand-in cashier answers nothing: back on the page, the user is still not VIP
        server.clearRequests();
        // pause then resume stands in for returning from the payment channel. The page asks for
        // its plan list again on resume.
        controller.pause().resume();
        Wait.until(() -> server.last("v1/pay/vip-list") != null);
        // Lets the reloaded answer be applied before the button text and the latest dialog are
        // read.
        Wait.settle();
        assertEquals("立即开通", ((TextView) page.findViewById(R.id.tv_submit)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySuccessPop);
    }

    @Test
    public void aVipPlanChosenInOneChannelIsNotSentWithTheOther() throws Exception {
        VipActivity page = Robolectric.buildActivity(VipActivity.class, route("pay/be_vip", 4)).setup().get();
        RecyclerView plans = page.findViewById(R.id.recycler);
        Wait.until(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        // Switching channel rebinds the plan list. The second channel has two plans instead of
        // three.
        page.findViewById(R.id.ll_second_layout).performClick();
        assertEquals(2, plans.getAdapter().getItemCount());
        page.findViewById(R.id.tv_submit).performClick();
        Wait.until(() -> server.last("v1/pay/order") != null);
        AppServer.Request order = server.last("v1/pay/order");
        assertEquals("2", order.params.get("payment_type"));
        // 21 is the second channel's default plan. Seeing it, not 12, shows that the selection
        // made under the first channel is not carried over.
        assertEquals("21", order.params.get("product_id"));
    }

    @Test
    public void aMiZuPlanReachedBySwipingIsTheOneBought() throws Exception {
        MiZuVipActivity page = Robolectric.buildActivity(MiZuVipActivity.class, route("pay/be_mizu_vip", 1)).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Settling first lets the page apply its own opening page (item 1, per the next test)
        // before the swipe, so setCurrentItem(2) is the last change made.
        Wait.settle();
        pager.setCurrentItem(2);
        page.findViewById(R.id.submit).performClick();
        Wait.until(() -> server.last("v1/pay/order") != null);
        // Page 2 maps to product 33, which shows that the plan bought follows the pager position,
        // not the recommended page.
        assertEquals("33", server.last("v1/pay/order").params.get("product_id"));
    }

    @Test
    public void miZuPlansOpenOnTheRecommendedOneAndAPowerDialogBuysIt() throws Exception {
        MiZuVipActivity page = Robolectric.buildActivity(MiZuVipActivity.class, route("pay/be_mizu_vip", 1)).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        Wait.settle();
        // With no swipe, the pager opens on page 1, whose title and first channel label are
        // checked next.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("季卡", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("微信支付", ((TextView) page.findViewById(R.id.tv_first_name)).getText().toString());

        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // fetches the fragment of page 1.
        MiZuVipFragment plan = (MiZuVipFragment) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        assertEquals("专属特权 6/9", PayTestSupport.text(plan.getView(), R.id.tv_power_num));
        // Called directly rather than through a click. The dialog is added to the fragment's child
        // manager under its simple class name, which is how it is looked up below.
        plan.showMiZuPowerDialog(2);
        Wait.settle();
        MiZuPowerDialog dialog = (MiZuPowerDialog) plan.getChildFragmentManager().findFragmentByTag(MiZuPowerDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertEquals("私信畅聊", PayTestSupport.text(dialog.getView(), R.id.im_mizu_dialog_title));
        // Buying from the dialog orders page 1's plan (32) on the first channel (payment_type 1)
        // with the dialog's own scene 3.
        dialog.getView().findViewById(R.id.tv_mizu_dialog_button).performClick();
        Wait.until(() -> server.last("v1/pay/order") != null);
        AppServer.Request order = server.last("v1/pay/order");
        assertEquals("3", order.params.get("scene"));
        assertEquals("32", order.params.get("product_id"));
        assertEquals("1", order.params.get("payment_type"));
    }

    @Test
    public void firstRechargePackagesAndThePayChooserSendsTheShownPackage() throws Exception {
        ActivityController<FirstRechargeActivity> controller =
                Robolectric.buildActivity(FirstRechargeActivity.class, route("pay/first_recharge", 5)).setup();
        FirstRechargeActivity page = controller.get();
        ViewPager pager = page.findViewById(R.id.vp_viewpager);
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // tipUnder reads the TextView that follows the pager in its parent, because the pager's
        // own rows also hold a tv_tip.
        assertEquals("首充6元得价值60元礼包", PayTestSupport.tipUnder(pager));

        page.findViewById(R.id.iv_request).performClick();
        // The request button shows a FirstPayPop chooser. tv_buy2 is its second channel, so the
        // order carries payment_type 2.
        FirstPayPop chooser = (FirstPayPop) ShadowDialog.getLatestDialog();
        assertEquals("支付宝支付", ((TextView) chooser.findViewById(R.id.tv_buy2)).getText().toString());
        chooser.findViewById(R.id.tv_buy2).performClick();
        // The chooser dismisses itself as soon as a channel is picked, before the order answer
        // arrives.
        assertFalse(chooser.isShowing());
        Wait.until(() -> server.last("v1/pay/order") != null);
        AppServer.Request order = server.last("v1/pay/order");
        assertEquals("4", order.params.get("scene"));
        // 51 is the package shown at the pager's current position, which was never changed.
        assertEquals("51", order.params.get("product_id"));
        assertEquals("2", order.params.get("payment_type"));

        // coming back from the channel closes the gift page, as the code does
        controller.pause().resume();
        // Unlike the VIP and recharge pages, this page finishes on resume rather than reloading.
        assertTrue(page.isFinishing());
    }

    @Test
    public void luckyPackagesFromTheLiveRoomHelperAndTheCloseDialogStillBuys() throws Exception {
        // The live-room helper starts the lucky page itself. The started intent is read back and
        // built like a routed one.
        com.yr.agora.NavigatorHelper.toLuckUserRechargePage(app);
        LuckUserChargeActivity page = Robolectric.buildActivity(LuckUserChargeActivity.class, PayTestSupport.nextStarted(app)).setup().get();
        RecyclerView bag = page.findViewById(R.id.rv_luck_package);
        Wait.until(() -> bag.getAdapter() != null && bag.getAdapter().getItemCount() == 2);
        assertEquals("聊天气泡", PayTestSupport.text(PayTestSupport.row(bag, 1), R.id.tv_title));

        // Closing does not end the page. It shows a LuckUserPackageDialog that still offers the
        // package.
        page.findViewById(R.id.iv_close_btn).performClick();
        LuckUserPackageDialog keep = (LuckUserPackageDialog) ShadowDialog.getLatestDialog();
        // Sending from that dialog opens the same FirstPayPop chooser as the first-recharge page.
        // tv_buy1 is the first channel, so payment_type 1.
        keep.findViewById(R.id.iv_send_gift).performClick();
        FirstPayPop chooser = (FirstPayPop) ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_buy1).performClick();
        Wait.until(() -> server.last("v1/pay/order") != null);
        AppServer.Request order = server.last("v1/pay/order");
        assertEquals("4", order.params.get("scene"));
        assertEquals("61", order.params.get("product_id"));
        assertEquals("1", order.params.get("payment_type"));
        // Buying from the close dialog leaves the page open.
        assertFalse(page.isFinishing());
    }
}
