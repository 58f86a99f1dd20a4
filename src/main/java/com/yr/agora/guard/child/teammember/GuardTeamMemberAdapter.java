/*
 * Binds each fans-team member to one row of the agora_item_guard_team_member layout. Each row gets
 * an alternating background, familiarity, nickname, guard days and avatar. It also gets an
 * optional guard flag image and an optional short-name badge. Because rows are recycled, each
 * optional view is set in both branches so nothing carries over from the member the row showed
 * before.
 */
package com.yr.agora.guard.child.teammember;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.FansMemberInfoBean;
import com.yr.agora.utils.UIUtil;
import com.yr.tool.YRGlideUtil;

public class GuardTeamMemberAdapter extends BaseQuickAdapter<FansMemberInfoBean, BaseViewHolder> {

    public GuardTeamMemberAdapter() {
        super(R.layout.agora_item_guard_team_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansMemberInfoBean item) {
        // Parity comes from the holder's adapter position, which includes any header rows the
        // fragment adds.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.rl_team_member_bg, Color.parseColor("#FFFAF7FE"));
        } else {
            helper.setBackgroundColor(R.id.rl_team_member_bg, Color.parseColor("#FFFFFF"));
        }

        helper.setText(R.id.tv_member_familiarity, UIUtil.formatBigNumber(item.getFamiliarity(), 1))
                .setText(R.id.tv_member_name, item.getNickname())
                .setText(R.id.tv_member_guard_day, item.getDays() + "天");
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_member_avatar));

        // The flag is hidden when there is no icon URL and shown again otherwise, since a recycled
        // row may still carry the previous member's visibility.
        if (TextUtils.isEmpty(item.getIcon())) {
            helper.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_member_guard_flag_bg));
        }

        if (!TextUtils.isEmpty(item.getShort_name())) {
            helper.setText(R.id.tv_member_short_name, item.getShort_name());
            helper.setBackgroundRes(R.id.tv_member_short_name, R.mipmap.agora_fans_icon_with_text);
        } else {
            // Clearing the text and setting background 0 removes a badge left over from a recycled
            // row.
            helper.setText(R.id.tv_member_short_name, "");
            helper.setBackgroundRes(R.id.tv_member_short_name, 0);
        }
    }
}
