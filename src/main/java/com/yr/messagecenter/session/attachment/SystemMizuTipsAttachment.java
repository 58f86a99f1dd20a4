/*
 * Carries a type code and text content for a custom message attachment, and identifies itself to
 * the parser through TYPE_MIZU_VIP_INFO.
 */
package com.yr.messagecenter.session.attachment;

/**
 * 米族会员开通/续费提示消息，type 为 -1 表示尚未开通
 */
public class SystemMizuTipsAttachment extends CustomAttachment {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * The attachment parser uses this constant to tell this attachment apart from the other custom
     * types.
     */
    @Override
    protected int customType() {
        return CustomAttachParser.TYPE_MIZU_VIP_INFO;
    }
}
