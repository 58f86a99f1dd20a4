/*
 * Adapter for fan rows shown by FansListActivity. The public selects list holds the user ids
 * ticked in edit mode; the activity adds, removes and clears ids, and this adapter only reads it
 * to draw the checkboxes. editStatus decides whether the checkbox column appears, but
 * setEditStatus does not refresh the list, so callers must notify the adapter afterwards.
 * mIsManager is fixed at construction and hides the message and follow buttons on every row when
 * false. The child click ids registered in convert are sent to the activity's
 * OnItemChildClickListener.
 */
package com.yr.agora.business.mylive;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.FansInfo;
import com.yr.uikit.util.ImageUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AllFollowAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    /**
     * Holds boxed user ids, so contains and remove(Object) match by Integer equality, not by list
     * position.
     */
    public List<Integer> selects = new ArrayList<>();
    /**
     * Changes only the state read by convert. Rows already on screen redraw only after the caller
     * notifies the adapter.
     */
    private boolean editStatus;
    /**
     * 是否为主播本人（可管理粉丝）
     */
    private boolean mIsManager;
    private Context context;

    public AllFollowAdapter(Context context, boolean isManager) {
        super(R.layout.agora_item_fans);
        this.context = context;
        this.mIsManager = isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        // Registering these ids is what routes their taps to the activity's item child click
        // listener.
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.tv_btn_message);
        helper.addOnClickListener(R.id.tv_btn_follow);
        if (editStatus) {
            helper.setGone(R.id.iv_select, true);
            // The tick icon is chosen from selects each time the row binds. The activity's
            // notifyItemChanged after a toggle is what updates it.
            if (selects.contains(item.getUser_id())) {
                helper.setImageResource(R.id.iv_select, R.drawable.agora_icon_choose);
            } else {
                helper.setImageResource(R.id.iv_select, R.drawable.agora_icon_choose_un);
            }
        } else {
            helper.setGone(R.id.iv_select, false);
        }

        ImageView imageView = helper.getView(R.id.civ_portrait);
        ImageView ivQishi = helper.getView(R.id.iv_qishi);
        ImageView ivFans = helper.getView(R.id.iv_fans);

        Glide.with(context).load(item.getAvatar()).into(imageView);
        Glide.with(context).load(item.getIcon()).into(ivQishi);
        Glide.with(context).load(item.getClub_icon()).into(ivFans);

        // Only the value 1 counts as followed; any other value gets the pink follow style.
        if (item.getFollow() == 1) {
            helper.setBackgroundRes(R.id.tv_btn_follow, R.drawable.agora_follow_btn_bg);
            helper.setTextColor(R.id.tv_btn_follow, Color.parseColor("#BEC3C9"));

            helper.setText(R.id.tv_btn_follow, "已关注");
        } else {
            helper.setBackgroundRes(R.id.tv_btn_follow, R.drawable.agora_unfollow_btn_bg);
            helper.setTextColor(R.id.tv_btn_follow, Color.parseColor("#FF53A4"));

            helper.setText(R.id.tv_btn_follow, "关注");
        }

        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_day, item.getDays() + "天");
        // Familiarity is shortened with intChange2Str, for example 12345 is shown as "1.2w".
        helper.setText(R.id.tv_value, intChange2Str(item.getFamiliarity()));

        helper.setBackgroundRes(R.id.rl_level, ImageUtil.getBackByLevel(item.getUser_grade(), false));
        helper.setText(R.id.tv_level, "" + item.getUser_grade());
        helper.setText(R.id.tv_fans_name, item.getShort_name());

        // This only ever hides the two buttons. Since mIsManager never changes, rows are hidden or
        // shown the same way throughout.
        if (!mIsManager) {
            helper.getView(R.id.tv_btn_message).setVisibility(View.GONE);
            helper.getView(R.id.tv_btn_follow).setVisibility(View.GONE);
        }
    }

    /**
     * Values of zero or below become "0", and 1 to 9999 are printed as they are. Larger values are
     * divided by 10000 and rounded half-up to one decimal with a "w" suffix. For example, 15000
     * gives 1.5, so "1.5w". 99999 gives 9.9999, which rounds to "10.0w". 10000 gives "1.0w",
     * because the double is formatted with its trailing zero.
     */
    public String intChange2Str(int num) {
        String result = "";
        if (num <= 0) {
            result = "0";
        } else if (num < 10000) {
            result += num;
        } else {
            result = BigDecimal.valueOf((double) num / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }
        return result;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }
}
