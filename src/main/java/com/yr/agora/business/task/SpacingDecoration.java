/*
 * Works out per-cell margins for a RecyclerView grid so that the columns share the horizontal gap
 * evenly. Layouts that are not grids get no offsets at all. Cells that span the whole row keep
 * zero offsets. Each remaining cell is placed by its span index: it takes a fraction of the
 * spacing on its left and another on its right, and together these add up to one full gap between
 * neighbours.
 */
package com.yr.agora.business.task;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：列与列之间相隔 horizontalSpacing，行与行之间相隔 verticalSpacing。
 * includeEdge 为 true 时最外一圈也留出同样的间距。占满整行的格子（如列表头）不加间距。
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager leaves outRect untouched, so this decoration has no effect
        // there.
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        // A cell as wide as the row, such as a header, returns here and keeps zero offsets.
        if (params.getSpanSize() == spanCount) {
            return;
        }
        int column = params.getSpanIndex();
        // With spacing 30 and 3 columns, the cells get left/right offsets of 30/10, 20/20 and
        // 10/30. Each inner gap is then 10+20 = 30, and the outer edges are also 30. The vertical
        // gap is put below each cell.
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            outRect.bottom = verticalSpacing;
        } else {
            // With spacing 30 and 3 columns, the offsets are 0/20, 10/10 and 20/0. The inner gaps
            // are still 30, the outer edges are 0, and the vertical gap is put above each cell.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            outRect.top = verticalSpacing;
        }
    }
}
