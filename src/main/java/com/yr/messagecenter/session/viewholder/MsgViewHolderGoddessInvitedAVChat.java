/*
 * Renders an invitation to a voice or video call and lets the receiver call back. bindContentView
 * reads avchat_type into mType, where 1 means video and any other value means voice. It then picks
 * the text, icon and action label by both type and direction. onItemClick reuses the stored mType,
 * so it depends on a bind having run first. Only received invitations react to taps: the peer's
 * numeric user_id is read from the session account's extension map and passed with the type to the
 * peer-to-peer call page.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.GoddessInvitationAttachment;
import com.yr.router.Router;

/**
 * 女神正在邀请对方语音/视频通话
 */
public class MsgViewHolderGoddessInvitedAVChat extends MsgViewHolderBase {

    private TextView tip_text, tip_text2;
    private ImageView avchat_icon;
    /**
     * Written in bindContentView and read in onItemClick. It stays 0 until a message with an
     * attachment has been bound.
     */
    private int mType;
    public MsgViewHolderGoddessInvitedAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        tip_text = view.findViewById(R.id.tip_text);
        tip_text2 = view.findViewById(R.id.tip_text2);
        avchat_icon = view.findViewById(R.id.avchat_icon);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast has no instanceof check, so this holder must be bound only to
        // GoddessInvitationAttachment messages.
        GoddessInvitationAttachment attachment = (GoddessInvitationAttachment) message.getAttachment();
        mType = attachment.getAvchat_type();
        //1:视频，2：语音
        if (isReceivedMessage()) {
            // Any type other than 1, including 0 or an unknown value, falls through to the voice
            // text and icon.
            if (mType == 1) {
                tip_text.setText("发来一个视频邀请");
                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
            }else{
                tip_text.setText("发来一个语音邀请");
                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
            }
            // Received invitations offer a call-back label, and sent ones show a let's-chat prompt
            // instead.
            tip_text2.setText("立即回拨");
        } else {
            if (mType == 1) {
                tip_text.setText("发送一个视频邀请");
                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
            }else{
                tip_text.setText("发送一个语音邀请");
                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
            }
            tip_text2.setText("聊起来~");
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_girl_invitation;
    }

    @Override
    protected void onItemClick() {
        // Sent invitations ignore taps; only the receiver can call back.
        if(isReceivedMessage()){
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(message.getSessionId());
            // Each step of the lookup is null-checked, so a missing user info, extension map or
            // user_id key skips the navigation instead of failing.
            if (nimUserInfo == null || nimUserInfo.getExtensionMap() == null || nimUserInfo.getExtensionMap().get("user_id") == null) {
                return;
            }
            // The stored user_id must be an Integer for this unboxing cast to succeed.
            int to_uid = (Integer) nimUserInfo.getExtensionMap().get("user_id");
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat").withInt("type",mType).withInt("remote_uid",to_uid).navigation(context);
        }
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

}
