/*
 * Binds each bag item of one first-recharge charge into a row of the horizontal list that
 * FirstRechargeFragment builds for each pager page.
 */
package com.yr.pay.firstrecharge;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class FirstRechargeItemAdapter extends BaseQuickAdapter<GetFirstChargeListRespBean.BagInfo, BaseViewHolder> {

    public FirstRechargeItemAdapter(Context context, List<GetFirstChargeListRespBean.BagInfo> bagInfo) {
        super(R.layout.pay_item_first_charge, bagInfo);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetFirstChargeListRespBean.BagInfo bagDTO) {
        ViewGroup.LayoutParams lp = baseViewHolder.itemView.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        baseViewHolder.itemView.setLayoutParams(lp);
        YRGlideUtil.displayImage(mContext, bagDTO.cover, baseViewHolder.<ImageView>getView(R.id.gift_img));
        baseViewHolder.setText(R.id.tv_tip, "价值 " + bagDTO.tag_text);
        baseViewHolder.setText(R.id.tv_title, bagDTO.title);
        if ("0".equals(bagDTO.num) || TextUtils.isEmpty(bagDTO.num)) {
            baseViewHolder.setVisible(R.id.tv_num, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_num, true);
            baseViewHolder.setText(R.id.tv_num, bagDTO.num);
        }
    }
}
