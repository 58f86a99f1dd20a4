/*
 * Shows each task reward as an optional icon plus a "title x count" label. The show-image flag is
 * fixed at construction, and TaskInfoAdapter passes false for rows that already show a task icon.
 */
package com.yr.agora.business.task.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class TaskGiftListAdapter extends BaseQuickAdapter<TaskInfoRespBean.TaskGiftEntity,BaseViewHolder> {



    private boolean mIsShowImage=true;

    public TaskGiftListAdapter(@Nullable List<TaskInfoRespBean.TaskGiftEntity> data, boolean isShowImage) {
        super(R.layout.agora_item_task_gift, data);

        this.mIsShowImage=isShowImage;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInfoRespBean.TaskGiftEntity item) {

        // Visibility is set on both branches because recycled holders keep their last state.
        if (mIsShowImage){
            helper.getView(R.id.iv_gift_image).setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext,item.getIcon(),(ImageView) helper.getView(R.id.iv_gift_image));
        }else {
            helper.getView(R.id.iv_gift_image).setVisibility(View.GONE);
        }


        // Title and count are joined with no space, e.g. title "Rose" and num 5 give "Rosex5".
        helper.setText(R.id.tv_gift_name,item.getTitle() + "x"+item.getNum());
    }
}
