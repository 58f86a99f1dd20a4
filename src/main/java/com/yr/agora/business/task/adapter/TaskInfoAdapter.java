/*
 * Binds a multi-type list of section titles (type 1) and task rows (types 2 and 3). Each task row
 * holds a horizontal gift list and a status button whose taps go to the adapter's child-click
 * listener. One task, picked by mTaskId, can show a live countdown. A single CountDownTimer owned
 * by the adapter writes the remaining seconds into mLiveTaskTime and that row's button until the
 * button turns into a claim button. changeTimer sets a new task and duration and rebinds, which
 * starts a new timer, and cancelTimer stops the running one.
 */
package com.yr.agora.business.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.business.task.TaskMultiItemBean;
import com.yr.agora.utils.UIUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRLogger;

import java.util.List;

public class TaskInfoAdapter extends BaseMultiItemQuickAdapter<TaskMultiItemBean, BaseViewHolder> {


    private Context context;
    /**
     * Only one timer exists at a time; creating a new one cancels the previous one first.
     */
    private CountDownTimer mTaskTimer;
    /**
     * Seconds left on the countdown; at zero or below no timer is started.
     */
    private int mLiveTaskTime;
    private int mTaskId;

    public TaskInfoAdapter(Context context, @Nullable List<TaskMultiItemBean> data, int liveTaskTime, int taskId) {
        super(data);
        this.context = context;
        //标题
        addItemType(1, R.layout.agora_item_task_title);
        //ITEM
        addItemType(2, R.layout.agora_item_daily_task);
        //ITEM
        addItemType(3, R.layout.agora_item_daily_task);

        mLiveTaskTime=liveTaskTime;
        mTaskId=taskId;
    }

    public void cancelTimer(){
        if (mTaskTimer!=null){
            mTaskTimer.cancel();
        }
    }
    /**
     * Rebinding through notifyDataSetChanged is what starts the timer for the new task, since
     * timers are only created in convert.
     */
    public void changeTimer(int taskId,int timer){
        mLiveTaskTime=timer;
        mTaskId=taskId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder mHolder, TaskMultiItemBean mItem) {

        switch (mHolder.getItemViewType()) {
            case 1:
                String title = (String) mItem.getData();
                mHolder.setText(R.id.tv_title, title);
                break;
            case 2:
            case 3:
                // only type 3 items show the task icon; type 2 items show gift images instead
                boolean showTaskImage=mHolder.getItemViewType()==3;
                TaskInfoRespBean.TaskEntity entity = (TaskInfoRespBean.TaskEntity) mItem.getData();
                mHolder.setText(R.id.tv_task_name,entity.getTitle() );
                mHolder.setText(R.id.tv_task_complete_num,entity.getComplete_text() );
                mHolder.setText(R.id.tv_record_status,entity.getBtn_title());
                // Pink active style for status 1, or for status 2 with button type 1; every other
                // combination gets the gray style.
                if (entity.getRecord_status()==1||(entity.getRecord_status()==2&&entity.getBtn_type()==1)){
                    //领取,前往完成
                    mHolder.setBackgroundRes(R.id.tv_record_status,R.drawable.agora_corner_22_pink );
                    mHolder.setTextColor(R.id.tv_record_status, Color.parseColor("#FFFFFF"));
                }else {
                    mHolder.setBackgroundRes(R.id.tv_record_status,R.drawable.agora_corner_22_gray );
                    mHolder.setTextColor(R.id.tv_record_status, Color.parseColor("#8C8E97"));
                }

                RecyclerView rvGiftList = mHolder.getView(R.id.rv_task_gift_list);
                TaskGiftListAdapter adapter = null;
                // Type 3 rows show the task icon and hide gift icons; type 2 rows do the reverse.
                if (showTaskImage) {
                    YRGlideUtil.displayImage(mContext, entity.getIcon_url(), (ImageView) mHolder.getView(R.id.im_task_image));
                    adapter = new TaskGiftListAdapter(entity.getReward_list(), false);
                    mHolder.getView(R.id.im_task_image).setVisibility(View.VISIBLE);
                } else {
                    adapter = new TaskGiftListAdapter(entity.getReward_list(), true);
                    mHolder.getView(R.id.im_task_image).setVisibility(View.GONE);
                }
                // A new layout manager and gift adapter are set on every bind, replacing whatever
                // a recycled holder carried.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);

                rvGiftList.setLayoutManager(layoutManager);
                rvGiftList.setAdapter(adapter);

                // Only the matching task with time left gets a timer. mLiveTaskTime tracks the
                // seconds left, so rebinding this row cancels the old timer and resumes from the
                // remaining value.
                mHolder.getView(R.id.tv_record_status).setTag(entity);
                if (mTaskId==entity.getTask_id()&&mLiveTaskTime>0){

                    if (mTaskTimer!=null){
                        mTaskTimer.cancel();
                    }
                    mTaskTimer=new CountDownTimer(mLiveTaskTime*1000, 1000) {
                        @Override
                        public void onFinish() {
                            mLiveTaskTime=0;
                            // The tag check catches a holder recycled for another task: the stored
                            // count still drops to zero, but the other row's button is left alone.
                            if (mHolder.getView(R.id.tv_record_status).getTag()!=entity){
                                return;
                            }
                            mHolder.setText(R.id.tv_record_status, "领取" );
                            mHolder.setBackgroundRes(R.id.tv_record_status,R.drawable.agora_corner_22_pink );
                            mHolder.setTextColor(R.id.tv_record_status, Color.parseColor("#FFFFFF"));

                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Rounds up to whole seconds so a resumed timer keeps the partial
                            // second, e.g. 4,500 ms left stores 5.
                            mLiveTaskTime=(int)((millisUntilFinished+999)/1000);
                            if (mHolder.getView(R.id.tv_record_status).getTag()!=entity){
                                return;
                            }
                            // The label uses rounded-down seconds, so 4,500 ms shows 4 while 5 is
                            // stored.
                            mHolder.setText(R.id.tv_record_status, UIUtil.formatTimeS(millisUntilFinished/1000));
                            YRLogger.d("TaskInfoAdapter"+millisUntilFinished);
                        }
                    };
                    mTaskTimer.start();
                }

                // The button tap goes to the adapter's child-click listener; the tag set above
                // carries the task entity.
                mHolder.addOnClickListener(R.id.tv_record_status);
                break;

        }
    }


}
