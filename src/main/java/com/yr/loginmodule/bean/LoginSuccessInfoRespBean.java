/*
 * Read-only result of every login endpoint (guest, account, mobile, QQ, WeChat): credentials, VIP
 * and recharge flags, profile status, gender, role, messaging account id and token, and basic
 * profile fields. There are no setters, so values exist only as the response filled them and stay
 * unset if a key is absent.
 */
package com.yr.loginmodule.bean;

/**
 * 登录成功返回的用户信息（游客、账号、手机号、QQ、微信登录共用）
 */
public class LoginSuccessInfoRespBean {

    private String access_token;
    private String authorization;
    /**
     * is_vip, is_vip_recharge, is_recharge, perfect_info_status, gender and user_roles are kept as
     * raw ints; nothing here maps them to enums, so callers do that conversion.
     */
    private int is_vip;
    private int is_vip_recharge;
    private int is_recharge;
    private int perfect_info_status;
    private int gender;
    private int user_roles;
    private String yunxin_accid;
    private String yunxin_token;
    private String mobile;
    private String user_id;
    private int isFistCalls;
    private String nickname;
    private String avatar;

    public String getAccess_token() {
        return access_token;
    }

    public String getAuthorization() {
        return authorization;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_vip_recharge() {
        return is_vip_recharge;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public int getPerfect_info_status() {
        return perfect_info_status;
    }

    public int getGender() {
        return gender;
    }

    public int getUser_roles() {
        return user_roles;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public String getYunxin_token() {
        return yunxin_token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
