/*
 * Immutable holder for an event name, its parameter string and the tag of the page it is meant
 * for. All three are fixed by the constructor and only read afterwards.
 */
package com.yr.base.webview.event;

/**
 * H5 通过 notifyEvent 发给所在页面的事件
 */
public class JsNotifyEvent {
    private final String eventName;
    private final String params;
    private final String pageTag;

    public JsNotifyEvent(String eventName, String params, String pageTag) {
        this.eventName = eventName;
        this.params = params;
        this.pageTag = pageTag;
    }

    public String getEventName() {
        return eventName;
    }

    public String getParams() {
        return params;
    }

    public String getPageTag() {
        return pageTag;
    }
}
