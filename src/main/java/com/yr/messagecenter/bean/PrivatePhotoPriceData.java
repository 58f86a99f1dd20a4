/*
 * Price choices for a private photo: a unit name, a caption for the picker and a list of PriceData
 * options. Each option pairs an int price with its display name.
 */
package com.yr.messagecenter.bean;

import java.util.List;

/**
 * 私密照片价格
 */
public class PrivatePhotoPriceData {

    /**
     * 价格单位，例如 "金币"
     */
    private String gold_name;
    /**
     * 价格选择框上的说明
     */
    private String text_a;
    private List<PriceData> price_lists;

    public String getGold_name() {
        return gold_name;
    }

    public String getText_a() {
        return text_a;
    }

    public List<PriceData> getPrice_lists() {
        return price_lists;
    }

    public static class PriceData {
        /**
         * Amount expressed in the unit given by gold_name.
         */
        private int price;
        private String name;

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }
    }
}
