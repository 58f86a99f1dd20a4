/*
 * Renders interaction notifications as list rows: unread marker, sender nickname, time, content
 * and an action caption chosen by msg_type. Because rows are recycled, each bind first resets both
 * text colours to dark and the content block to visible. Empty content and types 33 and 34 then
 * switch to grey placeholder text, and type 30 hides the content block. Taps on the details area
 * and nickname go to the host's child-click listener.
 */
package com.yr.messagecenter.business.interaction;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;

public class InteractionMessageAdapter extends BaseQuickAdapter<GetInteractionMessageItemResp.InteractionMessageItem, BaseViewHolder> {

    private Context context;

    public InteractionMessageAdapter(Context context) {
        super(R.layout.megcenter_item_interaction_message);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInteractionMessageItemResp.InteractionMessageItem item) {

        // The marker shows only while read_status is 2; the activity sets it to 1 after a read, so
        // the next bind hides it.
        helper.setVisible(R.id.inter_read_status,item.getRead_status()==2);

        helper.setText(R.id.inter_user_nickname,item.getFrom_nickname())
                .setText(R.id.inter_message_time,item.getUpdate_time());

        helper.addOnClickListener(R.id.inter_message_details);
        helper.addOnClickListener(R.id.inter_user_nickname);
        //默认设置为黑色字体
        helper.setTextColor(R.id.inter_content, Color.parseColor("#15161A"));
        helper.setTextColor(R.id.inter_user_nickname, Color.parseColor("#15161A"));
        RelativeLayout relativeLayout =helper.getView(R.id.rl_inter_content);
        relativeLayout.setVisibility(View.VISIBLE);
       //这里处理评论多处删除的情况
        if(TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.inter_content, "内容已删除");
            helper.setTextColor(R.id.inter_content, Color.parseColor("#8C8E97"));//内容已删除时设置为灰色字体
        }else {
            helper.setText(R.id.inter_content,item.getContent());
        }
       // Types 33 and 34 overwrite the content chosen above whatever the item holds, and grey the
       // nickname too; a msg_type outside 30 to 35 sets no caption in this bind.
       switch (item.getMsg_type()){

           case 30://点赞了您的动态
               helper.setText(R.id.inter_messagetype,"点赞了您的动态");
               relativeLayout.setVisibility(View.GONE);
               break;
           case 31://评论了您的动态
               helper.setText(R.id.inter_messagetype,"评论了您的动态");
               break;
           case 32://回复了您的评论
               helper.setText(R.id.inter_messagetype,"回复了您的评论");
               break;
           case 33://评论了您的动态
               helper.setText(R.id.inter_messagetype,"评论了您的动态");
               helper.setText(R.id.inter_content,"评论内容已删除");
               helper.setTextColor(R.id.inter_content, Color.parseColor("#8C8E97"));
               helper.setTextColor(R.id.inter_user_nickname, Color.parseColor("#8C8E97"));
               break;
           case 34://回复了您的动态
               helper.setText(R.id.inter_messagetype,"回复了您的动态");
               helper.setText(R.id.inter_content,"评论内容已删除");
               helper.setTextColor(R.id.inter_content, Color.parseColor("#8C8E97"));
               helper.setTextColor(R.id.inter_user_nickname, Color.parseColor("#8C8E97"));
               break;
           case 35://点赞了您的评论
               helper.setText(R.id.inter_messagetype,"点赞了您的评论");
               break;
       }
    }
}
