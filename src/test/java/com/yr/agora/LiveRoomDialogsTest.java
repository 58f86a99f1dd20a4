/*
 * Covers the room's dialogs, as a viewer and as the anchor, under Robolectric against
 * StandInServerApp's server. A viewer room comes from LiveRooms.openRoom after the login in setUp;
 * anchor tests log in again as host and use LiveRooms.hostRoom. shown waits for a DialogFragment
 * added under its class's simple name, firstList finds a dialog's list by depth-first search, and
 * size counts a BaseQuickAdapter's data. anchorCard opens the anchor's user card from the portrait
 * and is reused wherever a test needs a fresh card. Requests are read back with server.last, and
 * tearDown resets answers set with server.answer.
 */
package com.yr.agora;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.liveroom.pk.view.dialog.GameDialog;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.dialog.InputTextMsgDialog;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserInfoDialog;
import com.yr.agora.dialog.liveuserinfo.LiveRoomWebviewDialog;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomOnLineUserListFragment;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomRankListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.AnchorSettingsPkDialog;
import com.yr.agora.business.pet.KeepingPetsActivity;
import com.yr.agora.dialog.LiveAnimationSettingDialogPop;
import com.yr.agora.dialog.MidAutumnUserDialog;
import com.yr.agora.dialog.SweetBreakthroughSuccessDialog;
import com.yr.agora.dialog.liveuserinfo.LiveRoomUserListDialog;
import com.yr.agora.dialog.liveuserinfo.SmallWebviewActivity;
import com.yr.agora.utils.LiveRoomCacheHelper;
import com.yr.agora.dialog.liveuserinfo.bannerdialog.LiveRoomBannerDialog;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomBlackListFragment;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomManagerListFragment;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomUserListFragment;
import com.yr.agora.dialog.medal.LiveRoomMedalDialog;
import com.yr.agora.dialog.medal.achievement.AchievementMedalListActivity;
import com.yr.agora.dialog.medal.details.LiveRoomMedalDetailsDialogActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's dialogs: the user card (follow, @, report; the anchor's manager, mute and
 * blacklist), the viewers list with its tabs, the games list, web dialogs, banners, the horn,
 * the effects settings, medals and the dialogs chat-room messages open.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomDialogsTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Cleared so server.last reads only requests this test causes.
        server.clearRequests();
        LiveRooms.login(app, false);
    }

    @After
    public void tearDown() {
        server.resetAnswers();
    }

    /**
     * Polls until a fragment tagged with the class's simple name exists and has a view, then casts
     * it; a dialog added under any other tag is not found here.
     */
    private static <T extends DialogFragment> T shown(androidx.fragment.app.FragmentActivity room, Class<T> type) throws Exception {
        Wait.until(() -> room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null
                && room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView() != null);
        return type.cast(room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /**
     * Depth-first and pre-order: the view itself, then each child in index order, so the first
     * RecyclerView met is returned, and null if the tree holds none.
     */
    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int size(RecyclerView list) {
        // Counts the adapter's data list rather than getItemCount, so header or footer rows are
        // left out; an adapter that is not a BaseQuickAdapter fails the cast.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private LiveRoomUserInfoDialog anchorCard(LiveSlideDetailActivity room) throws Exception {
        // Cleared before the tap so the user-info request checked below is the one this card made.
        server.clearRequests();
        LiveRooms.living(room).findViewById(R.id.civ_portrait).performClick();
        LiveRoomUserInfoDialog card = shown(room, LiveRoomUserInfoDialog.class);
        TextView name = card.getView().findViewById(R.id.tv_dialog_username);
        // The name is filled only when user-info is answered; the uid sent must be the anchor's
        // 10101.
        Wait.until(() -> "晚风小鹿".equals(name.getText().toString()));
        assertEquals("10101", server.last("v1/live/user-info").params.get("uid"));
        return card;
    }

    @Test
    public void userCardFollowsAtsAndReports() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRoomUserInfoDialog card = anchorCard(room);
        LiveRooms.tap(card.getView().findViewById(R.id.tv_live_room_follow));
        Wait.until(() -> server.last("v1/home-page/follow") != null);
        // Following sends the anchor's id as to_user_id.
        assertEquals("10101", server.last("v1/home-page/follow").params.get("to_user_id"));

        LiveRooms.tap(card.getView().findViewById(R.id.tv_live_room_at));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof InputTextMsgDialog);
        // The @ button opens the input with text starting with @ and the anchor's name; the typed
        // text is the assert message if it does not.
        String typed = ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).getText().toString();
        assertTrue(typed, typed.startsWith("@晚风小鹿"));
        ShadowDialog.getLatestDialog().dismiss();

        // A second card is opened for the report step, through the same portrait tap.
        card = anchorCard(room);
        LiveRooms.tap(card.getView().findViewById(R.id.im_action_sheet_button));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's list goes through Pages.laidOut before its rows are searched for the report
        // text.
        Pages.laidOut(firstList(sheet.getWindow().getDecorView()));
        View report = LiveRooms.withText(sheet.getWindow().getDecorView(), "举报");
        // Cleared so the next started activity can only be the report page, which must get uid
        // 10101.
        shadowOf(app).clearNextStartedActivities();
        report.performClick();
        Intent reportPage = shadowOf(app).getNextStartedActivity();
        assertEquals("10101", reportPage.getStringExtra("uid"));
    }

    @Test
    public void aReplyWithNothingAfterTheNameIsNotSent() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRooms.tap(anchorCard(room).getView().findViewById(R.id.tv_live_room_at));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof InputTextMsgDialog);
        Dialog input = ShadowDialog.getLatestDialog();
        // Only the @ prefix is in the box, so sending must show the empty-text toast and leave the
        // input showing.
        input.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
    }

    @Test
    public void gamesListOpensTheTreasureBoxAndTheWebDialogLoadsItsPage() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRooms.living(room).findViewById(R.id.im_liveroom_luckgame).performClick();
        GameDialog games = shown(room, GameDialog.class);
        RecyclerView list = games.getView().findViewById(R.id.rv_games);
        // Two games must be listed; the second row is the treasure box.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("秘藏宝箱", ((TextView) Pages.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        // Cleared so the intent read after the tap is the box page's, which must carry anchor_id
        // 8801.
        shadowOf(app).clearNextStartedActivities();
        Pages.row(list, 1).performClick();
        Intent box = shadowOf(app).getNextStartedActivity();
        assertEquals(GameTreasureBoxActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("8801", box.getStringExtra("anchor_id"));

        // The web dialog is started through NavigatorHelper, then built from the started intent;
        // its WebView's last loaded URL must be the one passed in.
        NavigatorHelper.toWebViewDialog(room, "http://127.0.0.1/h5/lottery", "0.75");
        Intent web = shadowOf(app).getNextStartedActivity();
        LiveRoomWebviewDialog page = Robolectric.buildActivity(LiveRoomWebviewDialog.class, web).setup().get();
        android.webkit.WebView view = page.findViewById(R.id.webview_dialog);
        assertNotNull(view);
        assertEquals("http://127.0.0.1/h5/lottery", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void viewersListShowsTheRoomsRankAndOnlineUsers() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRooms.tap(LiveRooms.living(room).findViewById(R.id.tv_user_list_number));
        // The rank tab and its rank-list request both come after the tap, so both are waited for
        // before the fragment is read.
        Wait.until(() -> Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomRankListFragment.class) != null
                && server.last("v1/live/rank-list") != null);
        LiveRoomRankListFragment rank = Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomRankListFragment.class);
        RecyclerView ranks = rank.getView().findViewById(R.id.rv_user_list);
        // At least two rank entries by data count; the rank request must name anchor 10101.
        Wait.until(() -> ranks.getAdapter() != null && ((BaseQuickAdapter) ranks.getAdapter()).getData().size() >= 2);
        assertEquals("10101", server.last("v1/live/rank-list").params.get("anchor_id"));
        LiveRoomOnLineUserListFragment online = Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomOnLineUserListFragment.class);
        // The online tab's request must carry record_id 5501.
        Wait.until(() -> server.last("v1/live/user-list-new") != null);
        assertEquals("5501", server.last("v1/live/user-list-new").params.get("record_id"));
        assertNotNull(online);
    }

    @Test
    public void bannerListOpensItsPageAndTheHornSendsThroughTheServer() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRooms.living(room).findViewById(R.id.iv_show_all_banner_dialog).performClick();
        LiveRoomBannerDialog banners = shown(room, LiveRoomBannerDialog.class);
        RecyclerView list = banners.getView().findViewById(R.id.rl_banner_list);
        // Two banners must be listed, requested for uid 10101.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("10101", server.last("v1/live/banner-lists").params.get("uid"));
        assertEquals("周星榜", ((TextView) Pages.row(list, 0).findViewById(R.id.tv_banner_tip)).getText().toString());
        // Cleared so the intent read after tapping the first banner is its LiveRoomWebviewDialog,
        // whose URL must end with the anchor and record ids 10101 and 5501.
        shadowOf(app).clearNextStartedActivities();
        Pages.row(list, 0).findViewById(R.id.iv_banner_image_bg).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveRoomWebviewDialog.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("live_room_web_url").endsWith("index.html?anchor_id=10101&record_id=5501"));

        // the horn: the list comes from the server; an empty horn is refused, a stocked one sends
        LiveRooms.tap(LiveRooms.living(room).findViewById(R.id.tv_comment_button));
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.iv_trumpet).performClick();
        // The horn list shows in a popup, so the test waits for a showing popup; its request must
        // name anchor 10101.
        Wait.until(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("10101", server.last("v1/gift/get-horn-num").params.get("anchor_id"));
        RecyclerView horns = Pages.laidOut(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_trumpet_list));
        // Three horn kinds are listed; sending with the third one must be refused with a toast.
        assertEquals(3, horns.getAdapter().getItemCount());
        Pages.row(horns, 2).performClick();
        EditText text = input.findViewById(R.id.et_input_message);
        text.setText("大家好");
        input.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("全站喇叭数量不足", ShadowToast.getTextOfLatestToast());
        input.findViewById(R.id.iv_trumpet).performClick();
        // The popup is opened again and the second horn picked; its hint reports 3 left, and
        // sending goes out as horn-use with id 31, the typed text and room_id 8801.
        Pages.row(Pages.laidOut(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_trumpet_list)), 1).performClick();
        assertEquals("剩余房间喇叭数量：3", text.getHint().toString());
        input.findViewById(R.id.btn_send_msg).performClick();
        Wait.until(() -> server.last("v1/gift/horn-use") != null);
        assertEquals("31", server.last("v1/gift/horn-use").params.get("id"));
        assertEquals("大家好", server.last("v1/gift/horn-use").params.get("msg"));
        assertEquals("8801", server.last("v1/gift/horn-use").params.get("room_id"));
    }

    @Test
    public void aHornSentInReplyToAUserGoesOutWithItsWordsFiltered() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRoomUserInfoDialog card = anchorCard(room);
        LiveRooms.tap(card.getView().findViewById(R.id.tv_live_room_at));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof InputTextMsgDialog);
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.iv_trumpet).performClick();
        Wait.until(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        // After the card's @ prefix the words are appended; the msg sent, trimmed, is only those
        // words with their first three characters masked, so 加微信聊 goes out as ***聊 and the prefix
        // is not part of msg.
        Pages.row(Pages.laidOut(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_trumpet_list)), 1).performClick();
        ((EditText) input.findViewById(R.id.et_input_message)).append("加微信聊");
        input.findViewById(R.id.btn_send_msg).performClick();
        Wait.until(() -> server.last("v1/gift/horn-use") != null);
        assertEquals("***聊", server.last("v1/gift/horn-use").params.get("msg").trim());
    }

    @Test
    public void effectsSettingsAndTheAnchorsMedalsWithTheirSeries() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRooms.tap(LiveRooms.living(room).findViewById(R.id.im_liveroom_more_button));
        // The more menu is a DialogFragment; its settings row opens the effects dialog.
        AnchorSettingsPkDialog more = shown(room, AnchorSettingsPkDialog.class);
        LiveRooms.tap(more.getView().findViewById(R.id.ll_live_room_setting));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof LiveAnimationSettingDialogPop);
        Dialog effects = ShadowDialog.getLatestDialog();
        assertEquals("开启将对自己隐藏他人所有特效", ((TextView) effects.findViewById(R.id.tv_hide_other_anim)).getText().toString());
        // The stored flag is read first so the test holds whatever state it starts in; one tap
        // must flip both the stored value and the button's selected state.
        boolean hidden = LiveRoomCacheHelper.getHiddenOtherGiftGif(app);
        effects.findViewById(R.id.iv_live_anim_set).performClick();
        assertEquals(!hidden, LiveRoomCacheHelper.getHiddenOtherGiftGif(app));
        assertEquals(!hidden, effects.findViewById(R.id.iv_live_anim_set).isSelected());
        effects.dismiss();

        // A fresh anchor card is opened after the effects dialog is dismissed, and its medal row
        // opens the medal dialog.
        LiveRoomUserInfoDialog card = anchorCard(room);
        LiveRooms.tap(card.getView().findViewById(R.id.rl_medal));
        Wait.until(() -> Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomMedalDialog.class) != null);
        LiveRoomMedalDialog medals = Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomMedalDialog.class);
        RecyclerView grid = medals.getView().findViewById(R.id.rl_medal_list);
        // Two medals must be listed, requested for uid 10101.
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals("10101", server.last("v1/medal/check-lists").params.get("uid"));
        assertEquals("人气之星", ((TextView) Pages.row(grid, 0).findViewById(R.id.tv_medal_name)).getText().toString());
        // On the anchor's card the my-achievement entry stays hidden.
        assertEquals(View.GONE, medals.getView().findViewById(R.id.tv_my_achievement).getVisibility());
        // Tapping the first medal opens its series dialog, asked for with sub_type 3, whose second
        // step must carry the second-level name.
        Pages.row(grid, 0).performClick();
        LiveRoomMedalDetailsDialogActivity series = shown(room, LiveRoomMedalDetailsDialogActivity.class);
        RecyclerView steps = series.getView().findViewById(R.id.rv_medal_list);
        Wait.until(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 2);
        assertEquals("3", server.last("v1/medal/series-lists").params.get("sub_type"));
        assertEquals("人气之星 II", ((TextView) Pages.row(steps, 1).findViewById(R.id.tv_medal_name)).getText().toString());
    }

    @Test
    public void myAchievementsListByTabAndOpenTheSeries() throws Exception {
        // Built directly with a plain intent carrying no extras.
        AchievementMedalListActivity page = Robolectric.buildActivity(AchievementMedalListActivity.class,
                new Intent(app, AchievementMedalListActivity.class)).setup().get();
        RecyclerView tabs = page.findViewById(R.id.rv_medal_tab);
        RecyclerView medals = page.findViewById(R.id.rv_medal_list);
        // Waits for two tabs and two medals together before reading either list.
        Wait.until(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2 && medals.getAdapter().getItemCount() == 2);
        assertEquals("社交成就", ((TextView) Pages.row(Pages.laidOut(tabs), 1).findViewById(R.id.tv_achievement_tab)).getText().toString());
        // Selecting the second tab must replace the medals shown; tapping its first medal asks for
        // the series with uid 10001 and sub_type 7.
        Pages.row(Pages.laidOut(tabs), 1).performClick();
        assertEquals("交友达人", ((TextView) Pages.row(medals, 0).findViewById(R.id.tv_medal_name)).getText().toString());
        Pages.row(medals, 0).performClick();
        Wait.until(() -> server.last("v1/medal/series-lists") != null);
        assertEquals("10001", server.last("v1/medal/series-lists").params.get("uid"));
        assertEquals("7", server.last("v1/medal/series-lists").params.get("sub_type"));
    }

    @Test
    public void roomMessagesOpenTheMidAutumnPrizeAndTheSweetBreakthroughDialogs() throws Exception {
        LiveRooms.openRoom(app);
        // The first payload must open MidAutumnUserDialog, showing prize_text as the gift name and
        // num "3" as x3.
        LiveRooms.roomMessage("{\"msg_type\":55,\"uid\":\"10001\",\"num\":\"3\",\"prize_text\":\"月兔头饰\",\"prize_icon\":\"http://127.0.0.1/none.png\","
                + "\"text\":\"中秋活动快讯恭喜用户测试用户在直播间晚风小鹿集齐3套月饼\",\"nickname\":\"晚风小鹿\",\"user_nickname\":\"测试用户\",\"record_id\":\"5501\"}");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MidAutumnUserDialog);
        Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals("月兔头饰", ((TextView) prize.findViewById(R.id.tv_gitf_name)).getText().toString());
        assertEquals("x3", ((TextView) prize.findViewById(R.id.tv_gift_number)).getText().toString());
        // The prize dialog's submit is tapped before the second message is handed in.
        prize.findViewById(R.id.tv_submit_button).performClick();

        LiveRooms.roomMessage("{\"msg_type\":51,\"type\":\"1\",\"title\":\"甜蜜闯关成功\",\"text\":\"恭喜甜蜜闯关：晚风小鹿成功通关\",\"anchor_id\":\"10101\",\"anchor_nickname\":\"晚风小鹿\","
                + "\"anchor_avatar\":\"\",\"mvp_uid\":\"10211\",\"mvp_nickname\":\"路过的风\",\"mvp_avatar\":\"\",\"live_record_id\":\"5501\",\"second\":60}");
        // The second payload must open SweetBreakthroughSuccessDialog, showing its title and
        // mvp_nickname as the user name.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof SweetBreakthroughSuccessDialog);
        Dialog sweet = ShadowDialog.getLatestDialog();
        assertEquals("甜蜜闯关成功", ((TextView) sweet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("路过的风", ((TextView) sweet.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void petPageOpensTheSmallWebDialogOnItsPage() throws Exception {
        // The pet page is opened on setUp's login; after main-info and a settle, the index icon
        // must start SmallWebviewActivity whose WebView loads a URL ending with the pet page for
        // anchor 20001.
        NavigatorHelper.toFeedPetActivity(Pages.host(), "20001");
        View pets = Pages.started(app, KeepingPetsActivity.class).getWindow().getDecorView();
        Wait.until(() -> server.last("v1/pet/main-info") != null);
        Wait.settle();
        pets.findViewById(R.id.iv_goto_index).performClick();
        SmallWebviewActivity web = Pages.started(app, SmallWebviewActivity.class);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_dialog)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("h5/pet.html?anchor_id=20001"));
    }

    @Test
    public void anAnchorWhoIsAlsoAManagerGetsEachListOnce() throws Exception {
        // Logs in again as host on top of setUp's login, and user-info is answered as uid 10001
        // with is_manager 1.
        LiveRooms.login(app, true);
        server.answer("v1/live/user-info", "{\"code\":200,\"message\":\"success\",\"data\":{\"uid\":\"10001\",\"is_manager\":1}}");
        LiveRoomActivity room = LiveRooms.hostRoom(app);
        Wait.until(() -> server.last("v1/live/user-info") != null);
        room.findViewById(R.id.rl_liveroom_livingpage).findViewById(R.id.tv_user_list_number).performClick();
        LiveRoomUserListDialog lists = shown(room, LiveRoomUserListDialog.class);
        // Five list pages, the same count the plain anchor gets below, so being a manager too adds
        // no page.
        assertEquals(5, ((androidx.viewpager.widget.ViewPager) lists.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void theAnchorsListsOfManagersMutedAndBlockedAndTheCardsActions() throws Exception {
        LiveRooms.login(app, true);
        LiveRoomActivity room = LiveRooms.hostRoom(app);
        room.findViewById(R.id.rl_liveroom_livingpage).findViewById(R.id.tv_user_list_number).performClick();
        LiveRoomUserListDialog lists = shown(room, LiveRoomUserListDialog.class);
        // Each list is requested on its own, so all three requests are waited for before the pages
        // are counted.
        Wait.until(() -> server.last("v1/live/manager-list") != null);
        Wait.until(() -> server.last("v1/live/user-list") != null);
        Wait.until(() -> server.last("v1/user/black-list") != null);
        assertEquals(5, ((androidx.viewpager.widget.ViewPager) lists.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        // The manager list is requested by room 8901, and the muted list with behavior 2.
        assertEquals("8901", server.last("v1/live/manager-list").params.get("room_id"));
        assertEquals("2", server.last("v1/live/user-list").params.get("behavior"));
        java.util.List<androidx.fragment.app.Fragment> pages = lists.getChildFragmentManager().getFragments();
        // Each tab's list is found among the dialog's child fragments by class.
        RecyclerView managers = Pages.laidOut(Pages.find(pages, LiveRoomManagerListFragment.class).getView().findViewById(R.id.rv_user_list));
        RecyclerView muted = Pages.laidOut(Pages.find(pages, LiveRoomUserListFragment.class).getView().findViewById(R.id.rv_user_list));
        RecyclerView blocked = Pages.laidOut(Pages.find(pages, LiveRoomBlackListFragment.class).getView().findViewById(R.id.rv_user_list));
        // Two entries on each list, by data count.
        Wait.until(() -> size(managers) == 2 && size(muted) == 2 && size(blocked) == 2);
        assertEquals("晚安喵", ((TextView) Pages.row(managers, 0).findViewById(R.id.tv_live_list_username)).getText().toString());
        assertEquals("捣蛋鬼", ((TextView) Pages.row(blocked, 0).findViewById(R.id.tv_live_list_username)).getText().toString());
        // The row button on the manager list sends manager with uid 10212 and behavior 2, the one
        // on the block list sends black with to_user_id 10205 and behavior 2; the card actions
        // below send behavior 1.
        Pages.row(managers, 0).findViewById(R.id.tv_live_list_set_mute).performClick();
        Wait.until(() -> server.last("v1/live/manager") != null);
        assertEquals("10212", server.last("v1/live/manager").params.get("uid"));
        assertEquals("2", server.last("v1/live/manager").params.get("behavior"));
        Pages.row(blocked, 0).findViewById(R.id.tv_live_list_set_mute).performClick();
        Wait.until(() -> server.last("v1/user/black") != null);
        assertEquals("10205", server.last("v1/user/black").params.get("to_user_id"));
        assertEquals("2", server.last("v1/user/black").params.get("behavior"));

        // a muted viewer's card: the anchor sets a manager, mutes and blocks from its sheet
        server.answer("v1/live/user-info", "{\"code\":200,\"message\":\"success\",\"data\":{\"uid\":\"10211\",\"nickname\":\"路过的风\","
                + "\"current_anchor_id\":\"10001\",\"is_manager\":0,\"is_muted\":0,\"is_black\":0,\"medal_num\":\"0\",\"user_grade\":\"12\",\"anchor_grade\":\"0\"}}");
        // Parallel arrays: items[i] is the sheet text tapped and paths[i] the request that tap
        // must cause.
        String[] items = {"设置为管理员", "禁言（24h)", "拉黑"};
        String[] paths = {"v1/live/manager", "v1/live/mute", "v1/user/black"};
        for (int i = 0; i < items.length; i++) {
            // Cleared each pass so server.last(path) finds this pass's request, not the manager
            // and black requests made above.
            server.clearRequests();
            // The viewer list is opened again on every pass, and the card is reached from the
            // first row of the muted list.
            room.findViewById(R.id.rl_liveroom_livingpage).findViewById(R.id.tv_user_list_number).performClick();
            LiveRoomUserListDialog again = shown(room, LiveRoomUserListDialog.class);
            LiveRoomUserListFragment mutedPage = Pages.find(again.getChildFragmentManager().getFragments(), LiveRoomUserListFragment.class);
            RecyclerView mutedList = mutedPage.getView().findViewById(R.id.rv_user_list);
            Wait.until(() -> size(mutedList) == 2);
            Pages.row(Pages.laidOut(mutedList), 0).performClick();
            LiveRoomUserInfoDialog card = shown(room, LiveRoomUserInfoDialog.class);
            TextView name = card.getView().findViewById(R.id.tv_dialog_username);
            Wait.until(() -> "路过的风".equals(name.getText().toString()));
            LiveRooms.tap(card.getView().findViewById(R.id.im_action_sheet_button));
            Dialog sheet = ShadowDialog.getLatestDialog();
            Pages.laidOut(firstList(sheet.getWindow().getDecorView()));
            LiveRooms.withText(sheet.getWindow().getDecorView(), items[i]).performClick();
            String path = paths[i];
            Wait.until(() -> server.last(path) != null);
            assertEquals("1", server.last(path).params.get("behavior"));
            // Blacklisting (i == 2) names the user as to_user_id, the other two actions as uid;
            // each must carry 10211.
            assertEquals("10211", server.last(path).params.get(i == 2 ? "to_user_id" : "uid"));
        }
    }
}
