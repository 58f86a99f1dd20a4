/*
 * Holds one record id as a string, read through a single getter.
 */
package com.yr.usermanager.model;

/**
 * 主播直播状态：正在直播时为直播记录 id。
 */
public class GetAnchorStatusRespBean {
    private String record_id;

    public String getRecord_id() {
        return record_id;
    }
}
