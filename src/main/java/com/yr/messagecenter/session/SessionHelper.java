package com.yr.messagecenter.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.yr.messagecenter.session.action.AVChatAction;
import com.yr.messagecenter.session.action.ImageAction;
import com.yr.messagecenter.session.action.InfoSendFailAction;
import com.yr.messagecenter.session.attachment.AuthenAttachment;
import com.yr.messagecenter.session.attachment.BoySendGiftAttachment;
import com.yr.messagecenter.session.attachment.CustomAttachParser;
import com.yr.messagecenter.session.attachment.GoddessInvitationAttachment;
import com.yr.messagecenter.session.attachment.MiAvChatRefuseAttachment;
import com.yr.messagecenter.session.attachment.MiZuTipsAttachment;
import com.yr.messagecenter.session.attachment.OverTalkAttachment;
import com.yr.messagecenter.session.attachment.ReceiveGiftAttachment;
import com.yr.messagecenter.session.attachment.SystemMizuTipsAttachment;
import com.yr.messagecenter.session.viewholder.MsgSystemMiZuVipInfoChat;
import com.yr.messagecenter.session.viewholder.MsgViewHolderAuthen;
import com.yr.messagecenter.session.viewholder.MsgViewHolderBoySendGift;
import com.yr.messagecenter.session.viewholder.MsgViewHolderGoddessInvitedAVChat;
import com.yr.messagecenter.session.viewholder.MsgViewHolderMiAVChatRefuse;
import com.yr.messagecenter.session.viewholder.MsgViewHolderMiZuTips;
import com.yr.messagecenter.session.viewholder.MsgViewHolderOverTalk;
import com.yr.messagecenter.session.viewholder.MsgViewHolderPicture;
import com.yr.messagecenter.session.viewholder.MsgViewHolderReceiveGift;
import com.yr.messagecenter.session.viewholder.MsgViewHolderVideo;

import java.util.ArrayList;

/**
 * 会话（私聊）入口，以及私聊界面的定制：自定义消息的解析和显示、输入区的操作按钮
 */
public class SessionHelper {

    /**
     * IM 初始化时调用一次
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
        NimUIKit.setCommonP2PSessionCustomization(getP2PCustomization());
    }

    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(ImageAttachment.class, MsgViewHolderPicture.class);
        NimUIKit.registerMsgItemViewHolder(VideoAttachment.class, MsgViewHolderVideo.class);
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderMiAVChatRefuse.class);
        NimUIKit.registerMsgItemViewHolder(MiAvChatRefuseAttachment.class, MsgViewHolderMiAVChatRefuse.class);
        NimUIKit.registerMsgItemViewHolder(ReceiveGiftAttachment.class, MsgViewHolderReceiveGift.class);
        NimUIKit.registerMsgItemViewHolder(BoySendGiftAttachment.class, MsgViewHolderBoySendGift.class);
        NimUIKit.registerMsgItemViewHolder(GoddessInvitationAttachment.class, MsgViewHolderGoddessInvitedAVChat.class);
        NimUIKit.registerMsgItemViewHolder(OverTalkAttachment.class, MsgViewHolderOverTalk.class);
        NimUIKit.registerMsgItemViewHolder(SystemMizuTipsAttachment.class, MsgSystemMiZuVipInfoChat.class);
        NimUIKit.registerMsgItemViewHolder(MiZuTipsAttachment.class, MsgViewHolderMiZuTips.class);
        NimUIKit.registerMsgItemViewHolder(AuthenAttachment.class, MsgViewHolderAuthen.class);
    }

    /**
     * 私聊的操作：图片（可设私密价格）、视频通话、语音通话；InfoSendFailAction 处理被服务端拒发的消息
     */
    private static SessionCustomization getP2PCustomization() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new AVChatAction(AVChatType.VIDEO));
        actions.add(new AVChatAction(AVChatType.AUDIO));
        actions.add(new InfoSendFailAction());
        customization.actions = actions;
        return customization;
    }

    /**
     * 打开与 account（云信accid）的私聊页面
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
