/*
 * Read-only holder of the notice text shown in the dialog; content stays null if not filled.
 */
package com.yr.messagecenter.bean;

/**
 * 服务端通知弹框（如违规提醒）的内容
 */
public class NormalTipDialogBean {
    private String content;

    public String getContent() {
        return content;
    }
}
