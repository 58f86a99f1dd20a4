/*
 * Binds each FansRankInfoBean to one row of the team ranking list. Row styling comes from the
 * adapter position: an alternating background, a medal image for the first three positions and a
 * plain number after them. Each row also shows a short-name badge, the club name, member count,
 * familiarity value and avatar.
 */
package com.yr.agora.guard.child.teamrank;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.FansRankInfoBean;
import com.yr.agora.utils.UIUtil;
import com.yr.tool.YRGlideUtil;

public class GuardTeamRankAdapter extends BaseQuickAdapter<FansRankInfoBean, BaseViewHolder> {

    public GuardTeamRankAdapter() {
        super(R.layout.agora_item_guard_team_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansRankInfoBean item) {

        // Position parity picks the background: positions 0, 2 and 4 get white, and positions 1, 3
        // and 5 get the second color.
        if (helper.getAdapterPosition() % 2 == 0){
            helper.setBackgroundColor(R.id.ll_guard_team_rank_bg, Color.parseColor("#FFFFFF"));
        } else {
            helper.setBackgroundColor(R.id.ll_guard_team_rank_bg, Color.parseColor("#FFFAF7FE"));
        }

        ImageView iv_rank_number_icon = helper.getView(R.id.iv_rank_number_icon);
        TextView tv_rank_number = helper.getView(R.id.tv_rank_number);

        // Rows are recycled, so the icon-shown, text-hidden state is restored on every bind.
        // Without it, a row first bound at position 5 (icon hidden) and reused at position 1 would
        // keep its icon hidden. Only the last branch below flips the state back.
        iv_rank_number_icon.setVisibility(View.VISIBLE);
        tv_rank_number.setVisibility(View.GONE);

        // Positions 0 to 2 use the three medal images. From position 3 on, the text shows the
        // position plus one, so position 3 reads "4".
        if (helper.getAdapterPosition() == 0) {
            //第一名
            iv_rank_number_icon.setImageResource(R.mipmap.agora_guard_rank_no1);
        }else if(helper.getAdapterPosition() == 1){
            //第二名
            iv_rank_number_icon.setImageResource(R.mipmap.agora_guard_rank_no2);
        }else if(helper.getAdapterPosition() == 2){
            //第三名
            iv_rank_number_icon.setImageResource(R.mipmap.agora_guard_rank_no3);
        }else{
            //排名
            tv_rank_number.setText("" + (helper.getAdapterPosition() + 1));
            iv_rank_number_icon.setVisibility(View.GONE);
            tv_rank_number.setVisibility(View.VISIBLE);
        }

        // The badge background is only applied when a short name exists. An empty name clears the
        // text and the background.
        if (!TextUtils.isEmpty(item.getShort_name())) {
            TextView textView = helper.getView(R.id.tv_member_short_name);
            textView.setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
            helper.setText(R.id.tv_member_short_name, item.getShort_name());
        }else{
            helper.setText(R.id.tv_member_short_name, "");
            helper.setBackgroundRes(R.id.tv_member_short_name, 0);
        }

        // Unlike the own-club row in the fragment, the member count here passes through
        // UIUtil.formatBigNumber before the " 位成员" suffix is appended.
        helper.setText(R.id.tv_rank_club_name, item.getClub_name())
                .setText(R.id.tv_rank_club_people_number,UIUtil.formatBigNumber(item.getFans_count(),1) + " 位成员")
                .setText(R.id.tv_rank_club_love_number,UIUtil.formatBigNumber(item.getFamiliarity(),1));

        YRGlideUtil.displayImage(mContext,item.getAvatar(),helper.getView(R.id.civ_rank_club_avatar));

    }

}
