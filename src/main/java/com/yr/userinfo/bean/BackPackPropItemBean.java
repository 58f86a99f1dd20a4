/*
 * Read-only prop entry, like AvchatGiftData but without price text; gift_num reads 0 when
 * unfilled.
 */
package com.yr.userinfo.bean;

/**
 * 背包里的一种道具：名称、图片、数量
 */
public class BackPackPropItemBean {

    private String name;
    private String images;
    private int gift_num;

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public int getGift_num() {
        return gift_num;
    }
}
