/*
 * Binds the list of payment plans and highlights one chosen row. The chosen row is tracked by
 * adapter position in checkedPosition, which starts at 0 so the first row is selected. Calling
 * setCheckedPosition redraws every row, and only rows that are not selected show the original
 * price and the saving.
 */
package com.yr.pay.bemizuvip;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.RiceInfoBean;

public class MizuAdapter extends BaseQuickAdapter<RiceInfoBean.Payment, BaseViewHolder> {

    private int checkedPosition; // 选中 item

    public MizuAdapter() {
        super(R.layout.pay_item_mizu);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiceInfoBean.Payment item) {

        // Selected rows get the checked background and pass true to setGone for the check mark.
        // All other rows pass false.
        if (helper.getAdapterPosition() == checkedPosition) {
            helper.setBackgroundRes(R.id.fl_pay_layout, R.drawable.pay_shape_mizu_checked);
            helper.setGone(R.id.tv_pay_checked, true);
        } else {
            helper.setBackgroundRes(R.id.fl_pay_layout, R.drawable.pay_shape_mizu_normal);
            helper.setGone(R.id.tv_pay_checked, false);
        }

        helper.setText(R.id.tv_pay_name, item.getName())
                .setText(R.id.tv_pay_price, String.valueOf((int) Double.parseDouble(item.getPrice())));

        TextView tvOriginal = helper.getView(R.id.tv_pay_original);
        TextView tvDiscount = helper.getView(R.id.tv_pay_discount);

        // The strike-through and the saving show only on rows that are not selected and have a
        // non-empty original price. Example: 298.5 and 198 give (int) 100.5 = "省100元".
        if (!TextUtils.isEmpty(item.getOriginal_price()) && helper.getAdapterPosition() != checkedPosition) {
            tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_pay_original, "原价" + (int) Double.parseDouble(item.getOriginal_price()) + "元");
            helper.setText(R.id.tv_pay_discount, "省" + (int) (Double.parseDouble(item.getOriginal_price()) - Double.parseDouble(item.getPrice())) + "元");
            tvOriginal.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvOriginal.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);
        }
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Calls notifyDataSetChanged so both the old and the new selected rows rebind their state.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }
}
