/*
 * Binds recharge tasks to rows, each holding a nested horizontal list of its rewards and a status
 * button whose style and text follow get_status: 1 shows "领取", 2 a pending state, 3 "已领取". The
 * user's amount lives in userMoney and is set through changeUserMoney, which rebinds every row.
 * Among status-2 tasks, only the first one in the data shows how much is still missing. The status
 * button is registered as a child-click view, so whoever owns the adapter can react to taps on it.
 */
package com.yr.agora.business.rechargetask.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.RechargeTask;

import java.util.List;

public class RechargeTaskListAdapter extends BaseQuickAdapter<RechargeTask, BaseViewHolder> {

    /**
     * Starts at 0, so until changeUserMoney is called the remaining amount shown equals the task's
     * full money value.
     */
    private float userMoney = 0;

    public RechargeTaskListAdapter(List<RechargeTask> data) {
        super(R.layout.agora_item_recharge_task, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeTask bean) {
        // A new reward adapter and layout manager are built on every bind, so a recycled row never
        // keeps the previous task's rewards.
        RechargeTaskGiftListAdapter adapter = new RechargeTaskGiftListAdapter(bean.getReward_list());
        RecyclerView recyclerView = holder.getView(R.id.rv_task_gift_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        holder.setText(R.id.tv_task_name, bean.getName());
        switch (bean.getGet_status()){
            case 1:
                // 领取
                holder.setBackgroundRes(R.id.tv_record_status, R.drawable.agora_corner_recharge_task_get);
                holder.setTextColor(R.id.tv_record_status, Color.parseColor("#ffffff"));
                holder.setText(R.id.tv_record_status,"领取");
                break;
            case 2:
                // 待领取/累冲进度
                // Only the first unmet task in the data shows the remaining amount, whatever
                // order rows are bound in.
                if (isFirstUnmet(bean)){
                    holder.setBackgroundRes(R.id.tv_record_status,R.drawable.agora_corner_recharge_task_unget);
                    // Example: getMoney "100" with userMoney 30 gives 70.0, shown as "还差70.0元可领"
                    // because float concatenation keeps the decimal; Float.valueOf throws if
                    // getMoney is not numeric.
                    float needMoneySum = Float.valueOf(bean.getMoney()) - userMoney;
                    holder.setText(R.id.tv_record_status, "还差" + needMoneySum + "元可领");
                    holder.setTextColor(R.id.tv_record_status,Color.parseColor("#FF4F9E"));
                }else {
                    holder.setBackgroundRes(R.id.tv_record_status,R.drawable.agora_corner_22_gray);
                    holder.setTextColor(R.id.tv_record_status,Color.parseColor("#8C8E97"));
                    holder.setText(R.id.tv_record_status,"待领取");
                }
                break;
            case 3:
                // 已领取
                holder.setBackgroundRes(R.id.tv_record_status,R.drawable.agora_corner_22_gray);
                holder.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                holder.setText(R.id.tv_record_status,"已领取");
                break;
        }
        holder.addOnClickListener(R.id.tv_record_status);
    }

    /**
     * Parses the amount, which throws on a null or non-numeric string, then rebinds all rows so
     * the first pending task's remaining amount is recomputed.
     */
    public void changeUserMoney(String money){
        userMoney = Float.parseFloat(money);
        notifyDataSetChanged();
    }

    /**
     * Walks the data in order, stops at the first status-2 task and compares it by reference. With
     * statuses [3, 2, 2], only the row at index 1 gets true. With no status-2 task at all, the
     * result is false.
     */
    private boolean isFirstUnmet(RechargeTask bean) {
        for (RechargeTask task : getData()) {
            if (task.getGet_status() == 2) {
                return task == bean;
            }
        }
        return false;
    }

}
