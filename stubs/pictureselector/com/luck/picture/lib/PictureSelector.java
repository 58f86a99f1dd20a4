/* Stand-in for PictureSelector 2.x: starts the selection / preview screen and reads its result. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return activity;
    }

    /** The theme of the preview screen; the stand-in keeps its own plain look. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        // Items before position are dropped and only their paths are passed on, so the stub lists
        // the paths from that index onward as plain text, whereas the library opens its preview
        // over the whole list, starting at that index.
        for (int i = position; i < medias.size(); i++) {
            paths.add(medias.get(i).getPath());
        }
        preview(paths);
    }

    public void externalPictureVideo(String path) {
        preview(single(path));
    }

    public void externalPictureAudio(String path) {
        preview(single(path));
    }

    private static ArrayList<String> single(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        return paths;
    }

    private void preview(ArrayList<String> paths) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putStringArrayListExtra(PictureSelectorActivity.EXTRA_PREVIEW, paths);
        activity.startActivity(intent);
    }

    /** The result intent carrying the chosen media (what the selection screen hands back). */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (list != null) {
                return (List<LocalMedia>) list;
            }
        }
        return new ArrayList<>();
    }
}
