/*
 * Binds each anchor entry of a PK invite list into a row: avatar, nickname, and grade number on a
 * grade-dependent background, plus a wait-for-PK button. The button's clicks go to the host's
 * child-click listener. The type given at construction decides whether the team badge is handled
 * at all.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

public class AnchorAppointPkListAdapter extends BaseQuickAdapter<AnchorPKListBean.AnchorInfo, BaseViewHolder> {
    /**
     * The default of 1 is always replaced by the value passed to the only constructor, so one
     * adapter instance never mixes both row styles.
     */
    private int type = 1;

    public AnchorAppointPkListAdapter(int type) {
        super(R.layout.agora_item_dialog_pk_appoint);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, AnchorPKListBean.AnchorInfo item) {
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_header));
        helper.setText(R.id.tv_anchor, item.getNickname());

        int anchor_grade = item.getAnchor_grade();
        helper.setText(R.id.tv_anchor_level, anchor_grade + "");
        ((RelativeLayout) helper.getView(R.id.rl_anchor_level)).setBackgroundResource(ImageUtil.getBackByLevel(anchor_grade, true));

        // Registering the button here is what lets the host's setOnItemChildClickListener receive
        // its taps with the row position.
        helper.addOnClickListener(R.id.btn_waiting_pk);

        // When type is 1, the badge view is never touched and keeps whatever visibility the item
        // layout gives it. Otherwise it is shown with the image only when a mark URL is present,
        // and hidden when the URL is null or empty.
        if (type != 1){// 加载战队标识
            if (!TextUtils.isEmpty(item.getMark_url())){
                YRGlideUtil.displayImage(mContext, item.getMark_url(), (ImageView) helper.getView(R.id.iv_team_icon));
                helper.getView(R.id.iv_team_icon).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.iv_team_icon).setVisibility(View.GONE);
            }
        }
    }
}
