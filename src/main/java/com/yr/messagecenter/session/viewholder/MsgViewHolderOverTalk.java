/*
 * Shows a hung-up call notice made of a single type icon: an OverTalkAttachment of type 1 gets the
 * video icon, and any other type gets the voice icon. If the attachment is missing or of another
 * class, the icon is left untouched. Taps do nothing, and read receipts are off.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.ImageView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.OverTalkAttachment;

/**
 * 通话已挂断
 */
public class MsgViewHolderOverTalk extends MsgViewHolderBase {

    private ImageView typeImage;

    public MsgViewHolderOverTalk(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        typeImage = findViewById(R.id.message_item_avchat_type_img);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        MsgAttachment attachment = message.getAttachment();
        // An attachment of another class passes the null check but sets no icon.
        if (attachment instanceof OverTalkAttachment) {
            OverTalkAttachment a = (OverTalkAttachment) attachment;
            // For example, type 1 gives the video icon, and 0, 2 or any other value gives the
            // voice icon.
            if (a.getType() == 1) {
                typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
            } else {
                typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_over_talk;
    }

    @Override
    protected void onItemClick() {

    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

}
