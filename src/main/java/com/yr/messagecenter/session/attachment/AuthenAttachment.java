package com.yr.messagecenter.session.attachment;

/**
 * 认证提示消息，type 为 1 时提示入驻类型认证
 */
public class AuthenAttachment extends CustomAttachment {

    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    protected int customType() {
        return CustomAttachParser.TYPE_AUTHEN;
    }
}
