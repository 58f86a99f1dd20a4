/*
 * Fills one row per user on the close-room gift list with avatar, nickname, the value from
 * getAnchor_gold, a level badge and, for the first four positions only, a rank icon. Rows come
 * from the list given to the constructor. Taps on the avatar are registered as child clicks, so a
 * BaseQuickAdapter item-child-click listener set by the caller receives them.
 */
package com.yr.agora.business.live.liveroom;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.UserDonateBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

import java.util.List;

public class CloseRoomGiftUserListAdapter extends BaseQuickAdapter<UserDonateBean, BaseViewHolder> {

    public CloseRoomGiftUserListAdapter(List<UserDonateBean> data) {
        // Every row inflates the same item layout, and the list passed in becomes the adapter's
        // data.
        super(R.layout.agora_item_liveroom_send_gift_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDonateBean item) {
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id
                .iv_user_avatar));
        helper
                .setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_user_send_value, item.getAnchor_gold())
                .setText(R.id.tv_level, item.getUser_grade() + "");

        // The badge background follows the user's grade; the second argument is false here, where
        // HeadImageListAdapter passes whether the user is an anchor.
        helper.setBackgroundRes(R.id.rl_level, ImageUtil.getBackByLevel(item.getUser_grade(),
                false));

        // 设置排名Icon
        helper.getView(R.id.iv_user_rank_icon).setVisibility(View.VISIBLE);
        // The icon is made visible above before this switch runs, because view holders are
        // recycled. A holder hidden at position 5 and reused at position 1 would otherwise stay
        // GONE. For example, position 2 shows the no_3 icon, and position 4 falls to default and
        // is hidden.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setImageResource(R.id.iv_user_rank_icon,
                        R.mipmap.aogra_liveroom_close_small_no_1);
                break;
            case 1:
                helper.setImageResource(R.id.iv_user_rank_icon,
                        R.mipmap.aogra_liveroom_close_small_no_2);
                break;
            case 2:
                helper.setImageResource(R.id.iv_user_rank_icon,
                        R.mipmap.aogra_liveroom_close_small_no_3);
                break;
            case 3:
                helper.setImageResource(R.id.iv_user_rank_icon,
                        R.mipmap.aogra_liveroom_close_small_no_4);
                break;
            default:
                helper.getView(R.id.iv_user_rank_icon).setVisibility(View.GONE);
                break;
        }
        // Only the avatar is clickable as a child view, so the listener sees its view id and the
        // row position.
        helper.addOnClickListener(R.id.iv_user_avatar);
    }
}
