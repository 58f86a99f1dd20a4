/*
 * Binds the medals of one series as cards in the details dialog's horizontal list. Each card shows
 * the earned or grey icon, name, points, remark and completion text. The card at position 0 hides
 * iv_more_icon and every later card shows it. The completion text appears only when mIsMyself was
 * set true, which the dialog decides once from the viewed user id.
 */
package com.yr.agora.dialog.medal.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.MedalBean;

public class LiveRoomMedalDetailsAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {
    /**
     * Fixed at construction time. The dialog passes true when the logged-in user's id equals the
     * uid being viewed.
     */
    private boolean mIsMyself = false;

    public LiveRoomMedalDetailsAdapter(boolean IsMyself) {
        super(R.layout.agora_item_live_medal_details);
        mIsMyself=IsMyself;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {

        // Both branches set visibility, so a recycled holder moved to or from position 0 is always
        // corrected.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.iv_more_icon).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_more_icon).setVisibility(View.VISIBLE);
        }
        if(mIsMyself){
            helper.getView(R.id.tv_medal_complete).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_medal_complete).setVisibility(View.GONE);
        }
        // Only is_get == 1 shows the colour icon, and every other value shows the grey one.
        if (item.getIs_get()==1) {
            YRGlideUtil.displayImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_medal_icon));
        } else {
            YRGlideUtil.displayImage(mContext, item.getIcon_gray(), (ImageView) helper.getView(R.id.iv_medal_icon));
        }
        helper.setText(R.id.tv_medal_name, item.getName())
                .setText(R.id.tv_medal_points,"成就点数:"+ item.getPoints())
                .setText(R.id.tv_medal_remark, item.getRemark())
                .setText(R.id.tv_medal_complete, item.getComplete_text());
    }
}
