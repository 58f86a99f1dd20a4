/*
 * Carries the live-room lottery switch and its H5 address, both read-only through getters.
 */
package com.yr.usermanager.model;

/**
 * 直播间抽奖配置：open_draw 为 0 时关闭。
 */
public class LotteryDrawConfig {
    private int open_draw;
    private String h5_url;

    public int getOpen_draw() {
        return open_draw;
    }

    public String getH5_url() {
        return h5_url;
    }
}
