/*
 * Slides registered overlay views off and on the screen with horizontal swipes.
 * onInterceptTouchEvent records the down point and takes over only drags that are clearly
 * horizontal. onTouchEvent decides on release: a rightward swipe clears, and a leftward swipe
 * restores the views or, if nothing is cleared, calls OnLeftSlideListener. mCleared tracks the
 * current state, and setCleared applies it to all views registered through addClearViews.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间清屏：向右滑把登记的视图移出屏幕，向左滑移回；已经移回时再向左滑通知 OnLeftSlideListener
 */
public class ClearScreenLayout extends FrameLayout {

    public interface OnLeftSlideListener {
        void onLeftSlide();
    }

    private final List<View> mClearViews = new ArrayList<>();
    private OnLeftSlideListener mOnLeftSlideListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mCleared;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is three times the system touch slop, so short or sloppy drags still reach
        // the children.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void addClearViews(View... views) {
        for (View view : views) {
            // Null views and views already registered are skipped, so each one is animated once.
            if (view != null && !mClearViews.contains(view)) {
                mClearViews.add(view);
            }
        }
    }

    public void setOnLeftSlideListener(OnLeftSlideListener listener) {
        mOnLeftSlideListener = listener;
    }

    public boolean isCleared() {
        return mCleared;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag is intercepted only if it passes the threshold and is more than twice as
                // wide as it is tall. With a threshold of 24, dx 40 and dy 15 is taken, but dx 40
                // and dy 25 is not.
                return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // dx is measured from the down point recorded at intercept time, because
            // onInterceptTouchEvent sees every ACTION_DOWN.
            float dx = event.getX() - mDownX;
            if (dx > mTouchSlop) {
                setCleared(true);
            } else if (dx < -mTouchSlop) {
                if (mCleared) {
                    setCleared(false);
                } else if (mOnLeftSlideListener != null) {
                    mOnLeftSlideListener.onLeftSlide();
                }
            }
            return true;
        }
        // Every event is consumed, so this layout keeps receiving the gesture through to ACTION_UP
        // when no child takes the down.
        return true;
    }

    public void setCleared(boolean cleared) {
        mCleared = cleared;
        for (View view : mClearViews) {
            // A cleared view is shifted right by the layout's current width over 250ms; restoring
            // animates it back to 0.
            view.animate().translationX(cleared ? getWidth() : 0).setDuration(250).start();
        }
    }
}
