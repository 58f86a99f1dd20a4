package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 女神邀约消息：invite_status 为 INVITE_STATUS_POP 时直接弹出邀约页
 */
public class GoddessInvitationAttachment implements MsgAttachment {
    public static final int INVITE_STATUS_POP = 1;

    private int invite_status;
    private int avchat_type;
    private String ext;

    public int getInvite_status() {
        return invite_status;
    }

    public int getAvchat_type() {
        return avchat_type;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("invite_status", invite_status);
        object.put("avchat_type", avchat_type);
        object.put("ext", ext);
        return object.toJSONString();
    }
}
