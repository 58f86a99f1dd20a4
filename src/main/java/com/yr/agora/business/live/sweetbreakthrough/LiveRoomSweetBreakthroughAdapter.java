/*
 * Binds each LiveSweetBean in the marquee list to one of two layouts inside the
 * agora_item_sweet_breakthrough row. A bean with a gift name shows the gift image at 18dp, a
 * collection target, the level count and a progress bar. A bean without one shows a fixed heart
 * icon at 12dp and a rank line. CommonAdapter supplies the ViewHolder and calls convert for each
 * item. Both branches set the icon size and the visibility of both layouts, so every binding fully
 * sets the row whatever it showed before.
 */
package com.yr.agora.business.live.sweetbreakthrough;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.bean.LiveSweetBean;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.customizemarqueeview.CommonAdapter;
import com.yr.uikit.customizemarqueeview.ViewHolder;

import java.util.List;

public class LiveRoomSweetBreakthroughAdapter extends CommonAdapter<LiveSweetBean> {
    private Context mContext;

    public LiveRoomSweetBreakthroughAdapter(Context context, List<LiveSweetBean> dataList) {
        super(context, R.layout.agora_item_sweet_breakthrough, dataList);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, LiveSweetBean liveSweetBean, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        LinearLayout llBreakthrough = holder.getView(R.id.ll_breakthrough);
        LinearLayout llNotOnList = holder.getView(R.id.ll_not_on_list);
        TextView tvSweetRank = holder.getView(R.id.tv_sweet_rank);
        TextView tvInfo = holder.getView(R.id.tv_info);
        TextView tvLevel = holder.getView(R.id.tv_level);
        TextView tvNum = holder.getView(R.id.tv_num);
        ProgressBar pbSweetBreakthrough = holder.getView(R.id.pb_sweet_breakthrough);

        // The cast assumes the icon's parent is a LinearLayout. The same params object is changed
        // and applied again in either branch.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        // An empty or null gift name is what selects the not-on-list layout, whatever the other
        // fields hold.
        if(!TextUtils.isEmpty(liveSweetBean.getGift_name())){//榜上有名
            //设置图片
            if(!TextUtils.isEmpty(liveSweetBean.getGift_image())){
                // With an empty image URL nothing is loaded, so the icon keeps whatever drawable
                // it already had.
                YRGlideUtil.displayImage(mContext, liveSweetBean.getGift_image(), ivIcon);
            }
            params.width = DeviceUtils.dp2px(mContext,18);
            params.height = DeviceUtils.dp2px(mContext,18);
            ivIcon.setLayoutParams(params);

            llBreakthrough.setVisibility(View.VISIBLE);
            llNotOnList.setVisibility(View.GONE);
            // Example: need_num 10 and a gift named X give "收集10个X". Current_pass 2 and max_pass 5
            // give "(2/5关)".
            tvInfo.setText("收集"+liveSweetBean.getNeed_num()+"个"+liveSweetBean.getGift_name());
            tvLevel.setText("("+liveSweetBean.getCurrent_pass()+"/"+liveSweetBean.getMax_pass()+"关)");
            tvNum.setText(liveSweetBean.getCurrent_num()+"/"+liveSweetBean.getNeed_num());
            // Max is set before progress, so progress is measured against need_num. For example,
            // current_num 3 of need_num 10 fills 30% of the bar.
            pbSweetBreakthrough.setMax(liveSweetBean.getNeed_num());
            pbSweetBreakthrough.setProgress(liveSweetBean.getCurrent_num());
        }else {//未上榜
            //设置图片
            params.width = DeviceUtils.dp2px(mContext,12);
            params.height = DeviceUtils.dp2px(mContext,12);
            ivIcon.setLayoutParams(params);

            YRGlideUtil.displayImage(mContext, R.mipmap.agora_ic_sweet_breakthrough_heart, ivIcon);

            llBreakthrough.setVisibility(View.GONE);
            llNotOnList.setVisibility(View.VISIBLE);
            // A rank of -1 shows the not-ranked text. Any other value is printed as a place, for
            // example rank 5 gives "甜蜜闯关第5名".
            if(liveSweetBean.getRank() == -1){
                tvSweetRank.setText("甜蜜闯关未上榜");
            }else {
                tvSweetRank.setText("甜蜜闯关第"+liveSweetBean.getRank()+"名");
            }
        }

    }
}
