/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable speed. Each
 * smoothScrollToPosition call builds a LinearSmoothScroller that reads the current
 * MILLISECONDS_PER_INCH, so setSpeedFast or setSpeedSlow takes effect on the next scroll.
 */
package com.yr.agora.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Defaults to 5 until a speed setter runs; divided by density, it gives milliseconds per
     * pixel.
     */
    private float MILLISECONDS_PER_INCH = 5f;
    private Context contxt;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.contxt = context;
    }

    public void setSpeedFast() { //自己在这里用density去乘，希望不同分辨率设备上滑动速度相同
        // calculateSpeedPerPixel divides by density again, so density cancels out. Fast is 0.03 ms
        // per pixel on any screen; for example, density 3 gives 0.09 / 3 = 0.03.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.03f;
    }

    public void setSpeedSlow() {
        // Ten times the fast value, so a scroll over the same distance takes ten times as long:
        // 0.3 ms per pixel.
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.3f;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.density; //这里return的值为滑动1px的时间,返回值越大越慢
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager's own vector so the scroller knows which
                // direction the target position lies in.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
