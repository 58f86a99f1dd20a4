/*
 * Read-only Serializable description of a single gift, covering its id, name, image, price, count
 * and currency name.
 */
package com.yr.messagecenter.bean;

import java.io.Serializable;

/**
 * 单个礼物信息
 */
public class OneGiftData implements Serializable {

    private int gift_id;
    private String gift_name;
    private String gift_images;
    /**
     * Price is an int here, whereas AvchatGiftData keeps its price as display text.
     */
    private int gift_price;
    /**
     * The count is kept as text, not as a number.
     */
    private String gift_num;
    private String gold_name;

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_images() {
        return gift_images;
    }

    public int getGift_price() {
        return gift_price;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGold_name() {
        return gold_name;
    }
}
