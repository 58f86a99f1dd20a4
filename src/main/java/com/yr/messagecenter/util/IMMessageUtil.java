package com.yr.messagecenter.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * IM消息的展示文字、未读数
 */
public class IMMessageUtil {

    /**
     * 通知栏显示的消息文字
     */
    public static String getContentByIM(IMMessage imMessage) {
        MsgTypeEnum msgType = imMessage.getMsgType();
        if (msgType == MsgTypeEnum.text) {
            return imMessage.getContent();
        } else if (msgType == MsgTypeEnum.image) {
            return "[图片]";
        } else if (msgType == MsgTypeEnum.video) {
            return "[视频]";
        } else if (msgType == MsgTypeEnum.audio) {
            return "[语音]";
        }
        return imMessage.getContent();
    }

    /**
     * 与某人会话的未读数
     */
    public static int getRecentContactUnReadMsgCount(String sessionId) {
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(sessionId, SessionTypeEnum.P2P);
        return recentContact == null ? 0 : recentContact.getUnreadCount();
    }
}
