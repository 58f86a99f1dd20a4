/*
 * Draws one sub-task with an icon, a remark, a count badge, a state icon and a connecting arrow,
 * picking the state icon and arrow color from record_status. Only status 1 registers the state
 * icon for child clicks, which TaskListAdapter listens for to claim the reward.
 */
package com.yr.agora.business.task.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.ReceiveInfo;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class TaskListSmallAdapter extends BaseQuickAdapter<ReceiveInfo.TaskTipInfo, BaseViewHolder> {

    public TaskListSmallAdapter(@Nullable List<ReceiveInfo.TaskTipInfo> data) {
        super(R.layout.agora_item_item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveInfo.TaskTipInfo item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        YRGlideUtil.displayImage(mContext, item.getIcon_url(), ivIcon);
        helper.setText(R.id.tv_des, item.getRemark());
        // Resets the state icon to visible and not clickable, because holders are recycled; only
        // status 1 makes it clickable again through addOnClickListener.
        helper.setGone(R.id.iv_state, true);
        helper.getView(R.id.iv_state).setClickable(false);

        // The badge shows only for positive counts and is capped: 150 shows "99+", 7 shows "7",
        // and 0 or less hides it.
        if (item.getNum() > 0) {
            helper.setGone(R.id.tv_num, true);
            if (item.getNum() > 99) {
                helper.setText(R.id.tv_num, "99+");
            } else {
                helper.setText(R.id.tv_num, item.getNum() + "");
            }
        } else {
            helper.setGone(R.id.tv_num, false);
        }
        int record_status = item.getRecord_status();
        switch (record_status) {
            case 1:
                //可领取
                helper.setImageResource(R.id.iv_state, R.drawable.agora_hosttask_btn_klq);
                helper.addOnClickListener(R.id.iv_state);
                helper.setImageResource(R.id.iv_arrow, R.drawable.agora_hosttask_ic_arrow_pink);
                break;
            case 2:
                //待领取
                helper.setImageResource(R.id.iv_state, R.drawable.agora_hosttask_btn_dlq);
                helper.setImageResource(R.id.iv_arrow, R.drawable.agora_hosttask_ic_arrow_grey);
                break;
            case 3:
                //已领取
                helper.setImageResource(R.id.iv_state, R.drawable.agora_hosttask_btn_ylq);
                helper.setImageResource(R.id.iv_arrow, R.drawable.agora_hosttask_ic_arrow_pink);
                break;
            // Any other status counts as unfinished and hides the state icon.
            default:
                //未完成
                helper.setImageResource(R.id.iv_arrow, R.drawable.agora_hosttask_ic_arrow_grey);
                helper.setGone(R.id.iv_state, false);

        }
        // The last item has no arrow after it; every other item shows one.
        if (item.isLast()) {
            helper.setGone(R.id.iv_arrow, false);
        } else {
            helper.setGone(R.id.iv_arrow, true);
        }

    }
}
