/*
 * Adapter that binds one user per row to an avatar image and a nickname text in a fixed item
 * layout.
 */
package com.yr.userinfo.business.child.checkfriend;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.UserItemData;

/**
 * 粉丝 / 来访列表的一行：头像与昵称
 */
public class CheckFriendListAdapter extends BaseQuickAdapter<UserItemData, BaseViewHolder> {

    public CheckFriendListAdapter() {
        // Every row is inflated from this single layout.
        super(R.layout.userinfo_item_check_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserItemData item) {
        // The avatar is loaded asynchronously from the item's address into the row's image view.
        YRGlideUtil.displayImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getNickname());
    }
}
