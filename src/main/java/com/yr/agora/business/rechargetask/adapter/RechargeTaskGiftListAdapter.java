/*
 * Binds each reward entry to one gift cell, setting its count and title text and loading its icon
 * into the image view through YRGlideUtil; RechargeTaskListAdapter creates one of these per task
 * row as a horizontal nested list.
 */
package com.yr.agora.business.rechargetask.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.RechargeTask;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class RechargeTaskGiftListAdapter extends BaseQuickAdapter<RechargeTask.RewardEntity, BaseViewHolder> {

    public RechargeTaskGiftListAdapter(List<RechargeTask.RewardEntity> data) {
        super(R.layout.agora_item_recharge_task_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeTask.RewardEntity bean) {
        holder.setText(R.id.tv_gift_num, bean.getNum())
                .setText(R.id.gift_name,bean.getTitle());
        YRGlideUtil.displayImage(mContext,bean.getIcon(),(ImageView) holder.getView(R.id.gift_img));
    }

}
