/*
 * Binds each BackpackBean to a gift cell: hides the coin icon, highlights one selected position
 * held in the adapter, loads the image and name, shows a quantity badge, and shows a using marker
 * when the item's status is 1. setSelectPosition updates the highlight by rebinding every row.
 */
package com.yr.userinfo.business.child.backpack.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackpackBean;

import java.util.List;

/**
 * 礼物列表界面适配器（新）
 */
public class MyNewGiftAdapter extends BaseQuickAdapter<BackpackBean, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int mSelectPosition = -1;

    public MyNewGiftAdapter(List<BackpackBean> listData) {
        super(R.layout.userinfo_item_mygift, listData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackpackBean item) {
        // The coin icon is hidden on every bind, whatever the item.
        helper.getView(R.id.iv_coin).setVisibility(View.GONE);
        if (helper.getAdapterPosition() == mSelectPosition) {
            helper.setBackgroundRes(R.id.rl_mounts_select_bg, R.drawable.userinfo_corner_mounts_select);
        } else {
            helper.setBackgroundRes(R.id.rl_mounts_select_bg, R.drawable.userinfo_corner_6_f8);
        }
        YRGlideUtil.displayImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.gift_name, item.getName());
        helper.setText(R.id.gift_price, item.getExpire_time());

        // The badge is hidden only for a count of exactly 1; any other count is shown as text.
        if (item.getGift_num() == 1) {
            helper.getView(R.id.tv_gift_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_gift_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_gift_num, item.getGift_num() + "");
        }
        // gift_price was filled with the expire time above, but it is hidden here on every bind,
        // so the cell shows no price or expiry text.
        helper.setGone(R.id.gift_price, true);
        // Status 1 shows the using marker; any other status hides it, which also clears the marker
        // on recycled cells.
        if (item.getStatus() == 1) {
            helper.getView(R.id.iv_using_state).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_using_state).setVisibility(View.GONE);
        }
    }

    /**
     * Takes an adapter position, stores it without a range check, and rebinds all rows so only
     * that cell shows the selected background.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
