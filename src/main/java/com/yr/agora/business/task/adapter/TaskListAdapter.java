/*
 * Binds each task group with a title, a highlighted current value and a horizontal row of
 * sub-tasks drawn by TaskListSmallAdapter. Tapping a claimable sub-task's state icon requests its
 * reward, with the reward type set by the p2p flag. A 200 response marks that sub-task claimed and
 * refreshes its row, and the server's message is toasted either way.
 */
package com.yr.agora.business.task.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.ReceiveInfo;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<ReceiveInfo, BaseViewHolder> {
    /**
     * Picks the reward type; the one-argument constructor leaves it false.
     */
    private boolean isP2p;

    public TaskListAdapter(@Nullable List<ReceiveInfo> data) {
        super(R.layout.agora_item_task, data);

    }

    public TaskListAdapter(@Nullable List<ReceiveInfo> data, boolean isP2p) {
        super(R.layout.agora_item_task, data);
        this.isP2p = isP2p;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveInfo item) {
        helper.setText(R.id.tv_title, item.getTag_name());
        SpannableString ss = new SpannableString("(当前" + item.getCurrent_val() + item.getUnit() + ")");
        // The label starts with three characters, "(当前", so the span covers exactly the value's
        // digits. For example, value 120 colors indices 3 to 6 and leaves the unit plain.
        int length = String.valueOf(item.getCurrent_val()).length();
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF53A4"));
        ss.setSpan(span, 3, 3 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_title_des, ss);
        List<ReceiveInfo.TaskTipInfo> taskList = item.getTask_list();
        if (taskList != null && taskList.size() > 0) {

            RecyclerView rcv = helper.getView(R.id.rcv_small_task);
            rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Flags the last sub-task so TaskListSmallAdapter hides its trailing arrow; the flag
            // is set on the item object itself.
            taskList.get(taskList.size() - 1).setLast(true);
            // A new small adapter and listener are made on every bind, so a recycled holder never
            // keeps the previous group's tasks.
            TaskListSmallAdapter smallAdapter = new TaskListSmallAdapter(taskList);
            rcv.setAdapter(smallAdapter);
            smallAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int i = view.getId();
                    if (i == R.id.iv_state) {
                        ReceiveInfo.TaskTipInfo taskTipInfo = taskList.get(position);
                        // p2p groups claim with type 3, others with type 2.
                        int rewardType = isP2p ? 3 : 2;
                        AgoraModuleApi.getReward(taskTipInfo.getTask_id(), rewardType)
                                .subscribe(new Observer<BaseNewRespBean<Void>>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        YRToastUtil.showMessage(mContext, e.getMessage());
                                    }


                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseNewRespBean<Void> receiveDataBaseNewResp) {
                                        if (receiveDataBaseNewResp != null && receiveDataBaseNewResp.getCode() == 200) {
                                            // Status 3 is the claimed state and a zero count hides
                                            // the badge, so the refresh shows the row as claimed
                                            // without reloading.
                                            taskTipInfo.setRecord_status(3);
                                            taskTipInfo.setNum(0);
                                            smallAdapter.notifyDataSetChanged();
                                        }
                                        // The server message is toasted for success and failure
                                        // codes alike; transport errors toast the exception
                                        // message.
                                        if (receiveDataBaseNewResp != null) {
                                            YRToastUtil.showMessage(mContext, receiveDataBaseNewResp.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                }
            });
        }


    }
}
