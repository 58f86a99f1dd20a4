/*
 * Binds each BackPackPropItemBean to a grid cell with a quantity badge, name and image. One
 * selected position, held in the adapter, gets a highlighted background, and every other cell gets
 * the plain one.
 */
package com.yr.userinfo.business.child.backpack.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackPackPropItemBean;

public class MyDaoJuAdapter extends BaseQuickAdapter<BackPackPropItemBean, BaseViewHolder> {

    /**
     * -1 matches no bound row, so no cell is highlighted until setSelectPosition is called.
     */
    private int mSelectPosition = -1;

    public MyDaoJuAdapter() {
        super(R.layout.userinfo_backpack_daoju_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackPackPropItemBean item) {
        int giftNum = item.getGift_num();
        // Counts of zero or below hide the badge; any positive count shows, so 1 shows "1", unlike
        // the other backpack adapters.
        if (giftNum <= 0) {
            helper.getView(R.id.tv_daoju_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_daoju_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_daoju_num, String.valueOf(giftNum));
        }
        helper.setText(R.id.tv_daoju_name, item.getName());
        YRGlideUtil.displayImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.iv_daoju));

        // Both branches set a background so that recycled cells drop a stale highlight.
        if (helper.getAdapterPosition() == mSelectPosition) {
            helper.setBackgroundRes(R.id.iv_daoju, R.drawable.userinfo_corner_mounts_select);
        } else {
            helper.setBackgroundRes(R.id.iv_daoju, R.drawable.userinfo_corner_6_f8);
        }
    }

    /**
     * The value is not range-checked, and it is not reset when new data arrives, so the same index
     * stays highlighted after a reload. The full refresh rebinds every row, which clears the old
     * highlight.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
