/*
 * One top cell on the sign-in detail page, pairing that day's status with the index currently
 * being viewed.
 */
package com.yr.pay.bean;

/**
 * 签到详情页顶部一格：该天的状态与当前查看的位置
 */
public class WeekdayBean {
    private int status;
    /**
     * Every cell carries the same viewed index, and WeekdayAdapter compares it with the cell's own
     * position.
     */
    private int currentPos;

    public WeekdayBean(int status, int currentPos) {
        this.status = status;
        this.currentPos = currentPos;
    }

    public int getStatus() {
        return status;
    }

    public int getCurrentPos() {
        return currentPos;
    }
}
