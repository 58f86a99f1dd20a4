/*
 * getSwipeDirs, onSwiped, onChildDraw and clearView share one rule: the top card is the last
 * adapter position, which holds only while the adapter shows mDatas. onChildDraw scales the lower
 * cards by the drag fraction and tilts the top one. clearView removes the tilt once the gesture
 * ends.
 */
package com.yr.makefriend.layout;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 叠层卡片的滑动处理（配合 OverLayCardLayoutManager）：只有最上面一张（列表最后一项）能滑走，
 * 滑走的卡片放回列表最前面，也就是压到最底下，下一张随之露出来；拖动时下面几层逐渐放大上移。
 * list 与 adapter 持有的是同一个列表；recyclerView 是卡片所在的列表（拖动时从 onChildDraw 拿到）。
 */
public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    private final RecyclerView.Adapter mAdapter;
    private final List mDatas;

    public RenRenCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List datas) {
        // Drag is disabled (0), and all four swipe directions are allowed.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        mAdapter = adapter;
        mDatas = datas;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 只有最上面一张能滑
        if (viewHolder.getAdapterPosition() != mAdapter.getItemCount() - 1) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The position can be -1 (NO_POSITION) during a layout change; such swipes are ignored.
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        Object remove = mDatas.remove(position);
        // For example, [A, B, C, D] with D on top becomes [D, A, B, C], leaving C on top and D at
        // the bottom.
        mDatas.add(0, remove);
        // The whole set is refreshed because every card's stack level changes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // 拖动的距离占宽度一半时，下面各层正好移到上一层的位置
        double distance = Math.sqrt(dX * dX + dY * dY);
        // The +1 keeps the division defined when the width is 0; for example, a width of 1000 and
        // a 250 px drag give 250 / 501, about 0.5.
        float fraction = (float) Math.min(1, distance / (recyclerView.getWidth() * 0.5f + 1));
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // 子 View 按位置加入，最后一个在最上面，level 为 0
            int level = childCount - i - 1;
            // With MAX_SHOW_COUNT 4, only levels 1 and 2 change; level 0 is the dragged card, and
            // level 3 and beyond keep their layout values.
            if (level > 0 && level < CardConfig.MAX_SHOW_COUNT - 1) {
                // For example, level 1 scales from 0.95 at rest to 1.0 at fraction 1, the size of
                // the top card.
                child.setScaleX(1 - CardConfig.SCALE_GAP * level + fraction * CardConfig.SCALE_GAP);
                child.setScaleY(1 - CardConfig.SCALE_GAP * level + fraction * CardConfig.SCALE_GAP);
                child.setTranslationY(-CardConfig.TRANS_Y_GAP * level + fraction * CardConfig.TRANS_Y_GAP);
            }
        }
        // The tilt grows with horizontal drag: a drag of the full width gives just under 15
        // degrees.
        viewHolder.itemView.setRotation(dX / (recyclerView.getWidth() + 1) * 15);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rotation is reset because it would otherwise stay on the recycled view.
        viewHolder.itemView.setRotation(0);
    }
}
