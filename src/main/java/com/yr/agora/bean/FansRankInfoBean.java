/*
 * Read-only row of a fan club ranking with club names, avatar and int counts. It is not
 * Serializable. The default 0 of an unset int is the same as rank_no's unranked value.
 */
package com.yr.agora.bean;

/**
 * 粉丝团排行的一项：rank_no 从 1 开始，0 为未上榜。
 */
public class FansRankInfoBean {
    private int rank_no;
    private String club_name;
    private String short_name;
    private String avatar;
    private int fans_count;
    private int familiarity;

    public int getRank_no() {
        return rank_no;
    }

    public String getClub_name() {
        return club_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getFamiliarity() {
        return familiarity;
    }
}
