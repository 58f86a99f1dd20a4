/*
 * Adapter for the horizontal list of price durations within a tier. It tracks one selected index
 * and draws that entry with the highlighted background and white text; every other entry gets the
 * unselected background and dark text.
 */
package com.yr.agora.guard.child.guardknight;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;

/**
 * @Description: 主播主页-守护骑士(选择价格的月份列表)
 */
public class GuardPriceMonthAdapter extends BaseQuickAdapter<JoinClubBean.Price_listEntity, BaseViewHolder> {
    /**
     * Starts at 0, which matches the fragment resetting the price label to the first duration
     * whenever the list changes.
     */
    private int mSelectPosition = 0;

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public GuardPriceMonthAdapter() {
        super(R.layout.agora_item_guard_price_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean.Price_listEntity item) {
        helper.setText(R.id.tv_guard_price_month,item.getName());
        // Each rebind decides the style from scratch, so recycled views never keep the highlight
        // of the row they showed before.
        if (helper.getAdapterPosition() == mSelectPosition) {
            helper.setBackgroundRes(R.id.ll_guard_price_month_bg,R.drawable.agora_guard_price_month_bg);
            helper.setTextColor(R.id.tv_guard_price_month, Color.parseColor("#FFFFFFFF"));
        } else {
            helper.setBackgroundRes(R.id.ll_guard_price_month_bg,R.drawable.agora_guard_price_month_bg_unselect);
            helper.setTextColor(R.id.tv_guard_price_month, Color.parseColor("#FF1E1E1E"));
        }
    }
}
