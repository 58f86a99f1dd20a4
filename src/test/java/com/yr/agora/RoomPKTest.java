/*
 * Robolectric test of a PK match in a live room, driven by room messages and not by server
 * answers. A start message (msg_type 20) sets both sides' scores and the countdown. An update
 * message (msg_type 21) changes one side's score. A tap on the left rank row then opens the
 * contributors dialog, which requests the donor list for the PK that the start message named.
 */
package com.yr.agora;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkFightingListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * PK messages drive the scores and the timer; the contributors list opens from
 * the rank row.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPKTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        // Cleared so that server.last only finds the donor-list request this test sends.
        server.clearRequests();
        LiveRooms.login(app, false);
    }

    @Test
    public void pkStartAndUpdateShowScoresAndTimerAndRankOpensContributors() throws Exception {
        LiveSlideDetailActivity room = LiveRooms.openRoom(app);
        // Start message: our side 1200, the other side 800, a 300-second countdown, and one donor
        // on our side.
        LiveRooms.roomMessage("{\"msg_type\":20,\"pkId\":9101,\"uid\":10101,\"pk_uid\":10102,\"nickname\":\"晚风小鹿\",\"pk_nickname\":\"橘子汽水\","
                + "\"avatar\":\"\",\"pk_avatar\":\"\",\"fighting\":1200,\"pk_fighting\":800,\"count_down\":300,\"pk_type\":1,"
                + "\"donor\":[{\"uid\":10211,\"avatar\":\"\",\"nickname\":\"路过的风\"}],\"pk_donor\":[]}");
        View page = LiveRooms.living(room);
        TextView mine = page.findViewById(R.id.tv_pk_my_fighting);
        // Scores are formatted with a side label, ours before the number and the other side's
        // after it.
        Wait.until(() -> "我方 1200".equals(mine.getText().toString()));
        assertEquals("800 对方", ((TextView) page.findViewById(R.id.tv_pk_other_fighting)).getText().toString());
        String timer = ((TextView) page.findViewById(R.id.tv_pk_timer)).getText().toString();
        // 300 seconds starts the timer at 05:00; the pattern also accepts 04:xx in case a tick has
        // passed before the read.
        assertTrue(timer, timer.matches("0[45]:[0-5][0-9]"));

        // anchor_id 10102 is the pk_uid of the start message, so this update moves the other
        // side's score.
        LiveRooms.roomMessage("{\"msg_type\":21,\"anchor_id\":\"10102\",\"fighting\":15000,\"donors\":[]}");
        TextView other = page.findViewById(R.id.tv_pk_other_fighting);
        // 15000 is shown as 1.5 with the unit for ten thousand, so large scores are shortened.
        Wait.until(() -> "1.5万 对方".equals(other.getText().toString()));

        RecyclerView left = page.findViewById(R.id.rv_live_room_left_pk_rank);
        Pages.row(left, 0).performClick();
        // The dialog is looked up by its simple class name used as the fragment tag.
        Wait.until(() -> room.getSupportFragmentManager().findFragmentByTag(PkFightingListDialog.class.getSimpleName()) != null);
        PkFightingListDialog contributors = (PkFightingListDialog) room.getSupportFragmentManager()
                .findFragmentByTag(PkFightingListDialog.class.getSimpleName());
        Wait.until(() -> server.last("v1/pk/donor-list") != null);
        // The pkId sent is 9101, taken from the start message.
        assertEquals("9101", server.last("v1/pk/donor-list").params.get("pkId"));
        RecyclerView list = contributors.getView().findViewById(R.id.rv_list);
        // At least two entries are awaited, since the list may hold more than the one donor from
        // the message.
        Wait.until(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 2);
        // The first row is the donor named in the start message.
        assertEquals("路过的风", ((TextView) Pages.row(list, 0).findViewById(R.id.tv_nickname)).getText().toString());
    }
}
