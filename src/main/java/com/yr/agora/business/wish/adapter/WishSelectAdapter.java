/*
 * Binds each option row of the wish setup lists, choosing which texts show from a type the owning
 * screen sets. The type must be set through setType before rows are bound. The selection mark
 * follows each item's own selected flag.
 */
package com.yr.agora.business.wish.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.AnchorWishSelectInfo;
import com.yr.agora.business.wish.fillwishinfo.FillAnchorWishInfoActivity;
import com.yr.agora.business.wish.wishjoinway.AnchorWishJoinWayActivity;

public class WishSelectAdapter extends BaseQuickAdapter<AnchorWishSelectInfo, BaseViewHolder> {

    /**
     * Holds a type constant from FillAnchorWishInfoActivity or AnchorWishJoinWayActivity. It stays
     * 0 until setType is called, and 0 matches no case, so only the selection mark is updated.
     */
    private int type;

    public WishSelectAdapter() {
        super(R.layout.agora_item_select_wish_condition);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorWishSelectInfo item) {
        // Cases without a break fall through: lottery rewards and join way use the name-only layout of
        // participants, and send gifts uses the layout of gift box.
        switch (type) {
            case FillAnchorWishInfoActivity.TYPE_LOTTERY_REWARDS:
                //抽奖奖励
            case AnchorWishJoinWayActivity.TYPE_JOIN_WAY:
            case FillAnchorWishInfoActivity.TYPE_PARTICIPANTS:
                //参与对象
                helper.setText(R.id.tv_main, item.getName());
                helper.setVisible(R.id.tv_unit, false);
                break;
            case FillAnchorWishInfoActivity.TYPE_SEND_GIFTS:
                //赠送礼物
            case FillAnchorWishInfoActivity.TYPE_GIFT_BOX:
                //开出礼物设置
                helper.setText(R.id.tv_main, item.getName());
                // Price and unit are joined after a slash, so price 100 with unit U shows "/100U".
                helper.setText(R.id.tv_unit, "/" + item.getPrice() + item.getUnit());
                helper.setVisible(R.id.tv_unit, true);
                break;
            case FillAnchorWishInfoActivity.TYPE_DRAW_TIME:
                //赠送时间
                helper.setText(R.id.tv_main, item.getName());
                helper.setText(R.id.tv_unit, item.getUnit());
                helper.setVisible(R.id.tv_unit, true);
                break;

        }
        // Both branches set visibility because rows are recycled, and a mark from an earlier
        // binding would otherwise stay visible.
        if (item.isSelect()) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }

    }

    /**
     * This does not refresh the rows, so call it before data is set or call a notify method
     * afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }
}
