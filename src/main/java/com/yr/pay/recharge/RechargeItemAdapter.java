/*
 * Binds each recharge option to a cell showing coins, price, an optional bonus and an optional
 * flag tag, and highlights the cell whose adapter position equals selectedPosition.
 */
package com.yr.pay.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.base.util.AppStringUtil;
import com.yr.pay.R;
import com.yr.pay.bean.GetRechargeInfoRespBean;

import java.util.List;

public class RechargeItemAdapter extends BaseQuickAdapter<GetRechargeInfoRespBean.RechargeAmountData, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no cell is highlighted until setIsClicked is called.
     */
    private int selectedPosition = -1;

    public RechargeItemAdapter(Context context, List<GetRechargeInfoRespBean.RechargeAmountData> data) {
        super(R.layout.pay_item_recharge_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRechargeInfoRespBean.RechargeAmountData item) {
        // A bonus of 10 shows "赠10" followed by the app's unit name; zero or a negative value
        // hides the label.
        if (item.getGive_gold() > 0) {
            helper.setVisible(R.id.recharge_give_prize, true);
            helper.setText(R.id.recharge_give_prize, "赠" + item.getGive_gold() + AppStringUtil.getInstance().getAppUserUnit());
        } else {
            helper.setVisible(R.id.recharge_give_prize, false);
        }
        helper.setText(R.id.rmb_num, String.valueOf(item.getRecharge_gold())).setText(R.id.recharge_prize, item.getPay_amount() + "元");

        if (TextUtils.isEmpty(item.getFlag_text())) {
            helper.setVisible(R.id.iv_tag, false);
        } else {
            helper.setVisible(R.id.iv_tag, true);
            helper.setText(R.id.iv_tag, item.getFlag_text());
        }

        // Checked on every bind, so a recycled cell drops a highlight left over from its previous
        // row.
        helper.getView(R.id.fl_recharge).setSelected(selectedPosition == helper.getAdapterPosition());

    }

    public void setIsClicked(int position) {
        this.selectedPosition = position;
        // Rebinds all rows so the old highlight is cleared and the new one drawn in one pass.
        notifyDataSetChanged();
    }


}
