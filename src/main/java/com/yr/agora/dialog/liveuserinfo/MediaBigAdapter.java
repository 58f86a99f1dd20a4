/*
 * Binds each MedalInfo to the larger agora_item_media_big layout: icon, name and price, plus an
 * optional avatar. The v_shadow visibility follows the isBright flag given at construction and is
 * applied the same way to every item.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.MedalInfo;
import com.yr.tool.YRGlideUtil;

/**
 * 礼物墙 大图标
 */
public class MediaBigAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {
    private boolean isBright;
    public MediaBigAdapter(boolean isBright) {
        super(R.layout.agora_item_media_big);
        this.isBright = isBright;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalInfo item) {
        ImageView iv_media_icon = helper.getView(R.id.iv_media_icon);
        YRGlideUtil.displayImage(mContext,item.getGift_icon(),iv_media_icon);
        helper.setText(R.id.tv_name,item.getGift_name());
        helper.setText(R.id.tv_price,item.getGift_price());
        // An empty or null avatar URL hides the avatar view; otherwise the view is shown and the
        // image loaded. Both branches set visibility, so a recycled row never keeps the previous
        // item's avatar state.
        if (TextUtils.isEmpty(item.getUser_avatar())){
            helper.setGone(R.id.iv_avatar,false);
        }else {
            helper.setGone(R.id.iv_avatar,true);
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            YRGlideUtil.displayImage(mContext,item.getUser_avatar(),iv_avatar);
        }
        helper.setGone(R.id.v_shadow,isBright);
    }
}
