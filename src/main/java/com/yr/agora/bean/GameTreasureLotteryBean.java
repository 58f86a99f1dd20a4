/*
 * Holds a balance string and a list of boxes. Each box has an int id, a title, an image and price
 * text, all read-only.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 宝箱抽奖（/v1/lottery-activity/list）：可开的宝箱和余额
 */
public class GameTreasureLotteryBean implements Serializable {
    private String balance;
    private List<BoxInfo> list;

    public String getBalance() {
        return balance;
    }

    public List<BoxInfo> getList() {
        return list;
    }

    /**
     * One box. id is its numeric key. price_text is kept apart from the outer balance, and this
     * class never compares the two.
     */
    public static class BoxInfo implements Serializable {
        private int id;
        private String title;
        private String image;
        private String price_text;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice_text() {
            return price_text;
        }
    }
}
