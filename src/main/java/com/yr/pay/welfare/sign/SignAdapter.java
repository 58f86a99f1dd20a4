/*
 * Binds each SignGiftBean to a day row that shows its title and a sign control styled by its
 * status. Status 1 swaps the text button for an image button and the static gift picture for an
 * animated one; statuses 0, 2 and 3 only restyle the text button.
 */
package com.yr.pay.welfare.sign;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftBean;
import com.yr.tool.YRGlideUtil;

public class SignAdapter extends BaseQuickAdapter<SignGiftBean, BaseViewHolder> {
    public SignAdapter() {
        super(R.layout.pay_item_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftBean item) {
        // Every bind first resets both buttons and both gift images to the text-button,
        // static-image state, so a recycled row never keeps the status 1 look from another day.
        int status = item.getStatus();
        helper.setText(R.id.tv_week, item.getTitle());
        // Both sign controls report clicks, so the adapter's child click listener gets a click
        // from whichever one is visible.
        helper.addOnClickListener(R.id.tv_sign_in);
        helper.addOnClickListener(R.id.iv_sign_in);
        helper.getView(R.id.tv_sign_in).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_sign_in).setVisibility(View.GONE);
        helper.getView(R.id.im_qd_gift).setVisibility(View.VISIBLE);
        helper.getView(R.id.im_qd_gift_gif).setVisibility(View.GONE);
        YRGlideUtil.displayImage(mContext, R.mipmap.pay_ic_qd_gift,(ImageView) helper.getView(R.id.im_qd_gift));
        // QD    1 可以签到 2 可补签 3 已签过
        switch (status) {
            case 0:
                helper.setText(R.id.tv_sign_in, "待签到");
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_waite_sign);
                helper.setTextColor(R.id.tv_sign_in, Color.parseColor("#FFFFFF"));
                break;
            case 1:
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_immediately_sign_in_bg);
                // The animated gift loads into im_qd_gift_gif, which is made visible below while
                // the static image is hidden.
                YRGlideUtil.displayImage(mContext, R.mipmap.pay_qd_gift,(ImageView) helper.getView(R.id.im_qd_gift_gif));
                helper.setText(R.id.tv_sign_in, "立即签到");
                helper.setTextColor(R.id.tv_sign_in, Color.parseColor("#FFFFFF"));
                helper.getView(R.id.iv_sign_in).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_sign_in).setVisibility(View.GONE);
                helper.getView(R.id.im_qd_gift).setVisibility(View.GONE);
                helper.getView(R.id.im_qd_gift_gif).setVisibility(View.VISIBLE);
                YRGlideUtil.displayImage(mContext, R.mipmap.pay_qd_bt,(ImageView) helper.getView(R.id.iv_sign_in));
                break;
            case 2:
                helper.setText(R.id.tv_sign_in, "补签");
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_retroactive);
                helper.setTextColor(R.id.tv_sign_in, Color.parseColor("#FF408D"));
                break;
            case 3:
                helper.setText(R.id.tv_sign_in, "已签到");
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_signed);
                helper.setTextColor(R.id.tv_sign_in, Color.parseColor("#FFACB4C3"));
                break;
        }
    }
}
