/* Stand-in for liyi AutoGridView: a ViewGroup laying out the adapter's images as square cells in 3 columns
 * (at most setRow() rows), with item clicks. */
package com.liyi.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liyi.grid.adapter.SimpleAutoGridAdapter;

public class AutoGridView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private static final int COLUMN = 3;
    private int row = 3;
    private final int space;
    private OnItemClickListener listener;

    public AutoGridView(Context context) {
        this(context, null);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(SimpleAutoGridAdapter adapter) {
        removeAllViews();
        int count = Math.min(adapter.getCount(), row * COLUMN);
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, v);
                    }
                }
            });
            addView(iv);
            if (adapter.getImageLoader() != null) {
                adapter.getImageLoader().onLoadImage(i, adapter.getItem(i), iv);
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - space * (COLUMN - 1)) / COLUMN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = (getChildCount() + COLUMN - 1) / COLUMN;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * space;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMN) * (cell + space);
            int top = getPaddingTop() + (i / COLUMN) * (cell + space);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
