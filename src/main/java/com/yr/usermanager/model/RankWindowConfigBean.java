/*
 * Pairs an int switch with an h5_url string. Both fields are read-only and default to 0 and null.
 */
package com.yr.usermanager.model;

/**
 * 直播间榜单入口配置：open_rank 为 1 时显示，点击打开 h5_url。
 */
public class RankWindowConfigBean {
    private int open_rank;
    private String h5_url;

    public int getOpen_rank() {
        return open_rank;
    }

    public String getH5_url() {
        return h5_url;
    }
}
