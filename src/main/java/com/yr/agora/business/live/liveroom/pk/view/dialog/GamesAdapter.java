/*
 * Binds each LiveGameBean to an agora_item_games cell. It sets the cell width from the screen
 * width, then fills in the title text and loads the icon image.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveGameBean;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;

public class GamesAdapter extends BaseQuickAdapter<LiveGameBean, BaseViewHolder> {

    public GamesAdapter() {
        super(R.layout.agora_item_games);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGameBean item) {
        LinearLayout ll_total = helper.getView(R.id.ll_total);
        // The cast assumes the row sits directly in a RecyclerView, since its layout params are
        // treated as RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) ll_total.getLayoutParams();
        // The width is the screen width minus eight 20dp gaps, divided by four; for example, a
        // 1080px screen at 3x density gives (1080 - 480) / 4 = 150px.
        lp.width =(DeviceUtils.deviceWidth(mContext)-DeviceUtils.dp2px(mContext,20)*8)/4;
        ll_total.setLayoutParams(lp);
        helper.setText(R.id.tv_name,item.getTitle());
        YRGlideUtil.displayImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
    }
}
