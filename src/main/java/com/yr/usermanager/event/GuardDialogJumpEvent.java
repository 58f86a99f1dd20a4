/*
 * The page value is a public mutable field, set by the constructor.
 */
package com.yr.usermanager.event;

/** 守护弹框内跳转到第 page 页（EventBus） */
public class GuardDialogJumpEvent {
    public int page;

    public GuardDialogJumpEvent(int page) {
        this.page = page;
    }
}
