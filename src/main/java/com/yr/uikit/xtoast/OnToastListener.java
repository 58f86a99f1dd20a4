/*
 * XToast calls these right after adding or removing its view.
 */
package com.yr.uikit.xtoast;

/**
 * XToast 显示与消失的回调。
 */
public interface OnToastListener {
    void onShow(XToast toast);

    void onDismiss(XToast toast);
}
