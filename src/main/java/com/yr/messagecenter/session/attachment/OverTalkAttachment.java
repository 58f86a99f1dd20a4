package com.yr.messagecenter.session.attachment;

/**
 * 通话已挂断消息，type 为通话类型（视频1，语音其他）
 */
public class OverTalkAttachment extends CustomAttachment {

    private int type;

    public int getType() {
        return type;
    }

    @Override
    protected int customType() {
        return CustomAttachParser.TYPE_OVER_TALK;
    }
}
