/*
 * Binds each recharge task row: its name, a horizontal list of its rewards and a status button
 * styled by get_status. The fragment supplies today's recharged amount through changeUserMoney,
 * which redraws every row. For status 2, only the first such task in the data shows how much more
 * must be recharged, and later ones show a plain waiting label. The status button is registered
 * for child clicks so the hosting fragment can claim status 1 tasks.
 */
package com.yr.pay.welfare.rechargereward;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.RechargeTask;

import java.util.List;

/**
 * <pre>
 *      desc   : 任务列表适配器
 * </pre>
 */
public class RechargeTaskListAdapter extends BaseQuickAdapter<RechargeTask, BaseViewHolder> {
    /**
     * Amount recharged today, parsed from the server string; 0 until changeUserMoney is called.
     */
    private float userMoney = 0;
    /**
     * True while the row being bound is the first unclaimable one, which gets the "short by" hint.
     */
    private boolean mIsFirstRecharge = true;

    public RechargeTaskListAdapter(List<RechargeTask> data) {
        super(R.layout.pay_item_recharge_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTask item) {

        // Decided from the data, so the hint goes to the first unclaimable row in any bind order.
        mIsFirstRecharge = isFirstUnclaimable(item);
        //构造任务奖励列表数据，并填充数据
        RechargeTaskGiftListAdapter mRechargeTaskGiftListAdapter = new RechargeTaskGiftListAdapter(item.getReward_list());
        // A new gift adapter and layout manager are set on every bind, so a reused row never shows
        // the rewards of the task it held before.
        RecyclerView rvTaskGiftList = (RecyclerView) helper.getView(R.id.rv_task_gift_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTaskGiftList.setLayoutManager(layoutManager);
        rvTaskGiftList.setAdapter(mRechargeTaskGiftListAdapter);
        helper.setText(R.id.tv_task_name, item.getName());
        switch (item.getGet_status()){
            case 1:
                //可领取
                helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_recharge_task_get);
                helper.setTextColor(R.id.tv_record_status, Color.parseColor("#ffffff"));
                helper.setText(R.id.tv_record_status, "领取");
                break;
            case 2:
                //不可领取

                if (mIsFirstRecharge){
                    //仅第一个不可领取的显示差x元可领
                    mIsFirstRecharge = false;
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_recharge_task_unget);
                    // The shortfall is the task's money minus userMoney, computed as floats; for
                    // example, money "50" with userMoney 30 gives "还差20.0元可领".
                    helper.setText(R.id.tv_record_status, "还差" + (Float.valueOf(item.getMoney())-userMoney) + "元可领");
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#FF4F9E"));
                }else {
                    helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_22_gray);
                    helper.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                    helper.setText(R.id.tv_record_status, "待领取");
                }
                break;
            case 3:
                //已领取
                helper.setBackgroundRes(R.id.tv_record_status, R.drawable.pay_corner_22_gray);
                helper.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                helper.setText(R.id.tv_record_status, "已领取");
                break;
            default:
                break;
        }

        // Registers the button so its clicks reach the fragment's OnItemChildClickListener with
        // this row's position.
        helper.addOnClickListener(R.id.tv_record_status);
    }

    /**
     * Finds the first task with status 2 in the adapter's data and reports whether it is this same
     * object. For example, statuses 3, 1, 2, 2 make only the third row true. Returns false when no
     * task has status 2.
     */
    private boolean isFirstUnclaimable(RechargeTask item) {
        for (RechargeTask task : getData()) {
            if (task.getGet_status() == 2) {
                return task == item;
            }
        }
        return false;
    }

    public void changeUserMoney(String userMoney) {
        // Float.parseFloat throws on a null or non-numeric string, so the server value must be a
        // plain number.
        this.userMoney = Float.parseFloat(userMoney);
        notifyDataSetChanged();
    }
}
