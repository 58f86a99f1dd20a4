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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the room's dialogs: the user card (follow, @, report), the games list and the web dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomDialogsTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        LiveRooms.login(app, false);
    }

    private static <T extends DialogFragment> T shown(LiveSlideDetailActivity room, Class<T> type) throws Exception {
        Wait.until(() -> room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null
                && room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()).getView() != null);
        return type.cast(room.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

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

    private LiveRoomUserInfoDialog anchorCard(LiveSlideDetailActivity room) throws Exception {
        server.clearRequests();
        LiveRooms.living(room).findViewById(R.id.civ_portrait).performClick();
        LiveRoomUserInfoDialog card = shown(room, LiveRoomUserInfoDialog.class);
        TextView name = card.getView().findViewById(R.id.tv_dialog_username);
        Wait.until(() -> "晚风小鹿".equals(name.getText().toString()));
        assertEquals("10101", server.last("v1/live/user-info").params.get("uid"));
        return card;
    }

    @Test
    public void userCardFollowsAtsAndReports() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRoomUserInfoDialog card = anchorCard(room);
        card.getView().findViewById(R.id.tv_live_room_follow).performClick();
        Wait.until(() -> server.last("v1/home-page/follow") != null);
        assertEquals("10101", server.last("v1/home-page/follow").params.get("to_user_id"));

        card.getView().findViewById(R.id.tv_live_room_at).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof InputTextMsgDialog);
        String typed = ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).getText().toString();
        assertTrue(typed, typed.startsWith("@晚风小鹿"));
        ShadowDialog.getLatestDialog().dismiss();

        card = anchorCard(room);
        card.getView().findViewById(R.id.im_action_sheet_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Pages.laidOut(firstList(sheet.getWindow().getDecorView()));
        View report = LiveRooms.withText(sheet.getWindow().getDecorView(), "举报");
        shadowOf(app).clearNextStartedActivities();
        report.performClick();
        Intent reportPage = shadowOf(app).getNextStartedActivity();
        assertEquals("10101", reportPage.getStringExtra("uid"));
    }

    @Test
    public void gamesListOpensTheTreasureBoxAndTheWebDialogLoadsItsPage() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        LiveRooms.living(room).findViewById(R.id.im_liveroom_luckgame).performClick();
        GameDialog games = shown(room, GameDialog.class);
        RecyclerView list = games.getView().findViewById(R.id.rv_games);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("秘藏宝箱", ((TextView) Pages.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        Pages.row(list, 1).performClick();
        Intent box = shadowOf(app).getNextStartedActivity();
        assertEquals(GameTreasureBoxActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("8801", box.getStringExtra("anchor_id"));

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
        LiveRooms.living(room).findViewById(R.id.tv_user_list_number).performClick();
        Wait.until(() -> Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomRankListFragment.class) != null
                && server.last("v1/live/rank-list") != null);
        LiveRoomRankListFragment rank = Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomRankListFragment.class);
        RecyclerView ranks = rank.getView().findViewById(R.id.rv_user_list);
        Wait.until(() -> ((BaseQuickAdapter) ranks.getAdapter()).getData().size() >= 2);
        assertEquals("10101", server.last("v1/live/rank-list").params.get("anchor_id"));
        LiveRoomOnLineUserListFragment online = Pages.find(room.getSupportFragmentManager().getFragments(), LiveRoomOnLineUserListFragment.class);
        Wait.until(() -> server.last("v1/live/user-list-new") != null);
        assertEquals("5501", server.last("v1/live/user-list-new").params.get("record_id"));
        assertNotNull(online);
    }
}
