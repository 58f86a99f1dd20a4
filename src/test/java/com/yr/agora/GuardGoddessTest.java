/*
 * Drives the anchor's guard-team screen under Robolectric against the server held by
 * StandInServerApp, opening it through NavigatorHelper for anchor 20001 as the room does. setUp
 * logs in and switches on both the fans and guard features in the app's init data before every
 * test. openFromRoom then waits for the team name to appear and checks the header request. One
 * test reads the header, member and rank tabs and quits through the confirm dialog. The other
 * answers the header as a non-guardian, joins the fans club, then picks a guard knight level and
 * duration.
 */
package com.yr.agora;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.guard.GuardGoddessActivity;
import com.yr.agora.guard.child.guardknight.GuardKnightFragment;
import com.yr.agora.guard.child.lovefans.LoveFansFragment;
import com.yr.agora.guard.child.teammember.GuardTeamMemberFragment;
import com.yr.agora.guard.child.teamrank.GuardTeamRankFragment;
import com.yr.base.YRBaseBizAppLike;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.model.FansClubConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static com.yr.agora.Pages.find;
import static com.yr.agora.Pages.row;
import static com.yr.agora.Pages.text;
import static org.junit.Assert.assertEquals;

/** The anchor's guard team, opened as the room and its user list open it. */
@RunWith(RobolectricTestRunner.class)
public class GuardGoddessTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        Pages.login(app, false, false);
        // Both flags are parsed from JSON into a FansClubConfig and stored on the app singleton,
        // so this has to run before the screen opens; every test gets it again through @Before.
        YRBaseBizAppLike.getInstance().getAppInitDataBean().setFansclub_config(
                new Gson().fromJson("{\"open_fans\":1,\"open_guard\":1}", FansClubConfig.class));
    }

    private GuardGoddessActivity openFromRoom() throws Exception {
        NavigatorHelper.toGuardGoddess(Pages.host(), "20001", false);
        GuardGoddessActivity team = Pages.started(app, GuardGoddessActivity.class);
        // The team name is filled only once the header answer is bound, so when it is non-empty
        // the v1/fans/info request checked next has already been made.
        Wait.until(() -> text(team.getWindow().getDecorView(), R.id.id_team_name).length() > 0);
        assertEquals("20001", server.last("v1/fans/info").params.get("anchor_id"));
        return team;
    }

    @Test
    public void showsTheTeamItsMembersAndRankAndQuitsAfterAsking() throws Exception {
        GuardGoddessActivity team = openFromRoom();
        assertEquals("NO.3", text(team.getWindow().getDecorView(), R.id.tv_fans_rank));
        RecyclerView members = find(team.getSupportFragmentManager().getFragments(), GuardTeamMemberFragment.class)
                .getView().findViewById(R.id.rv_guard_member_list);
        // week-top header, two members, footer
        Wait.until(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 4);
        assertEquals("星河", text(row(members, 0), R.id.tv_member_name));
        assertEquals("晚风", text(row(members, 1), R.id.tv_member_name));
        // The rank fragment's root is cast to ViewGroup so its children can be read by index;
        // child 1 is the row for the page's own club.
        ViewGroup rank = (ViewGroup) find(team.getSupportFragmentManager().getFragments(), GuardTeamRankFragment.class).getView();
        // the page's own club sits below the list; third place shows the medal
        View mine = rank.getChildAt(1);
        Wait.until(() -> "小鹿的守护团".equals(text(mine, R.id.tv_rank_club_name)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_rank_number_icon).getVisibility());
        assertEquals("星光守护团", text(row(rank.findViewById(R.id.rv_guard_member_list), 0), R.id.tv_rank_club_name));

        // Quitting asks first: the activity finishes only after the dialog's confirm button is
        // tapped, and only then are the quit request and the toast checked.
        team.findViewById(R.id.tv_quit_club).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_quit_confirm).performClick();
        Wait.until(team::isFinishing);
        assertEquals("20001", server.last("v1/fans/quit-club").params.get("anchor_id"));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinsTheFansClubAndBuysAGuardKnightLevel() throws Exception {
        // Set before opening, so the first header answer already reports user_guardian 0, the
        // state the join and buy steps below start from.
        server.answer("v1/fans/info", "{\"code\":200,\"message\":\"success\",\"data\":{\"club_name\":\"小鹿的守护团\",\"user_guardian\":0}}");
        GuardGoddessActivity team = openFromRoom();
        View fans = find(team.getSupportFragmentManager().getFragments(), LoveFansFragment.class).getView();
        Wait.until(() -> text(fans, R.id.tv_join_fans).contains("1000"));
        // The join-info request made while the fans tab loads must carry type 1, and the join
        // button text must show 1000 before it is tapped.
        assertEquals("1", server.find("v1/fans/join-info").get(0).params.get("type"));
        fans.findViewById(R.id.tv_join_fans).performClick();
        // a join asks the header again
        Wait.until(() -> server.find("v1/fans/info").size() == 2);
        // The join request must carry anchor 20001 and the id and price_id pair 801 and 811
        // expected for the fans club.
        AppServer.Request join = server.last("v1/fans/join-club");
        assertEquals("20001", join.params.get("anchor_id"));
        assertEquals("801", join.params.get("id"));
        assertEquals("811", join.params.get("price_id"));

        View knight = find(team.getSupportFragmentManager().getFragments(), GuardKnightFragment.class).getView();
        // Two guard levels must be listed before the price is read, since the chosen level decides
        // it.
        Wait.until(() -> ((RecyclerView) knight.findViewById(R.id.rv_guard_list)).getAdapter().getItemCount() == 2);
        // the recommended level comes chosen, with its first duration's price
        assertEquals("3000", text(knight, R.id.tv_need_price));
        // Picking the second duration row moves the price from 3000 to 8500, and the purchase
        // below must send that choice: id 802 with price_id 822.
        row(knight.findViewById(R.id.rv_guard_month_list), 1).performClick();
        assertEquals("8500", text(knight, R.id.tv_need_price));
        // The error answer is set only after the fans join went through, so only the guard
        // purchase gets it; the test then expects a YRAlertDialog and still checks that the
        // request carried the chosen ids.
        server.answer("v1/fans/join-club", "{\"code\":120011,\"message\":\"余额不足\",\"data\":null}");
        knight.findViewById(R.id.tv_join_guard_team).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof YRAlertDialog);
        join = server.last("v1/fans/join-club");
        assertEquals("802", join.params.get("id"));
        assertEquals("822", join.params.get("price_id"));
    }
}
