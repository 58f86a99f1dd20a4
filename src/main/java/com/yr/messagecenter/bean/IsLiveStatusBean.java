/*
 * Read-only response with one live record id and no setter, so the id comes only from whatever
 * fills the object.
 */
package com.yr.messagecenter.bean;

/**
 * 主播是否在直播：在直播时带直播记录id
 */
public class IsLiveStatusBean {
    private String record_id;

    public String getRecord_id() {
        return record_id;
    }
}
