/*
 * Immutable pair of a page tag and a flag for showing that page's back icon; the public final
 * fields are read directly.
 */
package com.yr.base.webview.event;

/**
 * H5 控制标题栏返回按钮显示/隐藏
 */
public class ShowBackIconEvent {
    public final String pageTag;
    public final boolean showBackIcon;

    public ShowBackIconEvent(String pageTag, boolean showBackIcon) {
        this.pageTag = pageTag;
        this.showBackIcon = showBackIcon;
    }
}
