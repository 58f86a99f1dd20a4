/*
 * Binds VIP package items into the pay_item_vip_lists row layout. The selected row gets the
 * selected state on its background view and darker text colors. setIsClicked moves the selection
 * and redraws all rows. Each row also shows an optional flag icon loaded with YRGlideUtil.
 */
package com.yr.pay.bevip;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.tool.YRGlideUtil;

import java.util.List;

/**
 * 用途：VIP列表适配器
 */
public class ViplistsItemAdapter extends BaseQuickAdapter<GetVipDataRespBean.VipItem, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row is highlighted until setIsClicked is called.
     */
    private int selectedPosition =- 1;

    public ViplistsItemAdapter(Context context, List<GetVipDataRespBean.VipItem> data) {
        super(R.layout.pay_item_vip_lists, data);
        // mContext is the base adapter's field; it is set here because convert passes it to the
        // image loader.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetVipDataRespBean.VipItem vipPackage) {
        if (helper.getAdapterPosition() == selectedPosition) {
            // The ll_bg view's selected state lets its drawable react, while the name and
            // total-price colors are set by hand in both branches, so a recycled row never keeps
            // the previous item's colors.
            helper.getView(R.id.ll_bg).setSelected(true);
            helper.setTextColor(R.id.life_long, Color.parseColor("#6A3313"))
                    .setTextColor(R.id.price_total_day, Color.parseColor("#8D673B"));
        } else {
            helper.getView(R.id.ll_bg).setSelected(false);
            helper.setTextColor(R.id.life_long, Color.parseColor("#9D9FA7"))
                    .setTextColor(R.id.price_total_day, Color.parseColor("#9D9FA7"));
        }

        helper.setText(R.id.life_long, vipPackage.getName())
                .setText(R.id.price_one_day, vipPackage.getDay_price_text())
                .setText(R.id.price_total_day, vipPackage.getPrice());
        // A null or empty flag_icon hides the tag image. The explicit hide is needed because a
        // recycled row may still show an icon from an earlier item.
        if (!TextUtils.isEmpty(vipPackage.getFlag_icon())) {
            helper.setVisible(R.id.iv_tag, true);
            YRGlideUtil.displayImage(mContext, vipPackage.getFlag_icon(), (ImageView) helper.getView(R.id.iv_tag));
        } else {
            helper.setVisible(R.id.iv_tag, false);
        }
    }

    /**
     * Rebinds every row, since the previous selection is not tracked.
     */
    public void setIsClicked(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
