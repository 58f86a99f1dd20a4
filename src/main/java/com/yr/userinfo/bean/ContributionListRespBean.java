/*
 * Response bean for a contribution ranking: a gold name string, a list of ranked entries and the
 * current user's own rank entry, on top of whatever BaseRespBean carries. The fields are filled
 * and read only through the plain getters and setters. The nested Rank class exposes its data
 * through the IContributionItem interface, so list code can consume entries without knowing this
 * bean.
 */
package com.yr.userinfo.bean;

import com.yr.userinfo.business.contribution.IContributionItem;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class ContributionListRespBean extends BaseRespBean{

    private String gold_name;
    private List<Rank> rank_list;
    private UserRank user_rank;


    public String getGold_name() {
        return gold_name;
    }

    public List<Rank> getRank_list() {
        return rank_list;
    }

    public UserRank getUser_rank() {
        return user_rank;
    }


    public void setGold_name(String gold_name) {
        this.gold_name = gold_name;
    }

    public void setRank_list(List<Rank> rank_list) {
        this.rank_list = rank_list;
    }

    public void setUser_rank(UserRank user_rank) {
        this.user_rank = user_rank;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing ContributionListRespBean.
     * Here coin is a double, whereas Rank keeps coin as a String.
     */
    public class UserRank {
        private String avatar;
        private double coin;
        private String nickname;
        private int rank;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public double getCoin() {
            return coin;
        }


        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Adapts one ranking row to IContributionItem by returning its own fields from the interface
     * getters. The interface nickname and avatar getters return the same values as getNickname and
     * getAvatar.
     */
    public class Rank implements IContributionItem{
        private String avatar;
        private String coin;
        private String nickname;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getCoin() {
            return coin;
        }

        @Override
        public String getINickName() {
            return nickname;
        }

        @Override
        public String getIAvatarUrl() {
            return avatar;
        }

        /**
         * The coin text is handed back exactly as stored, with no number formatting or parsing.
         */
        @Override
        public String getIContributionMiBiNumber() {
            return coin;
        }

        /**
         * Always returns null, whatever the row's data.
         */
        @Override
        public String getIIndex() {
            return null;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }
}
