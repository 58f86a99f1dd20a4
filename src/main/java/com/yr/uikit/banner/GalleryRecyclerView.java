/*
 * A RecyclerView that snaps one item at a time to the center through a PagerSnapHelper and
 * restyles its visible children after every scroll and layout. Each child's distance from the
 * center, measured in its own widths and capped at 1, shrinks or fades it by up to animFactor. The
 * init and set methods return this for chaining, and the fling override caps the swipe speed.
 */
package com.yr.uikit.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片画廊列表：一次翻一张卡片并居中；两侧卡片按 animFactor 缩小（animType 0）或变淡（其它）。
 */
public class GalleryRecyclerView extends RecyclerView {
    private int mFlingSpeed = 15000;
    private int mPageMargin;
    private int mLeftPageVisibleWidth;
    private float mAnimFactor = 0.2f;
    private int mAnimType;

    public GalleryRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyAnim();
            }
        });
    }

    /** 最大惯性滑动速度 */
    public GalleryRecyclerView initFlingSpeed(int speed) {
        mFlingSpeed = speed;
        return this;
    }

    /**
     * @param pageMargin             卡片间距（dp）
     * @param leftPageVisibleWidth   左侧卡片露出的宽度（dp）
     */
    public GalleryRecyclerView initPageParams(int pageMargin, int leftPageVisibleWidth) {
        float density = getResources().getDisplayMetrics().density;
        mPageMargin = (int) (pageMargin * density);
        mLeftPageVisibleWidth = (int) (leftPageVisibleWidth * density);
        // 左右留出露出宽度加间距，让两侧卡片露出一截
        int padding = Math.max(0, mLeftPageVisibleWidth + mPageMargin);
        // Equal side padding with clipToPadding off lets neighbouring cards draw inside the
        // padding; e.g. 10dp visible plus an 8dp margin at density 2 gives 36px per side.
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        setClipToPadding(false);
        return this;
    }

    public GalleryRecyclerView setAnimFactor(float factor) {
        mAnimFactor = factor;
        return this;
    }

    public GalleryRecyclerView setAnimType(int type) {
        mAnimType = type;
        return this;
    }

    /** 滑到该位置并居中 */
    public void smoothToPosition(int position) {
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Clamps each axis to ±mFlingSpeed before the base fling; e.g. 20000 becomes 15000 by
        // default.
        velocityX = Math.max(-mFlingSpeed, Math.min(mFlingSpeed, velocityX));
        velocityY = Math.max(-mFlingSpeed, Math.min(mFlingSpeed, velocityY));
        return super.fling(velocityX, velocityY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyAnim();
    }

    private void applyAnim() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips children that have no width yet, which would otherwise divide by zero below.
            if (child.getWidth() == 0) {
                continue;
            }
            // E.g. a 200px card whose center is 100px from the view's center gets offset 0.5 and,
            // with factor 0.2, value 0.9. A centered card stays at 1.
            float offset = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - center) / child.getWidth());
            float value = 1f - mAnimFactor * offset;
            if (mAnimType == 0) {
                child.setScaleX(value);
                child.setScaleY(value);
            } else {
                child.setAlpha(value);
            }
        }
    }
}
