/*
 * Holds the fan club main page values for one club: names, fan count, a page URL, familiarity,
 * avatar and frame, a guardian flag and the club rank. All are read-only.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class FansMainPageRespBean implements Serializable {
    private String short_name;
    private int fans_count;
    private String h5_url;
    private String club_name;
    /**
     * familiarity is a String here. fans_count, user_guardian and club_rank are ints that read 0
     * when unset.
     */
    private String familiarity;
    private String avatar;
    private String avatar_frame;
    private int user_guardian;
    private int club_rank;

    public String getShort_name() {
        return short_name;
    }

    public int getFans_count() {
        return fans_count;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getClub_name() {
        return club_name;
    }

    public String getFamiliarity() {
        return familiarity;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public int getClub_rank() {
        return club_rank;
    }
}
