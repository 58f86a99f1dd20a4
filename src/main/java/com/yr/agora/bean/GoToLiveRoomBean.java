/*
 * Wraps one record id given to its only constructor; with no setter, the value stays fixed
 * afterwards.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class GoToLiveRoomBean implements Serializable {
    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public GoToLiveRoomBean(String recordId) {
        this.recordId = recordId;
    }
}
