/*
 * Holds two opposing donor sides, mine and other, each with its own list plus reduce and fighting
 * strings. The sides are read through matching getters.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class DonorListBean implements Serializable {
    private List<DonorBean> mine;
    private String mine_reduce;
    private String mine_fighting;
    private List<DonorBean> other;
    private String other_reduce;
    private String other_fighting;

    public List<DonorBean> getMine() {
        return mine;
    }

    public String getMine_reduce() {
        return mine_reduce;
    }

    public String getMine_fighting() {
        return mine_fighting;
    }

    public List<DonorBean> getOther() {
        return other;
    }

    public String getOther_reduce() {
        return other_reduce;
    }

    public String getOther_fighting() {
        return other_fighting;
    }

    /**
     * One donor entry. rank is an int, so an unset rank reads 0. fighting stays a String and must
     * be parsed before any arithmetic.
     */
    public static class DonorBean implements Serializable {
        private int rank;
        private String avatar;
        private String nickname;
        private String fighting;

        public int getRank() {
            return rank;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFighting() {
            return fighting;
        }
    }
}
