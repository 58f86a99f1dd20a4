/*
 * Robolectric tests of the picture-post and video-post pages, each opened through NavigationHelper
 * and then built from the recorded intent. setUp saves user 10001 as the logged-in user, so a post
 * whose user_id is 10001 counts as one's own: the delete button shows and likes are refused.
 * Picture posts load their data from the server by id, while video posts get theirs from a
 * UserDynamicData built out of the VIDEO_POST template. Like, follow and delete are checked by the
 * count or selection on screen, the toast, and the parameters of the last request.
 */
package com.yr.discovermodule.discover.child;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.makefriend.NavigationHelper;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture and video posts opened by their routes: shown, like / unlike, follow, delete of one's own post. */
@RunWith(RobolectricTestRunner.class)
public class PostShowTest {
    /**
     * Video post JSON with a %d for user_id; it starts liked (is_praise 1) with a like count of 8.
     */
    private static final String VIDEO_POST = "{\"dynamic_id\":3401,\"user_id\":%d,\"nickname\":\"安静的猫\",\"describe\":\"一起跳舞吧\","
            + "\"detail_type\":1,\"video\":\"http://127.0.0.1/none.mp4\",\"is_praise\":1,\"praise_num\":\"8\",\"comment_num\":\"2\","
            + "\"online_status\":3,\"audio_status\":1,\"video_status\":2,\"live_status\":2,\"follow_status\":2,\"yunxin_accid\":\"im_10202\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        // Saved before every test so that requests carry this user's token and own-post checks
        // compare against 10001.
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    @After
    public void tearDown() {
        // Undoes the changed post-info answer of the own-post test for the tests after it.
        server.resetAnswers();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T opened(Class<T> page) {
        // Each call takes the next recorded intent, so it must follow the navigation that started
        // the page, and it fails if the class differs.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static GetUserDynamicDataRespBean.UserDynamicData videoPost(int userId) {
        // Fills the template's user id, so 10001 makes the logged-in user's own post and any other
        // id makes someone else's.
        return new Gson().fromJson(String.format(VIDEO_POST, userId), GetUserDynamicDataRespBean.UserDynamicData.class);
    }

    @Test
    public void aPicturePostIsShownFromTheServerAndCanBeLikedUnlikedAndFollowed() throws Exception {
        NavigationHelper.toDynamicImageShow(app, 0, 0, 3301);
        final DynamicListImageShowActivity page = opened(DynamicListImageShowActivity.class);
        // The name appears only after the post-info answer has been applied, so the checks below
        // read served data.
        Wait.until(() -> "甜心小七".equals(text(page, R.id.name)));
        assertEquals("3301", server.last("v1/dynamic/info").params.get("id"));
        assertEquals("周末去海边啦", text(page, R.id.self_dec));
        // The served post has 12 likes and is not liked yet.
        assertEquals("12", text(page, R.id.tv_like_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_content).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_delete).getVisibility());

        page.findViewById(R.id.iv_like).performClick();
        // The count goes up at once, before the praise answer comes back.
        assertEquals("13", text(page, R.id.tv_like_num));
        assertTrue(page.findViewById(R.id.iv_like).isSelected());
        Wait.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3301", server.last("v1/dynamic/praise").params.get("id"));
        page.findViewById(R.id.iv_like).performClick();
        // A second tap undoes the like: the count drops back to 12 and a cancel-praise request is
        // sent.
        assertEquals("12", text(page, R.id.tv_like_num));
        Wait.until(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3301", server.last("v1/dynamic/cancel-praise").params.get("id"));

        page.findViewById(R.id.avchat_video_ing_follow_yes).performClick();
        Wait.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow goes to 10201, the author of the served post.
        assertEquals("10201", server.last("v1/home-page/follow").params.get("to_user_id"));
    }

    @Test
    public void aSucceededFollowSelectsTheIconAndIsNotSentAgain() throws Exception {
        NavigationHelper.toDynamicImageShow(app, 0, 0, 3301);
        final DynamicListImageShowActivity page = opened(DynamicListImageShowActivity.class);
        Wait.until(() -> "甜心小七".equals(text(page, R.id.name)));
        page.findViewById(R.id.avchat_video_ing_follow_yes).performClick();
        Wait.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.findViewById(R.id.avchat_video_ing_follow_yes).isSelected());
        // With the recorded requests cleared, any new follow request would show up in server.last.
        server.clearRequests();
        page.findViewById(R.id.avchat_video_ing_follow_yes).performClick();
        Wait.settle();
        // Nothing was sent, so a followed author is not followed a second time.
        assertNull(server.last("v1/home-page/follow"));
    }

    @Test
    public void ownPictureAndVideoPostsAskBeforeDeletingAndRefuseSelfLikes() throws Exception {
        // The served post is rewritten to have author 10001, the logged-in user, which makes it
        // the user's own post.
        server.answer("v1/dynamic/info", new String(java.nio.file.Files.readAllBytes(dataFile("v1/dynamic/info.json")), "UTF-8")
                .replace("\"user_id\": 10201", "\"user_id\": 10001"));
        NavigationHelper.toDynamicImageShow(app, 0, 0, 3301);
        final DynamicListImageShowActivity page = opened(DynamicListImageShowActivity.class);
        Wait.until(() -> page.findViewById(R.id.ll_delete).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.iv_like).performClick();
        // A like on one's own post only shows a toast, and the count stays at 12.
        assertEquals("不能对自己点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("12", text(page, R.id.tv_like_num));

        page.findViewById(R.id.ll_delete).performClick();
        YRAlertDialog ask = (YRAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("要删除这一条吗?", ((TextView) ask.findViewById(R.id.tv_info)).getText().toString());
        // Opening the confirmation dialog alone sends no delete request.
        assertNull(server.last("v1/dynamic/del"));
        // The right button confirms, which sends the delete and closes the page.
        ask.findViewById(R.id.tv_right).performClick();
        Wait.until(page::isFinishing);
        assertEquals("3301", server.last("v1/dynamic/del").params.get("dynamic_id"));

        NavigationHelper.toVideoShow(app, videoPost(10001), 0);
        final VideoShowActivity video = opened(VideoShowActivity.class);
        // The video post's own check uses the user id from the template, with no server answer
        // involved.
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_delete).getVisibility());
        video.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Wait.until(video::isFinishing);
        assertEquals("3401", server.last("v1/dynamic/del").params.get("dynamic_id"));
    }

    @Test
    public void aVideoPostShowsItsDataAndUnlikesAndLikes() throws Exception {
        NavigationHelper.toVideoShow(app, videoPost(10202), 0);
        final VideoShowActivity page = opened(VideoShowActivity.class);
        assertEquals("安静的猫", text(page, R.id.name));
        assertEquals("一起跳舞吧", text(page, R.id.self_dec));
        // The state label comes from the template's status fields, including online_status 3.
        assertEquals("繁忙", text(page, R.id.text_state));
        assertEquals(View.GONE, page.findViewById(R.id.ll_delete).getVisibility());
        assertTrue(page.findViewById(R.id.iv_like).isSelected());

        page.findViewById(R.id.iv_like).performClick();
        // The post starts liked at 8, so the first tap unlikes it down to 7 and the second likes
        // it back to 8.
        assertEquals("7", text(page, R.id.tv_like_num));
        Wait.until(() -> server.last("v1/dynamic/cancel-praise") != null);
        assertEquals("3401", server.last("v1/dynamic/cancel-praise").params.get("id"));
        page.findViewById(R.id.iv_like).performClick();
        assertEquals("8", text(page, R.id.tv_like_num));
        Wait.until(() -> server.last("v1/dynamic/praise") != null);

    }

    private static java.nio.file.Path dataFile(String name) {
        java.nio.file.Path file = java.nio.file.Paths.get("stubs/server/data").resolve(name);
        // The path is tried from the working directory first, then one level up, so the same name
        // works from either directory.
        return java.nio.file.Files.exists(file) ? file : java.nio.file.Paths.get("..").resolve(file);
    }
}
