/*
 * Holds one gift-draw page: the prize list, a give-gift offer, the free draw count, recent prize
 * records, the balance, and two draw options (draw1 and draw10) that share the DrawInfo shape.
 * Only free_num and balance have setters, so they are the values a caller can update in place
 * without replacing the whole response.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class GameGiftsResp implements Serializable {
    private List<GiftInfo> list;
    private GameGiftsResp.GiveInfo give;
    /**
     * free_num is an int, so a missing count reads 0. give.give_free_num is a separate value, and
     * this class does not link the two.
     */
    private int free_num;
    private List<GameGiftsResp.TipsInfo> last_prize_record;
    /**
     * balance is kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String balance;
    private GameGiftsResp.DrawInfo draw1;
    private GameGiftsResp.DrawInfo draw10;

    public List<GiftInfo> getList() {
        return list;
    }

    public GameGiftsResp.GiveInfo getGive() {
        return give;
    }

    public int getFree_num() {
        return free_num;
    }

    public void setFree_num(int free_num) {
        this.free_num = free_num;
    }

    public List<GameGiftsResp.TipsInfo> getLast_prize_record() {
        return last_prize_record;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public GameGiftsResp.DrawInfo getDraw1() {
        return draw1;
    }

    public GameGiftsResp.DrawInfo getDraw10() {
        return draw10;
    }

    /**
     * Shared by draw1 and draw10. draw_num and price_text are stored separately, so the price text
     * is not derived from the count.
     */
    public static class DrawInfo implements Serializable {
        private int draw_num;
        private String price_text;

        public int getDraw_num() {
            return draw_num;
        }

        public String getPrice_text() {
            return price_text;
        }
    }

    public static class GiveInfo implements Serializable {
        private String gift_name;
        private String gift_price;
        private int give_free_num;
        private int gift_id;

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_price() {
            return gift_price;
        }

        public int getGive_free_num() {
            return give_free_num;
        }

        public int getGift_id() {
            return gift_id;
        }
    }

    public static class TipsInfo implements Serializable {
        private String image;
        private String text;

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }
    }
}
