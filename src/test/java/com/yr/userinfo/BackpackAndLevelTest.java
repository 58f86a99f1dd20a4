/*
 * Robolectric tests for the backpack pager and the level page. page() shows one tab, lets the main
 * looper settle so the tab's fragment has a view, and waits until that tab's list holds the
 * server's items. used() waits for a request on a path, checks its "id" parameter and then clears
 * the recorded requests. Clicking a use button on a tab, a mounts dialog, or a privilege row is
 * followed by checks on the request sent or the dialog shown.
 */
package com.yr.userinfo;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.yr.R;
import com.yr.Wait;
import com.yr.userinfo.business.child.backpack.BackpackActivity;
import com.yr.userinfo.business.child.backpack.child.MountsInfoDialog;
import com.yr.userinfo.business.index.UserLevelInfo;
import com.yr.userinfo.business.level.MyLevelActivity;
import com.yr.userinfo.business.level.PowerDetailsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackpackAndLevelTest extends MineTestBase {

    /** Shows page i of the pager and returns its list once the server's items are in it. */
    private static RecyclerView page(ViewPager pager, int i) throws Exception {
        pager.setCurrentItem(i);
        // Without the settle, the fragment for the newly selected tab may have no view yet, and
        // getView() would return null.
        Wait.settle();
        final RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv_list);
        // At least two items are awaited because callers read row 1 as well as row 0.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        return list;
    }

    private void used(String path, String id) throws Exception {
        Wait.until(() -> server.last(path) != null);
        assertEquals(id, server.last(path).params.get("id"));
        // Clearing matters because two calls use the same path back to back. Without it, the
        // second wait would find the first request and pass at once.
        server.clearRequests();
    }

    @Test
    public void backpackTabsListTheServersItemsAndUsingOneSends() throws Exception {
        NavigatorHelper.toMyPacketActivity(from);
        ViewPager pager = follow(BackpackActivity.class).findViewById(R.id.view_pager);
        // There are seven tabs. Indexes 0, 1, 2, 5 and 6 are exercised below.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("玫瑰", text(row(page(pager, 0), 0), R.id.gift_name));

        row(page(pager, 1), 0).performClick();
        Dialog mounts = ShadowDialog.getLatestDialog();
        assertTrue(mounts instanceof MountsInfoDialog);
        assertEquals("粉色气泡", text(mounts.getWindow().getDecorView(), R.id.tv_mounts_name));
        mounts.findViewById(R.id.tv_using_button).performClick();
        // Using the mount from its info dialog sends other-use with that item's id.
        used("v1/gift/other-use", "501");

        // On tabs 2 and 5 the use button sits inside the row itself. Tab 5 goes to the medal
        // endpoint instead of other-use.
        row(page(pager, 2), 1).findViewById(R.id.tv_using_now_button).performClick();
        used("v1/gift/other-use", "502");
        row(page(pager, 5), 0).findViewById(R.id.tv_using_now_button).performClick();
        used("v1/medal/use-medal", "601");
        assertEquals("改名卡", text(row(page(pager, 6), 0), R.id.tv_daoju_name));
    }

    @Test
    public void aMountsPreviewPlaysItsAnimation() throws Exception {
        NavigatorHelper.toMyPacketActivity(from);
        ViewPager pager = follow(BackpackActivity.class).findViewById(R.id.view_pager);
        RecyclerView mounts = page(pager, 1);
        row(mounts, 0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.iv_preview).performClick();
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // Null is passed as find's third argument, where other calls pass a label text, to get the
        // SVGAImageView inside the mounts tab.
        final SVGAImageView svga = find(tab, SVGAImageView.class, null);
        Wait.until(svga::isAnimating);
        // The preview is checked in the tab, not in the dialog, and the dialog must be closed by
        // then.
        assertFalse("the dialog closes so the animation is seen", info.isShowing());
    }

    @Test
    public void levelTabsShowTheLevelInfoAndAPrivilegeOpensItsDetails() throws Exception {
        // With user_grade 1, user_level_exp 100 and user_current_exp 20, the expected next-level
        // text shows level 1 + 1 = 2 and 100 - 20 = 80 points still needed.
        UserLevelInfo info = new Gson().fromJson("{\"nickname\":\"测试用户\",\"user_grade\":1,\"anchor_grade\":0,"
                + "\"user_level_exp\":100,\"user_current_exp\":20,\"anchor_level_exp\":100}", UserLevelInfo.class);
        NavigatorHelper.toMyLevelActivity(from, info);
        ViewPager pager = follow(MyLevelActivity.class).findViewById(R.id.view_pager);
        assertEquals("用户等级", pager.getAdapter().getPageTitle(0));
        assertEquals("女神等级", pager.getAdapter().getPageTitle(1));
        Wait.settle();
        View user = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals("Lv.2(升级还需80财富值)", text(user, R.id.tv_next_level));
        row((RecyclerView) user.findViewById(R.id.rv_privilege), 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PowerDetailsDialog);
        assertEquals("进场通知", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // The first privilege's details dialog lists seven rows.
        assertEquals(7, ((RecyclerView) dialog.findViewById(R.id.rv_power_details)).getAdapter().getItemCount());
    }
}
