/*
 * Binds one day of the continuous sign-in reward list: its title, an optional marker image and a
 * claim button. The button's text, background and color follow the status, where 0 is waiting, 1
 * is claimable and 2 is claimed. The button is registered for child clicks so the host can handle
 * the claim. Data is supplied after construction, since the constructor passes only the layout.
 */
package com.yr.pay.welfare.sign;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftBean;

/**
 * <pre>
 *      desc   : 连续签到奖励适配器
 * </pre>
 */
public class ContinuousSignAdapter extends BaseQuickAdapter<SignGiftBean, BaseViewHolder> {

    public ContinuousSignAdapter() {
        super(R.layout.pay_item_continuous_sign);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftBean item) {
        helper.setText(R.id.tv_week, item.getTitle());
        helper.addOnClickListener(R.id.btn_get);
        // Both branches set the visibility because row views are reused, so a marker that should
        // be hidden has to be hidden explicitly.
        if (item.isShow()){
            helper.getView(R.id.iv_continuous).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_continuous).setVisibility(View.GONE);
        }
        //已领取：2 可领取：1 待领取：0
        int status = item.getStatus();
        if (status == 0) {
            helper.setText(R.id.btn_get, "待领取");
            helper.setBackgroundRes(R.id.btn_get, R.drawable.pay_waite_sign);
            helper.setTextColor(R.id.btn_get, Color.parseColor("#FFFFFF"));
        }else if (status == 2) {
            helper.setText(R.id.btn_get, "已领取");
            helper.setBackgroundRes(R.id.btn_get, R.drawable.pay_signed);
            helper.setTextColor(R.id.btn_get, Color.parseColor("#FFACB4C3"));
        }else if (status == 1) {
            helper.setText(R.id.btn_get, "领取");
            helper.setTextColor(R.id.btn_get, Color.parseColor("#FFFFFF"));
            helper.setBackgroundRes(R.id.btn_get, R.drawable.pay_immediately_sign_in_bg);
        }
    }
}
