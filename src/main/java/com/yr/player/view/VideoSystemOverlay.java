/*
 * Shows a centered volume or brightness percentage and stays hidden until show is called.
 */
package com.yr.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 手势调节音量、亮度时居中显示的百分比
 */
public class VideoSystemOverlay extends TextView {

    public enum SystemType {
        VOLUME, BRIGHTNESS
    }

    public VideoSystemOverlay(Context context) {
        this(context, null);
    }

    public VideoSystemOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setVisibility(GONE);
    }

    public void show(SystemType type, int max, int target) {
        // Integer percentage, truncated, e.g. target 7 of max 15 gives 46%. A max of zero or less
        // shows 0% instead of dividing by zero.
        int percent = max <= 0 ? 0 : target * 100 / max;
        setText((type == SystemType.VOLUME ? "音量 " : "亮度 ") + percent + "%");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
