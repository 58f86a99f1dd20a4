/*
 * Extends ImageViewer so that a listener hears page-scroll progress only while the user is
 * dragging the pager. The scroll-state callback keeps a dragging flag, and onPageScrolled forwards
 * to the listener just when that flag is set and a listener exists.
 */
package com.yr.privatemodule.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.yr.uikit.liyi.viewer.ImageViewer;
import androidx.viewpager.widget.ViewPager;

public class MyImageViewer extends ImageViewer {

    public MyImageViewer(Context context) {
        super(context);
    }

    public MyImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private  boolean isScrolling= false;
    OnPageScrolledListener scrollListener;

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);

        // Settling and idle both clear the flag, so the motion after the finger lifts, such as a
        // fling or snap back, is not forwarded.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling= true;
        } else {
            isScrolling= false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The superclass call always runs first, whether or not the listener is told.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        if (scrollListener != null && isScrolling)
            scrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void setOnPageScrolledListener(OnPageScrolledListener scrollListener) {
        this.scrollListener= scrollListener;
    }

    public interface OnPageScrolledListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    }
}
