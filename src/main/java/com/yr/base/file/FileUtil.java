/*
 * Saves images to the system gallery through MediaStore and shows a toast with the result. The URL
 * overload downloads the bitmap with Glide and then passes it to the bitmap overload.
 */
package com.yr.base.file;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yr.tool.YRToastUtil;

/**
 * 保存图片到系统相册
 */
public class FileUtil {

    public static void savePicture(Activity activity, Bitmap bitmap) {
        if (activity == null || bitmap == null) {
            return;
        }
        String uri = null;
        try {
            // insertImage returns null when the insert fails, and a thrown exception leaves uri
            // null too, so both cases end in the failure toast.
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "img_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        YRToastUtil.showMessage(activity, uri != null ? "图片已保存到相册" : "图片保存失败");
    }

    /**
     * 先下载网络图片再保存
     */
    public static void savePicture(final Activity activity, String url) {
        // A finishing activity is skipped, because Glide.with would be bound to a page that is
        // going away.
        if (activity == null || activity.isFinishing() || url == null) {
            return;
        }
        // The request follows the activity's lifecycle, so no callback comes once the activity is
        // destroyed.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                savePicture(activity, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                YRToastUtil.showMessage(activity, "图片保存失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
