/*
 * Renders the horizontal row of card-name tabs and highlights exactly one of them, the one at
 * mSelectPosition.
 */
package com.yr.pay.welfare.levelwelfare;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;

import java.util.List;

/**
 * 卡片头部标签适配器
 */
public class LevelCardTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0 so the first tab is highlighted before any data or click arrives.
     */
    private int mSelectPosition = 0;

    public LevelCardTabAdapter(List<String> data) {
        super(R.layout.pay_item_level_card_tab, data);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // Rebinds every row because both the old and the new selected tab change appearance.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tab_name, item);

        // Compares against the holder's adapter position, so the highlight follows the list
        // position, not the tab text; duplicate names are styled independently.
        if (helper.getAdapterPosition() == mSelectPosition) {
            helper.setBackgroundRes(R.id.tv_tab_name, R.drawable.pay_rect_corner_level_tab_selected);
            helper.setTextColor(R.id.tv_tab_name, Color.parseColor("#ffffff"));
        } else {
            helper.setBackgroundRes(R.id.tv_tab_name, R.drawable.pay_rect_corner_level_tab_defult);
            helper.setTextColor(R.id.tv_tab_name, Color.parseColor("#4A4A4A"));
        }
    }
}
