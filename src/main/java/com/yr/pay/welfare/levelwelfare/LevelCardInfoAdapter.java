/*
 * Binds each reward of the selected level card into a grid cell: its title, its icon loaded
 * through the image helper, and a corner tag image chosen from the reward's type string. The
 * fragment owns the list and refreshes it after swapping its contents.
 */
package com.yr.pay.welfare.levelwelfare;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.LevelCardBean;
import com.yr.tool.YRGlideUtil;

import java.util.List;

/**
 * 卡片信息适配器
 */
public class LevelCardInfoAdapter extends BaseQuickAdapter<LevelCardBean.RewardListEntity, BaseViewHolder> {


    public LevelCardInfoAdapter(List<LevelCardBean.RewardListEntity> data) {
        super(R.layout.pay_item_level_card_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelCardBean.RewardListEntity item) {
        helper.setText(R.id.gift_name, item.getTitle());
        YRGlideUtil.displayImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.gift_img));
        // The tag is made visible first because cells are recycled; a cell that hid the tag
        // earlier for an unknown type would otherwise stay hidden.
        helper.getView(R.id.iv_using_state).setVisibility(View.VISIBLE);

        // Switching on a String needs a non-null type, since a null value throws when the switch
        // runs. Types "2", "6", "7", "8" and "9" each get their own tag image; any other type
        // hides the tag.
        switch (item.getType()) {
            case "6":
                helper.setImageResource(R.id.iv_using_state, R.mipmap.pay_lv_gifttag_zuoqi);
                break;
            case "2":
                helper.setImageResource(R.id.iv_using_state, R.mipmap.pay_lv_gifttag_gift);
                break;
            case "9":
                helper.setImageResource(R.id.iv_using_state, R.mipmap.pay_lv_gifttag_chatframe);
                break;
            case "8":
                helper.setImageResource(R.id.iv_using_state, R.mipmap.pay_lv_gifttag_entry);
                break;
            case "7":
                helper.setImageResource(R.id.iv_using_state, R.mipmap.pay_lv_gifttag_headframe);
                break;
            default:
                helper.getView(R.id.iv_using_state).setVisibility(View.GONE);
                break;
        }
    }
}
