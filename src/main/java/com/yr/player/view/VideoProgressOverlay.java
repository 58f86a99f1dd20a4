/*
 * Adds up horizontal seek gestures into a target position held in milliseconds and shows it
 * centered over the total. mTargetMs is -1 between gestures. The first show of a gesture seeds it
 * from the current position, later calls only subtract their delta, and hide resets it.
 */
package com.yr.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * 横向滑动拖进度时居中显示 "目标时间/总时长"。每次滑动的距离（毫秒，正数为后退）累加到目标上，
 * 手指抬起时由播放器 seek 到 getTargetProgress()。
 */
public class VideoProgressOverlay extends TextView {
    private int mTargetMs = -1;
    private int mDurationMs;

    public VideoProgressOverlay(Context context) {
        this(context, null);
    }

    public VideoProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setVisibility(GONE);
    }

    /**
     * @param deltaMs    本次滑动的毫秒数，正数后退
     * @param currentSec 当前播放位置（秒）
     * @param durationSec 总时长（秒）
     */
    public void show(int deltaMs, int currentSec, int durationSec) {
        mDurationMs = durationSec * 1000;
        if (mTargetMs < 0) {
            mTargetMs = currentSec * 1000;
        }
        // Example: at 30 s with deltaMs 5000, the target goes from 30000 to 25000 and shows 00:25;
        // a delta of -40000 instead moves it to 70000.
        mTargetMs -= deltaMs;
        if (mTargetMs < 0) {
            mTargetMs = 0;
        }
        // The target is capped at the duration only when the duration is known; with 0 there is no
        // upper bound.
        if (mDurationMs > 0 && mTargetMs > mDurationMs) {
            mTargetMs = mDurationMs;
        }
        setText(format(mTargetMs / 1000) + "/" + format(mDurationMs / 1000));
        setVisibility(VISIBLE);
    }

    /**
     * 目标位置（秒）
     */
    public int getTargetProgress() {
        // Milliseconds are truncated to whole seconds, e.g. 25999 gives 25. Before any show this
        // returns 0.
        return mTargetMs < 0 ? 0 : mTargetMs / 1000;
    }

    public void hide() {
        mTargetMs = -1;
        setVisibility(GONE);
    }

    static String format(int seconds) {
        // Minutes do not roll over into hours, so 3725 seconds reads 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
