/*
 * Binds the gift category tab strip. The tab at currentPosition gets white text and a visible
 * underline. The others get white text at 0x80 alpha (about half opacity) and an invisible
 * underline, which still keeps its space so the tabs do not shift.
 */
package com.yr.messagecenter.common.gift.send;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.resp.GiftTabBean;

public class GiftTopTabAdapter extends BaseQuickAdapter<GiftTabBean, BaseViewHolder> {
    private int currentPosition;

    public GiftTopTabAdapter() {
        super(R.layout.msgcenter_item_gift_top_tab);
    }

    /**
     * This only stores the index; the caller must refresh the adapter for the highlight to move.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftTabBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // The stored index is compared with the holder's adapter position, so it counts from the
        // first adapter row.
        if (currentPosition == helper.getAdapterPosition()) {
            tv_name.setTextColor(Color.WHITE);
            helper.getView(R.id.v_bot).setVisibility(View.VISIBLE);
        } else {
            tv_name.setTextColor(0x80FFFFFF);
            helper.getView(R.id.v_bot).setVisibility(View.INVISIBLE);
        }
    }
}
