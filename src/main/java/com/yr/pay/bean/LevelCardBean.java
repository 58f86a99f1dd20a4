/*
 * Describes one level reward card: its level, its claim state and the items it grants. The claim
 * state is an int, while each item's type is a String.
 */
package com.yr.pay.bean;

import java.util.List;

/**
 * 一张等级福利卡：get_status 1 可领取，2 等级不足，3 已领取
 */
public class LevelCardBean {
    private String id;
    private String name;
    private int level;
    /**
     * An int code whose values are listed above; a missing key reads as 0, which is not one of
     * those values.
     */
    private int get_status;
    private List<RewardListEntity> reward_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getGet_status() {
        return get_status;
    }

    public List<RewardListEntity> getReward_list() {
        return reward_list;
    }

    /**
     * 福利卡里的一件物品，type 6 为座驾（可带 svga 动画）
     */
    public static class RewardListEntity {
        private String icon;
        private String title;
        private String remark;
        /**
         * A String, so a check for the vehicle type must compare against "6" and not the int 6.
         */
        private String type;
        private String animation;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }

        public String getAnimation() {
            return animation;
        }
    }
}
