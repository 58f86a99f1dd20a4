package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static com.yr.agora.Pages.find;
import static com.yr.agora.Pages.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: the anchor's guard team, opened as the room and the user list open it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardGoddessTest {
    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        Pages.login(app, false, false);
        YRBaseBizAppLike.getInstance().getAppInitDataBean().setFansclub_config(
                new Gson().fromJson("{\"open_fans\":1,\"open_guard\":1}", FansClubConfig.class));
    }

    private GuardGoddessActivity openFromRoom() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        NavigatorHelper.toGuardGoddess(room, "20001", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        GuardGoddessActivity team = Robolectric.buildActivity(GuardGoddessActivity.class, intent).setup().get();
        TextView name = team.findViewById(R.id.id_team_name);
        Wait.until(() -> name.getText().length() > 0);
        assertEquals("20001", server.last("v1/fans/info").params.get("anchor_id"));
        return team;
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeamItsMembersAndRankAndQuitsAfterAsking() throws Exception {
        GuardGoddessActivity team = openFromRoom();
        assertEquals("小鹿的守护团", text(team.getWindow().getDecorView(), R.id.id_team_name));
        assertEquals("NO.3", text(team.getWindow().getDecorView(), R.id.tv_fans_rank));

        GuardTeamMemberFragment members = find(team.getSupportFragmentManager().getFragments(), GuardTeamMemberFragment.class);
        RecyclerView list = members.getView().findViewById(R.id.rv_guard_member_list);
        // week-top header, two members, footer
        Wait.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("星河", text(row(list, 0), R.id.tv_member_name));
        assertEquals("晚风", text(row(list, 1), R.id.tv_member_name));
        GuardTeamRankFragment rank = find(team.getSupportFragmentManager().getFragments(), GuardTeamRankFragment.class);
        // the page's own entry sits below its list
        android.view.View mine = ((android.view.ViewGroup) rank.getView()).getChildAt(1);
        Wait.until(() -> "小鹿的守护团".equals(text(mine, R.id.tv_rank_club_name)));
        // third place: the medal instead of a number
        assertEquals(android.view.View.VISIBLE, mine.findViewById(R.id.iv_rank_number_icon).getVisibility());
        assertEquals(android.view.View.GONE, mine.findViewById(R.id.tv_rank_number).getVisibility());
        assertEquals("星光守护团", text(row(rank.getView().findViewById(R.id.rv_guard_member_list), 0), R.id.tv_rank_club_name));

        team.findViewById(R.id.tv_quit_club).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_quit_confirm).performClick();
        Wait.until(team::isFinishing);
        assertEquals("20001", server.last("v1/fans/quit-club").params.get("anchor_id"));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinsTheFansClubAndBuysAGuardKnightLevel() throws Exception {
        server.answer("v1/fans/info", "{\"code\":200,\"message\":\"success\",\"data\":{\"club_name\":\"小鹿的守护团\","
                + "\"fans_count\":28,\"club_rank\":3,\"user_guardian\":0}}");
        GuardGoddessActivity team = openFromRoom();
        LoveFansFragment fans = find(team.getSupportFragmentManager().getFragments(), LoveFansFragment.class);
        Wait.until(() -> text(fans.getView(), R.id.tv_join_fans).contains("1000"));
        assertEquals("1", server.find("v1/fans/join-info").get(0).params.get("type"));
        fans.getView().findViewById(R.id.tv_join_fans).performClick();
        Wait.until(() -> server.last("v1/fans/join-club") != null);
        AppServer.Request join = server.last("v1/fans/join-club");
        assertEquals("20001", join.params.get("anchor_id"));
        assertEquals("801", join.params.get("id"));
        assertEquals("811", join.params.get("price_id"));
        // the join asks the header again
        Wait.until(() -> server.find("v1/fans/info").size() == 2);

        GuardKnightFragment knight = find(team.getSupportFragmentManager().getFragments(), GuardKnightFragment.class);
        RecyclerView levels = knight.getView().findViewById(R.id.rv_guard_list);
        RecyclerView months = knight.getView().findViewById(R.id.rv_guard_month_list);
        Wait.until(() -> levels.getAdapter().getItemCount() == 2);
        // the recommended level is chosen first; its first duration gives the price
        assertEquals("3000", text(knight.getView(), R.id.tv_need_price));
        row(months, 1).performClick();
        assertEquals("8500", text(knight.getView(), R.id.tv_need_price));
        server.answer("v1/fans/join-club", "{\"code\":120011,\"message\":\"余额不足\",\"data\":null}");
        knight.getView().findViewById(R.id.tv_join_guard_team).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof YRAlertDialog);
        join = server.last("v1/fans/join-club");
        assertEquals("802", join.params.get("id"));
        assertEquals("822", join.params.get("price_id"));
    }
}
