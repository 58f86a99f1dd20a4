/*
 * Wraps a single integer pkId, which reads as 0 until something fills it.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveRoomInviteBean implements Serializable {
    private int pkId;

    public int getPkId() {
        return pkId;
    }
}
