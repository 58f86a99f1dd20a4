/*
 * Read-only holder for one backpack gift. It has three String fields plus gift_num, which reads 0
 * when not filled.
 */
package com.yr.userinfo.bean;

/**
 * 背包里的一种礼物：图片、名称、价格文字、数量
 */
public class AvchatGiftData {

    private String images;
    private String name;
    private String price_text;
    private int gift_num;

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPrice_text() {
        return price_text;
    }

    public int getGift_num() {
        return gift_num;
    }
}
