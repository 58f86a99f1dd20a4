/*
 * Binds one room manager per row: avatar, nickname, a "ID:"-prefixed uid and a grade badge whose
 * text and background both come from the user's level.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveManagerInfo;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

public class LiveRoomManagerListAdapter extends BaseQuickAdapter<LiveManagerInfo, BaseViewHolder> {


    public LiveRoomManagerListAdapter(RecyclerView recyclerView) {
        super(R.layout.agora_item_liveroom_managerlist);

    }

    @Override
    protected void convert(BaseViewHolder helper, LiveManagerInfo item) {
        YRGlideUtil.displayImage(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.civ_live_list_avatar));
        helper.setText(R.id.tv_live_list_username,item.getNickname())
                .setText(R.id.tv_user_grade,item.getNickname()+"")
                .setText(R.id.tv_user_id,"ID:"+item.getUid());
        TextView gradeBadge = helper.getView(R.id.tv_user_grade);
        int level = item.getUser_grade();
        // This replaces the badge text set in the chain above, so the badge shows the level, not
        // the nickname.
        gradeBadge.setText(level+"");
        gradeBadge.setBackgroundResource(ImageUtil.getBackByLevel(level,false));
        // Registers the mute view as a child click target, so a child click listener on the
        // adapter receives its taps.
        helper.addOnClickListener(R.id.tv_live_list_set_mute);
    }
}
