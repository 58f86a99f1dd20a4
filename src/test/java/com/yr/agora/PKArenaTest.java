package com.yr.agora;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.AnchorAppointPkListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;

/**
 * The anchor's PK arena, opened as the room's PK button opens it: random match and invite,
 * the waiting screen, the record list, appointing an anchor from the list, and accepting an invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class PKArenaTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        Pages.login(app, true, true);
    }

    /**
     * type 0 opens the arena for starting a PK, and 1 opens it on an invitation from pk_id 9101
     * whose nickname is shown on the accept panel.
     */
    private PKArenaActivity arena(int type) {
        Intent intent = new Intent(app, PKArenaActivity.class).putExtra("type", type).putExtra("pk_flag", 1)
                .putExtra("pk_rank_status", 0).putExtra("pk_id", 9101).putExtra("pk_nickname", "橘子汽水");
        return Robolectric.buildActivity(PKArenaActivity.class, intent).setup().get();
    }

    @Test
    public void randomMatchInvitesRecordListsAndAppointInvitesTheChosenAnchor() throws Exception {
        PKArenaActivity arena = arena(0);
        // Choosing the random tab and then btn_pk first asks v1/pk/rand-pk-user for a match and
        // then invites the matched anchor 10102 with type 2.
        LiveRooms.tap(arena.findViewById(R.id.tv_pk_by_random));
        arena.findViewById(R.id.btn_pk).performClick();
        Wait.until(() -> server.last("v1/pk/invite") != null);
        assertEquals("0", server.last("v1/pk/rand-pk-user").params.get("is_rank"));
        assertEquals("10102", server.last("v1/pk/invite").params.get("to_uid"));
        assertEquals("2", server.last("v1/pk/invite").params.get("type"));

        // the waiting screen shows the match; backing out answers the invitation with 4
        Wait.until(() -> arena.findViewById(R.id.tv_waiting_title) != null && arena.findViewById(R.id.tv_waiting_title).isShown());
        TextView waiting = arena.findViewById(R.id.tv_waiting_title);
        assertEquals("随机PK", waiting.getText().toString());
        // Walks up from the waiting title to the nearest ancestor whose subtree has an iv_back, so
        // the back button of the waiting panel is clicked and not another one in the window.
        android.view.View panel = waiting;
        while (panel.findViewById(R.id.iv_back) == null) panel = (android.view.View) panel.getParent();
        panel.findViewById(R.id.iv_back).performClick();
        Wait.until(() -> server.last("v1/pk/response-invite") != null);
        assertEquals("4", server.last("v1/pk/response-invite").params.get("response"));

        // A fresh arena, so the record tab is tested without the waiting panel still showing.
        PKArenaActivity again = arena(0);
        LiveRooms.tap(again.findViewById(R.id.tv_pk_record));
        TextView total = again.findViewById(R.id.tv_total_num);
        // The total label is filled once the record request is answered; it must contain 12 and
        // the list must hold two records.
        Wait.until(() -> total.getText().toString().contains("12"));
        RecyclerView records = again.findViewById(R.id.rv_user_list);
        Wait.until(() -> records.getAdapter() != null && ((BaseQuickAdapter) records.getAdapter()).getData().size() == 2);
        assertEquals("云朵糖", ((TextView) Pages.row(records, 1).findViewById(R.id.tv_pk_nickname)).getText().toString());
    }

    @Test
    public void appointListInvitesAndAnInvitationIsAccepted() throws Exception {
        PKArenaActivity arena = arena(0);
        LiveRooms.tap(arena.findViewById(R.id.tv_pk_by_appoint));
        Wait.until(() -> server.last("v1/pk/pk-user-list") != null);
        Wait.settle();
        // Searched through child fragment managers because the appoint list page may sit inside
        // another fragment.
        AnchorAppointPkListFragment page = Pages.find(arena.getSupportFragmentManager().getFragments(), AnchorAppointPkListFragment.class);
        RecyclerView anchors = page.getView().findViewById(R.id.rv_user_list);
        Wait.until(() -> anchors.getAdapter() != null && ((BaseQuickAdapter) anchors.getAdapter()).getData().size() >= 2);
        // Settles again after the list reaches two rows, so the exact count checked below would
        // catch a reload that appended more.
        Wait.settle();
        assertEquals(2, ((BaseQuickAdapter) anchors.getAdapter()).getData().size());
        assertEquals("橘子汽水", ((TextView) Pages.row(anchors, 0).findViewById(R.id.tv_anchor)).getText().toString());
        // Waiting on the first anchor's row invites 10102.
        Pages.row(anchors, 0).findViewById(R.id.btn_waiting_pk).performClick();
        Wait.until(() -> server.last("v1/pk/invite") != null);
        assertEquals("10102", server.last("v1/pk/invite").params.get("to_uid"));

        PKArenaActivity invited = arena(1);
        assertEquals("橘子汽水", ((TextView) invited.findViewById(R.id.tv_pk_accept_nickname)).getText().toString());
        // Accepting answers the invitation with the pk_id from the intent and response 1.
        invited.findViewById(R.id.btn_accept_pk).performClick();
        Wait.until(() -> server.last("v1/pk/response-invite") != null);
        assertEquals("9101", server.last("v1/pk/response-invite").params.get("pkId"));
        assertEquals("1", server.last("v1/pk/response-invite").params.get("response"));
    }
}
