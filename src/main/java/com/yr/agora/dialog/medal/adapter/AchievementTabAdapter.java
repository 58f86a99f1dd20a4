/*
 * Binds each MedalBean group's name to a tab in the achievement strip. The tab at mSelectPosition
 * gets larger text and a visible marker, and every other tab gets smaller text and a hidden
 * marker. The selection lives only in this adapter, and setSelectPosition redraws every row.
 */
package com.yr.agora.dialog.medal.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.MedalWithTabBean;

/**
 * 成就勋徽标签适配器
 */
public class AchievementTabAdapter extends BaseQuickAdapter<MedalWithTabBean, BaseViewHolder> {
    /**
     * Defaults to 0 so the first tab is highlighted before any tap, matching the grid's initial
     * group.
     */
    private int mSelectPosition = 0;
    public AchievementTabAdapter() {
        super(R.layout.agora_item_achievement_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalWithTabBean item) {
        TextView textView = helper.getView(R.id.tv_achievement_tab);
        textView.setText(item.getName());
        // Both branches set the size and the marker, so a recycled row never keeps a stale
        // highlight. The marker uses INVISIBLE rather than GONE, so it keeps its space and the tab
        // does not change size when selected.
        if(helper.getAdapterPosition()==mSelectPosition){
            textView.setTextSize(16);
            helper.getView(R.id.view_select_icon).setVisibility(View.VISIBLE);
        }else {
            textView.setTextSize(14);
            helper.getView(R.id.view_select_icon).setVisibility(View.INVISIBLE);
        }

    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        // A full refresh is needed because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged();
    }
}
