/*
 * Mutable holder of one type code, which defaults to 0 until setType is called.
 */
package com.yr.usermanager.event;

/** 首页弹框依次展示：当前弹框关闭后通知展示下一个（EventBus） */
public class ShowMainNextDialogEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
