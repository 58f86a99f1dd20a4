/*
 * Image span that shows a placeholder bitmap until an image loaded from a URL replaces it. The
 * first getDrawable call starts a single Glide load sized to the placeholder. When the bitmap
 * arrives, it is kept and the TextView's text is set again, so the span is measured and drawn with
 * the new image.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 网络图片的图标：先显示占位图，图片下载好后换上并让 TextView 重新排版
 */
public class UrlImageSpan extends NormalImageSpan {

    private final Context mContext;
    private final String mUrl;
    private final TextView mTextView;
    /**
     * Stays null until the load succeeds. From then on, every getDrawable call returns it.
     */
    private Drawable mLoaded;
    /**
     * Set before the request starts, so each span sends at most one request. If the load fails,
     * the placeholder remains for good.
     */
    private boolean mRequested;

    public UrlImageSpan(Context context, String url, TextView textView, Bitmap placeholder) {
        super(context, placeholder);
        mContext = context;
        mUrl = url;
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable() {
        if (mLoaded != null) {
            return mLoaded;
        }
        Drawable placeholder = super.getDrawable();
        if (!mRequested && !TextUtils.isEmpty(mUrl) && mTextView != null) {
            mRequested = true;
            final int width = placeholder.getBounds().width();
            final int height = placeholder.getBounds().height();
            // Glide rejects target sizes below 1, so a placeholder with zero bounds still requests
            // a 1x1 target.
            Glide.with(mContext.getApplicationContext()).asBitmap().load(mUrl).into(new CustomTarget<Bitmap>(Math.max(width, 1), Math.max(height, 1)) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), resource);
                    // Uses the placeholder's bounds, not the downloaded size, so the line metrics
                    // stay the same after the swap.
                    drawable.setBounds(0, 0, width, height);
                    mLoaded = drawable;
                    // Setting the same text again makes the TextView lay out its spans again, and
                    // getDrawable now returns the loaded image.
                    mTextView.setText(mTextView.getText());
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                }
            });
        }
        return placeholder;
    }
}
