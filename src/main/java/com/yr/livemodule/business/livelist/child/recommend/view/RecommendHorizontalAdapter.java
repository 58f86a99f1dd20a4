/*
 * Binds one LiveInfoBean to the horizontal item layout with nickname, online count, cover, PK tag
 * and mark icon. Each optional part is set in both branches because BaseQuickAdapter reuses
 * holders, and a view left untouched would keep the previous item's image or visibility.
 */
package com.yr.livemodule.business.livelist.child.recommend.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.tool.YRGlideUtil;

public class RecommendHorizontalAdapter extends BaseQuickAdapter<GetRecommendListRespBean.LiveInfoBean, BaseViewHolder> {

    public RecommendHorizontalAdapter() {
        super(R.layout.livemodule_layout_live_horizontal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRecommendListRespBean.LiveInfoBean item) {
        helper.setText(R.id.tv_anchor, item.getNickname());
        helper.setText(R.id.tv_views, item.getOnline_num());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_background);
        String url = item.getLive_cover();
        // A null cover clears the drawable so a recycled view does not show the previous item's
        // cover; an empty string still goes to Glide.
        if (url != null) {
            YRGlideUtil.displayImage(mContext, url, imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        // The PK tag shows only when pk_status equals 2 and is hidden for every other value.
        if (item.getPk_status() == 2) {
            helper.setVisible(R.id.ll_pk_tag, true);
        } else {
            helper.setVisible(R.id.ll_pk_tag, false);
        }
        // The mark icon is shown and loaded only for a non-empty URL; for null or empty it is
        // GONE, so it takes no space.
        if (!TextUtils.isEmpty(item.getMark_url())) {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, item.getMark_url(), (ImageView) helper.getView(R.id.iv_mark_icon));
        } else {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.GONE);
        }
    }
}
