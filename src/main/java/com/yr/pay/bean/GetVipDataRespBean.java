/*
 * Models the VIP page: the user's VIP state, a default payment type and PaymentItem entries. Each
 * PaymentItem holds its own VipItem plans and its own order address. Fields are only read through
 * getters, and lists the response omits stay null.
 */
package com.yr.pay.bean;

import java.util.List;

/**
 * 贵族 VIP 页数据：用户 VIP 状态、支付方式及各自的套餐
 */
public class GetVipDataRespBean {
    private String avatar;
    private String nickname;
    /**
     * Reads 0 when the response omits the level.
     */
    private int vip_level;
    /**
     * Expiry arrives as ready-made display text, not as a time value that could be compared.
     */
    private String expire_time_text;
    /**
     * Matched against PaymentItem.payment_type, which is also a String, so the comparison uses
     * equals.
     */
    private String default_pay_type;
    private List<PaymentItem> payment_lists;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getExpire_time_text() {
        return expire_time_text;
    }

    public String getDefault_pay_type() {
        return default_pay_type;
    }

    public List<PaymentItem> getPayment_lists() {
        return payment_lists;
    }

    /**
     * 一种支付方式，pay_url 为下单地址
     */
    public static class PaymentItem {
        private String name;
        private String icon;
        private String payment_type;
        private String pay_url;
        /**
         * The plans belong to this payment type alone; another type can list different plans.
         */
        private List<VipItem> vip_lists;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getPay_url() {
            return pay_url;
        }

        public List<VipItem> getVip_lists() {
            return vip_lists;
        }
    }

    /**
     * 一个 VIP 套餐
     */
    public static class VipItem {
        private int vip_id;
        private String name;
        /**
         * The price and per-day text are display strings, while give_gold is an int count.
         */
        private String price;
        private String day_price_text;
        private int give_gold;
        private String flag_icon;
        /**
         * Int flags that read 0 when absent.
         */
        private int is_first;
        private int is_recommend;

        public int getVip_id() {
            return vip_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDay_price_text() {
            return day_price_text;
        }

        public int getGive_gold() {
            return give_gold;
        }

        public String getFlag_icon() {
            return flag_icon;
        }

        public int getIs_first() {
            return is_first;
        }

        public int getIs_recommend() {
            return is_recommend;
        }
    }
}
