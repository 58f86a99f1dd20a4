/*
 * Plain read-only holder for the About page. It has seven String fields, each exposed by a getter
 * named after it and none with a setter, so values only arrive through whatever fills the fields
 * directly, and unset ones read as null.
 */
package com.yr.userinfo.bean;

/**
 * 关于我们页面的内容：logo、版权信息与各协议的网页地址
 */
public class AboutDataBean {

    private String about_logo;
    private String copyright_info;
    private String user_protocol_link;
    private String privacy_protocol_link;
    private String recharge_protocol_link;
    private String relief_protocol_link;
    private String culture_protocol_link;

    public String getAbout_logo() {
        return about_logo;
    }

    public String getCopyright_info() {
        return copyright_info;
    }

    public String getUser_protocol_link() {
        return user_protocol_link;
    }

    public String getPrivacy_protocol_link() {
        return privacy_protocol_link;
    }

    public String getRecharge_protocol_link() {
        return recharge_protocol_link;
    }

    public String getRelief_protocol_link() {
        return relief_protocol_link;
    }

    public String getCulture_protocol_link() {
        return culture_protocol_link;
    }
}
