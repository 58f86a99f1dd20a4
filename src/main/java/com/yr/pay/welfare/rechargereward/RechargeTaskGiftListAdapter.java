/*
 * Binds one task's reward entries into row views, each showing the count, the title and an icon
 * loaded through YRGlideUtil into gift_img. RechargeTaskListAdapter creates one of these for every
 * task row it binds, to fill that row's horizontal gift list.
 */
package com.yr.pay.welfare.rechargereward;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.RechargeTask;
import com.yr.tool.YRGlideUtil;

import java.util.List;

/**
 * <pre>
 *      desc   : 任务奖励列表适配器
 * </pre>
 */
public class RechargeTaskGiftListAdapter extends BaseQuickAdapter<RechargeTask.RewardEntity, BaseViewHolder> {

    public RechargeTaskGiftListAdapter( List<RechargeTask.RewardEntity> data) {
        super(R.layout.pay_item_recharge_task_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTask.RewardEntity item) {
        // The count and title are set as given, with no formatting.
        helper.setText(R.id.tv_gift_num, item.getNum())
                .setText(R.id.gift_name, item.getTitle());
        YRGlideUtil.displayImage(mContext,item.getIcon(),(ImageView)helper.getView(R.id.gift_img));
    }
}
