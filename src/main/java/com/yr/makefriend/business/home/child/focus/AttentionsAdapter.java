/*
 * Fills a row of followed users on the focus page, which always ends in one "more" tile:
 * getItemCount trims or pads the bound list, and convert draws either that tile or a user avatar
 * with an online-status badge. getItemCount changes the adapter's own data list. The isAdd flag
 * records whether a placeholder was already appended, so repeated count queries do not stack extra
 * tiles. Taps go through Router or NavigationHelper.
 */
package com.yr.makefriend.business.home.child.focus;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;

import java.util.List;

public class AttentionsAdapter extends BaseQuickAdapter<LiveInfoBean, BaseViewHolder> {
    /**
     * True once a placeholder "more" bean has been appended to the current list; it is cleared
     * when the list is empty or its last item is not a "more" entry, as after new data is set.
     */
    private boolean isAdd;

    public AttentionsAdapter() {
        super(R.layout.makefriend_layout_attentions);
    }

    @Override
    public int getItemCount() {
        List<LiveInfoBean> data = getData();

        // With five or more users, the fifth real entry becomes the "more" tile and exactly five
        // items are reported: 7 users give four avatars plus "more".
        if (data.size() > 4) {
            data.get(4).setMore(true);
            return 5;
        }

        // A shorter list gets one synthetic "more" bean: 3 users become 4 items, and the next call
        // finds the last item already flagged, leaves isAdd true and returns 4 again.
        if (data.isEmpty() || !data.get(data.size() - 1).isMore()) {
            isAdd = false;
        }
        if (!isAdd) {
            isAdd = true;
            LiveInfoBean liveInfoBean = new LiveInfoBean();
            liveInfoBean.setMore(true);
            data.add(liveInfoBean);
        }
        return data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInfoBean item) {
        // Hide every status badge first, because a recycled holder may still show the previous
        // user's state.
        helper.setGone(R.id.iv_state, false);
        helper.setGone(R.id.iv_live_state, false);
        helper.setGone(R.id.iv_live, false);
        if (item.isMore()) {
            helper.setImageResource(R.id.avatar, R.drawable.makefriend_follow_latestvisit_more);
            helper.setText(R.id.tv_name, "更多");
            helper.setOnClickListener(R.id.rl_header, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance()
                            .buildWithUrl("fblqapp://com.fblq.qlbf/user_info/attention_list_activity")
                            .navigation(mContext);
                }
            });


        } else {
            helper.setText(R.id.tv_name, item.getNickname());
            YRCircleImageView ivAvatar = helper.getView(R.id.avatar);
            YRGlideUtil.displayImage(mContext, item.getAvatar(), ivAvatar);

            int online_status = item.getOnline_status();
            ImageView iv_state = helper.getView(R.id.iv_state);
            // Status 1 or 3 shows a free or busy badge, 4 shows the two live indicators, and any
            // other value leaves all badges hidden.
            switch (online_status) {
                case 1://空闲
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.drawable.makefriend_state_p_free);
                    break;
                case 3://忙碌
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.drawable.makefriend_state_icon_busy);
                    break;
                case 4://直播中
                    helper.setGone(R.id.iv_live_state, true);
                    helper.setGone(R.id.iv_live, true);
                    break;
            }
            helper.setOnClickListener(R.id.rl_header, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // online_status is captured at bind time: a live user opens their room with
                    // the record id and the clear-top flag, and anyone else opens their user
                    // center.
                    if (online_status == 4) {
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                                .withString("record_id", String.valueOf(item.getRecord_id()))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(mContext);
                    } else {
                        NavigationHelper.toUserCenterHome(mContext, item.getUser_id() + "");
                    }
                }
            });


        }
    }
}
