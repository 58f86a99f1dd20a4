/*
 * Robolectric tests of the private-room detail pages (movie and album), their full comment list
 * and the nearby list, driven against AppServer answers. setUp saves a logged-in user with a phone
 * number and points the VIP and call routes at a plain Activity, so clicks that leave the page
 * only record an intent; tearDown points them back at the real pages and resets answers. Tests
 * open pages through routes, wait until the loading view is gone or a list is bound, click, and
 * check request parameters, toasts, dialogs and started intents. makeVip and the phone field
 * change the saved user before a page opens, because the pages read it while they load.
 */
package com.yr.privatemodule;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.base.pop.BindPhonePop;
import com.yr.privatemodule.business.activity.AllCommentActivity;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.business.nearby.view.NearbyActivity;
import com.yr.privatemodule.pop.InputTextMsgDialog;
import com.yr.privatemodule.pop.ShowMoreOnlineByPicturePoP;
import com.yr.privatemodule.pop.ShowMoreOnlinePoP;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;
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

import java.util.ArrayList;

import stubs.server.AppServer;

import static com.yr.privatemodule.PrivateTabTest.layout;
import static com.yr.privatemodule.PrivateTabTest.text;
import static com.yr.privatemodule.PrivateTabTest.serverData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateDetailTest {
    private Application app;
    private AppServer server;
    /**
     * Kept so makeVip and the no-phone test can change this user and save it again.
     */
    private UserInfo user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServerApp.server;
        server.clearRequests();
        user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        // With a phone number, the comment input opens directly. The no-phone test clears it to
        // get the bind prompt instead.
        user.setPhoneNumber("13800000000");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        // Router is a singleton shared by every test in the run. These mappings make VIP and call
        // clicks start a plain Activity, so their intents can be read without building those
        // pages.
        Router.getInstance().addRoute("pay/be_vip", "android.app.Activity");
        Router.getInstance().addRoute("av_chat/p2p_av_chat", "android.app.Activity");
    }

    @After
    public void tearDown() {
        server.resetAnswers();
        // Restores the real targets, which other test classes rely on.
        Router.getInstance().addRoute("pay/be_vip", "com.yr.pay.bevip.VipActivity");
        Router.getInstance().addRoute("av_chat/p2p_av_chat", "com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity");
    }

    private <T extends android.app.Activity> T openRoute(String path, int movieId, Class<T> type) {
        // Without the clear, getNextStartedActivity could return an intent left by an earlier
        // click instead of this route's.
        shadowOf(app).clearNextStartedActivities();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/" + path).withInt("movie_id", movieId).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fails unless the latest dialog is a showing InputTextMsgDialog, and returns its text field.
     */
    private EditText inputOf(Dialog dialog) {
        assertTrue(dialog instanceof InputTextMsgDialog);
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.et_input_message);
    }

    private void makeVip() {
        user.setIsVip(true);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    @Test
    public void videoDetailShowsMovieAndCommentsKeepsVipGateFollowsLikesAndSendsComment() throws Exception {
        final VideoDetailActivity detail = openRoute("private_room/video_detail", 7002, VideoDetailActivity.class);
        // The loading view goes away once the movie info has been applied, so views read after
        // this are populated.
        Wait.until(() -> detail.findViewById(R.id.loading_init).getVisibility() == View.GONE);
        assertEquals("7002", server.last("v1/movie/info").params.get("movie_id"));
        Wait.until(() -> ((RecyclerView) detail.findViewById(R.id.rv_recommend)).getAdapter() != null);
        // the anchor strip opens with its chosen anchor in the middle
        RecyclerView anchors = detail.findViewById(R.id.rv_recommend);
        layout(anchors);
        Wait.settle();
        // Looks up the anchor at adapter position 600001, as it stands, after layout has scrolled
        // to it.
        View chosen = anchors.getLayoutManager().findViewByPosition(600001);
        // The centre of that anchor must sit within 1 px of x = 540.
        assertEquals(540, (chosen.getLeft() + chosen.getRight()) / 2, 1);
        // In the default movie data the cover and tip are shown to the non-VIP user. The VIP tests
        // change play_status from 2 to 1 to hide them.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_cover).getVisibility());
        assertEquals("观看完整视频，请开通会员", text(detail.getWindow().getDecorView(), R.id.tv_tips));
        RecyclerView videos = detail.findViewById(R.id.rcy_video);
        RecyclerView comments = detail.findViewById(R.id.rcy_comment);
        layout(videos);
        layout(comments);
        assertEquals("城市夜色", text(videos, R.id.video_title));
        assertEquals("太好看了", text(comments.findViewHolderForAdapterPosition(1).itemView, R.id.tv_comment));

        // Clicking the cover starts the remapped VIP route with origin 3 and the movie id 7002 as
        // origin_id.
        detail.findViewById(R.id.iv_cover).performClick();
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals(3, vip.getIntExtra("origin", 0));
        assertEquals(7002, vip.getIntExtra("origin_id", 0));

        videos.findViewById(R.id.iv_follow).performClick();
        Wait.until(() -> server.last("v1/home-page/follow") != null);
        // Following from the movie row sends the author's id, 10301.
        assertEquals("10301", server.last("v1/home-page/follow").params.get("to_user_id"));

        View first = comments.findViewHolderForAdapterPosition(1).itemView;
        first.findViewById(R.id.iv_follow).performClick();
        Wait.until(() -> server.last("v1/dynamic/praise-comment") != null);
        assertEquals("9101", server.last("v1/dynamic/praise-comment").params.get("id"));
        layout(comments);
        // The row is bound again after the like, and its count is read from the new view.
        assertEquals("6", text(comments.findViewHolderForAdapterPosition(1).itemView, R.id.tv_follow_num));
        // Row 2 has a delete button. Its id 9102 goes to delete-comment.
        comments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();
        Wait.until(() -> server.last("v1/dynamic/delete-comment") != null);
        assertEquals("9102", server.last("v1/dynamic/delete-comment").params.get("id"));

        detail.findViewById(R.id.et_input_message).performClick();
        EditText input = inputOf(ShadowDialog.getLatestDialog());
        // Sending empty text shows a toast and no request. The request is only awaited after text
        // is set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        input.setText("真好看");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Wait.until(() -> server.last("v1/movie/create-comment") != null);
        // A movie comment posts the movie id as post_id to v1/movie/create-comment.
        assertEquals("7002", server.last("v1/movie/create-comment").params.get("post_id"));
        assertEquals("真好看", server.last("v1/movie/create-comment").params.get("content"));
        Wait.until(() -> "评论成功，审核通过后展示！".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.rl_bottom).performClick();
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), all.getComponent().getClassName());
        // The bottom bar opens the full comment list with type 1 for a movie.
        assertEquals(1, all.getIntExtra("type", 0));
    }

    @Test
    public void vipBackOnMovieShowsMoreOnlineUsersAndACallAsksAvChat() throws Exception {
        makeVip();
        // The default movie answer with play_status 1 instead of 2, which hides the cover for the
        // VIP user.
        server.answer("v1/movie/info", serverData("v1/movie/info.7002").replace("\"play_status\": 2", "\"play_status\": 1"));
        final VideoDetailActivity detail = openRoute("private_room/video_detail", 7002, VideoDetailActivity.class);
        Wait.until(() -> detail.findViewById(R.id.loading_init).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_cover).getVisibility());
        // Back does not close the page. It shows ShowMoreOnlinePoP with online users.
        detail.onBackPressed();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof ShowMoreOnlinePoP);
        RecyclerView users = pop.findViewById(R.id.recycler_view);
        layout(users);
        assertEquals("小鹿", text(users.findViewHolderForAdapterPosition(1).itemView, R.id.text_nickname));
        // Clears queued starts so the next read returns the call intent.
        shadowOf(app).clearNextStartedActivities();
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_avatar).performClick();
        // The call route is remapped, so only its extras are checked: the clicked user's id as
        // remote_uid and type 1.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(10301, call.getIntExtra("remote_uid", 0));
        assertEquals(1, call.getIntExtra("type", 0));
    }

    @Test
    public void fullScreenBeforeAnyAnchorRecommendationKeepsTheMovieOpen() throws Exception {
        makeVip();
        server.answer("v1/movie/info", serverData("v1/movie/info.7002").replace("\"play_status\": 2", "\"play_status\": 1"));
        // A code 500 answer for the anchor recommendations. Full screen must still work without
        // them.
        server.answer("v1/private/recommend", "{\"code\":500,\"message\":\"服务繁忙\",\"data\":{}}");
        final VideoDetailActivity detail = openRoute("private_room/video_detail", 7002, VideoDetailActivity.class);
        Wait.until(() -> detail.findViewById(R.id.loading_init).getVisibility() == View.GONE);
        // Waits until the failed recommendation request has been made and handled, so the click
        // below happens after the failure.
        Wait.until(() -> server.last("v1/private/recommend") != null);
        Wait.settle();
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the full-screen control by its text inside video_controller rather than by id.
        detail.findViewById(R.id.video_controller).findViewsWithText(buttons, "全屏", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // Switching to landscape must not finish the page.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void pictureDetailShowsAlbumFollowsAndFifthPicturePromptsVipPage() throws Exception {
        final PictureDetailActivity detail = openRoute("private_room/picture_detail", 8001, PictureDetailActivity.class);
        Wait.until(() -> detail.findViewById(R.id.loading_init).getVisibility() == View.GONE);
        assertEquals("8001", server.last("v1/album/info").params.get("album_id"));
        View root = detail.getWindow().getDecorView();
        assertEquals("小鹿", text(root, R.id.tv_nickname));
        // The album header shows the author and the image count.
        assertEquals("6", text(root, R.id.tv_image_num));

        detail.findViewById(R.id.avchat_video_ing_follow_yes).performClick();
        Wait.until(() -> server.last("v1/home-page/follow") != null);
        assertEquals("10302", server.last("v1/home-page/follow").params.get("to_user_id"));

        // The image viewer's first child is its ViewPager, addressed by position instead of id.
        ViewPager pages = (ViewPager) ((ViewGroup) detail.findViewById(R.id.imageViewer)).getChildAt(0);
        pages.setCurrentItem(3);
        // Moving to index 3 (the fourth picture) shows no prompt.
        assertNull(ShadowDialog.getLatestDialog());
        pages.setCurrentItem(4);
        // Moving to index 4 (the fifth picture) shows a prompt, while the one-based counter reads
        // 5.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("5", text(root, R.id.tv_current_index));
        shadowOf(app).clearNextStartedActivities();
        // The prompt's VIP button starts the VIP route with origin 4 and the album id as
        // origin_id.
        prompt.findViewById(R.id.be_vip).performClick();
        Intent vip = shadowOf(app).getNextStartedActivity();
        assertEquals(4, vip.getIntExtra("origin", 0));
        assertEquals(8001, vip.getIntExtra("origin_id", 0));

        detail.findViewById(R.id.rl_bottom).performClick();
        Intent all = shadowOf(app).getNextStartedActivity();
        // Albums open the comment list with type 2 and pass their two comments in the list extra.
        assertEquals(2, all.getIntExtra("type", 0));
        assertEquals(2, ((java.util.List<?>) all.getSerializableExtra("list")).size());

        detail.findViewById(R.id.et_input_message).performClick();
        EditText input = inputOf(ShadowDialog.getLatestDialog());
        input.setText("好美");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Wait.until(() -> server.last("v1/album/create-comment") != null);
        // An album comment posts the album id as post_id to v1/album/create-comment.
        assertEquals("8001", server.last("v1/album/create-comment").params.get("post_id"));
    }

    @Test
    public void vipBackOnAlbumShowsMoreOnlineUsersAndUserWithoutPhoneGetsBindPrompt() throws Exception {
        makeVip();
        // Removing the phone number and saving again makes the comment input show BindPhonePop
        // instead of the input dialog.
        user.setPhoneNumber(null);
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
        final PictureDetailActivity detail = openRoute("private_room/picture_detail", 8001, PictureDetailActivity.class);
        Wait.until(() -> detail.findViewById(R.id.loading_init).getVisibility() == View.GONE);
        detail.findViewById(R.id.et_input_message).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhonePop);

        // Back from an album shows the picture variant of the online-users pop.
        detail.findViewById(R.id.iv_back).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof ShowMoreOnlineByPicturePoP);
        RecyclerView users = pop.findViewById(R.id.recycler_view);
        layout(users);
        assertEquals("晚晴", text(users.findViewHolderForAdapterPosition(0).itemView, R.id.text_nickname));
        shadowOf(app).clearNextStartedActivities();
        users.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.im_avatar).performClick();
        // Row 1's avatar starts the call route with that user's id, 10302.
        assertEquals(10302, shadowOf(app).getNextStartedActivity().getIntExtra("remote_uid", 0));
    }

    /**
     * Opens the full comment list through its route with type and id extras, after clearing queued
     * starts.
     */
    private AllCommentActivity openComments(int type, int id) {
        shadowOf(app).clearNextStartedActivities();
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/allcomment")
                .withInt("type", type).withInt("id", id).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AllCommentActivity.class, intent).setup().get();
    }

    @Test
    public void dynamicCommentsListRepliesLikesUnlikesAndDeletesOwnComment() throws Exception {
        // Type 3 with id 3301 loads comments of a dynamic post, sent as post_id.
        AllCommentActivity page = openComments(3, 3301);
        final RecyclerView list = page.findViewById(R.id.rcv_comments);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("3301", server.last("v1/dynamic/comment-list").params.get("post_id"));
        layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("这条动态真有意思", text(first, R.id.tv_comment));
        // Replies are inflated as child views of verticalCommentLayout. Each name line joins the
        // replier and the replied-to user.
        ViewGroup replies = first.findViewById(R.id.verticalCommentLayout);
        assertEquals("阿杰 回复 路人甲", text(replies.getChildAt(0), R.id.tv_user_name));
        assertEquals("哈哈同意", text(replies.getChildAt(0), R.id.tv_content));

        // The first click likes (praise-comment) and raises the count to 4. The second click on
        // the rebound row sends cancel-praise-comment for the same id.
        first.findViewById(R.id.iv_follow).performClick();
        Wait.until(() -> server.last("v1/dynamic/praise-comment") != null);
        assertEquals("9301", server.last("v1/dynamic/praise-comment").params.get("id"));
        layout(list);
        assertEquals("4", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_follow_num));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_follow).performClick();
        Wait.until(() -> server.last("v1/dynamic/cancel-praise-comment") != null);
        assertEquals("9301", server.last("v1/dynamic/cancel-praise-comment").params.get("id"));

        // Clicking a comment row opens a reply dialog whose hint names that comment's author.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        InputTextMsgDialog reply = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        EditText input = reply.findViewById(R.id.et_input_message);
        assertEquals("回复@路人甲", input.getHint().toString());
        input.setText("说得对");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Wait.until(() -> server.last("v1/dynamic/create-comment") != null);
        AppServer.Request sent = server.last("v1/dynamic/create-comment");
        assertEquals("3301", sent.params.get("post_id"));
        assertEquals("说得对", sent.params.get("content"));
        // A reply carries the parent comment's id and its author's uid besides post_id and
        // content.
        assertEquals("9301", sent.params.get("comment_id"));
        assertEquals("10401", sent.params.get("to_uid"));
        Wait.until(() -> "评论成功，审核通过后展示！".equals(ShadowToast.getTextOfLatestToast()));

        // Row 1 is the logged-in user's own comment. Liking it only shows a toast.
        layout(list);
        View own = list.findViewHolderForAdapterPosition(1).itemView;
        own.findViewById(R.id.iv_follow).performClick();
        assertEquals("自己不可以对自己点赞", ShadowToast.getTextOfLatestToast());
        own.findViewById(R.id.iv_delete).performClick();
        // Deleting removes the row locally, so the count drops to 1 as well as the request being
        // sent.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("9303", server.last("v1/dynamic/delete-comment").params.get("id"));
        Wait.until(() -> "该内容已被删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replyFromANicknameWithAPercentSignIsListed() throws Exception {
        // The reply nickname in the default data gets a '%' appended. The name line must show it
        // unchanged.
        server.answer("v1/dynamic/comment-list", serverData("v1/dynamic/comment-list").replace("\"阿杰\"", "\"阿杰100%\""));
        AllCommentActivity page = openComments(3, 3301);
        final RecyclerView list = page.findViewById(R.id.rcv_comments);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        ViewGroup replies = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.verticalCommentLayout);
        assertEquals("阿杰100% 回复 路人甲", text(replies.getChildAt(0), R.id.tv_user_name));
    }

    @Test
    public void nearbyListsUsersFromTheServerAndAsksTheNextPage() throws Exception {
        // Built without an intent, so the page loads with no extras.
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        final RecyclerView list = nearby.findViewById(R.id.rv_user_list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The first request asks for page 1.
        assertEquals("1", server.find("v1/home/nearby-lists").get(0).params.get("page"));
        layout(list);
        Wait.until(() -> server.find("v1/home/nearby-lists").size() >= 2);
        assertEquals("2", server.last("v1/home/nearby-lists").params.get("page"));
        layout(list);
        assertEquals("甜心小七", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_nickname));
        // The address line joins the distance and the city with a space.
        assertEquals("0.8km 杭州", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_nearby_address));
    }
}
