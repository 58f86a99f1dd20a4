/*
 * Carries a single unread count, fixed at construction.
 */
package com.yr.usermanager.event;

/** 消息中心未读数变化（EventBus） */
public class MsgCenterUnReadMsgCountChangeEvent {
    private int unReadMsgCount;

    public MsgCenterUnReadMsgCountChangeEvent(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }
}
