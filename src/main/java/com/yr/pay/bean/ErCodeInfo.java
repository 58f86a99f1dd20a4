/*
 * Holds a single code_img string, read only through its getter.
 */
package com.yr.pay.bean;

/**
 * 公众号充值二维码（getErCodeInfo 的返回）
 */
public class ErCodeInfo {
    private String code_img;

    public String getCode_img() {
        return code_img;
    }
}
