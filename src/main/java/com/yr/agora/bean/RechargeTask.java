/*
 * Describes one recharge tier: string id, name and money, an int get_status and the rewards it
 * grants.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeTask implements Serializable {
    private int get_status;
    private String id;
    /**
     * Each reward carries num, title and icon, all strings, so num needs parsing before any
     * arithmetic.
     */
    private List<RewardEntity> reward_list;
    private String name;
    private String money;

    public int getGet_status() {
        return get_status;
    }

    public String getId() {
        return id;
    }

    public List<RewardEntity> getReward_list() {
        return reward_list;
    }

    public String getName() {
        return name;
    }

    /**
     * money is text, so comparing it with user_money in RechargeInfoRespBean means parsing both.
     */
    public String getMoney() {
        return money;
    }

    public static class RewardEntity implements Serializable {
        private String num;
        private String title;
        private String icon;

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
