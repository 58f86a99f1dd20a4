/*
 * Binds recommended users into grid cells. Each cell gets a nickname, a background image, a status
 * icon, and a viewer count whose visibility and image source depend on type.
 */
package com.yr.makefriend.business.home.child.focus;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.tool.YRGlideUtil;

public class RecommendAdapter extends BaseQuickAdapter<LiveInfoBean, BaseViewHolder> {

    /**
     * Defaults to 0. Type 1 hides the viewer count and takes the image from call_images instead of
     * cover_url.
     */
    private int type;

    public RecommendAdapter() {
        super(R.layout.makefriend_layout_live_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveInfoBean item) {
        if (type == 1) {
            holder.setGone(R.id.tv_views, false);
        } else {
            holder.setGone(R.id.tv_views, true);
            holder.setText(R.id.tv_views, item.getOnline_num());
        }

        holder.setText(R.id.tv_anchor, item.getNickname());

        ImageView iv_background = holder.getView(R.id.iv_background);
        ImageView iv_statue = holder.getView(R.id.iv_statue);
        String url = item.getCover_url();
        if (type == 1) {
            url = item.getCall_images();
        }
        // A null url skips loading and clears the image, so a recycled view shows no previous picture.
        if (url != null) {
            YRGlideUtil.displayImage(mContext, url, iv_background);
        } else {
            iv_background.setImageDrawable(null);
        }
        // Status 4 shows the live icon, matching the fragment's click handler, which opens the
        // live room for that status.
        if (item.getOnline_status() == 4) {
            iv_statue.setImageResource(R.mipmap.makefriend_state_icon_live);
        } else {
            iv_statue.setImageResource(R.mipmap.makefriend_state_icon_free);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
