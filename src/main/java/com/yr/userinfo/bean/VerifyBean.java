/*
 * Read-only holder for a single string, the verification page address.
 */
package com.yr.userinfo.bean;

/**
 * 实名认证第一步（人脸核验）的结果：核验页地址
 */
public class VerifyBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
