/*
 * Static bitmap helpers. They pick level badge backgrounds from two parallel five-entry drawable
 * tables, scale bitmaps through a Matrix, and join two bitmaps side by side onto a new ARGB_8888
 * bitmap.
 */
package com.yr.uikit.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.yr.uikit.R;

/**
 * 图片工具：等级背景、缩放、拼接。
 */
public class ImageUtil {
    /**
     * ANCHOR_LEVEL_BG must keep this same length, because the index is bounded by this table only.
     */
    private static final int[] USER_LEVEL_BG = {
            R.drawable.uikit_level_user_bg_1, R.drawable.uikit_level_user_bg_2, R.drawable.uikit_level_user_bg_3,
            R.drawable.uikit_level_user_bg_4, R.drawable.uikit_level_user_bg_5};
    private static final int[] ANCHOR_LEVEL_BG = {
            R.drawable.uikit_level_anchor_bg_1, R.drawable.uikit_level_anchor_bg_2, R.drawable.uikit_level_anchor_bg_3,
            R.drawable.uikit_level_anchor_bg_4, R.drawable.uikit_level_anchor_bg_5};

    /**
     * 等级标签背景：每 10 级一档（1-9、10-19、20-29、30-39、40 及以上），主播（女神）与用户各一套。
     */
    public static int getBackByLevel(int level, boolean isAnchor) {
        // Level 25 gives 25/10 = 2, the third entry. Level 57 clamps to 4, and level 0 or any
        // negative level gives 0, so the lookup stays in range.
        int index = Math.max(0, Math.min(level / 10, USER_LEVEL_BG.length - 1));
        return isAnchor ? ANCHOR_LEVEL_BG[index] : USER_LEVEL_BG[index];
    }

    /** 把图片缩放到给定宽高（px） */
    public static Bitmap imageScale(Bitmap bitmap, int dstWidth, int dstHeight) {
        // Null or zero-sized input is returned unchanged, which avoids dividing by zero in the
        // scale factors.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 两张图左右拼接，高度取较高者，竖直居中 */
    public static Bitmap combineBitmap(Bitmap left, Bitmap right) {
        if (left == null) {
            return right;
        }
        if (right == null) {
            return left;
        }
        int width = left.getWidth() + right.getWidth();
        int height = Math.max(left.getHeight(), right.getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The shorter image is offset by (height - its height)/2; for example, with images 40 and
        // 60 tall, the 40 one is drawn at y = 10.
        canvas.drawBitmap(left, 0, (height - left.getHeight()) / 2f, null);
        canvas.drawBitmap(right, left.getWidth(), (height - right.getHeight()) / 2f, null);
        return result;
    }
}
