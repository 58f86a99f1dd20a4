/*
 * Binds one PK record row: each side's avatar, nickname, and fighting value, with the number part
 * coloured, plus a result badge for each side. win_uid 0 marks a draw and shows the draw image on
 * both sides. Otherwise only the side whose uid matches win_uid shows the win image.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;

public class AnchorPKRecordListAdapter extends BaseQuickAdapter<AnchorFightingListInfo.FightingInfo, BaseViewHolder> {

    public AnchorPKRecordListAdapter() {
        super(R.layout.agora_item_dialog_pk_record);
    }


    @Override
    protected void convert(BaseViewHolder helper, AnchorFightingListInfo.FightingInfo item) {
        //用户
        YRGlideUtil.displayImage(mContext, item.getMine_avatar(), (ImageView) helper.getView(R.id.civ_user_header));
        helper.setText(R.id.tv_nickname, item.getMine_nickname());
        //对方
        YRGlideUtil.displayImage(mContext, item.getOther_avatar(), (ImageView) helper.getView(R.id.civ_other_header));
        helper.setText(R.id.tv_pk_nickname, item.getOther_nickname());

        // The label prefix is three characters long, so a span from index 3 to the end colours
        // only the number. For example, value 1200 gives a seven-character string with indices 3–6
        // coloured.
        String fight = "战力：" + item.getMine_fighting();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fight);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF408D"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_fighting, spannableStringBuilder);

        String otherFight = "战力：" + item.getOther_fighting();
        // A new builder is needed for the second text, while the same colour span object is
        // attached to it again.
        spannableStringBuilder = new SpannableStringBuilder(otherFight);
        spannableStringBuilder.setSpan(foregroundColorSpan, 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_pk_fighting, spannableStringBuilder);

        //胜利头像
        YRCircleImageView userWin = (YRCircleImageView) helper.getView(R.id.civ_user_win);
        YRCircleImageView otherWin = (YRCircleImageView) helper.getView(R.id.civ_other_win);
        // Every branch sets the visibility of both badges, so a recycled row never keeps the
        // previous row's result.
        if (item.getWin_uid() == 0) {//平局
            userWin.setVisibility(View.VISIBLE);
            userWin.setImageResource(R.mipmap.agora_pk_tx_draw);
            otherWin.setVisibility(View.VISIBLE);
            otherWin.setImageResource(R.mipmap.agora_pk_tx_draw);
        } else if (item.getMine_uid() == item.getWin_uid()) {//用户获胜
            helper.getView(R.id.civ_user_win).setVisibility(View.VISIBLE);
            helper.getView(R.id.civ_other_win).setVisibility(View.GONE);
            userWin.setImageResource(R.mipmap.agora_pk_tx_win);
        } else {//对方获胜
            helper.getView(R.id.civ_user_win).setVisibility(View.GONE);
            helper.getView(R.id.civ_other_win).setVisibility(View.VISIBLE);
            otherWin.setImageResource(R.mipmap.agora_pk_tx_win);
        }
    }
}
