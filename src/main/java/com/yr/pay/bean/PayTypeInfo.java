package com.yr.pay.bean;

/**
 * 首充 / 幸运礼包的一种支付方式，pay_url 为下单地址
 */
public class PayTypeInfo {
    private String name;
    /**
     * An int here, unlike the String payment types in the recharge and VIP beans.
     */
    private int payment_type;
    private String pay_url;

    public String getName() {
        return name;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public String getPay_url() {
        return pay_url;
    }
}
