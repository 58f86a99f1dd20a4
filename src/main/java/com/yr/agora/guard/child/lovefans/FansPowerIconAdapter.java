/*
 * Binds each club right of a JoinClubBean to a grid cell, setting the right's name as text and
 * loading its icon URL into the image view through YRGlideUtil. LoveFansFragment feeds it the
 * first club's right list.
 */
package com.yr.agora.guard.child.lovefans;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.tool.YRGlideUtil;

/**
 * 粉丝团权益图标列表adapter
 */
public class FansPowerIconAdapter extends BaseQuickAdapter<JoinClubBean.Right_listEntity, BaseViewHolder> {
    public FansPowerIconAdapter() {
        super(R.layout.agora_item_fans_power_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean.Right_listEntity item) {
        //权益名
        helper.setText(R.id.iv_power_name,item.getRight_name());
        //权益图标
        YRGlideUtil.displayImage(mContext, item.getIcon_url(), (ImageView) helper.getView(R.id.iv_power_image));
    }
}
