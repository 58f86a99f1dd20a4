/*
 * Describes the two sides of a pairing, each with uid, avatar, nickname and room id, plus pkId, an
 * int response, match_type and same_level.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class PKMessageBean implements Serializable {
    private int uid;
    private String avatar;
    private String pk_avatar;
    private String nickname;
    private String pk_nickname;
    private int pk_uid;
    private int pkId;
    private int response;
    private String pk_roomid;
    private String roomid;
    /**
     * match_type and same_level are strings while response is an int, so each must be compared in
     * its own way.
     */
    private String match_type;
    private String same_level;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPk_avatar() {
        return pk_avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPk_nickname() {
        return pk_nickname;
    }

    public int getPk_uid() {
        return pk_uid;
    }

    public int getPkId() {
        return pkId;
    }

    public int getResponse() {
        return response;
    }

    public String getPk_roomid() {
        return pk_roomid;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getSame_level() {
        return same_level;
    }

    /**
     * Leaves every field at null or 0.
     */
    public PKMessageBean() {
    }

    /**
     * Fills only the display data of the two sides: avatar and nickname for one, pk_avatar and
     * pk_nickname for the other. Those four string parameters sit next to each other, so a swap
     * compiles unnoticed. pk_uid, pkId, response, both room ids, match_type and same_level stay 0
     * or null.
     */
    public PKMessageBean(int uid, String avatar, String nickname, String pk_avatar, String pk_nickname) {
        this.uid = uid;
        this.avatar = avatar;
        this.nickname = nickname;
        this.pk_avatar = pk_avatar;
        this.pk_nickname = pk_nickname;
    }
}
