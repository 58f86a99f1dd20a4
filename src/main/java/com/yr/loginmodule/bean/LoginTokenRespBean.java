/*
 * Carries the server token that both account-list requests need.
 */
package com.yr.loginmodule.bean;

/**
 * 登录前获取的服务端令牌，用于查询设备或手机号下的账号列表
 */
public class LoginTokenRespBean {

    private String server_token;

    public String getServer_token() {
        return server_token;
    }
}
