package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.AppInitDataBean;
import com.yr.usermanager.model.UserInfo;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the agora page tests share: the logged-in user, the init flags, finding pages and list rows. */
final class Pages {
    private Pages() {
    }

    /**
     * Saves a user with fixed token and id 10001 and the two role flags, replacing whatever user
     * was stored.
     */
    static void login(Application app, boolean goddess, boolean liveGoddess) {
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        user.setGoddess(goddess);
        user.setLiveGoddess(liveGoddess);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    /**
     * Changes the init data object in place, so one must already be set on the app, otherwise init
     * is null and this throws.
     */
    static void flags(int openTask, int openFriendsTask, int openAnchorTask) {
        AppInitDataBean init = YRBaseBizAppLike.getInstance().getAppInitDataBean();
        init.setOpenTask(openTask);
        init.setOpenFriendsTask(openFriendsTask);
        init.setOpen_anchor_task(openAnchorTask);
    }

    /**
     * Depth-first: each fragment is tested before its children, and only added fragments are
     * searched below; returns null when nothing matches.
     */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /**
     * Each child must be a YRBaseFragment or the cast throws, and a null title comes back as the
     * text "null".
     */
    static List<String> titles(Fragment pager) {
        List<String> titles = new ArrayList<>();
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            titles.add(String.valueOf(((YRBaseFragment) f).getTitle()));
        }
        return titles;
    }

    /**
     * The 20000-pixel height gives every row of a short list a view holder.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /**
     * Returns the item view at position after layout; a position past the laid-out rows has no
     * holder, and the call throws.
     */
    static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the action while the stand-in server holds its answers back (as a server across a network would). */
    static <T> T whileServerHeld(AppServer server, java.util.concurrent.Callable<T> action) throws Exception {
        // Reads the server's private requests list by reflection; any server thread that
        // synchronizes on the same list blocks until action returns.
        java.lang.reflect.Field requests = AppServer.class.getDeclaredField("requests");
        requests.setAccessible(true);
        synchronized (requests.get(server)) {
            return action.call();
        }
    }

    /** A plain screen to start pages from, as the room or another page would. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the page the app has just started, with the intent it was started with. */
    static <A extends Activity> A started(Application app, Class<A> type) {
        // Fails unless the next started intent targets type, then sets the page up with that
        // intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
