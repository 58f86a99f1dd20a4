/*
 * Only the nested PriceItemData carries data: a name and a price, both strings with getters and no
 * setters.
 */
package com.yr.discovermodule.bean;

/**
 * 小视频可选的价格档位
 */
public class GetSmallPriceRespBean {

    public static class PriceItemData {
        private String name;
        /**
         * The price is kept as text, so any arithmetic needs parsing first.
         */
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
