/*
 * Shows the live room's row of user avatars. Each row has a picture and a grade badge whose
 * background depends on the grade and on whether the user is an anchor (getIs_anchor() == 1). The
 * adapter starts with no data, so the caller supplies the list later. Avatar taps arrive as child
 * clicks.
 */
package com.yr.agora.business.live.liveroom;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.HeadImageBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

public class HeadImageListAdapter extends BaseQuickAdapter<HeadImageBean, BaseViewHolder> {


    /**
     * No data list is passed here; the inherited mContext is set straight from the argument, ahead
     * of the point where the view holders are created.
     */
    public HeadImageListAdapter(Context mContext) {
        super(R.layout.agora_item_headimage_liveroom_list_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadImageBean item) {
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id
                .civ_portrait));
        helper.addOnClickListener(R.id.civ_portrait);
        TextView tvUserGrade = helper.getView(R.id.tv_user_grade);
        // Joining the grade with "" makes it text, so a numeric grade is not handed to setText as
        // a string resource id.
        tvUserGrade.setText(item.getGrade() + "");
        tvUserGrade.setBackgroundResource(ImageUtil.getBackByLevel(item.getGrade(),item
                .getIs_anchor() == 1));

    }
}
