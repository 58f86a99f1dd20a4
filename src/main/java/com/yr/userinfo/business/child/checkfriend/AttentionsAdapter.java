/*
 * Binds each recommended user in the grid shown when the follow list is empty. Each cell gets an
 * avatar, a pair of overlay images chosen from online and live status, and a header click that
 * opens either the live room or the user's home page. Status 4 shows the live background and live
 * tag. live_status 1 together with online_status 1 shows the no-live background and a different
 * tag. Any other combination hides both overlays.
 */
package com.yr.userinfo.business.child.checkfriend;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.LiveInfoBean;

public class AttentionsAdapter extends BaseQuickAdapter<LiveInfoBean, BaseViewHolder> {


    public AttentionsAdapter() {
        super(R.layout.userinfo_layout_attentions);
    }

    @Override
    protected void convert(BaseViewHolder itemView, LiveInfoBean liveInfo) {
        YRCircleImageView imageView = itemView.getView(R.id.avatar);
        YRGlideUtil.displayImage(mContext, liveInfo.getAvatar(), imageView);

        int onlinestatus = liveInfo.getOnline_status();
        switch (onlinestatus) {
            case 4:
                itemView.setGone(R.id.iv_live_state, true).setGone(R.id.iv_state_live, true).setImageResource(R.id.iv_state_live, R.drawable.userinfo_state_live_bg).setImageResource(R.id.iv_live_state, R.drawable.userinfo_follow_tag_live);
                break;
            default:
                // live_status is checked only outside status 4, and only together with
                // online_status 1.
                if (liveInfo.getLive_status() == 1 && onlinestatus == 1) {
                    itemView.setGone(R.id.iv_live_state, true).setGone(R.id.iv_state_live, true).setImageResource(R.id.iv_state_live, R.drawable.userinfo_state_nolive_bg).setImageResource(R.id.iv_live_state, R.drawable.userinfo_follow_tag_liao);
                } else
                    itemView.setGone(R.id.iv_live_state, false).setGone(R.id.iv_state_live, false);
                break;
        }

        // The listener is set again on each bind, replacing the one from the row's previous item,
        // so it reads the item that is bound now.
        itemView.setOnClickListener(R.id.rl_header, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same routing rule as the follow list: status 4 goes to the live room by
                // record_id with CLEAR_TOP, and anything else goes to the user's home page.
                if (liveInfo.getOnline_status() == 4) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                            .withString("record_id", String.valueOf(liveInfo.getRecord_id()))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
                    return;
                }
                NavigatorHelper.toUserCenterHome(mContext, "" + liveInfo.getUser_id());
            }
        });


    }
}
