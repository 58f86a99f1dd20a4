package com.yr.agora;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.StubInbound;
import com.yr.HostActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.goddess.GoddessInvitationActivity;
import com.yr.agora.dialog.RechargeDialog;
import com.yr.messagecenter.im.IMMessageHelper;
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

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goddess invitation delivered by the IM stand-in: it rings, accept checks the balance, refuse and timeout send. */
@RunWith(RobolectricTestRunner.class)
public class GoddessInvitationTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        user.setYunxinAccid("yx10001");
        user.setYunxinToken("yxtoken10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        Map<String, Object> ext = new HashMap<>();
        ext.put("user_id", 20001);
        // The ext user_id, 20001, is the id that later appears as toUid in the verification
        // request and as remote_uid in the call intent.
        StubInbound.putUserInfo("yx20001", "小雨", "http://127.0.0.1/none.png", ext);
        // Pointing both routes at the plain Activity lets tapping recharge or starting the call
        // open something that needs no setup. The Router is not among the singletons
        // StandInServerApp drops, so tearDown has to restore the real classes.
        Router.getInstance().addRoute("pay/recharge", "android.app.Activity");
        Router.getInstance().addRoute("av_chat/p2p_av_chat", "android.app.Activity");
    }

    @After
    public void tearDown() {
        Router.getInstance().addRoute("pay/recharge", "com.yr.pay.recharge.RechargeActivity");
        Router.getInstance().addRoute("av_chat/p2p_av_chat", "com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity");
        server.resetAnswers();
    }

    /** The main screen is up; the IM stand-in delivers the invitation message; its screen opens. */
    private GoddessInvitationActivity invite() throws Exception {
        Robolectric.buildActivity(HostActivity.class).setup();
        IMMessageHelper.getInstance(app).checkLogin();
        Wait.until(() -> "yx10001".equals(StubInbound.currentAccount()));
        shadowOf(app).clearNextStartedActivities();
        // The message is of type 14 with invite_status 1 and avchat_type 1; its ext field is
        // itself a JSON string, which is why its quotes are escaped twice.
        StubInbound.receiveMessage(StubInbound.customFrom("yx20001",
                "{\"type\":14,\"data\":{\"invite_status\":1,\"avchat_type\":1,\"ext\":\"{\\\"from\\\":1}\"}}"));
        // The message is handled off the test thread; peek does not consume the intent, so
        // getNextStartedActivity can still read it.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GoddessInvitationActivity.class.getName(), intent.getComponent().getClassName());
        final GoddessInvitationActivity page = Robolectric.buildActivity(GoddessInvitationActivity.class, intent).setup().get();
        // The inviter's name shows only after the invite-info reply, so this waits for that reply
        // and for the sender's accid in the request.
        Wait.until(() -> "小雨".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("yx20001", server.last("v1/chat/invite-info").params.get("from_yunxin_accid"));
        assertEquals("邀请你进行视频通话", ((TextView) page.findViewById(R.id.tv_invitation_desc)).getText().toString());
        assertEquals("哥哥，陪我聊聊天吧", ((TextView) page.findViewById(R.id.tv_invitation_hello)).getText().toString());
        return page;
    }

    @Test
    public void acceptChecksTheBalanceShowsRechargeWhenLowAndStartsTheCallWhenAllowed() throws Exception {
        final GoddessInvitationActivity page = invite();
        // With the server's default verification answer, accept shows the RechargeDialog rather
        // than starting a call.
        page.findViewById(R.id.siv_accept).performClick();
        Wait.until(() -> page.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getSimpleName()) != null);
        assertEquals("20001", server.last("v1/chat/verification").params.get("toUid"));
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(RechargeDialog.class.getSimpleName());
        shadowOf(app).clearNextStartedActivities();
        // The dialog's ok button starts the recharge route, which is the plain Activity here, and
        // also finishes the invitation page.
        dialog.getView().findViewById(R.id.iv_ok).performClick();
        assertEquals("android.app.Activity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // This answer allows the chat and has empty balance_tips, so the second accept starts the
        // call instead of showing the dialog.
        server.answer("v1/chat/verification", "{\"code\":200,\"message\":\"success\",\"data\":{\"chat_status\":1,"
                + "\"answer_status\":1,\"user_id\":20001,\"yunxin_accid\":\"yx20001\",\"balance_tips\":\"\"}}");
        final GoddessInvitationActivity second = invite();
        second.findViewById(R.id.siv_accept).performClick();
        Wait.until(() -> second.isFinishing());
        Intent call = shadowOf(app).getNextStartedActivity();
        // The call intent carries the inviter's id from the IM profile, 20001, along with the
        // fixed from and type values.
        assertEquals(20001, call.getIntExtra("remote_uid", 0));
        assertEquals(4, call.getIntExtra("from", 0));
        assertEquals(1, call.getIntExtra("type", 0));
    }

    @Test
    public void refuseSendsItsRequestAndCloses() throws Exception {
        final GoddessInvitationActivity page = invite();
        page.findViewById(R.id.iv_refuse).performClick();
        Wait.until(() -> server.last("v1/chat/un-invite") != null);
        AppServer.Request refuse = server.last("v1/chat/un-invite");
        assertEquals("yx20001", refuse.params.get("from_yunxin_accid"));
        assertEquals("yx10001", refuse.params.get("to_yunxin_accid"));
        // A refusal is sent with hang_up 3 and names both the sender's and the receiver's IM
        // accounts.
        assertEquals("3", refuse.params.get("hang_up"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void noAnswerFor45SecondsSendsTheRefusalAndCloses() throws Exception {
        final GoddessInvitationActivity ringing = invite();
        // idleFor moves the main looper's clock on by 40 s, so timers fire without real waiting;
        // before the timeout nothing is sent and the page is still open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertNull(server.last("v1/chat/un-invite"));
        assertTrue(!ringing.isFinishing());
        // Six more seconds bring the total to 46 s, past the 45 s limit, so the page finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ringing.isFinishing());
        // The refusal request goes out on a real thread, so the test waits for it to be recorded.
        Wait.until(() -> server.last("v1/chat/un-invite") != null);
        assertNotNull(server.last("v1/chat/un-invite"));
    }
}
