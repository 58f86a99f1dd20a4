/*
 * Response model with a list of ChargeInfo packages and a list of PayTypeInfo payment entries.
 * Each package carries its own list of BagInfo items. Nothing here sets the fields, so any field
 * stays null until something fills it.
 */
package com.yr.pay.bean;

import java.util.List;

/**
 * 首充（及幸运用户）礼包列表与可用支付方式
 */
public class GetFirstChargeListRespBean {
    private List<ChargeInfo> charge;
    private List<PayTypeInfo> pay;

    public List<ChargeInfo> getCharge() {
        return charge;
    }

    public List<PayTypeInfo> getPay() {
        return pay;
    }

    /**
     * 礼包里的一件物品（首充页按字段读，幸运礼包页按 getter 读）
     */
    public static class BagInfo {
        /**
         * These fields are public and also have getters, so both ways of reading return the same
         * values.
         */
        public String cover;
        public String title;
        public String num;
        public String tag_text;
        public String type_tag;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getTag_text() {
            return tag_text;
        }

        public String getType_tag() {
            return type_tag;
        }
    }

    /**
     * 一个礼包档位，product_id 为下单的商品 id
     */
    public static class ChargeInfo {
        /**
         * Stored as an int, while payByUrl takes the product id as a String, so callers convert it
         * before ordering.
         */
        private int productId;
        private String price;
        private String remark;
        /**
         * The items this package contains, each shown with cover, title, count and tags.
         */
        private List<BagInfo> bag;

        public int getProductId() {
            return productId;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public List<BagInfo> getBag() {
            return bag;
        }
    }
}
