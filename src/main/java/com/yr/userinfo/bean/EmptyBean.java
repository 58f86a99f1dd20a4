/*
 * Carries only the server's message text; it reads null when none was given.
 */
package com.yr.userinfo.bean;

/**
 * 只带一句提示的返回（如验证码已发送、绑定成功）
 */
public class EmptyBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
