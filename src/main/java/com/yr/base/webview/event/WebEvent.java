/*
 * Immutable carrier of one int type code, fixed when the event is created.
 */
package com.yr.base.webview.event;

/**
 * 网页弹窗事件：0 刷新页面，1 关闭页面
 */
public class WebEvent {
    private final int type;

    public WebEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
