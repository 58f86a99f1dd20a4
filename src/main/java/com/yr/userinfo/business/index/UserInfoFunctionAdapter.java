/*
 * Binds each FunctionTypeItem to a row showing the icon and name taken from its function type
 * enum, and shows or hides a red dot according to isShowRedDotPoint. Clicks on ll_function are
 * registered as child clicks, so the screen handles them through the adapter's item child click
 * listener.
 */
package com.yr.userinfo.business.index;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.business.index.dict.FunctionTypeItem;

public class UserInfoFunctionAdapter extends BaseQuickAdapter<FunctionTypeItem, BaseViewHolder> {

    public UserInfoFunctionAdapter() {
        super(R.layout.userinfo_item_function);

    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionTypeItem item) {
        helper.setImageResource(R.id.iv_function, item.getFunctionTypeEnum().getResId());
        helper.setText(R.id.tv_function, item.getFunctionTypeEnum().getFunctionName());
        helper.addOnClickListener(R.id.ll_function);
        // Both branches set visibility because a recycled holder may still show the dot from an
        // earlier item.
        if (item.isShowRedDotPoint()) {
            helper.getView(R.id.dt_point).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.dt_point).setVisibility(View.GONE);
        }
    }
}
