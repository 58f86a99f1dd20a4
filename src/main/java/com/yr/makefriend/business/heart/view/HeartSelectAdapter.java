/*
 * Binds each recommended user to one card view: online status, avatar, background image, name, an
 * optional occupation, signature, two prices that share one unit name, and a horizontal row of
 * tags. The bound bean is stored as the item view's tag, which HeartSelectActivity reads back when
 * the layout manager reports a card as shown.
 */
package com.yr.makefriend.business.heart.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.LiveStatusTagView;

import java.util.List;

/**
 *  心动选择主播Adapter
 */
class HeartSelectAdapter extends BaseQuickAdapter<GetRecommendUserListRespBean.ListsBean, BaseViewHolder> {

    public HeartSelectAdapter() {
        super(R.layout.makefriend_layout_item_heart_select_anchor);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRecommendUserListRespBean.ListsBean item) {
        LiveStatusTagView liveStatusTagView = helper.getView(R.id.live_status);
        liveStatusTagView.setLiveStatus(LiveStatusTagView.LiveStatus.getInstance(item.getOnline_status()));
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageView iv_background = helper.getView(R.id.iv_background);
        YRGlideUtil.displayImage(mContext, item.getAvatar(), iv_avatar);
        YRGlideUtil.displayImage(mContext, item.getCall_images(), iv_background);
        helper.setText(R.id.tv_name, item.getIUserName());
        //如果职业为空 那么设置隐藏
        //职业
        if (TextUtils.isEmpty(item.getProfession_tags())) {
            helper.getView(R.id.tv_occupation).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_occupation).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_occupation, item.getProfession_tags());
        }
        helper.setText(R.id.tv_des, item.getIUserSign());
        // Prices are concatenated with an empty string because setText with a bare int would be
        // read as a string resource id.
        helper.setText(R.id.tv_call_price_top, item.getRicePrice() + "");
        helper.setText(R.id.tv_call_price_bottom, item.getPrice() + "");
        helper.setText(R.id.tv_call_price_top_unit, item.getPrice_gold_name());
        helper.setText(R.id.tv_call_price_bottom_unit, item.getPrice_gold_name());
        RecyclerView mRcv = helper.getView(R.id.rcv_tags);
        List<String> mTagList = item.getMy_tags();
        if (mTagList != null && !mTagList.isEmpty()) {
            helper.setVisible(R.id.rcv_tags, true);
            // A new layout manager and tag adapter are created on every bind, since a recycled
            // holder may still show the previous user's tags.
            mRcv.setLayoutManager(new StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL));
            HeartSelectTagItemAdapter mTagAdapter = new HeartSelectTagItemAdapter(mTagList);
            mRcv.setAdapter(mTagAdapter);
        } else {
            // A null or empty tag list hides the tag row, and the old row adapter is left as it
            // was.
            helper.setVisible(R.id.rcv_tags, false);
        }

        // The tag is set on every bind; otherwise a recycled view would hand the previous user's
        // bean to the shown-card callback.
        helper.itemView.setTag(item);
    }
}
