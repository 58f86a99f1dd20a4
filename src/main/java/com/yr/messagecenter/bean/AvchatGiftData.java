/*
 * Describes one gift tile in the gift panel. The nested Serializable Quantities lists the count
 * choices offered for that gift, and every field is read-only once filled.
 */
package com.yr.messagecenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物面板中的一个礼物
 */
public class AvchatGiftData implements Serializable {

    /**
     * This id is the value SendRequestGiftDialog passes to sendRequestGift when the gift is sent.
     */
    private int id;
    private String name;
    private String images;
    /**
     * Price is kept as display text, not as a number, unlike OneGiftData's int gift_price.
     */
    private String price_text;
    /**
     * "3" 为仅直播间可送的礼物
     */
    private String gift_type;
    private String icon;
    private int icon_type;
    /**
     * 背包中的剩余数量，空表示不是背包礼物
     */
    private String gift_num;
    private String remark;
    /**
     * 可选的赠送数量
     */
    private List<Quantities> quantities;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getGift_type() {
        return gift_type;
    }

    public String getIcon() {
        return icon;
    }

    public int getIcon_type() {
        return icon_type;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * May be null or empty; SendRequestGiftDialog then refuses to open the count picker for this
     * gift.
     */
    public List<Quantities> getQuantities() {
        return quantities;
    }

    public static class Quantities implements Serializable {
        /**
         * The count offered; desc is its label text.
         */
        private int num;
        private String desc;
        /**
         * 1 表示该数量带动画
         */
        private int animation;

        public int getNum() {
            return num;
        }

        public String getDesc() {
            return desc;
        }

        public int getAnimation() {
            return animation;
        }
    }
}
