/*
 * A row model built by SignInFragment from either the daily list or the continuous list. The same
 * status int carries a different meaning depending on the source list.
 */
package com.yr.pay.bean;

/**
 * 签到页列表的一行：标题、状态（签到 0 待签到 1 可签到 2 可补签 3 已签到；连续签到 0 待领取 1 可领取 2 已领取），
 * show 时显示连续签到标记
 */
public class SignGiftBean {
    private String title;
    private int status;
    /**
     * SignInFragment sets this to false for every day, and to true for a continuous reward only
     * when its status is 1.
     */
    private boolean show;

    public SignGiftBean(String title, int status, boolean show) {
        this.title = title;
        this.status = status;
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShow() {
        return show;
    }
}
