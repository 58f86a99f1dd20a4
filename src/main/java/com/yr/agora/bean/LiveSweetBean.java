/*
 * Holds one tier's gift goal, keyed by rank: gift name and image, needed and current counts,
 * current and max pass as text, and a room id.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveSweetBean implements Serializable {
    private int rank;
    private String gift_name;
    private String gift_image;
    private int need_num;
    private String current_pass;
    private String max_pass;
    private int current_num;
    private String roomid;

    public int getRank() {
        return rank;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public int getNeed_num() {
        return need_num;
    }

    public String getCurrent_pass() {
        return current_pass;
    }

    public String getMax_pass() {
        return max_pass;
    }

    public int getCurrent_num() {
        return current_num;
    }

    public String getRoomid() {
        return roomid;
    }

    /**
     * Leaves every field at null or 0.
     */
    public LiveSweetBean() {
    }

    /**
     * Sets only rank. All other fields stay null or 0, so such an instance stands for that rank
     * with no gift data.
     */
    public LiveSweetBean(int rank) {
        this.rank = rank;
    }
}
