/*
 * Binds WeekdayBean cells: each shows a 1-based day number, is selected when it is the viewed
 * index and is coloured by its status.
 */
package com.yr.pay.welfare.sign;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.WeekdayBean;

/**
 * 签到详情页顶部的天数格：当前查看的一格选中，已签到 / 已领取（3）的一格置灰
 */
public class WeekdayAdapter extends BaseQuickAdapter<WeekdayBean, BaseViewHolder> {

    public WeekdayAdapter() {
        super(R.layout.pay_item_weekday);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekdayBean item) {
        int position = helper.getAdapterPosition();
        // The label is 1-based, so the cell at position 0 shows "1".
        helper.setText(R.id.tv_weekday, String.valueOf(position + 1));
        // For example, when currentPos is 2 only the third cell is selected.
        helper.getView(R.id.tv_weekday).setSelected(position == item.getCurrentPos());
        // Only status 3 turns grey; every other status, including 0, 1 and 2, stays pink.
        helper.setTextColor(R.id.tv_weekday, item.getStatus() == 3 ? Color.parseColor("#ACB4C3") : Color.parseColor("#FF408D"));
    }
}
