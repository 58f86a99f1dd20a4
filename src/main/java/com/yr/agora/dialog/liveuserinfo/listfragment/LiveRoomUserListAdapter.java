/*
 * Binds live room audience rows showing the avatar, nickname, grade badge, "ID:" plus uid, and a
 * one-based position number, with the first three numbers coloured. The type passed to the
 * constructor is fixed for the adapter's lifetime; type 1 hides the per-row mute view. The mute
 * view is registered as a child click target, so taps on it reach the adapter's child click
 * listener rather than the item click listener.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;

public class LiveRoomUserListAdapter extends BaseQuickAdapter<LiveRoomUserListInfo, BaseViewHolder> {
    private int type;

    public LiveRoomUserListAdapter(RecyclerView recyclerView, int type) {
        super(R.layout.agora_item_liveroom_userlist);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomUserListInfo item) {

        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_live_list_avatar));
        helper.setText(R.id.tv_live_list_username, item.getNickname())
                .setText(R.id.tv_user_grade, "" + item.getUser_grade())
                .setText(R.id.tv_user_id, "ID:" + item.getUid());
        TextView gradeBadge = helper.getView(R.id.tv_user_grade);
        int user_grade = item.getUser_grade();
        // type never changes after construction, so hiding the view on each bind stays consistent
        // across recycled holders.
        if (type == 1) {
            helper.getView(R.id.tv_live_list_set_mute).setVisibility(View.GONE);
        }
        // The badge background comes from ImageUtil.getBackByLevel for the user's grade, with the
        // second argument false.
        gradeBadge.setBackgroundResource(ImageUtil.getBackByLevel(user_grade, false));
        helper.addOnClickListener(R.id.tv_live_list_set_mute);
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tv_user_number, Html.fromHtml("<font color='#FF0330'>1</font> "));
        } else if (helper.getAdapterPosition() == 1) {
            helper.setText(R.id.tv_user_number, Html.fromHtml("<font color='#FF6C2D'>2</font>"));
        } else if (helper.getAdapterPosition() == 2) {
            helper.setText(R.id.tv_user_number, Html.fromHtml("<font color='#F4CA00'>3</font>"));
        } else {
            // Rows after the top three show a plain one-based number, so position 5 shows "6".
            helper.setText(R.id.tv_user_number, "" + (helper.getAdapterPosition() + 1));
        }


    }
}
