/*
 * Robolectric tests that drive the authentication pages by clicking their views, with a stub
 * server answering requests, then check the recorded requests, toasts and dialogs. open()
 * navigates from the shared start activity and waits for the status row to show its text, so
 * callers get a page that has loaded its data. fill() opens the edit page for one row and types
 * and commits a value. Each test depends on the stub server's default or overridden answers, so a
 * refused submit is checked by the absence of its request.
 */
package com.yr.userinfo;

import android.app.Activity;
import android.widget.TextView;

import com.yr.R;
import com.yr.Wait;
import com.yr.userinfo.business.authentication.AuthUpdateActivity;
import com.yr.userinfo.business.authentication.AuthenticationActivity;
import com.yr.userinfo.business.authentication.BaseSettingIDActivity;
import com.yr.userinfo.business.authentication.SettingIDActivity;
import com.yr.userinfo.business.authentication.UpdatePersonalImageActivity;
import com.yr.userinfo.business.authentication.pop.ErrorTipsPop;
import com.yr.userinfo.business.authentication.pop.AuthTypeSuccessPop;
import com.yr.userinfo.business.child.editmydata.ModifyActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AuthenticationTest extends MineTestBase {

    /**
     * The wait on the status row comes before the return, so no test clicks a row before the page
     * has applied the server's answer.
     */
    private AuthenticationActivity open() throws Exception {
        NavigatorHelper.toAuthSelectTypeActivity(from, "13800000000");
        final AuthenticationActivity page = follow(AuthenticationActivity.class);
        Wait.until(() -> "未完成".equals(text(page, R.id.tv_base_authentication)));
        return page;
    }

    /**
     * The row opens ModifyActivity for a result. Typing and committing happen inside
     * followForResult so that the result is delivered back to the page that opened it.
     */
    private static void fill(Activity page, int row, final String text) throws Exception {
        page.findViewById(row).performClick();
        followForResult(page, ModifyActivity.class, modify -> {
            type(modify, R.id.et_content, text);
            modify.findViewById(R.id.iv_commit).performClick();
        });
    }

    @Test
    public void coverAndVideoUploadsSendThePickedFiles() throws Exception {
        AuthenticationActivity page = open();
        page.findViewById(R.id.ll_cover_rz).performClick();
        AuthUpdateActivity cover = follow(AuthUpdateActivity.class);
        cover.findViewById(R.id.iv_submit).performClick();
        // Submitting with nothing picked only shows a toast. The upload request is first checked
        // after a file is picked.
        assertEquals("请先选择封面图", ShadowToast.getTextOfLatestToast());
        cover.findViewById(R.id.iv_image).performClick();
        pick(cover, "cover.jpg", "image/jpeg");
        cover.findViewById(R.id.iv_submit).performClick();
        Wait.until(cover::isFinishing);
        // The upload request carries the picked file's name under "images". The video upload below
        // uses "video".
        assertEquals("cover.jpg", server.last("v1/upload/call-images").params.get("images"));

        page.findViewById(R.id.ll_mouth_rz).performClick();
        AuthUpdateActivity video = follow(AuthUpdateActivity.class);
        video.findViewById(R.id.iv_image).performClick();
        pick(video, "talk.mp4", "video/mp4");
        video.findViewById(R.id.iv_submit).performClick();
        Wait.until(video::isFinishing);
        assertEquals("talk.mp4", server.last("v1/upload/call-video").params.get("video"));
    }

    @Test
    public void aRefusedUploadTakesTheLoadingViewDownAndKeepsThePageOpen() throws Exception {
        // Both upload endpoints are answered with code 400, so each submit ends in a refusal whose
        // message becomes the toast.
        server.answer("v1/upload/call-images", "{\"code\":400,\"message\":\"封面不清晰\"}");
        server.answer("v1/upload/call-video", "{\"code\":400,\"message\":\"视频太短\"}");
        AuthenticationActivity page = open();
        // uploads[i] pairs with rows[i]: each holds the expected refusal toast, the file name to
        // pick and its MIME type.
        String[][] uploads = {{"封面不清晰", "cover.jpg", "image/jpeg"}, {"视频太短", "talk.mp4", "video/mp4"}};
        int[] rows = {R.id.ll_cover_rz, R.id.ll_mouth_rz};
        for (int i = 0; i < rows.length; i++) {
            // This is a final copy so the wait lambda below can capture the value for this pass of
            // the loop.
            final String refusal = uploads[i][0];
            page.findViewById(rows[i]).performClick();
            AuthUpdateActivity upload = follow(AuthUpdateActivity.class);
            upload.findViewById(R.id.iv_image).performClick();
            pick(upload, uploads[i][1], uploads[i][2]);
            upload.findViewById(R.id.iv_submit).performClick();
            // The loading dialog is showing right after submit. Once the refusal toast appears, it
            // must be hidden and the upload page must still be open.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Wait.until(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(upload.isFinishing());
        }
    }

    @Test
    public void realNameRefusesAnEmptyNameOrMissingPhotosAndSendsNameAndNumber() throws Exception {
        open().findViewById(R.id.ll_base_auth).performClick();
        BaseSettingIDActivity base = follow(BaseSettingIDActivity.class);
        // Only the ID number is filled and the name is left empty, so submit is refused and no
        // face-check request is sent.
        fill(base, R.id.id_card, "110101199001011234");
        base.findViewById(R.id.iv_submit).performClick();
        assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("v1/user/open-face-check"));

        // The manual page sends realname-auth-res when it opens, so the wait confirms it has
        // loaded before fields are filled.
        base.findViewById(R.id.tv_res_auth).performClick();
        SettingIDActivity manual = follow(SettingIDActivity.class);
        Wait.until(() -> server.last("v1/user/realname-auth-res") != null);
        fill(manual, R.id.real_name, "张三");
        fill(manual, R.id.id_card, "110101199001011234");
        // The name view shows the value that was just committed through the edit page.
        assertEquals("张三", text(manual, R.id.name));
        manual.findViewById(R.id.iv_submit).performClick();
        // Without the ID photos, the manual submit stops at a toast and never sends realname-auth.
        assertEquals("国徽面图例上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("v1/user/realname-auth"));

        // This is back on the first page, which still holds the ID number from before. With the
        // name added, submit sends both values to open-face-check.
        fill(base, R.id.real_name, "张三");
        base.findViewById(R.id.iv_submit).performClick();
        Wait.until(() -> server.last("v1/user/open-face-check") != null);
        assertEquals("张三", server.last("v1/user/open-face-check").params.get("name"));
        assertEquals("110101199001011234", server.last("v1/user/open-face-check").params.get("ident_number"));
    }

    @Test
    public void submitIsSentOnceEveryStepIsDone() throws Exception {
        // This answer marks the real-name, join, call image and call video statuses as 1 and the
        // two goddess statuses as 0. With that state, commit is expected to post goddess-auth.
        server.answer("v1/user/goddess-auth-info", "{\"code\":200,\"message\":\"success\",\"data\":{\"realname_status\":1,"
                + "\"join_status\":1,\"call_image_status\":1,\"call_video_status\":1,\"goddess_auth_image_status\":0,"
                + "\"goddess_auth_video_status\":0,\"goddess_status\":2}}");
        NavigatorHelper.toAuthSelectTypeActivity(from, "13800000000");
        final AuthenticationActivity page = follow(AuthenticationActivity.class);
        Wait.until(() -> page.findViewById(R.id.iv_base_ok).isShown());
        page.findViewById(R.id.tv_commit).performClick();
        // Success is detected by the type of the latest dialog, AuthTypeSuccessPop.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AuthTypeSuccessPop);
        assertEquals("POST", server.last("v1/user/goddess-auth").method);
    }

    @Test
    public void personalImageShowsTheRefusalRefusesAnEmptyPickAndSendsThePictures() throws Exception {
        // The image status is 2 and carries a remark. Opening the personal image page then shows
        // ErrorTipsPop with that remark as its content.
        server.answer("v1/user/goddess-auth-info", "{\"code\":200,\"message\":\"success\",\"data\":{\"realname_status\":2,"
                + "\"goddess_auth_image_status\":2,\"goddess_status\":2,\"goddess_auth_image_remark\":\"照片不清晰\"}}");
        NavigatorHelper.toAuthSelectTypeActivity(from, "13800000000");
        final AuthenticationActivity page = follow(AuthenticationActivity.class);
        Wait.until(() -> "未完成".equals(text(page, R.id.tv_base_authentication)));
        page.findViewById(R.id.ll_images_rz).performClick();
        UpdatePersonalImageActivity image = follow(UpdatePersonalImageActivity.class);
        ErrorTipsPop tips = (ErrorTipsPop) ShadowDialog.getLatestDialog();
        assertEquals("照片不清晰", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());

        image.findViewById(R.id.iv_submit).performClick();
        assertEquals("请先选择形象照", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("v1/user/publish-images"));
        // The first tile of the grid opens the picker. The picked file is then sent under
        // "images[]".
        row((RecyclerView) image.findViewById(R.id.recyclerView), 0).performClick();
        pick(image, "me.jpg", "image/jpeg");
        image.findViewById(R.id.iv_submit).performClick();
        Wait.until(image::isFinishing);
        assertEquals("me.jpg", server.last("v1/user/publish-images").params.get("images[]"));
    }
}
