/*
 * A ScrollView that holds one vertical LinearLayout of 40dp TextView rows. setItems rebuilds every
 * row: blank padding rows, then one clickable row for each item, then the same padding again. A
 * click stores the row's index and recolours all item rows. The selection therefore lives only in
 * mSelectedIndex and in the text colours.
 */
package com.yr.messagecenter.session.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yr.tool.YRDensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直的选择列表：点一项即选中它（高亮），offset 为列表上下各留出的空行数。
 * 没有点选时选中第一项。
 */
public class WheelView extends ScrollView {

    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout mContainer;
    private final List<PickerItem> mItems = new ArrayList<>();
    /**
     * The number of blank rows placed above and below the items. It is read only while setItems
     * builds the rows, so set it before calling setItems.
     */
    private int mOffset = 1;
    /**
     * An index into mItems, not into the container's children. Each item's row child sits mOffset
     * places later.
     */
    private int mSelectedIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<PickerItem> items) {
        mItems.clear();
        mItems.addAll(items);
        // Every new list resets the selection to the first item.
        mSelectedIndex = 0;
        mContainer.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        for (int i = 0; i < mItems.size(); i++) {
            // A final copy of the loop index, so each click listener keeps its own position.
            final int index = i;
            TextView row = createRow(mItems.get(i).getName());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedIndex = index;
                    refreshRows();
                }
            });
            mContainer.addView(row);
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        refreshRows();
    }

    /**
     * 选中的项，没有任何项时为 null
     */
    public PickerItem getSeletedItem() {
        return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setText(text);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                YRDensityUtil.dp2px(getContext(), ITEM_HEIGHT_DP)));
        return row;
    }

    private void refreshRows() {
        for (int i = 0; i < mItems.size(); i++) {
            // Item i comes after the mOffset blank rows. For example, with offset 1 the third item
            // (i = 2) is child 3.
            TextView row = (TextView) mContainer.getChildAt(i + mOffset);
            // The selected row is drawn in the accent colour and every other item row in grey.
            row.setTextColor(i == mSelectedIndex ? Color.parseColor("#FF5A8C") : Color.parseColor("#999999"));
        }
    }
}
