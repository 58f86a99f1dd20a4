package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 音视频通话未接通/拒绝消息，type 为通话类型（视频1，语音0）
 */
public class MiAvChatRefuseAttachment implements MsgAttachment {
    public static final int AV_CHAT_TYPE_VIDEO = 1;

    private int type;

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        return object.toJSONString();
    }
}
