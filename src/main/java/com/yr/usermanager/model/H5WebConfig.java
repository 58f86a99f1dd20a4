/*
 * Carries one H5 switch, open_wechat_officialAccounts, exposed read-only through its getter.
 */
package com.yr.usermanager.model;

/**
 * H5 相关开关，1 为开。
 */
public class H5WebConfig {
    private int open_wechat_officialAccounts;

    public int getOpen_wechat_officialAccounts() {
        return open_wechat_officialAccounts;
    }
}
