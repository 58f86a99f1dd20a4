/*
 * Carries the summary values for a closed room: a text message, credit, fan and online counts,
 * duration, and a donation block that pairs a count with a list of donor entries.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class CloseRoomInfo implements Serializable {
    /**
     * closeInfo is the only field with a setter, so it is the one value a caller can replace on an
     * existing instance; every other field is read-only here.
     */
    private String closeInfo;
    private String credit;
    private String fans_num;
    private String online_num;
    private String duration;
    private UserDonateEntity user_donate;

    public String getCloseInfo() {
        return closeInfo;
    }

    public void setCloseInfo(String closeInfo) {
        this.closeInfo = closeInfo;
    }

    public String getCredit() {
        return credit;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getOnline_num() {
        return online_num;
    }

    public String getDuration() {
        return duration;
    }

    public UserDonateEntity getUser_donate() {
        return user_donate;
    }

    /**
     * Nested donation block; num is a String stored apart from list, so nothing here makes it
     * equal the list size.
     */
    public static class UserDonateEntity implements Serializable {
        private String num;
        private List<UserDonateBean> list;

        public String getNum() {
            return num;
        }

        public List<UserDonateBean> getList() {
            return list;
        }
    }
}
