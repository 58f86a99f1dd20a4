package com.yr.pay;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the pay tests: the seeded user (not VIP, no recharge), the next started page, list rows. */
final class PayTestSupport {

    static void login(Application app) {
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    static Intent nextStarted(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lays the list out on a phone-sized area and returns the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The package tip under a first-recharge pager (the pager's own rows hold a tv_tip too). */
    static String tipUnder(ViewPager pager) {
        ViewGroup box = (ViewGroup) pager.getParent();
        return ((TextView) box.getChildAt(box.indexOfChild(pager) + 1)).getText().toString();
    }
}
