/*
 * Binds each MedalBean to a row showing its icon, name and remark. Unlike the achievement
 * adapters, it always uses the colour icon whatever the earned state.
 */
package com.yr.agora.dialog.medal.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.MedalBean;

public class GlobalMedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {
    private int mSelectPosition = 0;
    public GlobalMedalAdapter() {
        super(R.layout.agora_item_global_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        YRGlideUtil.displayImage(mContext,item.getIcon(),(ImageView) helper.getView(R.id.iv_medal_icon));
        helper.setText(R.id.tv_medal_name,item.getName())
                .setText(R.id.tv_medal_remark,item.getRemark());
    }
}
