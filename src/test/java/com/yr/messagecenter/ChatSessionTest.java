/*
 * Exercises the chat session: recent contacts, sent and received text, custom messages, the
 * panel's actions and the IM observers. setUp saves a user with IM credentials, points every route
 * in ROUTES at android.app.Activity and registers a chat partner with StubInbound. openSession
 * logs in to IM and follows the app's route through P2PSessionPreviewActivity to
 * P2PMessageActivity. Messages are injected through StubInbound; the tests read rows through the
 * view helpers and check outgoing messages, server requests and started intents. Routes and server
 * answers are restored after each test.
 */
package com.yr.messagecenter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.StubInbound;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.messagecenter.business.session.P2PSessionPreviewActivity;
import com.yr.messagecenter.business.session.RecentContactListFragment;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity3;
import com.yr.messagecenter.common.gift.receive.ReceiveQuestGiftInfoDialog;
import com.yr.messagecenter.im.IMMessageHelper;
import com.yr.messagecenter.session.widget.MiZuVipDialogPop;
import com.yr.messagecenter.session.viewholder.MsgSystemMiZuVipInfoChat;
import com.yr.messagecenter.session.viewholder.MsgViewHolderAuthen;
import com.yr.messagecenter.session.viewholder.MsgViewHolderBoySendGift;
import com.yr.messagecenter.session.viewholder.MsgViewHolderGoddessInvitedAVChat;
import com.yr.messagecenter.session.viewholder.MsgViewHolderMiAVChatRefuse;
import com.yr.messagecenter.session.viewholder.MsgViewHolderMiZuTips;
import com.yr.messagecenter.session.viewholder.MsgViewHolderOverTalk;
import com.yr.messagecenter.session.viewholder.MsgViewHolderPicture;
import com.yr.messagecenter.session.viewholder.MsgViewHolderReceiveGift;
import com.yr.messagecenter.session.viewholder.MsgViewHolderVideo;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat session: recent contacts, text and custom messages, the panel's actions, the IM observers. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {
    /**
     * Each pair is a route and its real activity; setUp redirects every route and tearDown writes
     * the real class back.
     */
    private static final String[][] ROUTES = {
            {"av_chat/p2p_av_chat", "com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity"},
            {"av_chat/receive_p2p_av_chat", "com.yr.agora.business.p2p.preview.receive.ReceiveP2PAVChatPreviewActivity"},
            {"pay/recharge", "com.yr.pay.recharge.RechargeActivity"},
            {"pay/be_mizu_vip", "com.yr.pay.bemizuvip.MiZuVipActivity"},
            {"user_info/auth_select_type", "com.yr.userinfo.business.authentication.AuthenticationActivity"}};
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
        // The IM account yx10001 is what the login waits look for; the nickname labels own
        // messages.
        user.setYunxinAccid("yx10001");
        user.setYunxinToken("yxtoken10001");
        user.setNickname("测试用户");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        for (String[] r : ROUTES) {
            Router.getInstance().addRoute(r[0], "android.app.Activity");
        }
        Map<String, Object> ext = new HashMap<>();
        ext.put("user_id", 20002);
        // The partner's user_id extension, 20002, is the remote_uid the call assertions expect for
        // this IM id.
        StubInbound.putUserInfo("im20002", "小美", "http://127.0.0.1/none.png", ext);
    }

    @After
    public void tearDown() {
        for (String[] r : ROUTES) {
            Router.getInstance().addRoute(r[0], r[1]);
        }
        server.resetAnswers();
    }

    /** The route the app uses for a chat: P2PSessionPreviewActivity hands over to the session screen. */
    private P2PMessageActivity openSession() throws Exception {
        // The session needs an IM login first, so the helper waits until the current account is
        // the user's.
        IMMessageHelper.getInstance(app).checkLogin();
        Wait.until(() -> "yx10001".equals(StubInbound.currentAccount()));
        // Any started activity serves as the navigation source; the route only records an intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat")
                .withString("user_im_id", "im20002").navigation(from);
        // Building the preview activity from the recorded intent makes it start the session
        // screen, whose intent is read next.
        Robolectric.buildActivity(P2PSessionPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent session = shadowOf(app).getNextStartedActivity();
        assertEquals("im20002", session.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        return Robolectric.buildActivity(P2PMessageActivity.class, session).setup().get();
    }

    /**
     * Depth-first over fragments and their children; child managers are read only for added
     * fragments, because reading one on an unattached fragment throws.
     */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    static void lay(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /**
     * Preorder search returning the first view of the type, the root itself included; null if
     * none.
     */
    static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = findView(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * findViewsWithText matches any text containing the query, case-insensitively, so only exact
     * matches are kept; each result is cast to TextView.
     */
    static View withText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) {
            if (text.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    /** Lays the message list out and returns the row view (its tag is the row's MsgViewHolderBase). */
    private static ViewGroup row(Activity a, int i) {
        RecyclerView rv = findView(a.getWindow().getDecorView(), RecyclerView.class);
        // The 40000 px height lays every row out, because findViewHolderForAdapterPosition returns
        // null for rows that are off-screen.
        lay(rv, 1080, 40000);
        return (ViewGroup) rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Class<?> holder(Activity a, int i) {
        // The row's tag is its holder, so its class shows which holder the session picked for a
        // message.
        return row(a, i).getTag().getClass();
    }

    /** A tap on the row's content, as the session screen passes it to the holder's onItemClick. */
    private static void tap(Activity a, int i) {
        ((ViewGroup) row(a, i).getChildAt(0)).getChildAt(1).performClick();
    }

    /**
     * Settles pending work first so an activity started from a callback is already recorded.
     */
    private Intent started() throws Exception {
        Wait.settle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void recentContactOpensSessionWhereTextIsSentAndInboundMessagesShow() throws Exception {
        // The MESSAGE tab extra opens MainActivity on the recent-contacts page.
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_KEY_TAB_TYPE, "MESSAGE");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Wait.until(() -> "yx10001".equals(StubInbound.currentAccount()));
        Wait.until(() -> find(main.getSupportFragmentManager().getFragments(), RecentContactListFragment.class) != null);
        RecentContactListFragment page = find(main.getSupportFragmentManager().getFragments(), RecentContactListFragment.class);
        StubInbound.receiveMessage(StubInbound.textFrom("im20002", "在吗"));
        final RecyclerView contacts = page.getView().findViewById(R.id.rv_contact);
        Wait.until(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1);
        lay(contacts, 1080, 2000);
        View item = contacts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小美", ((TextView) item.findViewById(R.id.tv_nickname)).getText().toString());
        // One inbound message gives the contact an unread count of 1.
        assertEquals("1", ((TextView) item.findViewById(R.id.tv_unread_count)).getText().toString());
        RecyclerView tabs = main.findViewById(R.id.rv_bottom_tab);
        lay(tabs, 1080, 200);
        // Counts visible dots across all bottom tabs; exactly one tab should flag the unread
        // message.
        int dots = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            dots += tabs.getChildAt(i).findViewById(R.id.dt_point).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, dots);

        shadowOf(app).clearNextStartedActivities();
        item.performClick();
        Intent session = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), session.getComponent().getClassName());
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, session).setup().get();
        assertNotNull(withText(row(chat, 0), "在吗"));
        findView(chat.getWindow().getDecorView(), EditText.class).setText("你好呀");
        ((Button) withText(chat.getWindow().getDecorView(), "发送")).performClick();
        Wait.settle();
        // Index 0 because no message was sent earlier in this test.
        IMMessage sent = StubInbound.sentMessages().get(0);
        assertEquals("im20002", sent.getSessionId());
        assertEquals("你好呀", sent.getContent());
        StubInbound.receiveMessage(StubInbound.textFrom("im20002", "好的"));
        Wait.settle();
        // Row 0 holds the first inbound text, row 1 the sent text, row 2 the new inbound one.
        assertNotNull(withText(row(chat, 2), "好的"));
    }

    @Test
    public void ownMessagesAreLabelledWithTheUsersNickname() throws Exception {
        P2PMessageActivity chat = openSession();
        findView(chat.getWindow().getDecorView(), EditText.class).setText("你好呀");
        ((Button) withText(chat.getWindow().getDecorView(), "发送")).performClick();
        Wait.settle();
        // The label is the first child of the row's content; the nickname is followed by two
        // spaces and then more text.
        String label = ((TextView) ((ViewGroup) row(chat, 0).getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(label, label.startsWith("测试用户  "));
    }

    private static IMMessage custom(int type, String data) {
        // Wraps data in the {"type": ..., "data": ...} envelope that custom messages carry.
        return StubInbound.customFrom("im20002", "{\"type\":" + type + ",\"data\":" + data + "}");
    }

    @Test
    public void customMessagesShowThroughTheirViewHoldersAndTapsDoWhatTheCodeDoes() throws Exception {
        P2PMessageActivity chat = openSession();
        ImageAttachment picture = new ImageAttachment();
        picture.setUrl("http://127.0.0.1/none.png");
        IMMessage paid = StubInbound.messageFrom("im20002", MsgTypeEnum.image, picture);
        Map<String, Object> price = new HashMap<>();
        price.put("pic_price", 10);
        price.put("price_unit", "金币");
        // The pic_price extension is what marks the picture as paid and drives the price label and
        // pay dialog.
        paid.setRemoteExtension(price);
        StubInbound.receiveMessage(paid);
        StubInbound.receiveMessage(custom(12, "{\"gift_id\":101,\"gift_name\":\"玫瑰\",\"gift_images\":\"\",\"gift_num\":1}"));
        StubInbound.receiveMessage(custom(13, "{\"gift_name\":\"蛋糕\",\"gift_images\":\"\",\"gift_num\":2}"));
        StubInbound.receiveMessage(custom(14, "{\"invite_status\":0,\"avchat_type\":1}"));
        StubInbound.receiveMessage(custom(15, "{\"type\":1}"));
        StubInbound.receiveMessage(custom(16, "{\"type\":2}"));
        StubInbound.receiveMessage(custom(18, "{}"));
        StubInbound.receiveMessage(custom(19, "{\"type\":1,\"msg\":\"请完成认证\"}"));
        StubInbound.receiveMessage(custom(17, "{\"type\":-1,\"content\":\"开通米族享特权\"}"));
        VideoAttachment clip = new VideoAttachment();
        clip.setUrl("http://127.0.0.1/none.mp4");
        IMMessage paidVideo = StubInbound.messageFrom("im20002", MsgTypeEnum.video, clip);
        Map<String, Object> videoPrice = new HashMap<>();
        videoPrice.put("video_price", 20);
        videoPrice.put("price_unit", "金币");
        paidVideo.setRemoteExtension(videoPrice);
        StubInbound.receiveMessage(paidVideo);
        Wait.settle();
        // Rows follow arrival order: picture 0, types 12 to 16 at 1 to 5, 18 at 6, 19 at 7, 17 at
        // 8, video 9.
        Class<?>[] holders = {MsgViewHolderPicture.class, MsgViewHolderReceiveGift.class, MsgViewHolderBoySendGift.class,
                MsgViewHolderGoddessInvitedAVChat.class, MsgViewHolderMiAVChatRefuse.class, MsgViewHolderOverTalk.class,
                MsgViewHolderMiZuTips.class, MsgViewHolderAuthen.class, MsgSystemMiZuVipInfoChat.class, MsgViewHolderVideo.class};
        for (int i = 0; i < holders.length; i++) {
            assertEquals(holders[i], holder(chat, i));
        }
        assertNotNull(withText(row(chat, 0), "收费：10金币"));
        assertNotNull(withText(row(chat, 2), "[蛋糕] x2"));
        assertNotNull(withText(row(chat, 4), "未接听"));
        assertNotNull(withText(row(chat, 7), "入驻类型认证 >>"));
        assertNotNull(withText(row(chat, 8), "立即开通"));

        shadowOf(app).clearNextStartedActivities();
        // Row 3 is the type 14 invite; tapping it starts a type 1 call to 20002.
        tap(chat, 3);
        Intent call = started();
        assertEquals(1, call.getIntExtra("type", 0));
        assertEquals(20002, call.getIntExtra("remote_uid", 0));
        row(chat, 6).findViewById(R.id.tx_button_open_mizu).performClick();
        // The MiZu-tip row's button opens the VIP route with origin 6.
        assertEquals(6, started().getIntExtra("origin", 0));
        tap(chat, 7);
        assertTrue(started().hasExtra("phone_number"));
        // Row 9 is the paid video; confirming its dialog sends pay-video with price 20.
        tap(chat, 9);
        ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_right).performClick();
        Wait.until(() -> server.last("v1/private/pay-video") != null);
        assertEquals("20", server.last("v1/private/pay-video").params.get("price"));

        // Row 1 is the type 12 gift; tapping it fetches gift 101 and shows the ask dialog before
        // sending.
        tap(chat, 1);
        Wait.until(() -> chat.getSupportFragmentManager().findFragmentByTag("ReceiveQuestGiftInfoDialog") != null);
        assertEquals("101", server.last("v1/gift/get-info").params.get("gift_id"));
        ReceiveQuestGiftInfoDialog ask = (ReceiveQuestGiftInfoDialog) chat.getSupportFragmentManager().findFragmentByTag("ReceiveQuestGiftInfoDialog");
        Wait.settle();
        assertEquals("赠送该礼物需要10金币", ((TextView) ask.getView().findViewById(R.id.tv_title)).getText().toString());
        ask.getView().findViewById(R.id.iv_send_gift).performClick();
        Wait.until(() -> server.last("v1/gift/reward") != null);
        assertEquals("im20002", server.last("v1/gift/reward").params.get("to_yunxin_accid"));
        assertEquals("101", server.last("v1/gift/reward").params.get("gift_id"));

        // Paying for the picture sends pay-photo with price 10 and a custom notification naming
        // the message's uuid.
        tap(chat, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(withText(pay.getWindow().getDecorView(), "查看照片并支付10金币"));
        pay.findViewById(com.yr.uikit.R.id.tv_right).performClick();
        Wait.until(() -> StubInbound.sentCustomNotifications().size() == 2);
        assertEquals("10", server.last("v1/private/pay-photo").params.get("price"));
        assertTrue(StubInbound.sentCustomNotifications().get(1).getContent().contains(paid.getUuid()));
        shadowOf(app).clearNextStartedActivities();
        // A second tap on the paid picture opens the destroyed-picture notice instead of paying
        // again.
        tap(chat, 0);
        Intent destroyed = started();
        assertEquals(WatchSnapChatPictureActivity3.class.getName(), destroyed.getComponent().getClassName());
        WatchSnapChatPictureActivity3 notice = Robolectric.buildActivity(WatchSnapChatPictureActivity3.class, destroyed).setup().get();
        assertEquals("图片已销毁", ((TextView) notice.findViewById(R.id.tip_text)).getText().toString());
    }

    @Test
    public void panelActionsPictureWithPriceCallAndRefusedSend() throws Exception {
        P2PMessageActivity chat = openSession();
        View root = chat.getWindow().getDecorView();
        ((Button) withText(root, "图片")).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prices = ShadowDialog.getLatestDialog();
        assertEquals("金币", ((TextView) prices.findViewById(R.id.prize_unit)).getText().toString());
        withText(prices.findViewById(R.id.prize_picker), "10金币").performClick();
        prices.findViewById(R.id.submit).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked photo is a temp file returned as a file Uri through receiveResult, standing
        // for the picker's answer.
        File photo = File.createTempFile("photo", ".jpg");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Wait.settle();
        IMMessage sent = StubInbound.sentMessages().get(0);
        assertEquals(MsgTypeEnum.image, sent.getMsgType());
        assertEquals(10, sent.getRemoteExtension().get("pic_price"));
        assertEquals(MsgViewHolderPicture.class, holder(chat, 0));

        shadowOf(app).clearNextStartedActivities();
        ((Button) withText(root, "视频通话")).performClick();
        Intent call = started();
        assertEquals(1, call.getIntExtra("type", 0));
        assertEquals(1, call.getIntExtra("from", 0));
        assertEquals(20002, call.getIntExtra("remote_uid", 0));
        // Set on the stored user object, so the voice-call button sends an invite request instead
        // of starting a call.
        UserManager.getInstance(app).getUserInfo().setGoddess(true);
        ((Button) withText(root, "语音通话")).performClick();
        Wait.until(() -> server.last("v1/chat/invite") != null);
        assertEquals("20002", server.last("v1/chat/invite").params.get("to_uid"));
        assertEquals("2", server.last("v1/chat/invite").params.get("call_type"));
        // The invite request takes the place of a launch, so nothing is started.
        assertEquals(null, started());

        // Sends are then rejected with this message, which the VIP dialog shows; opening VIP uses
        // origin 2.
        StubInbound.rejectSends(2, "开通米族才能畅聊");
        findView(root, EditText.class).setText("在吗");
        ((Button) withText(root, "发送")).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MiZuVipDialogPop);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("开通米族才能畅聊", ((TextView) vip.findViewById(R.id.tv_mizu_content)).getText().toString());
        vip.findViewById(R.id.tv_mizu_open).performClick();
        assertEquals(2, started().getIntExtra("origin", 0));
    }

    @Test
    public void startObserversOpenIncomingCallShowBannerAndReachRoomListeners() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Building MainActivity joins chat room 100001; the incoming-call notification is only
        // sent after that.
        Wait.until(() -> StubInbound.isInChatRoom("100001"));
        shadowOf(app).clearNextStartedActivities();
        StubInbound.receiveCustomNotification(StubInbound.notificationFrom("im20002",
                "{\"type\":100,\"data\":{\"type\":1,\"data\":{\"yunxin_accid\":\"im20002\"}}}"));
        Intent call = started();
        assertEquals(1, call.getIntExtra("type", 0));
        assertTrue(call.hasExtra("receive_call_info_data"));

        StubInbound.receiveMessage(StubInbound.textFrom("im20002", "晚上好"));
        Wait.until(() -> withText(main.findViewById(android.R.id.content), "晚上好") != null);
        View banner = withText(main.findViewById(android.R.id.content), "晚上好");
        while (banner.getParent() != main.findViewById(android.R.id.content)) banner = (View) banner.getParent();
        banner.performClick();
        Intent chat = started();
        assertEquals(P2PSessionPreviewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im20002", chat.getStringExtra("user_im_id"));

        final List<String> heard = new ArrayList<>();
        // A listener on the room observer proves room messages reach registered listeners.
        IMMessageHelper.getInstance(app).getRoomMessageReceiveObserver()
                .addOnMessageReceiveChangeListener(m -> heard.add(m.getContent()));
        StubInbound.receiveChatRoomMessage(StubInbound.chatRoomMessage("100001", "im30003", "路人", "大家好", null));
        Wait.until(() -> heard.contains("大家好"));
    }
}
