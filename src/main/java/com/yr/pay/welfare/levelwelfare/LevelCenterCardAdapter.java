/*
 * Binds the level cards shown in the swipeable gallery: the card name, a claim button whose label
 * depends on the claim status, and the level needed to unlock the card.
 */
package com.yr.pay.welfare.levelwelfare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.LevelCardBean;

import java.util.List;

/**
 * 等级福利卡片
 */
public class LevelCenterCardAdapter extends BaseQuickAdapter<LevelCardBean, BaseViewHolder> {
    public LevelCenterCardAdapter(List<LevelCardBean> data) {
        super(R.layout.pay_item_level_gift_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelCardBean item) {
        helper.setText(R.id.tv_card_name, item.getName());

        // Status 1 reads Claim, 2 reads upgrade wealth level, and 3 reads Claimed; any other value
        // leaves whatever label the layout or a recycled row already had.
        switch (item.getGet_status()) {
            case 1:
                helper.setText(R.id.tv_get_button, "领取");
                break;
            case 2:
                helper.setText(R.id.tv_get_button, "去升级财富等级");
                break;
            case 3:
                helper.setText(R.id.tv_get_button, "已领取");
                break;
            default:
                break;
        }

        helper.setText(R.id.tv_card_remark, "财富等级达到" + item.getLevel() + "级开启 领取福利");

        // Registers the button for child clicks; the fragment's child-click listener decides what
        // a tap does, based on the same status.
        helper.addOnClickListener(R.id.tv_get_button);
    }
}
