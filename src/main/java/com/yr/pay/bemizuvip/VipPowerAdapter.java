package com.yr.pay.bemizuvip;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.VipPowerBean;

/**
 * Shows each privilege entry as one row: its name is set as text and its source drawable as the
 * icon.
 */
public class VipPowerAdapter extends BaseQuickAdapter<VipPowerBean, BaseViewHolder> {

    public VipPowerAdapter() {
        super(R.layout.pay_item_vip_power);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPowerBean item) {

        helper.setText(R.id.item_power_name, item.getName());
        helper.setImageResource(R.id.item_power_img, item.getSource());
    }
 
}
