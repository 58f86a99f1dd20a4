/*
 * RecyclerView adapter for the ranking of users who sent gifts, binding avatar, name, sent amount,
 * level badge and follow button from each UserDonateBean. The rank marker comes from the row's
 * adapter position: the first three rows get medal images and later rows get a numeric label.
 * Clicks on the chat, follow and avatar views go to the hosting screen's child-click listener.
 */
package com.yr.agora.business.live.liveroom.thankuser;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.UserDonateBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

import java.util.List;

/**
 * 功能描述: 送礼用户排行列表
 */
public class SendGiftUserListAdapter extends BaseQuickAdapter<UserDonateBean, BaseViewHolder> {
    public SendGiftUserListAdapter(List<UserDonateBean> data) {
        super(R.layout.agora_item_thank_user, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserDonateBean item) {
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.user_avatar));
        helper.setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_send_number, item.getAnchor_gold())
                .setText(R.id.tv_level, item.getUser_grade() + "");
        helper.setBackgroundRes(R.id.rl_level, ImageUtil.getBackByLevel(item.getUser_grade(), false));
        // Resets to image shown and number hidden on every bind, because a recycled holder may
        // come from a row past the top three that hid the image. The default branch below flips
        // this back for those rows.
        helper.getView(R.id.iv_user_rank_icon).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_user_rank_no).setVisibility(View.GONE);

        // An is_follow value of 1 shows the already-followed text and style; any other value shows
        // the follow prompt.
        if (item.getIs_follow() == 1) {
            helper.setText(R.id.tv_follow, "已关注");
            helper.setTextColor(R.id.tv_follow, Color.parseColor("#FFBEC3C9"));
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.agora_thank_user_un_follow_bg_15);
        } else {
            helper.setText(R.id.tv_follow, "关注");
            helper.setTextColor(R.id.tv_follow, Color.parseColor("#FFFF53A4"));
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.agora_thank_user_follow_bg_15);
        }

        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setImageResource(R.id.iv_user_rank_icon, R.mipmap.aogra_liveroom_close_no_1);
                break;
            case 1:
                helper.setImageResource(R.id.iv_user_rank_icon, R.mipmap.aogra_liveroom_close_no_2);
                break;
            case 2:
                helper.setImageResource(R.id.iv_user_rank_icon, R.mipmap.aogra_liveroom_close_no_3);
                break;
            default:
                // Positions 3 to 8 get a leading zero, so position 4 shows "05". From position 9
                // the label is the plain number, so position 9 shows "10".
                if (helper.getAdapterPosition() < 9) {
                    helper.getView(R.id.tv_user_rank_no).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_user_rank_icon).setVisibility(View.GONE);
                    helper.setText(R.id.tv_user_rank_no, "0" + (helper.getAdapterPosition() + 1));
                } else {
                    helper.getView(R.id.tv_user_rank_no).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_user_rank_icon).setVisibility(View.GONE);
                    helper.setText(R.id.tv_user_rank_no, (helper.getAdapterPosition() + 1) + "");
                }
                break;
        }

        helper.addOnClickListener(R.id.tv_chat_message);
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.user_avatar);
    }
}
