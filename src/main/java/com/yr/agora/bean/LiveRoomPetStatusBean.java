/*
 * Holds a status notice that names a user and an anchor, a record and two room ids, plus free text
 * and an int status, all read-only.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveRoomPetStatusBean implements Serializable {
    /**
     * uid, anchor_id, record_id and both room ids are strings, so numeric comparisons need
     * parsing.
     */
    private String uid;
    private String user_nickname;
    private String nickname;
    private String anchor_id;
    private String text;
    private String record_id;
    /**
     * roomid and from_roomid are kept apart, and this class never compares them.
     */
    private String roomid;
    private String from_roomid;
    private int status;

    public String getUid() {
        return uid;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getText() {
        return text;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getFrom_roomid() {
        return from_roomid;
    }

    public int getStatus() {
        return status;
    }
}
