package com.yr.messagecenter.session.attachment;

/**
 * 女神邀约消息：invite_status 为 INVITE_STATUS_POP 时直接弹出邀约页
 */
public class GoddessInvitationAttachment extends CustomAttachment {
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
    protected int customType() {
        return CustomAttachParser.TYPE_GODDESS_INVITATION;
    }
}
