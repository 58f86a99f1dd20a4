/*
 * Binds each recommended anchor to a grid cell of the layout agora_item_live_back_recommend. The
 * cover image is loaded through YRGlideUtil and the nickname is set. The online-count row appears
 * only for anchors whose online status is 4.
 */
package com.yr.agora.dialog.liveuserinfo.backrecommend;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.tool.YRGlideUtil;

/**
 * Modify: 主播头像列表
 **/
public class LiveBackRecommendAdapter extends BaseQuickAdapter<LeaveRecommendAnchorBean, BaseViewHolder> {

    public LiveBackRecommendAdapter() {
        super(R.layout.agora_item_live_back_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveRecommendAnchorBean item) {
        ImageView ivCover = helper.getView(R.id.iv_live_cover);

        YRGlideUtil.displayImage(mContext, item.getCover_url(), ivCover);
        helper.setText(R.id.tv_anchor_name, item.getNickname());
        // Only status 4 shows the count. Any other status hides the row, which also clears a row
        // that a recycled holder left visible.
        if (item.getOnline_status() == 4) {
            helper.setText(R.id.tv_active_number, item.getOnline_num() + "");
            helper.getView(R.id.ll_online_number).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_online_number).setVisibility(View.GONE);
        }
    }
}
