/*
 * Shows an authentication prompt. The attachment's msg fills the first line, and its type picks
 * the second line's label: type 1 gives the settled-type authentication link text and every other
 * type the view-now text. Tapping the item routes to the authentication type selection page and
 * passes the current user's phone number from UserManager. Read receipts are off, and both bubble
 * background methods return 0.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.AuthenAttachment;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;

/**
 * 认证提示消息
 */
public class MsgViewHolderAuthen extends MsgViewHolderBase {

    private TextView tip_text, tip_text2;

    public MsgViewHolderAuthen(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContentView() {
        tip_text = view.findViewById(R.id.tip_text);
        tip_text2 = view.findViewById(R.id.tip_text2);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast has no instanceof check, so this holder must be bound only to messages carrying
        // an AuthenAttachment.
        AuthenAttachment attachment = (AuthenAttachment) message.getAttachment();
        tip_text.setText(attachment.getMsg());
        // For example, type 1 shows the settled-type link text, and 0, 2 or any other value shows
        // the view-now text.
        if(attachment.getType() == 1){
            tip_text2.setText("入驻类型认证 >>");
        }else{
            tip_text2.setText("立即查看");
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_authen;
    }

    @Override
    protected void onItemClick() {
        // The phone number is read when the user taps, not at bind time, so it belongs to whoever
        // is logged in at that moment.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/auth_select_type").withString("phone_number", UserManager.getInstance(context).getPhoneNumber()).navigation(context);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    /**
     * Both sides return 0, so sent and received prompts get the same background value.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
