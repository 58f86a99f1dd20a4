/*
 * One image page in ImageViewer; the pager creates one per position and tags it with that
 * position.
 */
package com.yr.uikit.liyi.viewer;

import android.content.Context;

import com.yr.uikit.liyi.viewer.scimgv.PhotoView;

/**
 * 图片浏览器中的一页图片。
 */
public class ImageDrawee extends PhotoView {

    public ImageDrawee(Context context) {
        super(context);
    }
}
