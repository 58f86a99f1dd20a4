/*
 * Fixes each recharge entry point to an explicit integer code.
 */
package com.yr.usermanager.enums;

/**
 * 充值入口来源，作为 origin 参数随支付请求上报。
 */
public enum RechargeOriginType {
    ORIGIN_BY_PERSONAL(1),
    ORIGIN_BY_MESSAGE(2),
    ORIGIN_BY_PRIVATE_VIDEO(3),
    /**
     * The codes skip 4, so use getType, not ordinal(), when reporting.
     */
    ORIGIN_BY_USERINFO(5),
    ORIGIN_BY_LiveList(6);

    private final int type;

    RechargeOriginType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
