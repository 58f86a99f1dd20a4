/*
 * Carries a URL and an id, both fixed at construction and readable only through getters.
 */
package com.yr.usermanager.event;

/** 打开直播间悬浮小窗（EventBus） */
public class FloatingWindowEvent {
    private String url;
    private String id;

    public FloatingWindowEvent(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
