/*
 * Binds each record's title, creation time and amount into one row of a plain list.
 */
package com.yr.agora.business.task.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.RewardInfo;

import java.util.List;

public class DetailListAdapter extends BaseQuickAdapter<RewardInfo.RecordInfo, BaseViewHolder> {

    public boolean isAdd;

    public DetailListAdapter(@Nullable List<RewardInfo.RecordInfo> data) {
        super(R.layout.agora_item_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardInfo.RecordInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // Appending "" makes the number a string, so setText does not treat it as a resource id.
        helper.setText(R.id.tv_money, item.getNum()+"");
    }
}
