/* Stand-in for PictureSelector 2.x: the selection screen. There is no device gallery here: it lists the
 * media a caller or test put in with setGallery() (of the asked kind) plus those already selected, as
 * check boxes; "确定" hands back the checked ones (compressPath / cutPath filled when compress / crop was
 * asked), back cancels. Started with EXTRA_PREVIEW it only shows the given paths. */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_SELECTION_MODE = "picture_selection_mode";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_MIN = "picture_min";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_CROP = "picture_crop";
    static final String EXTRA_SELECTED = "picture_selected";
    static final String EXTRA_PREVIEW = "picture_preview";

    private static final List<LocalMedia> gallery = new ArrayList<>();

    private final List<LocalMedia> items = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();

    /** The media the selection screen offers (stands in for the device gallery). */
    public static void setGallery(List<LocalMedia> media) {
        gallery.clear();
        if (media != null) {
            gallery.addAll(media);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);

        ArrayList<String> previews = getIntent().getStringArrayListExtra(EXTRA_PREVIEW);
        if (previews != null) {
            for (String path : previews) {
                TextView tv = new TextView(this);
                tv.setText(path);
                list.addView(tv);
            }
            root.addView(scroll);
            setContentView(root);
            return;
        }

        final int mimeType = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureConfig.TYPE_ALL);
        final boolean single = getIntent().getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        final int max = single ? 1 : getIntent().getIntExtra(EXTRA_MAX, 9);
        final int min = getIntent().getIntExtra(EXTRA_MIN, 0);

        List<LocalMedia> selected = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        List<String> selectedPaths = new ArrayList<>();
        if (selected != null) {
            for (LocalMedia media : selected) {
                items.add(media);
                selectedPaths.add(media.getPath());
            }
        }
        for (LocalMedia media : gallery) {
            if ((mimeType == PictureConfig.TYPE_ALL || PictureMimeType.isPictureType(media.getPictureType()) == mimeType)
                    && !selectedPaths.contains(media.getPath())) {
                items.add(media);
            }
        }

        TextView title = new TextView(this);
        title.setText(mimeType == PictureConfig.TYPE_VIDEO ? "选择视频" : mimeType == PictureConfig.TYPE_AUDIO ? "选择音频" : "选择图片");
        root.addView(title);
        if (items.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有可选的文件");
            list.addView(empty);
        }
        for (int i = 0; i < items.size(); i++) {
            final CheckBox box = new CheckBox(this);
            box.setText(items.get(i).getPath());
            box.setChecked(selectedPaths.contains(items.get(i).getPath()));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (!isChecked) {
                        return;
                    }
                    if (single) {
                        for (CheckBox other : boxes) {
                            if (other != button) {
                                other.setChecked(false);
                            }
                        }
                    } else if (checked().size() > max) {
                        button.setChecked(false);
                        Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + max + "个", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            boxes.add(box);
            list.addView(box);
        }
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LocalMedia> result = checked();
                if (result.size() < min) {
                    Toast.makeText(PictureSelectorActivity.this, "至少选择" + min + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
                boolean crop = getIntent().getBooleanExtra(EXTRA_CROP, false);
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia media = result.get(i);
                    media.setNum(i + 1);
                    // Compressing here only copies the original path into compressPath and writes
                    // no file, unlike the library, which fills compressPath with a compressed copy
                    // it has written.
                    if (compress && PictureMimeType.isPictureType(media.getPictureType()) == PictureConfig.TYPE_IMAGE
                            && media.getCompressPath() == null) {
                        media.setCompressed(true);
                        media.setCompressPath(media.getPath());
                    }
                    // No crop screen opens: cutPath is set to the original path, whereas the
                    // library fills it with the file the user cropped.
                    if (crop && single && media.getCutPath() == null) {
                        media.setCut(true);
                        media.setCutPath(media.getPath());
                    }
                }
                setResult(RESULT_OK, PictureSelector.putIntentResult(result));
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private List<LocalMedia> checked() {
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                result.add(items.get(i));
            }
        }
        return result;
    }
}
