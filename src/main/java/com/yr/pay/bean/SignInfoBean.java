/*
 * Models the sign-in page from Gson data. Each daily entry and each continuous entry holds one
 * RewardListBean that splits its rewards into two lists. The nested classes are Serializable, so
 * SignInFragment can copy their lists into Intent extras. SignInfoBean itself is not Serializable
 * and is not sent that way.
 */
package com.yr.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 签到页数据：本周每日签到（default_datalist）与连续签到奖励（continuous_datalist），
 * 每项的 reward_list 按 "1" 普通用户、"2" 会员分两组
 */
public class SignInfoBean {
    private List<DefaultDatalistBean> default_datalist;
    private List<ContinuousDatalistBean> continuous_datalist;

    public List<DefaultDatalistBean> getDefault_datalist() {
        return default_datalist;
    }

    public List<ContinuousDatalistBean> getContinuous_datalist() {
        return continuous_datalist;
    }

    /**
     * 一天的签到：status 0 待签到，1 可签到，2 可补签，3 已签到
     */
    public static class DefaultDatalistBean implements Serializable {
        private int sign_id;
        private String title;
        private int status;
        /**
         * Despite its name this is a single object, and its two groups hold the reward lists.
         */
        private RewardListBean reward_list;

        public int getSign_id() {
            return sign_id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public RewardListBean getReward_list() {
            return reward_list;
        }
    }

    /**
     * 一档连续签到奖励：status 0 待领取，1 可领取，2 已领取
     */
    public static class ContinuousDatalistBean implements Serializable {
        /**
         * Has the same shape as a daily entry, but its status codes have a different meaning.
         */
        private int sign_id;
        private String title;
        private int status;
        private RewardListBean reward_list;

        public int getSign_id() {
            return sign_id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public RewardListBean getReward_list() {
            return reward_list;
        }
    }

    /**
     * 奖励分组："1" 普通用户，"2" 会员
     */
    public static class RewardListBean implements Serializable {
        @SerializedName("1")
        private List<RewardBean> userRewards;
        /**
         * The JSON key "2" is mapped the same way; a missing key leaves the list null.
         */
        @SerializedName("2")
        private List<RewardBean> vipRewards;

        public List<RewardBean> getUserRewards() {
            return userRewards;
        }

        public List<RewardBean> getVipRewards() {
            return vipRewards;
        }
    }

    /**
     * 一件签到奖励
     */
    public static class RewardBean implements Serializable {
        /**
         * Must also be Serializable because RewardListBean holds it. Java serialization of an
         * Intent extra fails on any member that is not Serializable.
         */
        private String icon;
        private String title;
        private String num;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }
    }
}
