/*
 * Binds each row of the followed-users list: it loads the avatar, shows the nickname, then uses
 * online_status to choose which status icons and description are visible, star_rating to choose a
 * star image, and a grade to fill a level badge. The grade depends on the signed-in user. A viewer
 * who is not a live goddess sees the item's anchor grade; a goddess sees its user grade. The same
 * flag, negated, goes to ImageUtil.getBackByLevel to pick the badge background.
 */
package com.yr.userinfo.business.child.checkfriend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.uikit.util.ImageUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.UserItemData;
import com.yr.usermanager.UserManager;

public class AllFollowAdapter extends BaseQuickAdapter<UserItemData, BaseViewHolder> {

    public AllFollowAdapter() {
        super(R.layout.userinfo_item_all_follow);
    }


    @Override
    protected void convert(BaseViewHolder itemView, UserItemData item) {

        YRCircleImageView avatar = itemView.getView(R.id.avatar);

        String avatarurl = item.getAvatar();
        // A null avatar URL skips the Glide call, and the image view is left as it was.
        if (avatarurl != null)
            YRGlideUtil.displayImage(mContext, avatarurl, avatar);
        itemView.setText(R.id.tv_dynamic_name, item.getNickname());
        // tv_des is hidden first. Only status 4 and the default branch show it again, filled with
        // ext_info.
        itemView.setGone(R.id.tv_des,false);
        int onlinestatus = item.getOnline_status();
        // Status 1 and status 3 show only the single state icon, as free or busy. Status 4 shows
        // ext_info and both live markers. Any other value shows ext_info and hides all three
        // icons.
        switch (onlinestatus) {
            case 1://在线
                itemView.setGone(R.id.iv_live_state, false).setGone(R.id.iv_live, false).setGone(R.id.iv_state, true).setImageResource(R.id.iv_state, R.drawable.userinfo_state_p_free);
                break;
            case 3:
                itemView.setGone(R.id.iv_live_state, false).setGone(R.id.iv_live, false).setGone(R.id.iv_state, true).setImageResource(R.id.iv_state, R.drawable.userinfo_state_icon_busy);
                break;
            case 4:
                itemView.setGone(R.id.tv_des,true).setText(R.id.tv_des,item.getExt_info()).setGone(R.id.iv_state, false).setGone(R.id.iv_live_state, true).setGone(R.id.iv_live, true);
                break;
            default:
                itemView.setGone(R.id.tv_des,true).setText(R.id.tv_des,item.getExt_info()).setGone(R.id.iv_state, false).setGone(R.id.iv_live_state, false).setGone(R.id.iv_live, false);
                break;
        }

        int isiv = 0;
        // Ratings 1 to 6 map to star drawables. Any other value, such as 0 or 7, leaves isiv at 0,
        // and the star image is then cleared.
        switch (item.getStar_rating()) {
            case 1:
                isiv = R.drawable.base_one_star;
                break;
            case 2:
                isiv = R.drawable.base_two_star;
                break;
            case 3:
                isiv = R.drawable.base_three_star;
                break;
            case 4:
                isiv = R.drawable.base_four_star;
                break;
            case 5:
                isiv = R.drawable.base_five_star;
                break;
            case 6:
                isiv = R.drawable.base_six_star;
                break;
        }
        // 未知星级时清空图片
        if (isiv != 0)
            itemView.setImageResource(R.id.iv_star, isiv);
        else
            itemView.setImageDrawable(R.id.iv_star, null);

        //等级
        int level = 0;

        // The flag belongs to the signed-in user, not to the row, so every row in the list picks
        // the same kind of grade.
        boolean isgoddess = UserManager.getInstance(mContext).getUserInfo().isLiveGoddess();

        if (!isgoddess) {
            level = item.getAnchor_grade();
        } else {
            level = item.getUser_grade();
        }

        // For example, a viewer who is not a goddess, looking at a row with anchor_grade 12, gets
        // getBackByLevel(12, true) and the text "12".
        itemView.setBackgroundRes(R.id.rl_level, ImageUtil.getBackByLevel(level, !isgoddess))
                .setText(R.id.tv_level, "" + level);

    }
}
