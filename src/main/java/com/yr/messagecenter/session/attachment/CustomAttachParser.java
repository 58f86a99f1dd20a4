package com.yr.messagecenter.session.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 私聊自定义消息的附件：{"type":类型,"data":{附件字段}}。
 * 12 求礼物、13 送礼物与通话页读的类型一致，其余为各自定义消息的编号。
 */
public class CustomAttachParser implements MsgAttachmentParser {

    public static final int TYPE_REQUEST_GIFT = 12;
    public static final int TYPE_SEND_GIFT = 13;
    public static final int TYPE_GODDESS_INVITATION = 14;
    public static final int TYPE_AV_CHAT_REFUSE = 15;
    public static final int TYPE_OVER_TALK = 16;
    public static final int TYPE_MIZU_VIP_INFO = 17;
    public static final int TYPE_MIZU_TIPS = 18;
    public static final int TYPE_AUTHEN = 19;

    private static final Map<Integer, Class<? extends CustomAttachment>> TYPES = new HashMap<>();

    static {
        TYPES.put(TYPE_REQUEST_GIFT, ReceiveGiftAttachment.class);
        TYPES.put(TYPE_SEND_GIFT, BoySendGiftAttachment.class);
        TYPES.put(TYPE_GODDESS_INVITATION, GoddessInvitationAttachment.class);
        TYPES.put(TYPE_AV_CHAT_REFUSE, MiAvChatRefuseAttachment.class);
        TYPES.put(TYPE_OVER_TALK, OverTalkAttachment.class);
        TYPES.put(TYPE_MIZU_VIP_INFO, SystemMizuTipsAttachment.class);
        TYPES.put(TYPE_MIZU_TIPS, MiZuTipsAttachment.class);
        TYPES.put(TYPE_AUTHEN, AuthenAttachment.class);
    }

    /**
     * 未知类型或无法解析时返回 null（消息按普通消息显示）
     */
    @Override
    public MsgAttachment parse(String attach) {
        try {
            JSONObject object = JSON.parseObject(attach);
            Class<? extends CustomAttachment> cls = TYPES.get(object.getIntValue("type"));
            if (cls == null) {
                return null;
            }
            String data = object.getString("data");
            CustomAttachment attachment = new Gson().fromJson(TextUtils.isEmpty(data) ? "{}" : data, cls);
            attachment.setReceivedJson(attach);
            return attachment;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 附件的发送格式：字段放在 data 中
     */
    public static String packData(int type, MsgAttachment attachment) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("data", JSON.parseObject(new Gson().toJson(attachment)));
        return object.toJSONString();
    }
}
