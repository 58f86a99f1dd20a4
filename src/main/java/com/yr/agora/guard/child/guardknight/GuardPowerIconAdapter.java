/*
 * Adapter for the rights grid of the selected guard tier; each cell shows the right's name and
 * loads its icon into the image view.
 */
package com.yr.agora.guard.child.guardknight;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.tool.YRGlideUtil;

/**
 * @Description: 主播主页-守护骑士(守护权利图标列表)
 */
public class GuardPowerIconAdapter extends BaseQuickAdapter<JoinClubBean.Right_listEntity, BaseViewHolder> {


    public GuardPowerIconAdapter() {
        super(R.layout.agora_item_guard_power_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean.Right_listEntity item) {

        // The name goes into a view whose id starts with iv_, but setText is used, so that view
        // must accept text.
        helper.setText(R.id.iv_power_name, item.getRight_name());
        YRGlideUtil.displayImage(mContext,item.getIcon_url(),(ImageView) helper.getView(R.id.iv_power_image));
    }
}
