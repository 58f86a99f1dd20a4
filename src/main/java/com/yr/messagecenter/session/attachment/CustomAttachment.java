package com.yr.messagecenter.session.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 私聊自定义消息附件的基类：收到的附件原样保留（含本类不读的字段，如通话页读的礼物动画），
 * 自己创建的附件按 CustomAttachParser 的格式打包
 */
public abstract class CustomAttachment implements MsgAttachment {

    private transient String mReceivedJson;

    /**
     * 附件类型，见 CustomAttachParser
     */
    protected abstract int customType();

    void setReceivedJson(String json) {
        mReceivedJson = json;
    }

    @Override
    public String toJson(boolean send) {
        return mReceivedJson != null ? mReceivedJson : CustomAttachParser.packData(customType(), this);
    }
}
