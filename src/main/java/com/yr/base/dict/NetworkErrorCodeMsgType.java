/*
 * Maps server error code strings to named cases, so code handling a network response can turn a
 * code into an enum value with getInstance and read the code back with getType.
 */
package com.yr.base.dict;

/**
 * 网络接口错误码类型
 */
public enum NetworkErrorCodeMsgType {

    /**
     * 余额不足
     */
    NETWORK_ERROR_BALANCE_NOT_ENOUGH("120011", "余额不足"),

    /**
     * 首充通知
     */
    NETWORK_ERROR_FIRST_RECHARGE("120010", "首充通知"),

    /**
     * 请求限流
     */
    NETWORK_ERROR_REFUSED("499","请求限流"),

    /**
     * 私密支付失败
     */
    NETWORK_ERROR_PAY_WRONG("140010", "私密支付失败"),

    /**
     * 购买私密商品余额不足
     */
    NETWORK_ERROR_PAY_NOT_ENOUGH("140011", "购买私密商品余额不足"),

    NETWORK_ERROR_SHOW_MSG("400", "通用错误编码，用toast展示错误信息即可");

    NetworkErrorCodeMsgType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * @param type 传入错误码，获取内部实例
     */
    public static NetworkErrorCodeMsgType getInstance(String type) {
        NetworkErrorCodeMsgType[] networkErrorCodeMsgTypes = NetworkErrorCodeMsgType.values();
        NetworkErrorCodeMsgType networkErrorCodeMsgType = null;

        // Scans every constant and keeps the last match; the codes here are all distinct, so at
        // most one matches. An unknown code or null input returns null instead of throwing.
        for (NetworkErrorCodeMsgType value : networkErrorCodeMsgTypes) {
            if (value.type.equals(type)) {
                networkErrorCodeMsgType = value;
            }
        }

        return networkErrorCodeMsgType;
    }

    public String getType() {
        return type;
    }

    private String type;
    private String desc;
}
