/*
 * Holds mutable static settings shared by the stacked card layout and its swipe callback.
 */
package com.yr.makefriend.layout;

import android.content.Context;
import android.util.TypedValue;

/**
 * 叠层卡片的参数：同时排布的卡片数、每层的缩放差和向上偏移
 */
public class CardConfig {

    /**
     * 同时排布的卡片数（最底下一张藏在上一张后面）
     */
    public static int MAX_SHOW_COUNT = 4;

    /**
     * 每往下一层，宽高缩小的比例
     */
    public static float SCALE_GAP = 0.05f;

    /**
     * 每往下一层，向上偏移的像素
     */
    public static int TRANS_Y_GAP;

    /**
     * 偏移按 15dp 换算成当前屏幕的像素
     */
    public static void initConfig(Context context) {
        // Until this runs, TRANS_Y_GAP is 0 and cards get no vertical offset; for example, at
        // density 3.0 it becomes 45 px.
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
