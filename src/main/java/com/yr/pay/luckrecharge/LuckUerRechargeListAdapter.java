/*
 * Shows each gift bag entry of a lucky-user package as one row of the pay_item_luck_user_recharge
 * layout. Each row gets its cover image, count, title and type tag.
 */
package com.yr.pay.luckrecharge;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class LuckUerRechargeListAdapter extends BaseQuickAdapter<GetFirstChargeListRespBean.BagInfo, BaseViewHolder> {

    public LuckUerRechargeListAdapter(List<GetFirstChargeListRespBean.BagInfo> data) {
        super(R.layout.pay_item_luck_user_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFirstChargeListRespBean.BagInfo item) {
        // The cover is loaded through YRGlideUtil, and the three text fields are set in one chain
        // because each setText returns the holder.
        YRGlideUtil.displayImage(mContext,item.getCover(),(ImageView) helper.getView(R.id.iv_gift_pic));
        helper.setText(R.id.tv_num,item.getNum()).
                setText(R.id.tv_title,item.getTitle()).
                setText(R.id.tv_type_tag,item.getType_tag());
    }
}
