/*
 * Response bean for an anchor's PK fight record. It holds an AnchorEntity summary and a list of
 * FightingInfo rows, and each row pairs the anchor's side (mine_*) with the opponent's side
 * (other_*). Field names match the response keys, there are no setters, and Serializable lets both
 * types travel in extras.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class AnchorFightingListInfo implements Serializable {
    private AnchorEntity anchor;
    private List<FightingInfo> list;

    public AnchorEntity getAnchor() {
        return anchor;
    }

    public List<FightingInfo> getList() {
        return list;
    }

    public static class FightingInfo implements Serializable {
        private String mine_avatar;
        private String mine_nickname;
        private String other_avatar;
        private String other_nickname;
        private String mine_fighting;
        private String other_fighting;
        /**
         * win_uid and mine_uid are both ints, so they can be compared directly with ==, unlike the
         * string fields around them.
         */
        private int win_uid;
        private int mine_uid;

        public String getMine_avatar() {
            return mine_avatar;
        }

        public String getMine_nickname() {
            return mine_nickname;
        }

        public String getOther_avatar() {
            return other_avatar;
        }

        public String getOther_nickname() {
            return other_nickname;
        }

        public String getMine_fighting() {
            return mine_fighting;
        }

        public String getOther_fighting() {
            return other_fighting;
        }

        public int getWin_uid() {
            return win_uid;
        }

        public int getMine_uid() {
            return mine_uid;
        }
    }

    public static class AnchorEntity implements Serializable {
        private String total_num;
        private String win_num;
        private String credit;
        /**
         * win_rate is the only numeric field here; total_num, win_num and credit arrive as strings
         * and must be parsed before any arithmetic.
         */
        private double win_rate;

        public String getTotal_num() {
            return total_num;
        }

        public String getWin_num() {
            return win_num;
        }

        public String getCredit() {
            return credit;
        }

        public double getWin_rate() {
            return win_rate;
        }
    }
}
