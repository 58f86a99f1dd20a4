package com.yr.userinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.StandInServerApp;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Mine tests: the kept user 10001, the stand-in server, a plain page to start from, following the
 * app's navigation and picking media in the PictureSelector stand-in. Chat and call routes point at a plain
 * Activity during a test (their pages belong to other modules) and are restored afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MineTestBase {
    private static final String[][] ROUTES = {
            {"message_center/p2p_session_chat", "com.yr.messagecenter.business.session.P2PSessionPreviewActivity"},
            {"av_chat/p2p_av_chat", "com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity"}};
    Application app;
    AppServer server;
    Activity from;

    @Before
    public void setUpMine() {
        app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        user.setNickname("测试用户");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        server = StandInServerApp.server;
        server.clearRequests();
        for (String[] route : ROUTES) {
            Router.getInstance().addRoute(route[0], "android.app.Activity");
        }
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownMine() {
        server.resetAnswers();
        for (String[] route : ROUTES) {
            Router.getInstance().addRoute(route[0], route[1]);
        }
    }

    /** Opens the latest activity of that class the app started; earlier starts of other pages are skipped. */
    static <T extends Activity> T follow(Class<T> expected) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !expected.getName().equals(intent.getComponent().getClassName()));
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Follows a startActivityForResult of {@code from}, lets the page run and hands its result back. */
    static <T extends Activity> T followForResult(Activity from, Class<T> expected, Step<T> step) throws Exception {
        ShadowActivity.IntentForResult req;
        do {
            req = shadowOf(from).getNextStartedActivityForResult();
        } while (req != null && !expected.getName().equals(req.intent.getComponent().getClassName()));
        assertEquals(expected.getName(), req == null ? null : req.intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(expected, req.intent).setup().get();
        step.run(page);
        shadowOf(from).receiveResult(req.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    interface Step<T> {
        void run(T page) throws Exception;
    }

    /** Answers the picker {@code from} just opened with one new file of the given mime type. */
    static String pick(Activity from, String name, String mime) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        PictureSelectorActivity.setGallery(Collections.singletonList(new LocalMedia(file.getPath(), 0, 0, mime)));
        followForResult(from, PictureSelectorActivity.class, picker -> {
            View root = picker.findViewById(android.R.id.content);
            find(root, CheckBox.class, null).setChecked(true);
            find(root, Button.class, "确定").performClick();
        });
        return name;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (V) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity page, int id) {
        return text(page.findViewById(android.R.id.content), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Lays a list out on a large screen and returns the item view at a position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
