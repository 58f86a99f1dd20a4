/*
 * Binds VIP package items into a list where at most one row, the one at checkedPosition, is drawn
 * as checked. setCheckedPosition moves that mark and redraws the list. Each bind also shows or
 * hides a bonus-gold label for the item.
 */
package com.yr.pay.bevip;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.util.AppStringUtil;
import com.yr.pay.R;
import com.yr.pay.bean.GetVipDataRespBean;

import java.util.List;

/**
 * 用途：VIP列表适配器
 */
public class VipAdapter extends BaseQuickAdapter<GetVipDataRespBean.VipItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first item looks checked before any tap; a value outside the list's
     * range marks no row.
     */
    private int checkedPosition = 0;

    public VipAdapter(int layoutResId, @Nullable List<GetVipDataRespBean.VipItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetVipDataRespBean.VipItem vipPackage) {
        if (helper.getAdapterPosition() == checkedPosition) {
            helper.setBackgroundRes(R.id.item_vip_content, R.drawable.pay_shape_vip_package_checked);
            // setGone with true shows the check image here, so only the checked row displays it.
            helper.setGone(R.id.item_checked_img, true);
        } else {
            helper.setBackgroundRes(R.id.item_vip_content, R.drawable.pay_shape_vip_package_normal);
            helper.setGone(R.id.item_checked_img, false);
        }
        helper.setText(R.id.item_package_name, vipPackage.getName())
                .setText(R.id.item_package_day, vipPackage.getDay_price_text())
                .setText(R.id.item_package_price, vipPackage.getPrice());
        // A give_gold of 0 hides the label; any other value shows "赠", then the amount, then the
        // app's user unit.
        if (vipPackage.getGive_gold() != 0) {
            helper.setVisible(R.id.item_package_discount, true);
            helper.setText(R.id.item_package_discount, "赠" + vipPackage.getGive_gold() + AppStringUtil.getInstance().getAppUserUnit());
        } else {
            helper.setVisible(R.id.item_package_discount, false);
        }
    }

    /**
     * The old position is not kept, so every row is rebound instead of only the two that changed.
     */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }
}
