/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;

public class BitmapDecoder {
    /** 取视频第一帧存为 JPEG 缩略图；成功返回 true */
    public static boolean extractThumbnail(String videoFile, String thumbFile) {
        if (videoFile == null || thumbFile == null) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(thumbFile)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
