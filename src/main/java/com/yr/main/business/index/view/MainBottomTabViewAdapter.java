/*
 * Binds MainBottomTabItem rows into the bottom tab bar. The row whose tab equals the current
 * selection gets pink text and its animated icon, the rest get grey text and static icons, and
 * each row's red dot follows its count. The selection is held only in this adapter, and
 * updateSelectCurrentPosition changes it and rebinds all rows.
 */
package com.yr.main.business.index.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.R;
import com.yr.main.business.index.dict.MainTabTypeEnum;

public class MainBottomTabViewAdapter extends BaseQuickAdapter<MainBottomTabItem, BaseViewHolder> {
    /**
     * Starts at Home, so the first bind highlights Home before any selection is set.
     */
    private MainTabTypeEnum mCurrentSelectTab = MainTabTypeEnum.Home;
    private final int SELECT_TEXT_COLOR = Color.parseColor("#FF408D");
    private final int UN_SELECT_TEXT_COLOR = Color.parseColor("#B4B7BD");

    public MainBottomTabViewAdapter() {
        super(R.layout.main_adapter_main_bottom_view_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBottomTabItem item) {
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_tab);
        MainTabTypeEnum tabTypeEnum = item.getTabType();
        helper.setText(R.id.tv_tab, tabTypeEnum.getName());
        if (mCurrentSelectTab == tabTypeEnum) {
            helper.setTextColor(R.id.tv_tab, SELECT_TEXT_COLOR);
            // The selected resource must load as an AnimationDrawable, because the next line casts
            // it in order to start its frames.
            ivIcon.setImageResource(tabTypeEnum.getSelectImageResId());
            ((AnimationDrawable) ivIcon.getDrawable()).start();
        } else {
            helper.setTextColor(R.id.tv_tab, UN_SELECT_TEXT_COLOR);
            ivIcon.setImageResource(tabTypeEnum.getUnSelectImageResId());
        }
        // Any positive count shows the dot, and zero or a negative count hides it; the number
        // itself is never displayed.
        if (item.getRedDotCount() > 0) {
            helper.setVisible(R.id.dt_point, true);
        } else {
            helper.setVisible(R.id.dt_point, false);
        }
    }

    public void updateSelectCurrentPosition(MainTabTypeEnum tabTypeEnum) {
        // A null tab is ignored and keeps the current highlight.
        if (tabTypeEnum == null) return;
        this.mCurrentSelectTab = tabTypeEnum;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be rebound.
        notifyDataSetChanged();
    }
}
