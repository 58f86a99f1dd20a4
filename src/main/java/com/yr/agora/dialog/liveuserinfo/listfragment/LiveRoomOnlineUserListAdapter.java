/*
 * Binds one LiveRoomOnlineUserBean to an online user row: nickname, avatar, "ID:" plus uid, and
 * the grade number on a background chosen by level. The type given at construction is 1 for the
 * guardian list and 0 for the watcher list in the online fragment, while the icon and short name
 * views are shown or hidden per item.
 */
package com.yr.agora.dialog.liveuserinfo.listfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomOnlineUserBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.StrokeTextView;
import com.yr.uikit.util.ImageUtil;

public class LiveRoomOnlineUserListAdapter extends BaseQuickAdapter<LiveRoomOnlineUserBean, BaseViewHolder> {
    private int type;

    public LiveRoomOnlineUserListAdapter(int type) {
        super(R.layout.agora_item_liveroom_online_userlist);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveRoomOnlineUserBean item) {
        // Whatever this branch sets, the icon check below sets the flag view's visibility again,
        // so the flag ends up shown only when getIcon() is non-empty.
        if (type == 0) {
            holder.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.iv_member_guard_flag_bg).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_name, item.getNickname());
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) holder.getView(R.id.civ_live_list_avatar));
        holder.setText(R.id.tv_user_grade,String.valueOf(item.getUser_grade()));
        // For example, uid 123 is shown as "ID:123".
        holder.setText(R.id.tv_user_id, "ID:" + item.getUid());

        ImageView ivMemberGuardFlagBg = holder.getView(R.id.iv_member_guard_flag_bg);
        if (!TextUtils.isEmpty(item.getIcon())) {
            ivMemberGuardFlagBg.setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, item.getIcon(), ivMemberGuardFlagBg);
        } else {
            ivMemberGuardFlagBg.setVisibility(View.GONE);
        }

        TextView textView = holder.getView(R.id.tv_user_grade);
        // The grade background is picked from the grade by ImageUtil.getBackByLevel.
        textView.setBackgroundResource(ImageUtil.getBackByLevel(item.getUser_grade(), false));

        TextView tvMemberShortName = (StrokeTextView) holder.getView(R.id.tv_member_short_name);
        // The short name is shown only when getUser_guardian() is non-zero; otherwise the view is
        // hidden.
        if(item.getUser_guardian() != 0) {
            tvMemberShortName.setText(item.getName());
            tvMemberShortName.setVisibility(View.VISIBLE);
        }else {
            tvMemberShortName.setVisibility(View.GONE);
        }
    }
}
