/*
 * Serializable update for one side: its donors, the String anchor_id they belong to and an int
 * fighting value. It is read-only, and donors is null when absent.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class RoomPKUpdateBean implements Serializable {
    private List<LiveRoomUserListInfo> donors;
    private String anchor_id;
    private int fighting;

    public List<LiveRoomUserListInfo> getDonors() {
        return donors;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public int getFighting() {
        return fighting;
    }
}
