/*
 * Binds each MedalInfo to the agora_item_media layout: the gift icon is loaded through
 * YRGlideUtil, the gift name is set as text, and the shadow view's visibility follows the isBright
 * flag fixed at construction, so one adapter instance renders every item in the same state.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.MedalInfo;
import com.yr.tool.YRGlideUtil;

/**
 * 礼物墙
 */
public class MediaAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {
    private boolean isBright;

    public MediaAdapter(boolean isBright) {
        super(R.layout.agora_item_media);
        this.isBright = isBright;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalInfo item) {
        ImageView iv_media_icon = helper.getView(R.id.iv_media_icon);
        YRGlideUtil.displayImage(mContext,item.getGift_icon(),iv_media_icon);
        helper.setText(R.id.tv_name,item.getGift_name());
        helper.setGone(R.id.v_shadow,isBright);
    }
}
