/*
 * Immutable pair of a page tag and a title string, fixed in the constructor; neither value is
 * checked, so either may be null.
 */
package com.yr.base.webview.event;

/**
 * H5 设置页面标题
 */
public class WebViewTitleTextEvent {
    private final String tag;
    private final String title;

    public WebViewTitleTextEvent(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }
}
