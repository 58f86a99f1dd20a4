/*
 * Binds a live room's contribution ranking into a RecyclerView. The row at adapter position 0 gets
 * an enlarged first-place block, and every other row gets a compact layout with a rank badge. Each
 * row shows the avatar, the nickname and the coin contribution. The coin value is built from an
 * HTML snippet that colours only the number, followed by the app's unit string. Holders are
 * recycled, so each branch sets the visibility of both layouts and of the rank icon and number,
 * undoing whatever an earlier binding left behind.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.base.util.AppStringUtil;
import com.yr.tool.YRGlideUtil;

public class LiveRoomRankListAdapter extends BaseQuickAdapter<LiveRoomUserListInfo, BaseViewHolder> {

    public LiveRoomRankListAdapter(RecyclerView recyclerView) {
        super(R.layout.agora_item_liveroom_rank_userlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomUserListInfo item) {
        // The layout depends on the holder's adapter position, not on any field of the item, so
        // the same user renders differently depending on where the row sits.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.ll_first_item).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_default_item).setVisibility(View.GONE);
            YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_live_first_avatar));
            helper.setText(R.id.tv_live_first_username, item.getNickname());
            // The coin is wrapped in a font tag so that Html.fromHtml colours only the number; for
            // a coin of 120, the text reads the contribution label, then 120 in pink, then the
            // unit.
            String str = "贡献 <font color='#FF408d'> " + item.getCoin() + "</font> " + AppStringUtil.getInstance().getAppUserUnit();
            helper.setText(R.id.tv_live_first_coin, Html.fromHtml(str));
        } else {
            if (helper.getAdapterPosition() == 1) {
                helper.setBackgroundRes(R.id.rl_rank_list_avatar_bg,R.mipmap.agora_userlist_rank_no2_bg);
                helper.setImageResource(R.id.im_rank_list_icon,R.mipmap.agora_userlist_rank_no2);
                helper.getView(R.id.tv_rank_list_number).setVisibility(View.GONE);
                helper.getView(R.id.im_rank_list_icon).setVisibility(View.VISIBLE);
            } else if (helper.getAdapterPosition() == 2) {
                helper.setBackgroundRes(R.id.rl_rank_list_avatar_bg,R.mipmap.agora_userlist_rank_no3_bg);
                helper.setImageResource(R.id.im_rank_list_icon,R.mipmap.agora_userlist_rank_no3);
                helper.getView(R.id.tv_rank_list_number).setVisibility(View.GONE);
                helper.getView(R.id.im_rank_list_icon).setVisibility(View.VISIBLE);
            }else{
                // A resource id of 0 clears the medal background left by a holder that last showed
                // position 1 or 2; without this, a recycled row would keep the wrong medal.
                helper.setBackgroundRes(R.id.rl_rank_list_avatar_bg,0);
                helper.getView(R.id.im_rank_list_icon).setVisibility(View.GONE);
                helper.getView(R.id.tv_rank_list_number).setVisibility(View.VISIBLE);

                // Positions are zero-based, so the row at position 3 reads "NO.4".
                helper.setText(R.id.tv_rank_list_number, "NO." +(helper.getAdapterPosition()+1));

            }

            // Both layouts are toggled on every bind because a recycled holder may last have shown
            // the first-place block.
            helper.getView(R.id.ll_first_item).setVisibility(View.GONE);
            helper.getView(R.id.ll_default_item).setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_live_list_avatar));
            helper.setText(R.id.tv_live_list_username, item.getNickname());
            String str = "贡献 <font color='#FF408d'> " + item.getCoin() + "</font> " + AppStringUtil.getInstance().getAppUserUnit();
            helper.setText(R.id.tv_live_list_coin, Html.fromHtml(str));
        }
    }
}
