/*
 * Binds one blocked user per row: avatar, nickname, a grade number on a level-dependent badge
 * background and an "ID:"-prefixed user ID. The row's action button is relabelled as a remove
 * action.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.UserBlackInfo;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

public class LiveRoomBlackListAdapter extends BaseQuickAdapter<UserBlackInfo, BaseViewHolder> {

    private int type;

    public LiveRoomBlackListAdapter(RecyclerView recyclerView, int type) {
        super(R.layout.agora_item_liveroom_userlist);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBlackInfo item) {
        YRGlideUtil.displayImage(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.civ_live_list_avatar));
        helper.setText(R.id.tv_live_list_username,item.getNickname())
                .setText(R.id.tv_user_grade,item.getUser_grade()+"")
                .setText(R.id.tv_user_id,"ID:"+item.getUser_id());
        helper.setText(R.id.tv_live_list_set_mute,"移除");
        TextView gradeBadge = helper.getView(R.id.tv_user_grade);
        int level = item.getUser_grade();

        // List type 1 hides the remove button, so rows of that list offer no removal.
        if(type == 1){
            helper.getView(R.id.tv_live_list_set_mute).setVisibility(View.GONE);
        }

        gradeBadge.setBackgroundResource(ImageUtil.getBackByLevel(level,false));
        // Registering the button as a child click target routes its taps to the fragment's item
        // child click listener.
        helper.addOnClickListener(R.id.tv_live_list_set_mute);
        // The user number field is always hidden in this list.
        helper.setGone(R.id.tv_user_number,true);
    }
}
