/*
 * Holds one recommended anchor entry: online status, record and user ids, cover, nickname and
 * online count, all read-only.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LeaveRecommendAnchorBean implements Serializable {
    /**
     * online_status is an int that reads 0 when unset, while online_num is a String count that
     * needs parsing for arithmetic.
     */
    private int online_status;
    private String record_id;
    private String user_id;
    private String cover_url;
    private String nickname;
    private String online_num;

    public int getOnline_status() {
        return online_status;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline_num() {
        return online_num;
    }
}
