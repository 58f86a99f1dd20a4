/*
 * Drives the one-to-one call flow under Robolectric against the in-process AppServer and the
 * StubInbound messaging stub, with user 10001 logged in by setUp and yx20001 (user 20001) as the
 * other side. Outgoing tests go through callButton, which reaches the gate screen through
 * NavigationHelper and checks the verification request, and then through next, which destroys the
 * finished screen and builds the one it started. deliver injects the other side's custom
 * notifications, and the tests check the requests the server saw, the RtcEngine channel, the
 * notifications sent back and the views shown. setUp points the recharge and personal-center
 * routes at android.app.Activity so their intents can be read without real pages, and tearDown
 * restores them together with the server answers and the RxJava hooks.
 */
package com.yr.agora;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.NimMessage;
import com.netease.nimlib.sdk.StubInbound;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.yr.HostActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.liveroom.pk.view.dialog.GameDialog;
import com.yr.agora.business.p2p.hangup.GoddessBusyRejectActivity;
import com.yr.agora.business.p2p.hangup.HangUpCallOutInfoActivity;
import com.yr.agora.business.p2p.preview.receive.ReceiveP2PAVChatPreviewActivity;
import com.yr.agora.business.p2p.preview.view.NoCanAVChatWithGoddessDialog;
import com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity;
import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;
import com.yr.agora.dialog.ChargeDialogPop;
import com.yr.agora.dialog.OpenCameraDialogPop;
import com.yr.agora.dialog.RechargeDialog;
import com.yr.agora.dialog.ReceiveGameDialog;
import com.yr.agora.dialog.ReceiveRewardDialog;
import com.yr.base.YRBaseBizAppLike;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.messagecenter.im.IMMessageHelper;
import com.yr.privatemodule.NavigationHelper;
import com.yr.router.Router;
import com.yr.statistics.enums.PageId;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.AppInitDataBean;
import com.yr.usermanager.model.UserInfo;

import org.json.JSONObject;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.agora.rtc.RtcEngine;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one calls: the gate, the outgoing and incoming video and voice screens, the engine, the in-call dialogs. */
@RunWith(RobolectricTestRunner.class)
public class P2PCallTest {
    /**
     * Room id used in the answer signals; tests compare it with the RtcEngine channel and with the
     * roomId of the answer, account and un-call requests.
     */
    private static final String ROOM = "room_20001_10001";
    /**
     * Verification reply that lets the gate hand over to the call screen; answer_status 1 here,
     * where the busy case uses 2, and total_call_id 7 is later expected in the v1/chat/call
     * request.
     */
    private static final String ALLOWED = "{\"code\":200,\"message\":\"success\",\"data\":{\"chat_status\":1,"
            + "\"answer_status\":1,\"user_id\":20001,\"yunxin_accid\":\"yx20001\",\"total_call_id\":7}}";
    /**
     * Call data for an incoming-call notification (type 100); the in-call test also reuses it as
     * the v1/chat/call reply, and its price_text is what both incoming screens must show.
     */
    private static final String CALL_INFO = "{\"room_id\":\"" + ROOM + "\",\"user_id\":20001,\"yunxin_accid\":\"yx20001\","
            + "\"nickname\":\"小雨\",\"price_text\":\"10米粒/分钟\",\"answer_one_minute\":1,\"call_bg_status\":1}";
    /**
     * Router path and real activity class pairs; setUp sends each path to android.app.Activity,
     * and tearDown puts back the class in the second column.
     */
    private static final String[][] ROUTES = {
            {"pay/recharge", "com.yr.pay.recharge.RechargeActivity"},
            {"pay/first_recharge", "com.yr.pay.firstrecharge.FirstRechargeActivity"},
            {"user_info/personal_center", "com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity"}};
    private Application app;
    private AppServer server;
    /**
     * Kept as a field so a test can flip the goddess or first-call flags and save the same user
     * again.
     */
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Emptied so server.last only sees requests made by the current test.
        server.clearRequests();
        user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        user.setYunxinAccid("yx10001");
        user.setYunxinToken("yxtoken10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // Rerouted so a started recharge or profile page shows up as a plain android.app.Activity
        // intent whose extras can be checked.
        for (String[] r : ROUTES) {
            Router.getInstance().addRoute(r[0], "android.app.Activity");
        }
        // Destroys any engine left from an earlier test before the call screens get one.
        RtcEngine.destroy();
        Robolectric.buildActivity(HostActivity.class).setup();
        IMMessageHelper.getInstance(app).checkLogin();
        // Blocks until the messaging stub reports yx10001 as the current account, so delivered and
        // sent notifications belong to the logged-in user.
        Wait.until(() -> "yx10001".equals(StubInbound.currentAccount()));
        // Drops activities started during setup, so getNextStartedActivity in a test returns only
        // what the test caused.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        for (String[] r : ROUTES) {
            Router.getInstance().addRoute(r[0], r[1]);
        }
        // Per-test answers are dropped here, so a test that sets none gets the server's default
        // replies.
        server.resetAnswers();
        // Undoes the computation-scheduler hook that the in-call test installs.
        RxJavaPlugins.reset();
    }

    /** The call button of a profile: the gate screen asks the server, then hands over (or shows its dialog). */
    private ActivityController<P2PAVChatPreviewActivity> callButton(int type) throws Exception {
        NavigationHelper.startAvchat(app, type, 20001, PageId.sf_spbdclick);
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PAVChatPreviewActivity.class.getName(), gate.getComponent().getClassName());
        ActivityController<P2PAVChatPreviewActivity> c = Robolectric.buildActivity(P2PAVChatPreviewActivity.class, gate).setup();
        Wait.until(() -> c.get().isFinishing() || !c.get().getSupportFragmentManager().getFragments().isEmpty());
        AppServer.Request check = server.last("v1/chat/verification");
        assertEquals("20001", check.params.get("toUid"));
        assertEquals(String.valueOf(type), check.params.get("callType"));
        return c;
    }

    /** The call screen the gate (or the incoming-call screen) started; the finished gate goes away first. */
    private <T extends FragmentActivity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertTrue(from.get().isFinishing());
        from.pause().stop().destroy();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The type field of json selects the signal; the tests use 100 for an incoming call, 101 and
     * 1001 for an answer, 1002 for a refusal, 103 for a finished call and 1003 for a game
     * invitation.
     */
    private static void deliver(String json) {
        StubInbound.receiveCustomNotification(StubInbound.notificationFrom("yx20001", json));
    }

    /**
     * Reads the newest sent notification; with nothing sent the index is -1 and the call throws,
     * so callers wait for a send first.
     */
    private static CustomNotification lastSent() {
        List<CustomNotification> sent = StubInbound.sentCustomNotifications();
        return sent.get(sent.size() - 1);
    }

    /**
     * Checks the container's first child, not the container itself.
     */
    private static boolean shown(View container) {
        return ((ViewGroup) container).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /**
     * Measures and lays out at exactly 1080 by 900, because a RecyclerView or ViewPager that has
     * never been laid out has no item views for getChildAt or findViewHolderForAdapterPosition.
     */
    private static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 900);
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void outgoingVideoCallWaitsJoinsOnTheAnswerAndHangsUpToTheCallEndScreen() throws Exception {
        server.answer("v1/chat/verification", ALLOWED);
        ActivityController<P2PVideoChatActivity> screen = next(callButton(1), P2PVideoChatActivity.class);
        final P2PVideoChatActivity call = screen.get();
        // The name in the waiting panel only appears once the call request has been answered, so
        // both conditions are awaited together.
        Wait.until(() -> server.last("v1/chat/call") != null && "小雨".equals(text(call.findViewById(R.id.fl_wait), R.id.tv_name)));
        AppServer.Request invite = server.last("v1/chat/call");
        assertEquals("20001", invite.params.get("toUid"));
        assertEquals("1", invite.params.get("callType"));
        // The total_call_id of 7 from ALLOWED is carried from the verification into the call
        // request.
        assertEquals("7", invite.params.get("total_call_id"));
        assertTrue(shown(call.findViewById(R.id.fl_wait)));

        // The answer signal makes the screen join ROOM and report it with v1/chat/answer.
        deliver("{\"type\":101,\"data\":{\"room_id\":\"" + ROOM + "\"}}");
        Wait.until(() -> server.last("v1/chat/answer") != null);
        assertEquals(ROOM, RtcEngine.getInstance().getChannel());
        assertEquals(ROOM, server.last("v1/chat/answer").params.get("roomId"));
        assertTrue(shown(call.findViewById(R.id.fl_calling)));
        // Simulates user 20001 joining the channel; the screen then places one remote view in
        // rl_large_video.
        RtcEngine.getInstance().remoteUserJoined(20001);
        Wait.settle();
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.rl_large_video)).getChildCount());

        call.findViewById(R.id.iv_hang_up).performClick();
        Wait.until(call::isFinishing);
        screen.pause().stop().destroy();
        // The account request is awaited only after hang-up and destroy, and it must carry ROOM.
        Wait.until(() -> server.last("v1/chat/account") != null);
        assertEquals(ROOM, server.last("v1/chat/account").params.get("roomId"));

        // The end signal carries caller 1 and the nickname, duration 00:42 and cost 20 of the
        // finished call; the end screen's info text must contain the duration.
        deliver("{\"type\":103,\"data\":{\"caller\":1,\"data\":{\"nickname\":\"小雨\",\"duration\":\"00:42\",\"cost\":20}}}");
        // Advances the main looper by two seconds so work posted with a delay up to that runs
        // before the started page is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent end = shadowOf(app).getNextStartedActivity();
        assertEquals(HangUpCallOutInfoActivity.class.getName(), end.getComponent().getClassName());
        HangUpCallOutInfoActivity page = Robolectric.buildActivity(HangUpCallOutInfoActivity.class, end).setup().get();
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_info).contains("duration: 00:42"));
    }

    @Test
    public void gateShowsRechargeOnLowBalanceAndOtherGoddessesWhenBusy() throws Exception {
        // No verification answer is set, so the gate gets the default reply and shows
        // RechargeDialog.
        ActivityController<P2PAVChatPreviewActivity> low = callButton(1);
        Fragment recharge = low.get().getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getSimpleName());
        recharge.getView().findViewById(R.id.iv_ok).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals("android.app.Activity", pay.getComponent().getClassName());
        // The default of -1 makes a missing origin extra fail the check.
        assertEquals(RechargeOriginType.ORIGIN_BY_MESSAGE.getType(), pay.getIntExtra("origin", -1));
        assertTrue(low.get().isFinishing());
        low.pause().stop().destroy();

        // answer_status 2 with a tip and two other users makes the gate show
        // NoCanAVChatWithGoddessDialog instead of handing over.
        server.answer("v1/chat/verification", "{\"code\":200,\"message\":\"success\",\"data\":{\"chat_status\":1,"
                + "\"answer_status\":2,\"answer_status_tips\":\"她正在忙，看看其他女神吧\",\"goddess_list\":["
                + "{\"user_id\":20002,\"nickname\":\"小美\",\"avatar\":\"\",\"profession_tags\":\"模特\"},"
                + "{\"user_id\":20003,\"nickname\":\"糖糖\",\"avatar\":\"\",\"profession_tags\":\"\"}]}}");
        ActivityController<P2PAVChatPreviewActivity> busy = callButton(1);
        NoCanAVChatWithGoddessDialog dialog = (NoCanAVChatWithGoddessDialog) busy.get().getSupportFragmentManager()
                .findFragmentByTag(NoCanAVChatWithGoddessDialog.class.getSimpleName());
        assertEquals("她正在忙，看看其他女神吧", text(dialog.getView(), R.id.tip_text));
        RecyclerView list = layout(dialog.getView().findViewById(R.id.recycler_view));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("糖糖", text(second, R.id.text_nickname));
        // The second user has empty profession_tags, so the row shows the fallback profession
        // text.
        assertEquals("自由职业", text(second, R.id.text_profession));
        second.findViewById(R.id.avatar).performClick();
        // Tapping the avatar opens that user's page with uid 20003, and the gate finishes.
        assertEquals("20003", shadowOf(app).getNextStartedActivity().getStringExtra("uid"));
        assertTrue(busy.get().isFinishing());
    }

    @Test
    public void gateSendsToFirstRechargeGoddessesCannotRechargeAndARefusedCallEndsOnTheBusyPage() throws Exception {
        // Code 120010 makes the gate start one of the rerouted pages instead of a dialog.
        server.answer("v1/chat/verification", "{\"code\":120010,\"message\":\"首充\",\"data\":null}");
        ActivityController<P2PAVChatPreviewActivity> first = callButton(1);
        assertEquals("android.app.Activity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        user.setGoddess(true);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // For a goddess user, code 120011 only shows the reply message as a toast; no
        // RechargeDialog is added, and the gate still finishes.
        server.answer("v1/chat/verification", "{\"code\":120011,\"message\":\"余额不足\",\"data\":null}");
        ActivityController<P2PAVChatPreviewActivity> goddess = callButton(1);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(goddess.get().getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getSimpleName()));
        assertTrue(goddess.get().isFinishing());
        goddess.pause().stop().destroy();

        // Reset to a regular user so the following call is allowed through.
        user.setGoddess(false);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        server.answer("v1/chat/verification", ALLOWED);
        final P2PVideoChatActivity call = next(callButton(1), P2PVideoChatActivity.class).get();
        Wait.until(() -> server.last("v1/chat/call") != null);
        // Lets the screen finish handling the call reply before the refusal arrives.
        Wait.settle();
        // A refusal signal for ROOM finishes the call screen and starts GoddessBusyRejectActivity,
        // which shows the callee's nickname.
        deliver("{\"type\":1002,\"data\":{\"room_id\":\"" + ROOM + "\"}}");
        Wait.settle();
        assertTrue(call.isFinishing());
        Intent busy = shadowOf(app).getNextStartedActivity();
        assertEquals(GoddessBusyRejectActivity.class.getName(), busy.getComponent().getClassName());
        View page = Robolectric.buildActivity(GoddessBusyRejectActivity.class, busy).setup().get().getWindow().getDecorView();
        assertEquals("小雨", text(page, R.id.tv_nickname));
    }

    @Test
    public void outgoingVoiceCallReachesTheVoiceScreenWhereFollowSends() throws Exception {
        server.answer("v1/chat/verification", ALLOWED);
        final P2PVoiceChatActivity call = next(callButton(2), P2PVoiceChatActivity.class).get();
        Wait.until(() -> server.last("v1/chat/call") != null && "小雨".equals(text(call.getWindow().getDecorView(), R.id.tv_wait_name)));
        assertEquals("2", server.last("v1/chat/call").params.get("callType"));
        assertTrue(shown(call.findViewById(R.id.fl_wait)));
        // On the waiting screen this button follows the callee; it becomes selected and sends
        // v1/home-page/follow for user 20001.
        call.findViewById(R.id.iv_switch_fun).performClick();
        Wait.until(() -> call.findViewById(R.id.iv_switch_fun).isSelected());
        assertEquals("20001", server.last("v1/home-page/follow").params.get("to_user_id"));

        // The voice screen takes the answer as type 1001, joins ROOM and shows the ll_calling
        // panel.
        deliver("{\"type\":1001,\"data\":{\"room_id\":\"" + ROOM + "\"}}");
        Wait.until(() -> server.last("v1/chat/answer") != null);
        assertEquals(ROOM, RtcEngine.getInstance().getChannel());
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_calling).getVisibility());
    }

    @Test
    public void incomingVideoCallIsAnsweredAndIncomingVoiceCallIsRefused() throws Exception {
        // The inner type 1 marks a video call; the app first starts
        // ReceiveP2PAVChatPreviewActivity, which then hands over to the video screen.
        deliver("{\"type\":100,\"data\":{\"type\":1,\"data\":" + CALL_INFO + "}}");
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent hand = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiveP2PAVChatPreviewActivity.class.getName(), hand.getComponent().getClassName());
        ActivityController<P2PVideoChatActivity> videoScreen = next(
                Robolectric.buildActivity(ReceiveP2PAVChatPreviewActivity.class, hand).setup(), P2PVideoChatActivity.class);
        final P2PVideoChatActivity video = videoScreen.get();
        assertEquals("10米粒/分钟", text(video.findViewById(R.id.fl_wait), R.id.tv_video_call_price));
        // Accepting joins ROOM at once and sends yx20001 a 1001 notification with the room id;
        // v1/chat/answer is only awaited after the remote user joins.
        video.findViewById(R.id.iv_bottom_btn_right).performClick();
        Wait.until(() -> !StubInbound.sentCustomNotifications().isEmpty());
        assertEquals(ROOM, RtcEngine.getInstance().getChannel());
        assertEquals("yx20001", lastSent().getSessionId());
        JSONObject accept = new JSONObject(lastSent().getContent());
        assertEquals(1001, accept.getInt("type"));
        assertEquals(ROOM, accept.getJSONObject("data").getString("room_id"));
        RtcEngine.getInstance().remoteUserJoined(20001);
        Wait.until(() -> server.last("v1/chat/answer") != null);
        assertTrue(shown(video.findViewById(R.id.fl_calling)));
        // The video screen is finished and destroyed before the second incoming call, so only one
        // call screen is live.
        video.finish();
        videoScreen.pause().stop().destroy();

        // The inner type 2 routes the same call data to the voice screen.
        deliver("{\"type\":100,\"data\":{\"type\":2,\"data\":" + CALL_INFO + "}}");
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<P2PVoiceChatActivity> voiceScreen = next(Robolectric.buildActivity(
                ReceiveP2PAVChatPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup(), P2PVoiceChatActivity.class);
        final P2PVoiceChatActivity voice = voiceScreen.get();
        assertEquals("10米粒/分钟", text(voice.getWindow().getDecorView(), R.id.tv_video_price));
        // Cleared so the un-call request checked below comes from this refusal.
        server.clearRequests();
        voice.findViewById(R.id.iv_btn_left).performClick();
        // Refusing sends a 1002 notification and finishes the screen; un-call with roomId ROOM is
        // awaited after destroy.
        assertEquals(1002, new JSONObject(lastSent().getContent()).getInt("type"));
        assertTrue(voice.isFinishing());
        voiceScreen.pause().stop().destroy();
        Wait.until(() -> server.last("v1/chat/un-call") != null);
        assertEquals(ROOM, server.last("v1/chat/un-call").params.get("roomId"));
    }

    @Test
    public void theOtherSidesGameInvitationOpensTheLotteryPage() throws Exception {
        // The lottery page URL is built from this address, here with id=yx_20001 appended.
        YRBaseBizAppLike.getInstance().setGameLotteryServer("http://127.0.0.1/h5/lottery");
        server.answer("v1/chat/verification", ALLOWED);
        final P2PVideoChatActivity call = next(callButton(1), P2PVideoChatActivity.class).get();
        Wait.until(() -> server.last("v1/chat/call") != null);
        deliver("{\"type\":101,\"data\":{\"room_id\":\"" + ROOM + "\"}}");
        Wait.until(() -> server.last("v1/chat/answer") != null);
        // A bare 1003 notification from the other side shows ReceiveRewardDialog.
        deliver("{\"type\":1003}");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ReceiveRewardDialog);
        // Cleared so the next started intent is the one the dialog button starts.
        shadowOf(app).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_send_gift).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.yr.agora.dialog.liveuserinfo.LiveRoomWebviewDialog", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/lottery?id=yx_20001", web.getStringExtra("live_room_web_url"));
    }

    @Test
    public void inCallGiftsFreeFirstCallDialogsAndTheGameInvitation() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on clock, which only moves when the test
        // triggers or advances it; tearDown resets the hook.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AppInitDataBean init = new AppInitDataBean();
        init.setTurntableStatus(1);
        YRBaseBizAppLike.getInstance().setAppInitDataBean(init);
        user.setIsFistCalls(1);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        server.answer("v1/chat/verification", ALLOWED);
        // CALL_INFO has one closing brace, so the replace adds isFistCalls 1 and is_recharge 0
        // inside its object, and the outer brace closes data.
        server.answer("v1/chat/call", "{\"code\":200,\"message\":\"success\",\"data\":" + CALL_INFO.replace("}", ",\"isFistCalls\":1,\"is_recharge\":0}") + "}");
        final P2PVideoChatActivity call = next(callButton(1), P2PVideoChatActivity.class).get();
        Wait.until(() -> server.last("v1/chat/call") != null);
        Wait.settle();
        deliver("{\"type\":101,\"data\":{\"room_id\":\"" + ROOM + "\"}}");
        Wait.until(() -> server.last("v1/chat/answer") != null);

        call.findViewById(R.id.iv_gift).performClick();
        Wait.settle();
        final SendRequestGiftDialog panel = (SendRequestGiftDialog) call.getSupportFragmentManager()
                .findFragmentByTag(SendRequestGiftDialog.class.getSimpleName());
        // Waits for the two gift tabs to load before the pager is laid out and its first grid item
        // selected.
        Wait.until(() -> ((RecyclerView) panel.getView().findViewById(R.id.rv_gift_tab)).getAdapter().getItemCount() == 2);
        ViewPager pager = layout(panel.getView().findViewById(R.id.vp_gift));
        ((GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
        panel.getView().findViewById(R.id.iv_send_gift).performClick();
        // Sending the selected gift sends v1/gift/reward to the other side, yx20001.
        Wait.until(() -> server.last("v1/gift/reward") != null);
        assertEquals("yx20001", server.last("v1/gift/reward").params.get("to_yunxin_accid"));
        // A type 13 message from yx20001 fills the gift tip: the sender nickname, gift_num 3 shown
        // as x3, and gift_price_text 30 in the tip text.
        NimMessage gift = (NimMessage) StubInbound.customFrom("yx20001", "{\"type\":13,\"data\":{\"gift_images\":\"\","
                + "\"gift_price_text\":30,\"gift_num\":3,\"to_nickname\":\"测试用户\"}}");
        gift.setFromNick("小雨");
        StubInbound.receiveMessage(gift);
        Wait.settle();
        View tip = call.findViewById(R.id.gift_tip_view);
        assertEquals("小雨", text(tip, R.id.tv_name));
        assertEquals("x3", text(tip, R.id.tv_gift_number));
        assertEquals("您将获得30", text(tip, R.id.tv_gift_tip));

        // Tapping the camera switch shows OpenCameraDialogPop; it is dismissed so later dialog
        // checks see only new dialogs.
        call.findViewById(R.id.iv_switch_camera).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenCameraDialogPop);
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the timer actions due at time zero; the countdown then reads 60S.
        clock.triggerActions();
        Wait.settle();
        assertEquals("60S", text(call.findViewById(R.id.fl_calling), R.id.tv_count_down));
        server.clearRequests();
        // Thirty seconds of the timer bring up ChargeDialogPop and a fresh v1/user/info request.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialogPop);
        assertNotNull(server.last("v1/user/info"));

        // Set to goddess before the game panel opens, so the panel is built for a goddess user.
        user.setGoddess(true);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        call.findViewById(R.id.iv_switch_game).performClick();
        Wait.settle();
        final GameDialog games = (GameDialog) call.getSupportFragmentManager().findFragmentByTag(GameDialog.class.getSimpleName());
        final RecyclerView list = games.getView().findViewById(R.id.rv_games);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The game list is laid out so row 0 has a view; tapping it shows ReceiveGameDialog.
        layout(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof ReceiveGameDialog);
        // The dialog button sends yx20001 a 1003 notification, the same type that opens the
        // lottery page on the other side.
        invite.findViewById(R.id.iv_send_gift).performClick();
        assertEquals("yx20001", lastSent().getSessionId());
        assertEquals(1003, new JSONObject(lastSent().getContent()).getInt("type"));
    }
}
