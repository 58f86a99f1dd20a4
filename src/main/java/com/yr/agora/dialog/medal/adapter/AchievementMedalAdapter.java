/*
 * Binds each MedalBean to a cell of the achievement grid with its name and an icon. The icon is
 * full colour when the medal is earned and grey otherwise.
 */
package com.yr.agora.dialog.medal.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.MedalBean;

/**
 * 成就勋章适配器
 */
public class AchievementMedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {
    private int mSelectPosition = 0;
    public AchievementMedalAdapter() {
        super(R.layout.agora_item_achievement_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        // Only is_get == 1 counts as earned. Any other value, 0 included, shows the grey icon.
        if(item.getIs_get()==1){
            YRGlideUtil.displayImage(mContext,item.getIcon(),(ImageView) helper.getView(R.id.iv_medal_icon));
        }else {
            YRGlideUtil.displayImage(mContext,item.getIcon_gray(),(ImageView) helper.getView(R.id.iv_medal_icon));
        }
        helper.setText(R.id.tv_medal_name,item.getName());
    }

}
