package com.yr.messagecenter.session.attachment;

/**
 * 米族会员开通提示消息（无字段）
 */
public class MiZuTipsAttachment extends CustomAttachment {

    @Override
    protected int customType() {
        return CustomAttachParser.TYPE_MIZU_TIPS;
    }
}
