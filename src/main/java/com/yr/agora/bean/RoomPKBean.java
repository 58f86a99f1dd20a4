/*
 * Serializable snapshot of a PK round in which most values come in pairs: an unprefixed field and
 * a pk_ prefixed one (donor and pk_donor, fighting and pk_fighting, nickname and pk_nickname,
 * avatar and pk_avatar), with levels split into self_pk_level and rival_pk_level. Round-wide
 * values such as count_down, duration, stage, pk_type, win_uid, mvp and the baoji fields sit
 * beside them. There are only getters. No serialVersionUID is declared, so Java derives one from
 * the class shape, and any field change makes previously serialized instances unreadable.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class RoomPKBean implements Serializable {
    private int pkId;
    /**
     * Neither donor list is initialized here, so both are null until filled and must be checked
     * before iterating.
     */
    private List<LiveRoomUserListInfo> donor;
    private List<LiveRoomUserListInfo> pk_donor;
    private int uid;
    private int fighting;
    private int pk_fighting;
    private int count_down;
    private int pk_type;
    private PKLevelInfoBean self_pk_level;
    private PKLevelInfoBean rival_pk_level;
    private String pk_nickname;
    private String pk_avatar;
    private String nickname;
    private String avatar;
    private String mvp_avatar;
    private int mvp;
    private int win_uid;
    private String baoji_msg;
    private int pk_mask;
    private String buff;
    private int duration;
    /**
     * pk_uid is a String while uid, win_uid and mvp are ints, so comparing pk_uid with them needs
     * a parse or a conversion.
     */
    private String pk_uid;
    private int stage;
    private int baoji;

    public int getPkId() {
        return pkId;
    }

    public List<LiveRoomUserListInfo> getDonor() {
        return donor;
    }

    public List<LiveRoomUserListInfo> getPk_donor() {
        return pk_donor;
    }

    public int getUid() {
        return uid;
    }

    public int getFighting() {
        return fighting;
    }

    public int getPk_fighting() {
        return pk_fighting;
    }

    public int getCount_down() {
        return count_down;
    }

    public int getPk_type() {
        return pk_type;
    }

    public PKLevelInfoBean getSelf_pk_level() {
        return self_pk_level;
    }

    public PKLevelInfoBean getRival_pk_level() {
        return rival_pk_level;
    }

    public String getPk_nickname() {
        return pk_nickname;
    }

    public String getPk_avatar() {
        return pk_avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMvp_avatar() {
        return mvp_avatar;
    }

    public int getMvp() {
        return mvp;
    }

    public int getWin_uid() {
        return win_uid;
    }

    public String getBaoji_msg() {
        return baoji_msg;
    }

    public int getPk_mask() {
        return pk_mask;
    }

    public String getBuff() {
        return buff;
    }

    public int getDuration() {
        return duration;
    }

    public String getPk_uid() {
        return pk_uid;
    }

    public int getStage() {
        return stage;
    }

    public int getBaoji() {
        return baoji;
    }
}
