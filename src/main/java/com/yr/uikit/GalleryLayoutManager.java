/*
 * A LinearLayoutManager that snaps the nearest item to the centre through a LinearSnapHelper.
 * After each scroll and layout it reports each child's signed distance from the centre to an
 * ItemTransformer. attach installs it: it stores the RecyclerView, sets itself as the layout
 * manager, registers the snap helper and the scroll listener, and queues the first centring.
 * onLayoutCompleted finishes that centring once the selected item has a view.
 */
package com.yr.uikit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊式横向/竖向列表：滑动停下时条目居中对齐，滑动中按条目离中心的距离回调 ItemTransformer
 * （可做缩放等效果）。
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private RecyclerView mRecyclerView;
    private ItemTransformer mItemTransformer;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    /** 等待第一次布局后居中的位置 */
    private int mCenterPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /** 绑定到列表，并定位到 selectedPosition（居中） */
    public void attach(RecyclerView recyclerView, final int selectedPosition) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        // attachToRecyclerView throws IllegalStateException if an OnFlingListener is already set,
        // so any existing listener is cleared first.
        recyclerView.setOnFlingListener(null);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                transformChildren();
            }
        });
        mCenterPosition = selectedPosition;
        scrollToPosition(selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
        // scrollToPosition 只把条目放到起始边，布局出来后再滚到正中
        View selected = mCenterPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(mCenterPosition);
        if (selected != null && mRecyclerView != null) {
            // Cleared before posting, so the centring scroll runs once and not on every later
            // layout.
            mCenterPosition = RecyclerView.NO_POSITION;
            final int[] distance = mSnapHelper.calculateDistanceToFinalSnap(this, selected);
            // Posted because scrolling is not allowed inside a layout pass; distance holds the x
            // and y offsets computed now.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollBy(distance[0], distance[1]);
                }
            });
        }
    }

    private void transformChildren() {
        if (mItemTransformer == null || mRecyclerView == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float parentCenter = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float size = horizontal ? child.getWidth() : child.getHeight();
            // Children that are not yet measured have zero size and are skipped to avoid dividing
            // by zero.
            if (size == 0) {
                continue;
            }
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            // Clamped to [-1, 1]: in a 1080 px wide list with 400 px items, a child centred at 740
            // gives (740 - 540) / 400 = 0.5, and one at 1200 gives 1.65, which is clamped to 1.
            float fraction = Math.max(-1f, Math.min(1f, (childCenter - parentCenter) / size));
            mItemTransformer.transformItem(this, child, fraction);
        }
    }

    public interface ItemTransformer {
        /**
         * @param fraction 条目中心离列表中心的距离 / 条目尺寸，取值 -1 到 1，0 为正中
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
