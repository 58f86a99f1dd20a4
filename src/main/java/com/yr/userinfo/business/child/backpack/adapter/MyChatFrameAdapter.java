/*
 * Binds each BackpackBean to a list row: its image, name, remark, expire time, a quantity badge,
 * and an action button whose image follows the item's status. The button is registered as a child
 * view, so taps on it reach the hosting fragment's item-child listener along with the row
 * position.
 */
package com.yr.userinfo.business.child.backpack.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackpackBean;

import java.util.List;

public class MyChatFrameAdapter extends BaseQuickAdapter<BackpackBean, BaseViewHolder> {

    public MyChatFrameAdapter(List<BackpackBean> listData) {
        super(R.layout.userinfo_item_chatframe,listData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackpackBean item) {
        YRGlideUtil.displayImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_chat_frame_remark, item.getRemark())
                .setText(R.id.tv_chat_frame_duration, item.getExpire_time())
        ;

        // Without this registration, the fragment's onItemChildClick would not fire for the
        // button.
        helper.addOnClickListener(R.id.tv_using_now_button);
        // The badge is hidden only when the count is exactly 1; a count of 0 or 5 still shows, for
        // example "0" or "5".
        if (item.getGift_num() == 1) {
            helper.getView(R.id.tv_gift_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_gift_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_gift_num, item.getGift_num() + "");
        }

        // Both branches set an image because rows are recycled; otherwise a reused row could keep
        // the previous item's button.
        if (item.getStatus() == 1) {
            //已使用
            helper.setImageResource(R.id.tv_using_now_button, R.mipmap.userinfo_bag_btn_qxsy);
        } else {
            //未使用
            helper.setImageResource(R.id.tv_using_now_button, R.mipmap.userinfo_bag_btn_ljsy);
        }
    }
}
