package com.yr.messagecenter.session.attachment;

/**
 * 音视频通话未接通/拒绝消息，type 为通话类型（视频1，语音0）
 */
public class MiAvChatRefuseAttachment extends CustomAttachment {
    public static final int AV_CHAT_TYPE_VIDEO = 1;

    private int type;

    public int getType() {
        return type;
    }

    @Override
    protected int customType() {
        return CustomAttachParser.TYPE_AV_CHAT_REFUSE;
    }
}
