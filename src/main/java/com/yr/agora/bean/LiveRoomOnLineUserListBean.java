/*
 * Splits a room's users into guardian_list and watch_list, two lists of the same element type,
 * either of which may be null.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomOnLineUserListBean implements Serializable {
    private List<LiveRoomOnlineUserBean> guardian_list;
    private List<LiveRoomOnlineUserBean> watch_list;

    public List<LiveRoomOnlineUserBean> getGuardian_list() {
        return guardian_list;
    }

    public List<LiveRoomOnlineUserBean> getWatch_list() {
        return watch_list;
    }
}
