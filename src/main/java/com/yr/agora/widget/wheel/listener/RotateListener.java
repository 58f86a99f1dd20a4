/*
 * Callbacks a lottery wheel sends to its owner: a tap on the centre button, each frame while it
 * turns, and the final slot with its label.
 */
package com.yr.agora.widget.wheel.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 转盘事件：点中间的“GO”按钮（rotateBefore），转完停在 position（rotateEnd，des 为该格文字）
 */
public interface RotateListener {

    void rotateBefore(ImageView goImg);

    void rotateEnd(int position, String des);

    /** 转动中每一帧 */
    void rotating(ValueAnimator valueAnimator);
}
