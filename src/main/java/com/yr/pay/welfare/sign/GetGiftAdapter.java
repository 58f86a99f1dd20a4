/*
 * Binds each gift in the sign-in reward dialog list: its name, its count and its picture, loaded
 * into iv_gift through YRGlideUtil.
 */
package com.yr.pay.welfare.sign;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftInfo;
import com.yr.tool.YRGlideUtil;

/**
 * <pre>
 *      desc   : 领取礼物列表适配器
 * </pre>
 */
public class GetGiftAdapter extends BaseQuickAdapter<SignGiftInfo, BaseViewHolder> {

    public GetGiftAdapter() {
        super(R.layout.pay_item_dialog_get_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftInfo item) {
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        // The count is shown as "x" plus the number; for example, 3 gives "x3".
        helper.setText(R.id.tv_gift_num, "x"+item.getGiftNum());
        YRGlideUtil.displayImage(mContext,item.getPicUrl(),(ImageView)helper.getView(R.id.iv_gift));
    }
}
