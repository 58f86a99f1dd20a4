/*
 * Loading contract implemented by the caller; ImageViewer calls displayImage for each page it
 * creates and passes a null callback.
 */
package com.yr.uikit.liyi.viewer;

import android.widget.ImageView;

/**
 * 图片浏览器的图片加载，由调用方实现。
 */
public interface ImageLoader {

    void displayImage(Object imageData, ImageView imageView, LoadCallback callback);

    /** 加载进度回调，可不调用 */
    interface LoadCallback {
        void onLoadSucceed();

        void onLoadFailed();
    }
}
