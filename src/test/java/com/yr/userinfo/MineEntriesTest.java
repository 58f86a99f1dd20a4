/*
 * Robolectric test that opens MainActivity on its MINE tab and checks which activity each grid
 * entry and each header field starts. next() pops the next started intent and reduces it to a key,
 * so a single string comparison checks the target class together with its "type" and "uid" extras.
 * Mappings are removed from the map as they are matched, and whatever is left at the end names
 * grid entries that never appeared.
 */
package com.yr.userinfo;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.MainActivity;
import com.yr.R;
import com.yr.Wait;
import com.yr.userinfo.business.index.UserInfoFunctionAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineEntriesTest extends MineTestBase {

    /**
     * The key is the simple class name, then the "type" extra (0 when absent), then the "uid"
     * extra, which concatenates as "null" when absent. For example, CheckFriendActivity with type
     * 2 gives "CheckFriendActivity2null", and PersonalCenterActivity with uid 10001 gives
     * "PersonalCenterActivity010001".
     */
    private String next() {
        // getNextStartedActivity removes the intent from the queue, so each call reads a different
        // start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + intent.getIntExtra("type", 0) + intent.getStringExtra("uid");
    }

    @Test
    public void everyGridEntryAndHeaderFieldOpensItsPage() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_KEY_TAB_TYPE, "MINE");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("MINE") != null);
        final View page = main.getSupportFragmentManager().findFragmentByTag("MINE").getView();
        Wait.until(() -> "测试用户".equals(text(page, R.id.user_nickname)));
        final RecyclerView grid = page.findViewById(R.id.rv_function);
        // More than eight items are awaited because eight entries are expected in the grid.
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 8);

        Map<String, String> pages = new HashMap<>();
        pages.put("MYCALL", "CallRecordActivity0null");
        pages.put("BAG", "MyGiftListActivity0null");
        pages.put("LEVEL", "MyLevelActivity0null");
        pages.put("PRIVILEGE", "HideSettingActivity0null");
        pages.put("SERVICE", "ChatWithCustomerActivity0null");
        pages.put("FEEDBACK", "FeedbackActivity0null");
        pages.put("SYSTEM", "SettingActivity0null");
        pages.put("BEAUTY", "BeautyCameraSettingActivity0null");
        UserInfoFunctionAdapter adapter = (UserInfoFunctionAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // remove() checks each function type at most once. Grid items with no mapping are
            // skipped, and mappings never matched stay in the map for the final assert.
            String expected = pages.remove(adapter.getItem(i).getFunctionTypeEnum().name());
            if (expected != null) {
                // The queue is cleared so next() reads the activity started by this click and not
                // one left over from an earlier start.
                shadowOf(app).clearNextStartedActivities();
                row(grid, i).findViewById(R.id.ll_function).performClick();
                assertEquals(expected, next());
            }
        }
        assertTrue("entries not in the grid: " + pages, pages.isEmpty());

        // header and expected are parallel arrays of nine entries each, so the click on header[i]
        // must produce expected[i].
        int[] header = {R.id.u_mylike_container, R.id.u_my_fans_container, R.id.u_eye_container, R.id.u_tracks_container,
                R.id.u_wallet, R.id.tv_recharge, R.id.tv_consume, R.id.iv_avatar, R.id.iv_goto_user_personal};
        String[] expected = {"AttentionListActivity0null", "CheckFriendActivity2null", "CheckFriendActivity3null",
                "FootListActivity4null", "BackpackActivity0null", "CouponActivity1null", "CouponActivity2null",
                "EditMyDataActivity0null", "PersonalCenterActivity010001"};
        // A single clear is enough here because each pass consumes the one start its click
        // produces.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < header.length; i++) {
            page.findViewById(header[i]).performClick();
            assertEquals(expected[i], next());
        }
    }
}
