/*
 * One recharge tier: the amount to reach, an int claim state and the reward items granted.
 */
package com.yr.pay.bean;

import java.util.List;

/**
 * 一档充值任务：get_status 1 可领取，2 未达到，3 已领取
 */
public class RechargeTask {
    private String id;
    private String name;
    /**
     * The target amount is a String and is shown as sent.
     */
    private String money;
    /**
     * Reads 0 when absent, which is not one of the listed codes.
     */
    private int get_status;
    private List<RewardEntity> reward_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public int getGet_status() {
        return get_status;
    }

    public List<RewardEntity> getReward_list() {
        return reward_list;
    }

    /**
     * 任务奖励的一件物品
     */
    public static class RewardEntity {
        private String icon;
        private String title;
        /**
         * The item count is a String and is shown as sent.
         */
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
