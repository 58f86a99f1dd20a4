/*
 * Exercises the anchor's side of the live room under Robolectric: the my-live page with its fans
 * tools, the opening settings with the title check and cover upload, the room on the RtcEngine,
 * closing with its summary, and thanking the givers. Each test starts from cleared requests and a
 * host login, and tearDown resets the server's answers, so an answer set with server.answer stays
 * inside the test that set it. Screens are reached by router URLs, NavigatorHelper-style helpers
 * or by building activities with Robolectric. Every step is checked by the request the server last
 * received for a path, read through server.last. forResult chains startActivityForResult pages,
 * handing each result back by hand.
 */
package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.live.liveroom.thankuser.AddThankArticleActivity;
import com.yr.agora.business.live.liveroom.thankuser.ThankArticleListActivity;
import com.yr.agora.business.live.liveroom.thankuser.ThankUserListActivity;
import com.yr.agora.business.mylive.MyLiveActivity;
import com.yr.agora.business.openliveroom.OpenLiveRoomSettingActivity;
import com.yr.agora.business.task.TaskPopActivity;
import com.yr.agora.dialog.InputTextMsgDialog;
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
import org.robolectric.shadows.ShadowToast;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosting a room: my live page, the opening settings, the room on the engine stand-in,
 * closing with the summary and thanking the givers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLiveRoomTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Cleared first so server.last sees only requests caused by this test.
        server.clearRequests();
        LiveRooms.login(app, true);
    }

    @After
    public void tearDown() {
        server.resetAnswers();
    }

    @Test
    public void myLiveOpensSettingsWhichOpensTheRoomOnTheEngineAndClosingThanksTheGivers() throws Exception {
        // A bare Activity serves as the context the router starts from; the page it starts is then
        // picked up with LiveRooms.next.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/open_my_live").navigation(mine);
        MyLiveActivity myLive = LiveRooms.next(app, MyLiveActivity.class);
        // The fan count text appears only once the header answer is bound, so the name and the
        // anchor_id 10001 of the request are read after it.
        Wait.until(() -> "28位".equals(((TextView) myLive.findViewById(R.id.tv_fun_num)).getText().toString()));
        assertEquals("小鹿", ((TextView) myLive.findViewById(R.id.tv_fan_name)).getText().toString());
        assertEquals("10001", server.last("v1/fans/info").params.get("anchor_id"));

        LiveRooms.tap(myLive.findViewById(R.id.ll_start_live));
        OpenLiveRoomSettingActivity settings = LiveRooms.next(app, OpenLiveRoomSettingActivity.class);
        // Waits for the init request and then settles, so the init answer is bound before the
        // title is typed.
        Wait.until(() -> server.last("v1/live/init") != null);
        Wait.settle();
        ((EditText) settings.findViewById(R.id.et_liveroom_title)).setText("今晚唱歌");
        LiveRooms.tap(settings.findViewById(R.id.im_open_liveroom));
        Wait.until(() -> server.last("v1/live/build") != null);
        // The build request must carry the typed title as its title parameter.
        assertEquals("今晚唱歌", server.last("v1/live/build").params.get("title"));
        // The room is started only after the build answer arrives, so the test waits for a started
        // activity before taking it.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        LiveRoomActivity room = LiveRooms.next(app, LiveRoomActivity.class);

        // the room joins the engine stand-in as broadcaster, then tells the server it started
        Wait.until(() -> server.last("v1/live/start") != null);
        Wait.settle();
        // Channel 8901 and record_id 6601 match the room and record ids the room was built with;
        // getPublishUrls is checked with contains, so other URLs in that list do not fail the
        // test.
        RtcEngine engine = RtcEngine.getInstance();
        assertEquals("8901", engine.getChannel());
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine.getClientRole());
        assertEquals("6601", server.last("v1/live/start").params.get("record_id"));
        assertTrue(engine.getPublishUrls().contains("rtmp://127.0.0.1/push/8901"));

        // closing: confirm, the server's summary shows, "more" lists the givers
        room.findViewById(R.id.rl_liveroom_livingpage).findViewById(R.id.iv_hang_up).performClick();
        // Hanging up first shows a confirm dialog; its right-hand button confirms.
        ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_right).performClick();
        // The summary value 520 shows once the close answer is bound; the close request must name
        // record 6601, and afterwards the engine reports no channel.
        Wait.until(() -> "520".equals(((TextView) room.findViewById(R.id.tv_closing_credit)).getText().toString()));
        assertEquals("6601", server.last("v1/live/close").params.get("record_id"));
        assertNull(engine.getChannel());
        // The summary line counts two givers, matching the two rows the full list must show.
        Wait.until(() -> "2位用户给你送礼哦～".equals(((TextView) room.findViewById(R.id.tv_all_send_user_number)).getText().toString()));
        room.findViewById(R.id.tv_goto_more_user_list).performClick();
        ThankUserListActivity thanks = LiveRooms.next(app, ThankUserListActivity.class);
        RecyclerView givers = thanks.findViewById(R.id.rl_user_list);
        assertEquals(2, givers.getAdapter().getItemCount());
        assertEquals("路过的风", ((TextView) Pages.row(givers, 0).findViewById(R.id.tv_user_name)).getText().toString());

        // a thank-you template is added and sent
        LiveRooms.withText(thanks.findViewById(R.id.title), "感谢语").performClick();
        // The thank-you list is built by hand from the next started intent, and its controller is
        // kept so the page can be taken down once the template is saved.
        ActivityController<ThankArticleListActivity> list = Robolectric.buildActivity(ThankArticleListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        list.get().findViewById(R.id.tv_add_article_button).performClick();
        AddThankArticleActivity add = LiveRooms.next(app, AddThankArticleActivity.class);
        ((EditText) add.findViewById(R.id.et_input_article)).setText("谢谢大家的礼物");
        add.findViewById(R.id.tv_save_article).performClick();
        // The add page's result is handed to the list by hand: with no result intent the request
        // intent passed is null, otherwise one aimed at AddThankArticleActivity.
        shadowOf(list.get()).receiveResult(shadowOf(add).getResultIntent() == null ? null : new Intent(app, AddThankArticleActivity.class),
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The list page is moved through pause, stop and destroy before the quick send on the
        // givers page.
        list.pause().stop().destroy();
        thanks.findViewById(R.id.tv_quick_send_message).performClick();
        Wait.until(() -> server.last("v1/live/thank") != null);
        // The thank message sent is the template text saved on the add page.
        assertEquals("谢谢大家的礼物", server.last("v1/live/thank").params.get("msg"));
    }

    @Test
    public void theHostOpensTheChatInputAndTheTasksFromTheLivingPage() throws Exception {
        Pages.flags(0, 0, 1);
        LiveRoomActivity room = LiveRooms.hostRoom(app);
        View living = LiveRooms.living(room);
        LiveRooms.tap(living.findViewById(R.id.tv_comment_button));
        // The comment button must open an InputTextMsgDialog; it is dismissed so the task tap
        // below is not covered by it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputTextMsgDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // the task button is the task icon, tapped through its row
        LiveRooms.tap(living.findViewById(R.id.iv_zb_ic_task));
        living.findViewById(R.id.rl_task_info).performClick();
        // Tapping the task row must start TaskPopActivity.
        assertEquals(TaskPopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingWithoutAnyTitleIsRefused() throws Exception {
        // The init answer brings an empty title, so tapping open without typing one must show the
        // title toast and never send v1/live/build.
        server.answer("v1/live/init", "{\"code\":200,\"message\":\"success\",\"data\":{\"title\":\"\",\"room_id\":\"8901\",\"record_id\":\"6601\"}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/open_liveroom_setting").navigation(from);
        OpenLiveRoomSettingActivity settings = LiveRooms.next(app, OpenLiveRoomSettingActivity.class);
        Wait.until(() -> server.last("v1/live/init") != null);
        Wait.settle();
        settings.findViewById(R.id.im_open_liveroom).performClick();
        assertEquals("请先设置直播间标题", ShadowToast.getTextOfLatestToast());
        // Settling before the check gives any build request time to reach the server, so a null
        // here means none was sent.
        Wait.settle();
        assertNull(server.last("v1/live/build"));
    }

    @Test
    public void myLiveRenamesTheFansClubAndKicksAFan() throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/open_my_live").navigation(mine);
        MyLiveActivity myLive = LiveRooms.next(app, MyLiveActivity.class);
        myLive.findViewById(R.id.ll_modify_name).performClick();
        Activity modify = LiveRooms.next(app, com.yr.agora.business.mylive.ModifyActivity.class);
        ((EditText) modify.findViewById(R.id.et_content)).setText("鹿鹿团");
        // The save button is found by its text in the title layout; the rename request must carry
        // the typed name.
        LiveRooms.withText(modify.findViewById(R.id.title_layout), "保存").performClick();
        Wait.until(() -> server.last("v1/fans/update-name") != null);
        assertEquals("鹿鹿团", server.last("v1/fans/update-name").params.get("name"));

        myLive.findViewById(R.id.ll_fans).performClick();
        Activity fans = LiveRooms.next(app, com.yr.agora.business.mylive.FansListActivity.class);
        RecyclerView list = fans.findViewById(R.id.rcv_items);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Manage mode is switched on from the top bar, the first row is selected and removed;
        // uids[] must carry that fan's id 10002.
        LiveRooms.withText(fans.findViewById(R.id.topBarView), "管理").performClick();
        Pages.row(list, 0).findViewById(R.id.iv_select).performClick();
        fans.findViewById(R.id.tv_remove).performClick();
        Wait.until(() -> server.last("v1/fans/kick-fans") != null);
        assertEquals("10002", server.last("v1/fans/kick-fans").params.get("uids[]"));
    }

    @Test
    public void aFansPageThatFailedToLoadIsAskedForAgainOnRetry() throws Exception {
        StringBuilder fans = new StringBuilder();
        // Builds 20 fan entries with a comma before each but the first; for example i = 0 gives
        // nickname 粉丝0 with user_id 20000 and i = 19 gives user_id 20019.
        for (int i = 0; i < 20; i++) {
            fans.append(i == 0 ? "" : ",").append("{\"nickname\":\"粉丝").append(i).append("\",\"user_id\":").append(20000 + i).append("}");
        }
        server.answer("v1/fans/member-info", "{\"code\":200,\"message\":\"success\",\"data\":{\"fans_list\":[" + fans + "]}}");
        Intent intent = new Intent(app, com.yr.agora.business.mylive.FansListActivity.class).putExtra("anchor_id", "10001");
        Activity page = Robolectric.buildActivity(com.yr.agora.business.mylive.FansListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rcv_items);
        // 20 fans plus one footer row make 21 items, so the footer sits at row 20.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        // From here every fans page is answered with code 500, so the next page request fails.
        server.answer("v1/fans/member-info", "{\"code\":500,\"message\":\"服务繁忙\"}");
        // scrolling to the end asks for page 2, which fails
        Wait.until(() -> "加载失败，请点我重试".equals(((TextView) Pages.row(list, 20)).getText().toString()));
        assertEquals("2", server.last("v1/fans/member-info").params.get("page"));
        // Cleared so the request checked after the tap can only be the retry.
        server.clearRequests();
        Pages.row(list, 20).performClick();
        // laying the retried footer out again asks for the page once more
        Wait.until(() -> Pages.row(list, 20) != null && server.last("v1/fans/member-info") != null);
        assertEquals("2", server.last("v1/fans/member-info").params.get("page"));
    }

    /** Follows a startActivityForResult of {@code from}: runs the page, hands its result back. */
    private static <T extends Activity> T forResult(Activity from, Class<T> type, java.util.function.Consumer<T> step) {
        // Takes the latest startActivityForResult of from and fails if it targets another class
        // than type.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), req.intent.getComponent().getClassName());
        // The page is built from that same intent, so it sees the extras its caller sent.
        T page = Robolectric.buildActivity(type, req.intent).setup().get();
        step.accept(page);
        // Robolectric's receiveResult matches the request by its intent, so the original one is
        // passed with the page's result code and intent to reach from's onActivityResult.
        shadowOf(from).receiveResult(req.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    @Test
    public void coverIsPickedUploadedAndHandedBackToTheSettings() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/open_liveroom_setting").navigation(from);
        OpenLiveRoomSettingActivity settings = LiveRooms.next(app, OpenLiveRoomSettingActivity.class);
        // A three-byte file in the cache dir gives the picker one existing image path; the gallery
        // is set to that single entry before the picker opens.
        java.io.File file = new java.io.File(app.getCacheDir(), "cover.jpg");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        com.luck.picture.lib.PictureSelectorActivity.setGallery(java.util.Collections.singletonList(
                new com.luck.picture.lib.entity.LocalMedia(file.getPath(), 0, 0, "image/jpeg")));
        settings.findViewById(R.id.im_update_cover).performClick();
        // Two nested forResult calls: the settings start the cover page, which starts the picker,
        // and the picker's result reaches the cover page before it submits.
        forResult(settings, com.yr.agora.business.openliveroom.UpdateLiveRoomCoverActivity.class, cover -> {
            cover.findViewById(R.id.iv_image).performClick();
            forResult(cover, com.luck.picture.lib.PictureSelectorActivity.class, picker -> {
                android.view.View root = picker.findViewById(android.R.id.content);
                // The first CheckBox in the picker's content is checked, then the confirm button
                // is found by its text.
                LiveRooms.<android.widget.CheckBox>first(root, android.widget.CheckBox.class).setChecked(true);
                LiveRooms.withText(root, "确定").performClick();
            });
            cover.findViewById(R.id.iv_submit).performClick();
            // Consumer.accept cannot throw checked exceptions, so a failed wait is rethrown as an
            // AssertionError and still fails the test.
            try {
                Wait.until(cover::isFinishing);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The cover upload must be sent as POST.
        assertEquals("POST", server.last("v1/live/set-cover").method);
    }
}
