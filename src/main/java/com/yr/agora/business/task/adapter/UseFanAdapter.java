/*
 * Binds exchange items with icon, type, name and price, and highlights the one whose adapter
 * position equals selectPosition. The dialog writes selectPosition on item click and reads it to
 * pick the item to exchange.
 */
package com.yr.agora.business.task.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.RewardInfo;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class UseFanAdapter extends BaseQuickAdapter<RewardInfo.RewardItemInfo, BaseViewHolder> {
    /**
     * An adapter position that counts the header, so the default 1 selects the first data item
     * when the header sits at 0.
     */
    public int selectPosition = 1;

    public UseFanAdapter(@Nullable List<RewardInfo.RewardItemInfo> data) {
        super(R.layout.agora_item_use_fan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardInfo.RewardItemInfo item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        YRGlideUtil.displayImage(mContext, item.getImages(), ivIcon);
        helper.setText(R.id.tv_status, item.getType_name());
        helper.setText(R.id.tv_name, item.getGift_name());
        // Appending "" keeps the number from being read as a resource id.
        helper.setText(R.id.tv_money, item.getNum() + "");
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setBackgroundRes(R.id.item_bg, R.drawable.agora_item_use_bg);
        } else {
            helper.setBackgroundRes(R.id.item_bg, R.drawable.agora_bg_header_use_fan);
        }
    }
}
