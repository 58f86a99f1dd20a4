/*
 * Shared steps for the live-room tests: logging a named user into the app and the IM service,
 * opening a viewer's or anchor's room through its route, delivering chat-room messages, and
 * driving views the way a user would. The room-opening helpers build their Activity through next,
 * which takes the pending started Intent, so each call must follow the navigation that produced
 * it.
 */
package com.yr.agora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.openliveroom.OpenLiveRoomSettingActivity;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the live-room tests share: a named, IM-logged-in user, opening a room by its route, room messages. */
final class LiveRooms {
    private LiveRooms() {
    }

    static void login(Application app, boolean anchor) {
        // Pages.login gets anchor for both of its flags.
        Pages.login(app, anchor, anchor);
        // The nickname is set and saved afterwards so that screens have a name to show; then the
        // IM login uses account im_10001.
        UserInfo me = UserManager.getInstance(app).getUserInfo();
        me.setNickname("测试用户");
        UserManager.getInstance(app).updateOrSaveUserInfo(me);
        NIMClient.getService(AuthService.class).login(new LoginInfo("im_10001", "token_10001"));
    }

    /** The room of record 5501 (anchor 晚风小鹿, chat room 8801), opened through av_chat/live_room. */
    static LiveSlideDetailActivity openRoom(Application app) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigatorHelper.toLiveRoom(from, "5501");
        LiveSlideDetailActivity room = next(app, LiveSlideDetailActivity.class);
        TextView name = living(room).findViewById(R.id.tv_name);
        // Waiting for the anchor's name shows that the room's data has been loaded and bound.
        Wait.until(() -> "晚风小鹿".equals(name.getText().toString()));
        return room;
    }

    /** The anchor's own room (record 6601, channel 8901), opened from av_chat/open_liveroom_setting. */
    static LiveRoomActivity hostRoom(Application app) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/open_liveroom_setting").navigation(from);
        OpenLiveRoomSettingActivity settings = next(app, OpenLiveRoomSettingActivity.class);
        Wait.until(() -> StandInServerApp.server.last("v1/live/init") != null);
        // The title is filled only after v1/live/init has been requested and work has settled.
        Wait.settle();
        ((android.widget.EditText) settings.findViewById(R.id.et_liveroom_title)).setText("今晚唱歌");
        settings.findViewById(R.id.im_open_liveroom).performClick();
        // The room is started after the open tap, so next can run only once a started Intent is
        // pending.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        LiveRoomActivity room = next(app, LiveRoomActivity.class);
        // Returns only after v1/live/start has been requested.
        Wait.until(() -> StandInServerApp.server.last("v1/live/start") != null);
        Wait.settle();
        return room;
    }

    static View living(Activity room) {
        return room.findViewById(R.id.rl_liveroom_livingpage);
    }

    /** A custom message of chat room 8801 with the given attachment. */
    static void roomMessage(String json) {
        // The attachment lambda ignores its argument and returns json, so receivers parse exactly
        // the given text.
        NimCore.receiveRoom(ChatRoomMessageBuilder.createChatRoomCustomMessage("8801", send -> json));
    }

    static <T extends Activity> T next(Application app, Class<T> type) {
        // Consumes the pending start. The class-name check catches a route to the wrong screen
        // before the Activity is built from that Intent and set up.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View withText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first matching view, or null when none matches.
        return out.isEmpty() ? null : out.get(0);
    }

    /** Taps the view as a user would: it must be shown, with a size, once the page is laid out and scrolled to it. */
    static void tap(View v) {
        // Runs pending main-thread work so layout is current before the rectangle request scrolls
        // a scrolling parent to the view; the second idle lets that scroll apply before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(v + " is not shown", v.isShown());
        assertTrue(v + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(v + " is off the screen", v.getGlobalVisibleRect(new android.graphics.Rect()));
        v.performClick();
    }

    static void lay(View v, int w, int h) {
        // EXACTLY specs force the given size, so the view and its children get bounds at the
        // origin even without a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V first(View view, Class<V> type) {
        // Searches depth-first, parent before children, returning the view itself when it matches
        // and null when nothing in the subtree does.
        if (type.isInstance(view)) return (V) view;
        // A view that is not a group ends the loop at once, because the instanceof test is part of
        // the condition.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            V found = first(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
