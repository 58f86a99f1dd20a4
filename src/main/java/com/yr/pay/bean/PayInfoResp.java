/*
 * Tells the caller how to start a payment: mode 1 goes through an SDK named by ident, and any
 * other mode opens the url in info.
 */
package com.yr.pay.bean;

/**
 * 下单结果：mode 1 按 ident 调起 SDK，其他 mode 按 h5OpenType 打开 info.url
 */
public class PayInfoResp {
    private int mode;
    private String ident;
    /**
     * An int that reads 0 when the response omits it.
     */
    private int h5OpenType;
    private String referrer;
    private GetPayInfoBeanRespBean info;

    public int getMode() {
        return mode;
    }

    public String getIdent() {
        return ident;
    }

    public int getH5OpenType() {
        return h5OpenType;
    }

    public String getReferrer() {
        return referrer;
    }

    public GetPayInfoBeanRespBean getInfo() {
        return info;
    }
}
