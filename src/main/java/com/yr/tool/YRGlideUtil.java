/*
 * Wraps Glide image loading. Every entry point first checks that the context is still usable, and
 * http string paths become GlideUrl models whose cache key drops the query string. The
 * displayImage overloads funnel into the RequestOptions variant. display9Image instead loads a
 * Bitmap and sets it as a view background, and checks a position tag so a recycled list row is not
 * drawn with stale data.
 */
package com.yr.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 图片加载的封装。
 */
public class YRGlideUtil {

    /** 页面已销毁时不再加载 */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with throws for a destroyed Activity, so such contexts are skipped without
            // loading.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** 网络地址去掉 ? 之后的参数作为缓存键，同一图片换了签名参数仍命中缓存 */
    public static Object getGlideUrlByUrl(String url) {
        // Empty strings and strings that do not start with "http" are returned unchanged for Glide
        // to resolve itself.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        final int index = url.indexOf('?');
        // index > 0 keeps the full URL when '?' is absent or first; a URL ending in 'b.png?sig=1'
        // is cached under the part ending in 'b.png'.
        final String cacheKey = index > 0 ? url.substring(0, index) : url;
        // The request itself still uses the full URL with its query; only the cache key is
        // shortened.
        return new GlideUrl(url) {
            @Override
            public String getCacheKey() {
                return cacheKey;
            }
        };
    }

    /**
     * Only String paths are rewritten; other model types pass through untouched.
     */
    private static Object model(Object path) {
        return path instanceof String ? getGlideUrlByUrl((String) path) : path;
    }

    public static void displayImage(Context context, Object path, ImageView imageView) {
        displayImage(context, path, imageView, new RequestOptions());
    }

    public static void displayImage(Context context, Object path, ImageView imageView, RequestOptions options) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(model(path)).apply(options).into(imageView);
    }

    public static void displayImage(Context context, Object path, ImageView imageView, int placeholderResId) {
        displayImage(context, path, imageView, placeholderResId, placeholderResId);
    }

    public static void displayImage(Context context, Object path, ImageView imageView, int placeholderResId, int errorResId) {
        displayImage(context, path, imageView, new RequestOptions().placeholder(placeholderResId).error(errorResId));
    }

    /** 优先用磁盘缓存（原图与结果都缓存），适合反复出现的封面 */
    public static void loadByCache(Context context, String url, ImageView imageView, int placeholderResId) {
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk; the
        // placeholder doubles as the error image.
        displayImage(context, url, imageView, new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderResId)
                .error(placeholderResId));
    }

    /**
     * 把 .9 图设为 view 的背景（如聊天气泡框）。加载完成时 view 的 R.id.chat_frame 标签须仍是 position，
     * 否则说明列表项已被复用，不再设置；加载失败时用 defaultResId。
     */
    public static void display9Image(Context context, String url, final View view, final int defaultResId, final int position) {
        if (!canLoad(context) || view == null) {
            return;
        }
        // asBitmap is needed because the nine-patch chunk is read from the decoded Bitmap.
        Glide.with(context).asBitmap().load(model(url)).into(new CustomViewTarget<View, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The row may now be bound to another position, and drawing this result there
                // would show the wrong frame.
                if (!isSamePosition()) {
                    return;
                }
                byte[] chunk = resource.getNinePatchChunk();
                Drawable drawable;
                // Only a bitmap with a valid nine-patch chunk becomes stretchable; any other
                // bitmap is drawn as a plain BitmapDrawable.
                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                    // The empty Rect gives zero padding.
                    drawable = new NinePatchDrawable(view.getResources(), resource, chunk, new android.graphics.Rect(), null);
                } else {
                    drawable = new BitmapDrawable(view.getResources(), resource);
                }
                view.setBackground(drawable);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (isSamePosition()) {
                    view.setBackgroundResource(defaultResId);
                }
            }

            // Left empty, so clearing the request keeps the last background instead of resetting
            // it.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }

            private boolean isSamePosition() {
                Object tag = view.getTag(R.id.chat_frame);
                // With no Integer tag the check passes, so callers that never set R.id.chat_frame
                // always get the background.
                return !(tag instanceof Integer) || (Integer) tag == position;
            }
        });
    }
}
