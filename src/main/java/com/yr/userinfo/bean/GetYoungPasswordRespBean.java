/*
 * Holds the password as plain String text; it reads null when unfilled.
 */
package com.yr.userinfo.bean;

/**
 * 已设置的青少年模式密码（/v1/youngsters/password）；未设置时服务端返回错误码
 */
public class GetYoungPasswordRespBean {

    private String password;

    public String getPassword() {
        return password;
    }
}
