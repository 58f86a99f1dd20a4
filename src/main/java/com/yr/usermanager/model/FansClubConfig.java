/*
 * Two int switches, one for fans and one for guards, exposed only by getters.
 */
package com.yr.usermanager.model;

/**
 * 粉丝团 / 守护开关，1 为开。
 */
public class FansClubConfig {
    private int open_fans;
    private int open_guard;

    public int getOpen_fans() {
        return open_fans;
    }

    public int getOpen_guard() {
        return open_guard;
    }
}
