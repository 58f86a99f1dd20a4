/*
 * One option delivered by the server. Its server fields have getters only, and setSelect is the
 * only way to change it.
 */
package com.yr.agora.bean;

/**
 * 心愿抽奖设置的一个选项：奖品、礼物、参与方式、参与对象或开奖时间。select 只在本地标记选中。
 */
public class AnchorWishSelectInfo {
    private int id;
    private String name;
    private String coin;
    private String gift_type;
    private int price;
    private String unit;
    private int min;
    /**
     * A parsed option starts with select false, so nothing is marked until setSelect(true) is
     * called.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoin() {
        return coin;
    }

    public String getGift_type() {
        return gift_type;
    }

    public int getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public int getMin() {
        return min;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
