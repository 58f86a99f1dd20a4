/*
 * Binds each SignGiftInfo to a gift row that shows its name, a count prefixed with X (3 shows as
 * X3) and an image loaded from its picture URL, using the same layout that ShowSignInGiftActivity
 * inflates by hand in addGiftView.
 */
package com.yr.pay.welfare.sign;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftInfo;
import com.yr.tool.YRGlideUtil;

public class SignGiftAdapter extends BaseQuickAdapter<SignGiftInfo, BaseViewHolder> {

    public SignGiftAdapter() {
        super(R.layout.pay_item_dialog_sign_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftInfo item) {
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_num, "X" + item.getGiftNum());
        YRGlideUtil.displayImage(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_gift));
    }

}
