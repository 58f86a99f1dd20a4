/*
 * Binds each PowerDetailsType to a userinfo_item_power_detail row. The item's icon is loaded into
 * gift_img through YRGlideUtil and its title is set on gift_name. The list passed to the
 * constructor becomes the adapter's data.
 */
package com.yr.userinfo.business.level;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.dict.PowerDetailsType;

import java.util.List;

public class PowerDetailAdapter extends BaseQuickAdapter<PowerDetailsType, BaseViewHolder> {
    public PowerDetailAdapter(List<PowerDetailsType> data) {
        super(R.layout.userinfo_item_power_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PowerDetailsType item) {
        YRGlideUtil.displayImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.gift_name, item.getTitle());
    }
}
