/*
 * Carries four strings set once in the constructor and exposed only through getters, so the event
 * cannot be changed after it is posted.
 */
package com.yr.base.webview.event;

/**
 * H5 设置标题栏右侧菜单：文字、点击时调用的 js 方法与参数
 */
public class WebViewRightButtonEvent {
    private final String tag;
    private final String message;
    /**
     * Stored as given; nothing here checks that the named method exists or that params is well
     * formed.
     */
    private final String callback;
    private final String params;

    public WebViewRightButtonEvent(String tag, String message, String callback, String params) {
        this.tag = tag;
        this.message = message;
        this.callback = callback;
        this.params = params;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public String getCallback() {
        return callback;
    }

    public String getParams() {
        return params;
    }
}
