/*
 * Serializable end-of-round result holding win_uid, mvp with its avatar, a count_down, revenger
 * and both level objects. It is read through getters only and built either empty or by the
 * four-argument constructor.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class RoomPKResultBean implements Serializable {
    private int win_uid;
    private int mvp;
    private String mvp_avatar;
    private int count_down;
    private String revenger;
    private PKLevelInfoBean self_pk_level;
    private PKLevelInfoBean rival_pk_level;

    public int getWin_uid() {
        return win_uid;
    }

    public int getMvp() {
        return mvp;
    }

    public String getMvp_avatar() {
        return mvp_avatar;
    }

    public int getCount_down() {
        return count_down;
    }

    public String getRevenger() {
        return revenger;
    }

    public PKLevelInfoBean getSelf_pk_level() {
        return self_pk_level;
    }

    public PKLevelInfoBean getRival_pk_level() {
        return rival_pk_level;
    }

    public RoomPKResultBean() {
    }

    /**
     * Builds a result locally from four values, leaving revenger, self_pk_level and rival_pk_level
     * null, so readers must handle missing level data.
     */
    public RoomPKResultBean(int win_uid, int mvp, int count_down, String mvp_avatar) {
        this.win_uid = win_uid;
        this.mvp = mvp;
        this.count_down = count_down;
        this.mvp_avatar = mvp_avatar;
    }
}
