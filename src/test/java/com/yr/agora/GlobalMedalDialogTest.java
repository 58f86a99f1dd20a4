package com.yr.agora;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.StubInbound;
import com.yr.R;
import com.yr.agora.dialog.medal.GlobalMedalDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM notification for a new medal (202) opens the medal dialog page, which shows the medals and closes. */
@RunWith(RobolectricTestRunner.class)
public class GlobalMedalDialogTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewMedalNotificationShowsTheMedalsAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier starts so the next started activity is the one this notification starts.
        shadowOf(app).clearNextStartedActivities();
        // The payload has type 202 and a list of two medals, each with a name, an icon and a
        // remark; the icons point at a local address.
        StubInbound.receiveCustomNotification(StubInbound.notificationFrom("yx20001", "{\"type\":202,\"data\":{\"lists\":["
                + "{\"name\":\"初来乍到\",\"icon\":\"http://127.0.0.1/none.png\",\"remark\":\"首次登录获得\"},"
                + "{\"name\":\"人气新星\",\"icon\":\"http://127.0.0.1/none.png\",\"remark\":\"收到10个礼物\"}]}}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GlobalMedalDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from the captured intent hands it the medal data the app put into that
        // intent.
        GlobalMedalDialogActivity page = Robolectric.buildActivity(GlobalMedalDialogActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_medal_list);
        // Measure and layout make the RecyclerView create its view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 shows the first medal's name and row 1 the second medal's remark, so the list
        // keeps the payload's order.
        assertEquals("初来乍到", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_medal_name));
        assertEquals("收到10个礼物", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_medal_remark));

        page.findViewById(R.id.tv_ok).performClick();
        assertTrue(page.isFinishing());
    }
}
