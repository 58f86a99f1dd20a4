/*
 * Adapter for the grid of guard tiers, where each row shows one JoinClubBean's name, remark and
 * icon. It keeps a single selected index; the selected row gets the highlighted background and a
 * visible check icon, and every other row gets the plain background with the icon hidden.
 */
package com.yr.agora.guard.child.guardknight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.tool.YRGlideUtil;

/**
 * @Description: 主播主页-守护骑士(守护详情列表)
 */
public class GuardDetailListAdapter extends BaseQuickAdapter<JoinClubBean, BaseViewHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first tier looks selected before any
     * click, and callers read it back through getSelectPosition when they submit a purchase.
     */
    private int mSelectPosition = 0;

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * Rebinds every row, not just the old and new ones, so the previous highlight is cleared in
     * the same pass.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public GuardDetailListAdapter() {
        super(R.layout.agora_item_guard_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean item) {
        RelativeLayout bg = helper.getView(R.id.rl_guard_detail_bg);
        ImageView icon = helper.getView(R.id.guard_detail_icon);
        helper.setText(R.id.tv_guard_knight_name,item.getName())
                .setText(R.id.tv_guard_knight_remark,item.getRemark());
        YRGlideUtil.displayImage(mContext,item.getIcon_url(),(ImageView) helper.getView(R.id.guard_detail_icon));
        // Compares the holder's adapter position with the stored index, so a recycled view always
        // takes the style of the row it is now showing.
        if (mSelectPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.rl_guard_detail_bg,R.drawable.agora_guard_detail_bg_corner_8);
            helper.getView(R.id.guard_detail_select_icon).setVisibility(View.VISIBLE);
        } else {
            helper.setBackgroundRes(R.id.rl_guard_detail_bg,R.drawable.agora_guard_detail_bg_unselect);
            helper.getView(R.id.guard_detail_select_icon).setVisibility(View.GONE);
        }

    }
}
