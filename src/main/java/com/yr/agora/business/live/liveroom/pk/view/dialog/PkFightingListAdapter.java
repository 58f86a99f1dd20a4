/*
 * Renders one contributor row of a PK ranking. Ranks 1 to 3 show a medal image in place of the
 * rank text, and any other rank shows "No." plus the number. The avatar, nickname and contribution
 * value are then filled in.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.DonorListBean;
import com.yr.tool.YRGlideUtil;

public class PkFightingListAdapter extends BaseQuickAdapter<DonorListBean.DonorBean, BaseViewHolder> {


    public PkFightingListAdapter() {
        super(R.layout.agora_item_dialog_contribution);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonorListBean.DonorBean donorBean) {
        //排行
        ImageView iv_user_top_3 = helper.getView(R.id.iv_user_top_3);
        TextView tv_index = helper.getView(R.id.tv_index);
        // Every branch sets the visibility of both views because rows are recycled: a row reused
        // from rank 2 for rank 7 must hide the medal and show the text. INVISIBLE keeps the hidden
        // view's space in the layout.
        switch (donorBean.getRank()) {
            case 1:
                tv_index.setVisibility(View.INVISIBLE);
                iv_user_top_3.setVisibility(View.VISIBLE);
                iv_user_top_3.setBackgroundResource(R.mipmap.agora_ic_no1);
                break;
            case 2:
                tv_index.setVisibility(View.INVISIBLE);
                iv_user_top_3.setVisibility(View.VISIBLE);
                iv_user_top_3.setBackgroundResource(R.mipmap.agora_ic_no2);
                break;
            case 3:
                tv_index.setVisibility(View.INVISIBLE);
                iv_user_top_3.setVisibility(View.VISIBLE);
                iv_user_top_3.setBackgroundResource(R.mipmap.agora_ic_no3);
                break;
            default:
                tv_index.setVisibility(View.VISIBLE);
                iv_user_top_3.setVisibility(View.INVISIBLE);
                // Any rank outside 1 to 3, including 0 or a negative value, lands here and is
                // shown as text; for example, rank 12 becomes "No.12".
                helper.setText(R.id.tv_index, "No." + donorBean.getRank());
                break;
        }

        //头像
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        YRGlideUtil.displayImage(mContext, donorBean.getAvatar(), iv_avatar);
        helper.setText(R.id.tv_nickname, donorBean.getNickname());
        //贡献值
        helper.setText(R.id.tv_contribution_value, donorBean.getFighting());
    }
}
