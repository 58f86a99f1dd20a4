/*
 * Binds each MedalBean to a cell with its icon and name, plus a status marker shown only when
 * status is 1.
 */
package com.yr.agora.dialog.medal.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.MedalBean;

public class LiveRoomMedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {

    public LiveRoomMedalAdapter() {
        super(R.layout.agora_item_live_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        YRGlideUtil.displayImage(mContext,item.getIcon(),(ImageView) helper.getView(R.id.iv_medal_icon));
        helper.setText(R.id.tv_medal_name,item.getName());
        // Only status 1 shows the marker. Any other value uses GONE, so the marker takes no space,
        // and resetting it on every bind keeps recycled cells correct.
        if(item.getStatus()==1) {
            helper.getView(R.id.iv_medal_status).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_medal_status).setVisibility(View.GONE);
        }
    }
}
