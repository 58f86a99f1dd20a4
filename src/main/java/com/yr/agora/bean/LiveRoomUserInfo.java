/*
 * Describes one user as seen in a room: profile (avatar, frame, nickname, address), grades and
 * next-level experience for the user and anchor roles, social counts, moderation flags, follow
 * status and a gift wall of received items. Only getters exist, so every field keeps null or 0
 * until deserialized or otherwise filled.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomUserInfo implements Serializable {
    private String record_id;
    private int live_status;
    private GiftWallEntity gift_wall;
    private String avatar;
    private String avatar_frame;
    private String nickname;
    private String uid;
    /**
     * The next-experience values are text, so computing progress needs parsing and a guard for
     * null.
     */
    private String user_next_experience;
    private String anchor_next_experience;
    private String address;
    /**
     * user_grade and anchor_grade are strings here, unlike the int user_grade in
     * LiveRoomOnlineUserBean and LiveRoomUserListInfo, so grade logic shared across these beans
     * must convert.
     */
    private String user_grade;
    private String anchor_grade;
    private int follow_num;
    private int fans_num;
    /**
     * send_num and need_num are unrelated ints as far as this class goes. Any ratio built from
     * them must guard against need_num being 0.
     */
    private int send_num;
    private int need_num;
    private String medal_num;
    private int follow_status;
    private String current_anchor_id;
    /**
     * is_manager, is_muted and is_black are ints rather than booleans, and this class assigns no
     * meaning to their values.
     */
    private int is_manager;
    private int is_muted;
    private int is_black;
    private int goddess_status;
    private String yunxin_accid;

    public String getRecord_id() {
        return record_id;
    }

    public int getLive_status() {
        return live_status;
    }

    public GiftWallEntity getGift_wall() {
        return gift_wall;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_next_experience() {
        return user_next_experience;
    }

    public String getAnchor_next_experience() {
        return anchor_next_experience;
    }

    public String getAddress() {
        return address;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public String getAnchor_grade() {
        return anchor_grade;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getSend_num() {
        return send_num;
    }

    public int getNeed_num() {
        return need_num;
    }

    public String getMedal_num() {
        return medal_num;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public String getCurrent_anchor_id() {
        return current_anchor_id;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public int getIs_muted() {
        return is_muted;
    }

    public int getIs_black() {
        return is_black;
    }

    public int getGoddess_status() {
        return goddess_status;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    /**
     * received_num is text. The list holds MedalInfoResult.MedalInfo, the nested type that has
     * only gift_icon, not the top-level MedalInfo in this package.
     */
    public static class GiftWallEntity implements Serializable {
        private String received_num;
        private List<MedalInfoResult.MedalInfo> list;

        public String getReceived_num() {
            return received_num;
        }

        public List<MedalInfoResult.MedalInfo> getList() {
            return list;
        }
    }
}
