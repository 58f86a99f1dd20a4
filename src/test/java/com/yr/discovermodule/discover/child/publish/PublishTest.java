/*
 * Opens both publishing pages from the square page's publish dialog and checks what each one sends
 * to the server. Test media are empty files of a set length in a JUnit temporary folder, handed to
 * PictureSelectorActivity through setGallery; tearDown clears that gallery. Each test calls
 * openFromSquare, then pickAll to complete the selector and pass its result back to the page, then
 * tapPublish, and finally reads the last recorded request for the publish path. Helpers walk the
 * view tree with collect and pick views by type rather than by id: the selector's checkboxes and
 * button, and the icon in the title bar.
 */
package com.yr.discovermodule.discover.child.publish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.MainActivity;
import com.yr.R;
import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the square page's publish button: a post with pictures or a video, and a paid small video. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Files are deleted after each test, so media paths are valid only within the test that made
     * them.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    @Before
    public void setUp() {
        // Recorded requests are cleared so that server.last and the assertNull on a publish path
        // see only this test's calls.
        server.clearRequests();
        UserInfo user = new UserInfo();
        user.setAccessToken("token_10001");
        user.setUserId("10001");
        UserManager.getInstance(app).updateOrSaveUserInfo(user);
    }

    @After
    public void tearDown() {
        PictureSelectorActivity.setGallery(null);
    }

    /**
     * Creates a file of the requested length without writing any content. The second LocalMedia
     * argument is 8000 when the type starts with "video" and 0 otherwise; for example,
     * media("v.mp4", "video/mp4", 100) gives a 100-byte file and 8000.
     */
    private LocalMedia media(String name, String type, long length) throws Exception {
        File file = dir.newFile(name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(length);
        }
        return new LocalMedia(file.getPath(), type.startsWith("video") ? 8000 : 0, 0, type);
    }

    /** Opens the square page's publish dialog and taps one of its two choices. */
    private <T extends Activity> T openFromSquare(int choice, Class<T> page) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The test waits until iv_publish exists in the activity before tapping it.
        Wait.until(() -> main.findViewById(R.id.iv_publish) != null);
        main.findViewById(R.id.iv_publish).performClick();
        // Cleared after the publish tap and before the choice tap, so the captured intent is the
        // one the dialog choice started.
        shadowOf(app).clearNextStartedActivities();
        // choice is the id of a view in the latest dialog: ll_img_issue leads to
        // PublicMyTrendActivity and ll_video_issue to PublicMySmallVideoActivity in the tests
        // below.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Runs the PictureSelector stand-in the page started, checks every offered item, and hands the result back. */
    private void pickAll(Activity page) {
        // The page must already have started the selector for a result; if it has not, the
        // returned wrapper is null and reading intent throws.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
        List<View> views = new ArrayList<>();
        // Every view in the selector's window is gathered, every CheckBox is checked, and the last
        // Button found is kept as ok; with no Button in the window, ok stays null and performClick
        // throws.
        collect(selector.getWindow().getDecorView(), views);
        Button ok = null;
        for (View v : views) {
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(true);
            } else if (v instanceof Button) {
                ok = (Button) v;
            }
        }
        ok.performClick();
        // Passing the started intent lets Robolectric match the result to the page's request, so
        // the page receives the selector's result code and data as if the selector had returned.
        shadowOf(page).receiveResult(started, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * Pre-order walk that adds the view itself, then each child in index order, recursively, so
     * later entries come later in tree order.
     */
    private static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The publish icon on the right of the title bar (its last image view). */
    private static void tapPublish(Activity page) {
        // Because collect lists views in tree order, the loop keeps the last ImageView under the
        // title bar; if there is none, right stays null and the visibility check throws.
        List<View> views = new ArrayList<>();
        collect(page.findViewById(R.id.title), views);
        ImageView right = null;
        for (View v : views) {
            if (v instanceof ImageView) {
                right = (ImageView) v;
            }
        }
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
    }

    private static RecyclerView laidOut(Activity page, int id) {
        RecyclerView rv = page.findViewById(id);
        // Laying out at 1080x1800 binds the visible rows before view holders are requested.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv;
    }

    @Test
    public void aPostWithPicturesShowsThemLetsOneGoAndPublishesTextAndImages() throws Exception {
        // The gallery holds three 10-byte JPEG files: a, b and c.
        PictureSelectorActivity.setGallery(Arrays.asList(media("a.jpg", "image/jpeg", 10), media("b.jpg", "image/jpeg", 10),
                media("c.jpg", "image/jpeg", 10)));
        final PublicMyTrendActivity page = openFromSquare(R.id.ll_img_issue, PublicMyTrendActivity.class);
        RecyclerView grid = laidOut(page, R.id.recyclerView);
        // The grid has a single item before anything is picked.
        assertEquals(1, grid.getAdapter().getItemCount());

        // with nothing picked the post is refused before any request
        tapPublish(page);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        // Tapping fiv on that single item starts the selector, which pickAll then completes.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        pickAll(page);
        // The grid is laid out again after each change so that the holders reflect the new data.
        grid = laidOut(page, R.id.recyclerView);
        // The three picked images plus the one earlier item make four. Deleting position 1 removes
        // b.jpg and leaves three, and the request later lists only a.jpg and c.jpg, so the images
        // sit at positions 0 to 2.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_del).performClick();
        grid = laidOut(page, R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.content)).setText("今天天气真好");
        // The counter shows the text's length against 100, so the six characters typed give 6/100.
        assertEquals("6/100", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
        tapPublish(page);
        // The page finishing marks the end of publishing; only then is the recorded request read.
        Wait.until(page::isFinishing);
        AppServer.Request sent = server.last("v1/dynamic/publish-images");
        assertEquals("今天天气真好", sent.params.get("describe"));
        // The media[] value lists a.jpg and c.jpg in pick order, without the deleted b.jpg.
        assertEquals("a.jpg,c.jpg", sent.params.get("media[]"));
    }

    @Test
    public void aVideoPostUploadsTheVideoFirstAndPublishesTheServersNameUnsynced() throws Exception {
        // The gallery holds a single 100-byte video file.
        PictureSelectorActivity.setGallery(Arrays.asList(media("v.mp4", "video/mp4", 100)));
        final PublicMyTrendActivity page = openFromSquare(R.id.ll_img_issue, PublicMyTrendActivity.class);
        laidOut(page, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        pickAll(page);
        // Picking a video starts its upload with no publish tap; the recorded video parameter is
        // the local file's name.
        Wait.until(() -> server.last("v1/upload/dynamic-video") != null);
        assertEquals("v.mp4", server.last("v1/upload/dynamic-video").params.get("video"));
        // The success toast marks the end of the upload, and the publish tap waits for it.
        Wait.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // a video caps the grid at one item: no add tile
        assertEquals(1, laidOut(page, R.id.recyclerView).getAdapter().getItemCount());

        // iv_sync is tapped once; the synchro value of 0 sent below shows that this tap leaves
        // syncing off.
        page.findViewById(R.id.iv_sync).performClick();
        ((EditText) page.findViewById(R.id.content)).setText("我的视频");
        tapPublish(page);
        Wait.until(page::isFinishing);
        AppServer.Request sent = server.last("v1/dynamic/publish-video");
        // The published media is the path returned in the upload answer, not the local file.
        assertEquals("upload/dynamic/1.mp4", sent.params.get("media"));
        assertEquals("0", sent.params.get("synchro"));
    }

    @Test
    public void aSmallVideoWaitsForItsUploadAndIsPublishedWithTheChosenPrice() throws Exception {
        PictureSelectorActivity.setGallery(Arrays.asList(media("s.mp4", "video/mp4", 100)));
        final PublicMySmallVideoActivity page = openFromSquare(R.id.ll_video_issue, PublicMySmallVideoActivity.class);
        // The price list is filled asynchronously, so the test waits for its adapter.
        Wait.until(() -> ((RecyclerView) page.findViewById(R.id.recharge_recycle)).getAdapter() != null);
        RecyclerView prices = laidOut(page, R.id.recharge_recycle);
        // There are three prices. Position 1 reads 20 coins, and clicking it makes 20 the price
        // sent with the publish request.
        assertEquals(3, prices.getAdapter().getItemCount());
        View second = prices.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("20金币", ((TextView) second.findViewById(R.id.price_text)).getText().toString());
        second.performClick();

        // publishing waits for an uploaded video
        ((EditText) page.findViewById(R.id.content)).setText("跳舞");
        // Publishing before any upload shows a toast and sends nothing, which the assertNull
        // confirms.
        tapPublish(page);
        assertEquals("请先上传视频", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("v1/small-video/publish"));

        // image1 is this page's control for starting the video selector.
        page.findViewById(R.id.image1).performClick();
        pickAll(page);
        // The second publish tap waits for the upload's success toast.
        Wait.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        tapPublish(page);
        Wait.until(page::isFinishing);
        AppServer.Request sent = server.last("v1/small-video/publish");
        assertEquals("跳舞", sent.params.get("title"));
        // The video value is the uploaded path from the server, and price is the chosen 20.
        assertEquals("upload/small/1.mp4", sent.params.get("video"));
        assertEquals("20", sent.params.get("price"));
    }
}
