/*
 * Robolectric tests for the profile sub-pages: gift list, fans, visitors, customer service,
 * profile editing, feedback, album, footprints and beauty settings. Each test navigates from the
 * shared start activity, fills forms through the inherited helpers, and reads back the stub
 * server's recorded requests. filled() is the common wait, used before reading list rows. Refusals
 * are checked by a toast together with an absent request or an unchanged view.
 */
package com.yr.userinfo;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.luck.picture.lib.PictureSelectorActivity;
import com.yr.R;
import com.yr.Wait;
import com.yr.agora.beauty.BeautyCameraSettingActivity;
import com.yr.agora.dict.BeautyOptionTabItemEnum;
import com.yr.agora.utils.BeautyCacheHelper;
import com.yr.router.Router;
import com.yr.userinfo.business.chat.ChatWithCustomerActivity;
import com.yr.userinfo.business.child.checkfriend.AttentionListActivity;
import com.yr.userinfo.business.child.checkfriend.CheckFriendActivity;
import com.yr.userinfo.business.child.checkfriend.FootListActivity;
import com.yr.userinfo.business.child.editmydata.EditMyDataActivity;
import com.yr.userinfo.business.child.editmydata.ModifyActivity;
import com.yr.userinfo.business.child.editmydata.UploadPhotoAlbumActivity;
import com.yr.userinfo.business.child.mygiftlist.MyGiftListActivity;
import com.yr.userinfo.business.child.tag.MyTagsActivity;
import com.yr.userinfo.business.feedback.FeedbackActivity;
import com.yr.userinfo.business.input.InputWXOrQQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinePagesTest extends MineTestBase {

    /**
     * filled() waits until an adapter is attached and has at least one item, then returns the same
     * list so calls can be chained.
     */
    private static RecyclerView filled(RecyclerView list) throws Exception {
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void giftListFollowsFansVisitorsAndCustomerService() throws Exception {
        NavigatorHelper.toMyGiftListActivity(from);
        RecyclerView gifts = follow(MyGiftListActivity.class).findViewById(R.id.rv_user_list);
        assertEquals("棒棒糖", text(row(filled(gifts), 1), R.id.gift_name));
        NavigatorHelper.toCheckFriendActivity(from, 2);
        RecyclerView fans = follow(CheckFriendActivity.class).findViewById(R.id.friend_fans_recycle_list);
        assertEquals("小美", text(row(filled(fans), 0), R.id.tv_name));
        NavigatorHelper.toCheckFriendActivity(from, 3);
        follow(CheckFriendActivity.class);
        // AttentionListActivity is built directly, and the test waits until both visit-list and
        // follow-list requests have been recorded.
        Robolectric.buildActivity(AttentionListActivity.class).setup();
        Wait.until(() -> server.last("v1/user/visit-list") != null && server.last("v1/user/follow-list") != null);

        NavigatorHelper.toChatWithCustomerActivity(from);
        follow(ChatWithCustomerActivity.class).findViewById(R.id.ll_chat_services).performClick();
        // The customer service row starts a page whose "user_im_id" extra is checked here.
        assertEquals("my_service_msg", shadowOf(app).getNextStartedActivity().getStringExtra("user_im_id"));
    }

    @Test
    public void editMyDataSavesAFieldTagsAreCappedAlbumAndWeChatSend() throws Exception {
        NavigatorHelper.toEditMyDataActivity(from);
        final EditMyDataActivity edit = follow(EditMyDataActivity.class);
        Wait.until(() -> "测试用户".equals(text(edit, R.id.tv_edit_nickname)));
        edit.findViewById(R.id.ll_edit_nickname).performClick();
        // The nickname edit returns a result to the edit page, which then sends a "setting"
        // request with field "nickname".
        followForResult(edit, ModifyActivity.class, modify -> {
            type(modify, R.id.et_content, "新昵称");
            modify.findViewById(R.id.iv_commit).performClick();
        });
        Wait.until(() -> server.last("v1/user/setting") != null);
        assertEquals("nickname", server.last("v1/user/setting").params.get("field"));
        assertEquals("新昵称", server.last("v1/user/setting").params.get("value"));

        edit.findViewById(R.id.ll_edit_my_tags).performClick();
        followForResult(edit, MyTagsActivity.class, tags -> {
            RecyclerView list = filled(tags.findViewById(R.id.recyclerView));
            // Rows 2, 3 and 4 are tapped. After these taps the latest toast is expected to be the
            // cap message.
            for (int i = 2; i < 5; i++) {
                row(list, i).findViewById(R.id.textView).performClick();
            }
            assertEquals("最多可选择3个 ", ShadowToast.getTextOfLatestToast());
            find(tags.findViewById(R.id.title_layout), TextView.class, "保存").performClick();
            Wait.until(tags::isFinishing);
        });
        AppServer.Request tags = server.last("v1/user/setting");
        assertEquals("my_tags", tags.params.get("field"));
        // The tags are sent as indexed parameters. The entry at index 2 is expected to be "3".
        assertEquals("3", tags.params.get("value[2]"));
        // The edit page shows the saved tag names joined by single spaces.
        assertEquals("阳光 爱运动 文艺", text(edit, R.id.tv_edit_my_tags));

        edit.findViewById(R.id.ll_edit_album).performClick();
        UploadPhotoAlbumActivity album = follow(UploadPhotoAlbumActivity.class);
        RecyclerView photos = filled(album.findViewById(R.id.recyclerView));
        // Photo 0 is removed with its close button and tile 1 is used to pick a new file. The
        // request then carries the id "302" under album_ids and the new file under images[].
        row(photos, 0).findViewById(R.id.iv_close01).performClick();
        row(photos, 1).performClick();
        pick(album, "album.jpg", "image/jpeg");
        album.findViewById(R.id.application).performClick();
        Wait.until(() -> server.last("v1/upload/album") != null);
        assertEquals("302", server.last("v1/upload/album").params.get("album_ids"));
        assertEquals("album.jpg", server.last("v1/upload/album").params.get("images[]"));

        edit.findViewById(R.id.ll_edit_wechat).performClick();
        InputWXOrQQActivity wx = follow(InputWXOrQQActivity.class);
        // An empty WeChat value is refused with a toast. The filled value is sent as a "setting"
        // request with field "wechat".
        wx.findViewById(R.id.btn_submit).performClick();
        assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());
        type(wx, R.id.et_number, "wx_new");
        wx.findViewById(R.id.btn_submit).performClick();
        Wait.until(wx::isFinishing);
        assertEquals("wechat", server.last("v1/user/setting").params.get("field"));
        assertEquals("wx_new", server.last("v1/user/setting").params.get("value"));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNotSent() throws Exception {
        NavigatorHelper.toEditMyDataActivity(from);
        final EditMyDataActivity edit = follow(EditMyDataActivity.class);
        Wait.until(() -> "测试用户".equals(text(edit, R.id.tv_edit_nickname)));
        edit.findViewById(R.id.ll_edit_nickname).performClick();
        // Committing with an empty field keeps the edit page open. The settle lets any pending
        // work run before the test checks that no request was sent and the nickname is unchanged.
        ModifyActivity modify = followForResult(edit, ModifyActivity.class,
                page -> page.findViewById(R.id.iv_commit).performClick());
        assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        Wait.settle();
        assertNull(server.last("v1/user/setting"));
        assertEquals("测试用户", text(edit, R.id.tv_edit_nickname));
    }

    @Test
    public void feedbackUploadsScreenshotsThenSendsTheText() throws Exception {
        NavigatorHelper.toFeedbackActivity(from);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        // A two-character description is below the required length, so submit only shows the
        // toast.
        type(feedback, R.id.et_import, "太短");
        feedback.findViewById(R.id.iv_submit).performClick();
        assertEquals("请输入填写10-100字问题描述", ShadowToast.getTextOfLatestToast());
        row((RecyclerView) feedback.findViewById(R.id.rcy_images), 0).performClick();
        pick(feedback, "shot.jpg", "image/jpeg");
        type(feedback, R.id.et_import, "视频通话时画面经常卡住不动");
        type(feedback, R.id.et_contact, "13800000000");
        feedback.findViewById(R.id.iv_submit).performClick();
        Wait.until(feedback::isFinishing);
        // The screenshot is uploaded first. The feedback request then carries the URL from the
        // stub upload's answer instead of the file name, along with the contact number.
        assertEquals("shot.jpg", server.last("v1/upload/report").params.get("images"));
        AppServer.Request sent = server.last("v1/report/feedback");
        assertEquals("13800000000", sent.params.get("mobile"));
        assertEquals("http://127.0.0.1/report/1.png", sent.params.get("images"));
    }

    @Test
    public void anEmptyAlbumSubmitIsRefusedAndSubmitStaysUsable() throws Exception {
        // The album-init answer has an empty data array, yet filled() still passes, so the list
        // shows at least one row with no photos from the server.
        server.answer("v1/user/album-init", "{\"code\":200,\"message\":\"success\",\"data\":[]}");
        UploadPhotoAlbumActivity album = Robolectric.buildActivity(UploadPhotoAlbumActivity.class).setup().get();
        filled(album.findViewById(R.id.recyclerView));
        album.findViewById(R.id.application).performClick();
        assertEquals("上传数量不能为空", ShadowToast.getTextOfLatestToast());
        // After the refusal, the submit button is still enabled, so it can be pressed again.
        assertTrue(album.findViewById(R.id.application).isEnabled());
    }

    @Test
    public void feedbackKeepsTheAddTileWhenThePickerIsCancelled() throws Exception {
        NavigatorHelper.toFeedbackActivity(from);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        RecyclerView images = feedback.findViewById(R.id.rcy_images);
        row(images, 0).performClick();
        // Finishing the picker without a result must leave the image grid at its single starting
        // tile.
        followForResult(feedback, PictureSelectorActivity.class, Activity::finish);
        assertEquals(1, images.getAdapter().getItemCount());
    }

    @Test
    public void footprintsPageByPageOpenARowDeleteOneAndClear() throws Exception {
        NavigatorHelper.toCheckFriendActivity(from, 4);
        FootListActivity foot = follow(FootListActivity.class);
        RecyclerView list = filled(foot.findViewById(R.id.recyclerView));
        final BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals("晓晓", text(row(list, 0), R.id.tv_name));
        // The wait passes only once a foot-list request with page "2" is recorded, meaning the
        // list asked for a second page.
        Wait.until(() -> "2".equals(server.last("v1/user/foot-list").params.get("page")));
        row(list, 0).performClick();
        // Tapping a footprint starts a page whose "uid" extra is that row's user.
        assertEquals("20004", shadowOf(app).getNextStartedActivity().getStringExtra("uid"));

        row(list, 1).findViewById(R.id.tv_delete).performClick();
        // Deleting row 1 sends its uid to delete-foot and leaves one item in the adapter's data.
        Wait.until(() -> rows.getData().size() == 1);
        assertEquals("20005", server.last("v1/user/delete-foot").params.get("uid"));
        find(foot.findViewById(R.id.topBarView), TextView.class, "清空").performClick();
        Wait.until(() -> rows.getData().isEmpty());
        // Clearing sends delete-foot with fid "0" and empties the list.
        assertEquals("0", server.last("v1/user/delete-foot").params.get("fid"));
    }

    @Test
    public void beautySettingKeepsTheChosenStrength() throws Exception {
        // This page is opened through the router by its URL, not through NavigatorHelper.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/beauty_camera_setting").navigation(from);
        BeautyCameraSettingActivity beauty = follow(BeautyCameraSettingActivity.class);
        beauty.findViewById(R.id.tv_switch_beauty_options).performClick();
        Wait.until(() -> beauty.getSupportFragmentManager().findFragmentByTag("BeautyFragmentDialog") != null);
        SeekBar bar = beauty.getSupportFragmentManager().findFragmentByTag("BeautyFragmentDialog").getView()
                .findViewById(R.id.sb_beauty_progress);
        // The listener is called directly with progress 40 and fromUser true. The cached whiten
        // value is expected to be 40 / 100 = 0.4, within 0.001.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        assertEquals(0.4f, BeautyCacheHelper.getBeautyParam(app, BeautyOptionTabItemEnum.WHITEN), 0.001f);
    }
}
