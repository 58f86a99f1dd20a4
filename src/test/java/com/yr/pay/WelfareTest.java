/*
 * Robolectric tests of the welfare centre, opened through its route after the four welfare
 * switches in the app's init data are turned on. Each tab is a pager fragment looked up by its
 * FragmentPagerAdapter tag. Tests wait for its list from AppServer, click rows, and check the
 * request sent, the toast, or the dialog or activity started. setUp builds one WelfareActivity per
 * test in the shared controller, and tearDown resets answers overridden with server.answer.
 */
package com.yr.pay;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.base.YRBaseBizAppLike;
import com.yr.pay.recharge.RechargeActivity;
import com.yr.pay.welfare.WelfareActivity;
import com.yr.pay.welfare.levelwelfare.CardGiftDetailsDialog;
import com.yr.pay.welfare.sign.RetroactiveDialogPop;
import com.yr.pay.welfare.sign.ShowGetGiftsActivity;
import com.yr.pay.welfare.sign.ShowSignInGiftActivity;
import com.yr.router.Router;
import com.yr.usermanager.model.AppInitDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Welfare centre (route pay/welfare, the Mine tab's welfare entry): its tabs, claims, the gift card and sign-in. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    private Application app;
    private AppServer server;
    /**
     * Built in setUp and reused by tab() and by the pause/resume refetch in the first test.
     */
    private ActivityController<WelfareActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        PayTestSupport.login(app);
        // the switches the main screen takes from v1/init/tab-setting
        AppInitDataBean init = YRBaseBizAppLike.getInstance().getAppInitDataBean();
        // With all four switches on, the pager is expected to hold the five tabs listed in the
        // first test. A switch left off would change that count.
        init.setOpenSign(1);
        init.setOpenTask(1);
        init.setOpen_recharge(1);
        init.setOpen_level(1);
        // Cleared before navigating, so the welfare page's own requests are the only ones
        // recorded.
        server.clearRequests();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/welfare").navigation(app);
        controller = Robolectric.buildActivity(WelfareActivity.class, PayTestSupport.nextStarted(app)).setup();
        // Lets the tab fragments create their views and send their first requests before a test
        // looks them up.
        Wait.settle();
    }

    @After
    public void tearDown() {
        server.resetAnswers();
    }

    /**
     * Throws NullPointerException if the pager has not created the fragment at that position yet.
     */
    private View tab(int position) {
        Fragment page = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return page.getView();
    }

    /**
     * Waits until the adapter holds exactly count rows, then lays the list out so that the row at
     * position exists.
     */
    private static View waitRow(RecyclerView list, int position, int count) throws Exception {
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return PayTestSupport.row(list, position);
    }

    @Test
    public void tabsFromTheServerAndARechargeRewardAndALevelGiftAreClaimed() throws Exception {
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        String[] titles = {"签到", "任务", "首充", "每日充值", "等级福利"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i).toString());
        }
        ViewPager gifts = tab(2).findViewById(R.id.vp_viewpager);
        // The first-recharge tab shows the same package tip as the standalone first-recharge page.
        Wait.until(() -> gifts.getAdapter() != null && "首充6元得价值60元礼包".equals(PayTestSupport.tipUnder(gifts)));

        // daily recharge reward: nothing claimable until the user recharges
        View task = waitRow(tab(3).findViewById(R.id.rv_task_list), 0, 2);
        // With the default data the target is not reached, and the status shows the missing
        // amount, with one decimal.
        assertEquals("还差6.0元可领", PayTestSupport.text(task, R.id.tv_record_status));
        // The recharge shortcut starts RechargeActivity directly. Only the intent is checked; the
        // page is never built.
        tab(3).findViewById(R.id.iv_goto_recharge_page).performClick();
        assertEquals(RechargeActivity.class.getName(), PayTestSupport.nextStarted(app).getComponent().getClassName());
        // user_money 6 reaches item 71, whose get_status 1 makes it claimable. Item 72 has
        // get_status 2.
        server.answer("v1/task/recharge-info", "{\"code\":200,\"message\":\"success\",\"data\":{\"user_money\":\"6\",\"list\":["
                + "{\"id\":\"71\",\"name\":\"今日充值满6元\",\"money\":\"6\",\"get_status\":1,\"reward_list\":[]},"
                + "{\"id\":\"72\",\"name\":\"今日充值满30元\",\"money\":\"30\",\"get_status\":2,\"reward_list\":[]}]}}");
        // Resume makes the tabs refetch, which picks up the new recharge-info answer.
        controller.pause().resume();
        // The row is laid out again on each poll, because the rebind after the reload replaces the
        // earlier row view.
        Wait.until(() -> "领取".equals(PayTestSupport.text(PayTestSupport.row(tab(3).findViewById(R.id.rv_task_list), 0), R.id.tv_record_status)));
        PayTestSupport.row(tab(3).findViewById(R.id.rv_task_list), 0).findViewById(R.id.tv_record_status).performClick();
        Wait.until(() -> server.last("v1/task/recharge-reward") != null);
        // Claiming sends the row's id as a_id.
        assertEquals("71", server.last("v1/task/recharge-reward").params.get("a_id"));

        // level welfare: the claimable card sends its id, a reward opens its details
        View card = waitRow(tab(4).findViewById(R.id.rv_list), 0, 2);
        assertEquals("领取", PayTestSupport.text(card, R.id.tv_get_button));
        // The claimable card sends its id (81) to level-reward and shows the success toast checked
        // below.
        card.findViewById(R.id.tv_get_button).performClick();
        Wait.until(() -> server.last("v1/task/level-reward") != null);
        assertEquals("81", server.last("v1/task/level-reward").params.get("id"));
        Wait.until(() -> ShadowToast.showedToast("领取成功，可到我的-我的背包中查看"));
        // rl_level_card_info is a second list on the level tab with three rewards. Clicking row 0
        // opens its details dialog.
        waitRow(tab(4).findViewById(R.id.rl_level_card_info), 0, 3).performClick();
        CardGiftDetailsDialog details = (CardGiftDetailsDialog) ShadowDialog.getLatestDialog();
        // Read through the dialog's decor view, which contains the dialog's content views.
        assertEquals("入场座驾", PayTestSupport.text(details.getWindow().getDecorView(), R.id.tv_gift_name));
    }

    @Test
    public void signingTheDayOfTodaySendsItAndShowsTheGiftsASignedDayIsRefused() throws Exception {
        RecyclerView days = tab(0).findViewById(R.id.rv_sign);
        // Of seven day rows, row 2 is the day that still has its sign-in button visible.
        View today = waitRow(days, 2, 7);
        assertEquals(View.VISIBLE, today.findViewById(R.id.iv_sign_in).getVisibility());
        // Clicking starts ShowSignInGiftActivity, which is built from the recorded intent like a
        // routed page.
        today.findViewById(R.id.iv_sign_in).performClick();
        Intent dayIntent = PayTestSupport.nextStarted(app);
        ShowSignInGiftActivity day = Robolectric.buildActivity(ShowSignInGiftActivity.class, dayIntent).setup().get();
        Button sign = day.findViewById(R.id.btn_sign_status);
        assertEquals("立即签到", sign.getText().toString());
        sign.performClick();
        Wait.until(() -> server.last("v1/task/sign") != null);
        // The sign request carries sign_type 1 and sign_id 903 for this day.
        assertEquals("1", server.last("v1/task/sign").params.get("sign_type"));
        assertEquals("903", server.last("v1/task/sign").params.get("sign_id"));
        // After signing, the day page finishes and starts ShowGetGiftsActivity, which lists the
        // single gift granted.
        Wait.until(() -> day.isFinishing());
        ShowGetGiftsActivity gifts = Robolectric.buildActivity(ShowGetGiftsActivity.class, PayTestSupport.nextStarted(app)).setup().get();
        View gift = waitRow(gifts.findViewById(R.id.rv_get_gift), 0, 1);
        assertEquals("玫瑰x3", PayTestSupport.text(gift, R.id.tv_gift_name));

        // a day already signed: the button says so and sends nothing
        server.clearRequests();
        // Row 0 is an already signed day. Its page shows the signed label, and its button sends
        // nothing.
        PayTestSupport.row(days, 0).findViewById(R.id.tv_sign_in).performClick();
        ShowSignInGiftActivity signed = Robolectric.buildActivity(ShowSignInGiftActivity.class, PayTestSupport.nextStarted(app)).setup().get();
        assertEquals("已签到", ((Button) signed.findViewById(R.id.btn_sign_status)).getText().toString());
        signed.findViewById(R.id.btn_sign_status).performClick();
        // Settling gives any request the click might send time to be recorded before the null
        // check.
        Wait.settle();
        assertNull(server.last("v1/task/sign"));
    }

    @Test
    public void aLateSignInIsForMembersOnlyAndSendsANonMemberToTheMiZuPage() throws Exception {
        // Row 1 is a missed day, labelled for a late sign-in.
        View missed = waitRow(tab(0).findViewById(R.id.rv_sign), 1, 7);
        assertEquals("补签", PayTestSupport.text(missed, R.id.tv_sign_in));
        missed.findViewById(R.id.tv_sign_in).performClick();
        ShowSignInGiftActivity day = Robolectric.buildActivity(ShowSignInGiftActivity.class, PayTestSupport.nextStarted(app)).setup().get();
        assertEquals("立即补签", ((Button) day.findViewById(R.id.btn_sign_status)).getText().toString());
        // Cleared so that the null check below covers only what the button click sends.
        server.clearRequests();
        // The seeded user is not a member, so the button shows a RetroactiveDialogPop instead of
        // sending a sign request.
        day.findViewById(R.id.btn_sign_status).performClick();
        RetroactiveDialogPop late = (RetroactiveDialogPop) ShadowDialog.getLatestDialog();
        late.findViewById(R.id.btn_retroactive).performClick();
        // Compared by class name string, so the test does not depend on the MiZu page's class.
        assertEquals("com.yr.pay.bemizuvip.MiZuVipActivity", PayTestSupport.nextStarted(app).getComponent().getClassName());
        Wait.settle();
        assertNull(server.last("v1/task/sign"));
        // The dialog dismisses itself when it sends the user on.
        assertTrue(!late.isShowing());
    }
}
