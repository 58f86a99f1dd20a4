package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.dialog.InputTextMsgDialog;
import com.yr.agora.dialog.liveuserinfo.backrecommend.LiveBackRecommendDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching a room, opened through the route the Live tab asks (av_chat/live_room).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomWatchTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        LiveRooms.login(app, false);
    }

    /**
     * Reads only the rows the RecyclerView currently holds as children after layout, not every
     * message in the adapter.
     */
    private static List<String> chatLines(Activity room) {
        RecyclerView rv = Pages.laidOut((RecyclerView) LiveRooms.living(room).findViewById(R.id.rv_chat_List));
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            lines.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_msg_content)).getText().toString());
        }
        return lines;
    }

    /**
     * Substring match, so text added around the message (such as a sender name) does not matter.
     */
    private static boolean anyContains(List<String> lines, String part) {
        for (String line : lines) {
            if (line.contains(part)) return true;
        }
        return false;
    }

    /**
     * Builds an entry message of record 5501 whose enter_ext names a vehicle and its animation
     * file; an empty animation gives no file to play.
     */
    private static String entry(String id, String name, String animation) {
        return "{\"msg_type\":2,\"record_id\":\"5501\",\"user_id\":\"" + id + "\",\"user_nickname\":\"" + name
                + "\",\"enter_type\":1,\"enter_ext\":{\"name\":\"跑车\",\"animation\":\"" + animation + "\"}}";
    }

    @Test
    public void aVehicleEntryThatComesWhileTheRoomIsAwayLetsTheNextEntryPlay() throws Exception {
        // Builds the room with its own ActivityController instead of openRoom, so the test can
        // drive pause, stop and restart itself.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigatorHelper.toLiveRoom(from, "5501");
        ActivityController<LiveSlideDetailActivity> controller =
                Robolectric.buildActivity(LiveSlideDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TextView name = LiveRooms.living(controller.get()).findViewById(R.id.tv_name);
        Wait.until(() -> "晚风小鹿".equals(name.getText().toString()));

        // Pause, save state and stop, so the first entry arrives while the room is not in front.
        controller.pause().saveInstanceState(new Bundle()).stop();
        LiveRooms.roomMessage(entry("10211", "路过的风", server.baseUrl() + "svga/car.svga"));
        Wait.settle();
        controller.restart().resume();
        List<String> banners = new ArrayList<>();
        ((ViewGroup) controller.get().findViewById(R.id.fl_join_room_tip)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                banners.add(((TextView) child.findViewById(R.id.tv_join_room_text)).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        LiveRooms.roomMessage(entry("10212", "橘子汽水", ""));
        Wait.until(() -> !banners.isEmpty());
        // A single banner, for the second viewer with the vehicle name from enter_ext, shows that
        // the entry which came while stopped did not block the next one.
        assertEquals("[橘子汽水坐着 跑车 闪亮登场]", banners.toString());
    }

    @Test
    public void roomShowsAnchorViewersAndChatBothWaysFollowSendsAndLeavingRecommendsRooms() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        assertEquals("5501", server.last("v1/live/join").params.get("record_id"));
        View page = LiveRooms.living(room);
        assertEquals("1286", ((TextView) page.findViewById(R.id.tv_user_list_number)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_head_List)).getAdapter().getItemCount());
        assertEquals("8801", server.last("v1/live/user-info").params.get("room_id"));
        // The chat room entered is 8801, the same id the user-info request carried.
        assertTrue(NimCore.enteredRooms.contains("8801"));

        // a chat line typed in the input dialog reaches the chat room and shows in the list
        page.findViewById(R.id.tv_comment_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InputTextMsgDialog);
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("主播好");
        dialog.findViewById(R.id.btn_send_msg).performClick();
        Wait.until(() -> anyContains(chatLines(room), "主播好"));
        // The typed line is the last message the fake core saw sent.
        ChatRoomMessage sent = NimCore.sentRoomMessages.get(NimCore.sentRoomMessages.size() - 1);
        assertEquals("8801", sent.getSessionId());
        assertEquals("主播好", sent.getContent());

        // a message another viewer sends to the room shows too
        ChatRoomMessage in = ChatRoomMessageBuilder.createChatRoomTextMessage("8801", "欢迎新朋友");
        in.setFromAccount("im_10211");
        Map<String, Object> ext = new HashMap<>();
        ext.put("user_id", "10211");
        ext.put("user_nickname", "路过的风");
        ext.put("user_grade", "12");
        in.setRemoteExtension(ext);
        NimCore.receiveRoom(in);
        Wait.until(() -> anyContains(chatLines(room), "欢迎新朋友"));

        // follow
        page.findViewById(R.id.iv_switch_follow).performClick();
        Wait.until(() -> server.last("v1/live/follow") != null);
        assertEquals("1", server.last("v1/live/follow").params.get("behavior"));
        assertEquals("10101", server.last("v1/live/follow").params.get("uid"));

        // leaving asks whether to watch another room from the server's list
        room.onBackPressed();
        Wait.until(() -> room.getSupportFragmentManager().findFragmentByTag(LiveBackRecommendDialog.class.getSimpleName()) != null);
        LiveBackRecommendDialog back = (LiveBackRecommendDialog) room.getSupportFragmentManager()
                .findFragmentByTag(LiveBackRecommendDialog.class.getSimpleName());
        RecyclerView rooms = back.getView().findViewById(R.id.rv_recommend_list);
        // The list is filled from the leave-live-recommend answer, which the next check shows was
        // asked for anchor 10101.
        Wait.until(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 2);
        assertEquals("10101", server.last("v1/follow/leave-live-recommend").params.get("anchor_id"));
        assertEquals("橘子汽水", ((TextView) Pages.row(rooms, 0).findViewById(R.id.tv_anchor_name)).getText().toString());
    }

    @Test
    public void anActivityLineWhoseFirstNameIsNotInItsTextShowsTheNameThatIs() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        // {{b}} must take the nickname of the param whose vname is b; param a comes first but is
        // not in the text, so using the first param would show the wrong name.
        LiveRooms.roomMessage("{\"msg_type\":35,\"text\":\"{{b}}抽中大奖\",\"params\":["
                + "{\"vname\":\"a\",\"nickname\":\"今晚没有出场的那位朋友\",\"uid\":\"10212\"},"
                + "{\"vname\":\"b\",\"nickname\":\"路过的风\",\"uid\":\"10211\"}],\"ext\":{\"icon\":\"\",\"text\":\"\"}}");
        Wait.until(() -> anyContains(chatLines(room), "路过的风抽中大奖"));
    }

    @Test
    public void aRoomNoServerRecordHoldsShowsTheServersMessageAndCloses() throws Exception {
        // The server has no room for record 5599; the join is still sent, and the room shows the
        // server's message as a toast and finishes.
        NavigatorHelper.toLiveRoom(Robolectric.buildActivity(Activity.class).setup().get(), "5599");
        LiveSlideDetailActivity room = LiveRooms.next(app, LiveSlideDetailActivity.class);
        Wait.until(room::isFinishing);
        assertEquals("5599", server.last("v1/live/join").params.get("record_id"));
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    }
}
