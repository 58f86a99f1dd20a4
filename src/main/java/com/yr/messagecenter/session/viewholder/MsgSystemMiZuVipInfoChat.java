/*
 * Renders a system tip about the VIP membership. The attachment's content fills the body text, and
 * its type picks the button label: -1 gives the open-now label and any other value the renew-now
 * label. The base class calls inflateContentView to look up the two text views, then
 * bindContentView for the message being shown. Clicking the button opens the membership payment
 * page through the router with origin 6 and origin_id 0, while taps on the rest of the bubble do
 * nothing and no read receipt is shown.
 */
package com.yr.messagecenter.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.SystemMizuTipsAttachment;
import com.yr.router.Router;

/**
 * 米族会员开通/续费提示消息
 */
public class MsgSystemMiZuVipInfoChat extends MsgViewHolderBase {

    private TextView message_item_mizuinfo_button;
    private TextView message_item_mizuinfo_content;

    public MsgSystemMiZuVipInfoChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        message_item_mizuinfo_button = findViewById(R.id.message_item_mizuinfo_button);
        message_item_mizuinfo_content = findViewById(R.id.message_item_mizuinfo_content);
    }

    @Override
    protected void bindContentView() {
        // With no attachment, bind returns before touching either view.
        if (message.getAttachment() == null) {
            return;
        }
        // An attachment of any other class is skipped too, so this bind sets neither text nor a
        // click listener.
        if (message.getAttachment() instanceof SystemMizuTipsAttachment) {
            SystemMizuTipsAttachment attachment = (SystemMizuTipsAttachment) message.getAttachment();
            message_item_mizuinfo_content.setText(attachment.getContent());
            // For example, type -1 shows the open-now label, while 0, 1 or any other value shows
            // the renew-now label.
            if (attachment.getType() == -1) {  // -1：尚未开通
                message_item_mizuinfo_button.setText("立即开通");
            } else {    // 已开通，提示续费
                message_item_mizuinfo_button.setText("立即续费");
            }
            // The listener ignores the attachment, so an open tip and a renewal tip both open the
            // same payment page with the same parameters.
            message_item_mizuinfo_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_mizu_vip").withInt("origin", 6).withInt("origin_id", 0).navigation(context);
                }
            });
        }
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_mizuvip;
    }

    @Override
    protected void onItemClick() {

    }
}
