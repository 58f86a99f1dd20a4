/*
 * Models the recharge page as a balance, a default payment type and a list of PaymentData entries.
 * Each PaymentData carries its own RechargeAmountData tiers and its own pay_url. A screen picks a
 * payment type, lists that type's tiers and places the order through that type's address. Fields
 * are only read through getters, and a list the response omits stays null.
 */
package com.yr.pay.bean;

import java.util.List;

/**
 * 充值页数据：余额、支付方式及各自的充值金额档位
 */
public class GetRechargeInfoRespBean {
    /**
     * The balance is a String, so it is shown as sent rather than computed from gold counts.
     */
    private String balance;
    /**
     * A String, like PaymentData.payment_type, so the two must be matched with equals rather than
     * ==.
     */
    private String default_pay_type;
    private String recharge_offer_pay_type;
    private String recharge_offer_flag_text;
    private String wechat_quota_solve;
    /**
     * An int with the spelling as it stands; it reads 0 when the response omits it.
     */
    private int isFistCalls;
    private List<PaymentData> payment_lists;

    public String getBalance() {
        return balance;
    }

    public String getDefault_pay_type() {
        return default_pay_type;
    }

    public String getRecharge_offer_pay_type() {
        return recharge_offer_pay_type;
    }

    public String getRecharge_offer_flag_text() {
        return recharge_offer_flag_text;
    }

    public String getWechat_quota_solve() {
        return wechat_quota_solve;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public List<PaymentData> getPayment_lists() {
        return payment_lists;
    }

    /**
     * 一种支付方式，pay_url 为下单地址
     */
    public static class PaymentData {
        private String name;
        private String icon;
        private String icon_gray;
        private String payment_type;
        private String pay_url;
        /**
         * The tiers belong to this payment type alone, so two types can offer different tiers.
         */
        private List<RechargeAmountData> recharge_amount_lists;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_gray() {
            return icon_gray;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getPay_url() {
            return pay_url;
        }

        public List<RechargeAmountData> getRecharge_amount_lists() {
            return recharge_amount_lists;
        }
    }

    /**
     * 一个充值档位
     */
    public static class RechargeAmountData {
        private int recharge_id;
        private int recharge_gold;
        private int give_gold;
        /**
         * The price is a String while the gold amounts are ints, so prices are shown as sent and
         * never added up here.
         */
        private String pay_amount;
        private String flag_text;
        /**
         * Int flags: a missing key reads as 0, the same as an explicit 0.
         */
        private int is_first;
        private int is_recommend;

        public int getRecharge_id() {
            return recharge_id;
        }

        public int getRecharge_gold() {
            return recharge_gold;
        }

        public int getGive_gold() {
            return give_gold;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getFlag_text() {
            return flag_text;
        }

        public int getIs_first() {
            return is_first;
        }

        public int getIs_recommend() {
            return is_recommend;
        }
    }
}
