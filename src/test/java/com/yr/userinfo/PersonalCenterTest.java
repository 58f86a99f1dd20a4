package com.yr.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yr.R;
import com.yr.Wait;
import com.yr.userinfo.business.contribution.ContributionListActivity;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;
import com.yr.userinfo.business.report.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends MineTestBase {

    /**
     * open() waits for the nickname "小美". Any overridden v1/home-page/main answer that should
     * succeed must keep that nickname, or the wait never ends.
     */
    private PersonalCenterActivity open(String uid) throws Exception {
        NavigatorHelper.toUserCenterHome(from, uid);
        final PersonalCenterActivity page = follow(PersonalCenterActivity.class);
        Wait.until(() -> "小美".equals(text(page, R.id.user_name)));
        return page;
    }

    @Test
    public void profilePhotosDynamicsFollowBlockReportChatAndCall() throws Exception {
        final PersonalCenterActivity page = open("20002");
        assertEquals("20002", server.last("v1/home-page/main").params.get("user_id"));
        assertEquals("1.2万+", text(page, R.id.fansNum));
        assertEquals("喜欢旅行和音乐", text(page, R.id.desc));
        // The dynamic and album requests are made after the main profile loads, so the test waits
        // for both before reading their parameters.
        Wait.until(() -> server.last("v1/home-page/dynamic") != null && server.last("v1/home-page/user-album") != null);
        assertEquals("20002", server.last("v1/home-page/dynamic").params.get("user_id"));

        final View follow = page.findViewById(R.id.btn_follow);
        // Follow acts as a toggle: the first click sends follow and selects the button, and the
        // second sends cancel-follow and deselects it. Each step waits for the state change before
        // checking its request.
        follow.performClick();
        Wait.until(follow::isSelected);
        assertEquals("20002", server.last("v1/home-page/follow").params.get("to_user_id"));
        follow.performClick();
        Wait.until(() -> !follow.isSelected());
        assertEquals("20002", server.last("v1/home-page/cancel-follow").params.get("to_user_id"));

        page.findViewById(R.id.menu).performClick();
        // The menu dialog comes first, then a confirm dialog; getLatestDialog is called again so
        // the second click reaches the confirm dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.into_blacklist).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_right).performClick();
        Wait.until(() -> server.last("v1/user/black") != null);
        assertEquals("1", server.last("v1/user/black").params.get("behavior"));

        page.findViewById(R.id.menu2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        ReportActivity report = follow(ReportActivity.class);
        final RecyclerView reasons = report.findViewById(R.id.recyclerView);
        Wait.until(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 3);
        // Clicking the second reason (position 1) of the three must send system_reason_ids "2".
        row(reasons, 1).performClick();
        report.findViewById(R.id.tv_report_submit).performClick();
        Wait.until(() -> server.last("v1/report/report") != null);
        assertEquals("20002", server.last("v1/report/report").params.get("to_user_id"));
        assertEquals("2", server.last("v1/report/report").params.get("system_reason_ids"));

        // The chat and call routes point at a plain Activity (set by the base class), so only the
        // extras of the started intents are checked. remote_uid is an int extra and user_im_id a
        // string extra.
        page.findViewById(R.id.ivChat).performClick();
        assertEquals("im_20002", shadowOf(app).getNextStartedActivity().getStringExtra("user_im_id"));
        page.findViewById(R.id.videoChat).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(1, call.getIntExtra("type", 0));
        assertEquals(20002, call.getIntExtra("remote_uid", 0));
    }

    @Test
    public void ownPageRefusesActionsOnOneselfAndAServerErrorShowsTheFailedState() throws Exception {
        // user_id 10001 matches the stored user, which makes this the own page. The nickname stays
        // "小美" so open() still returns.
        server.answer("v1/home-page/main", "{\"code\":200,\"message\":\"success\",\"data\":{\"user_id\":10001,"
                + "\"nickname\":\"小美\",\"my_roles\":1,\"user_roles\":1,\"user_grade\":\"1\",\"say_hello_text\":\"\"}}");
        PersonalCenterActivity own = open("10001");
        assertEquals(View.GONE, own.findViewById(R.id.btn_follow).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_main).getVisibility());
        own.findViewById(R.id.ivChat).performClick();
        assertEquals("不能对自己发消息", ShadowToast.getTextOfLatestToast());

        server.answer("v1/home-page/main", "{\"code\":500,\"message\":\"用户不存在\",\"data\":null}");
        NavigatorHelper.toUserCenterHome(from, "20009");
        PersonalCenterActivity missing = follow(PersonalCenterActivity.class);
        // The earlier request for 10001 is still recorded, so the wait checks for the 20009
        // parameter and not just for any request.
        Wait.until(() -> "20009".equals(server.last("v1/home-page/main").params.get("user_id")));
        Wait.settle();
        // After the code 500 answer the page stays on its initial loading view and the name stays
        // empty.
        assertEquals(View.VISIBLE, missing.findViewById(R.id.loading_init).getVisibility());
        assertEquals("", text(missing, R.id.user_name));
    }

    @Test
    public void aFailedPullToRefreshStillStopsTheIndicator() throws Exception {
        PersonalCenterActivity page = open("20002");
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // The failing answer is set after the page has loaded. Clearing requests makes the wait
        // below match only the request sent by the refresh.
        server.answer("v1/home-page/main", "{\"code\":500,\"message\":\"用户不存在\",\"data\":null}");
        server.clearRequests();
        refresh.autoRefresh();
        Wait.until(() -> server.last("v1/home-page/main") != null);
        Wait.settle();
        // Advancing the main looper by a second lets delayed work posted for the refresh run
        // before isRefreshing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aGoddessWithoutAvatarStillShowsHerWholeProfile() throws Exception {
        server.answer("v1/home-page/main", "{\"code\":200,\"message\":\"success\",\"data\":{\"user_id\":20002,"
                + "\"nickname\":\"小美\",\"avatar\":\"\",\"my_roles\":1,\"user_roles\":3,\"user_grade\":\"2\","
                + "\"anchor_grade\":\"5\",\"video_status\":1,\"say_hello_text\":\"你好呀\",\"fans_num\":29000}}");
        // fans_num 29000 shows as "2.9万+" (29000 / 10000 = 2.9), even though the avatar is empty.
        assertEquals("2.9万+", text(open("20002"), R.id.fansNum));
    }

    @Test
    public void contributionRowOpensTheRankingPageByPage() throws Exception {
        open("20002").findViewById(R.id.ll_contribution).performClick();
        RecyclerView list = follow(ContributionListActivity.class).findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() > 1);
        View first = row(list, 0);
        assertEquals("1", text(first, R.id.tv_rank));
        assertEquals("大哥", text(first, R.id.tv_name));
        assertEquals("9999米币", text(first, R.id.tv_coin));
        // A request for page "2" shows the list loaded beyond its first page.
        Wait.until(() -> "2".equals(server.last("v1/live/rank-list").params.get("page")));
        assertEquals("20002", server.last("v1/live/rank-list").params.get("anchor_id"));
    }
}
