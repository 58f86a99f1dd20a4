/*
 * Has no constructor arguments, so type stays 0 until setType is called.
 */
package com.yr.usermanager.event;

/** 刷新首充等提示入口的显示（EventBus） */
public class RefreshHintEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
