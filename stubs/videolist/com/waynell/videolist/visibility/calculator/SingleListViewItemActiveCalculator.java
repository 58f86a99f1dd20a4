/* Stand-in for waynell videolist: keeps one active item, the most visible one once scrolling stops
 * (setActive on it, deactivate on the one before); while scrolling, an active item that falls under
 * 70% visible is deactivated. */
package com.waynell.videolist.visibility.calculator;

import android.view.View;

import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsPositionGetter;
import com.waynell.videolist.visibility.scroll.ItemsProvider;

public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {

    private static final int ACTIVE_PERCENTS = 70;

    private final ItemsProvider mItemsProvider;
    private final ItemsPositionGetter mPositionGetter;
    private int mActivePosition = -1;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, ItemsPositionGetter positionGetter) {
        mItemsProvider = itemsProvider;
        mPositionGetter = positionGetter;
    }

    @Override
    public void onScrolled(int scrollState) {
        if (mActivePosition < 0) {
            return;
        }
        View view = viewAt(mActivePosition);
        if (view == null || visibilityPercents(view) < ACTIVE_PERCENTS) {
            deactivateCurrent(view);
        }
    }

    @Override
    public void onScrollStateIdle() {
        int first = mPositionGetter.getFirstVisiblePosition();
        int last = mPositionGetter.getLastVisiblePosition();
        int best = -1;
        int bestPercents = 0;
        View bestView = null;
        for (int position = Math.max(first, 0); position <= last; position++) {
            View view = viewAt(position);
            if (view == null || position >= mItemsProvider.listItemSize() || mItemsProvider.getListItem(position) == null) {
                continue;
            }
            int percents = visibilityPercents(view);
            if (percents > bestPercents) {
                best = position;
                bestPercents = percents;
                bestView = view;
            }
        }
        if (best < 0 || best == mActivePosition) {
            return;
        }
        if (mActivePosition >= 0) {
            deactivateCurrent(viewAt(mActivePosition));
        }
        mActivePosition = best;
        mItemsProvider.getListItem(best).setActive(bestView, best);
    }

    private void deactivateCurrent(View view) {
        ListItem item = mActivePosition < mItemsProvider.listItemSize() ? mItemsProvider.getListItem(mActivePosition) : null;
        if (item != null && view != null) {
            item.deactivate(view, mActivePosition);
        }
        mActivePosition = -1;
    }

    /** The attached view showing the given adapter position, or null. */
    private View viewAt(int position) {
        int index = position - mPositionGetter.getFirstVisiblePosition();
        if (index < 0 || index >= mPositionGetter.getChildCount()) {
            return null;
        }
        return mPositionGetter.getChildAt(index);
    }

    private static int visibilityPercents(View view) {
        int height = view.getHeight();
        if (height <= 0 || !(view.getParent() instanceof View)) {
            return 0;
        }
        int parentHeight = ((View) view.getParent()).getHeight();
        int visible = Math.min(view.getBottom(), parentHeight) - Math.max(view.getTop(), 0);
        return Math.max(0, visible) * 100 / height;
    }
}
