/*
 * Describes one club tier with an id, name, remark, icon, recommend flag, a list of price options
 * and a list of rights. All of it is read-only, and none of it is Serializable.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * 粉丝团的一个档位（真爱粉或守护骑士的一级）：价格选项和权益。
 */
public class JoinClubBean {
    private int id;
    private String name;
    private String remark;
    private String icon_url;
    /**
     * recommend is an int, so an unset value reads 0.
     */
    private int recommend;
    /**
     * price_list and right_list are returned as the stored lists, not copies, so changes made
     * through a getter's result affect this tier.
     */
    private List<Price_listEntity> price_list;
    private List<Right_listEntity> right_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<Price_listEntity> getPrice_list() {
        return price_list;
    }

    public List<Right_listEntity> getRight_list() {
        return right_list;
    }

    /**
     * 一个价格选项（时长和价格）
     */
    public static class Price_listEntity {
        private int id;
        private String name;
        /**
         * price is a whole int with no fraction, kept apart from both the name text and the option
         * id.
         */
        private int price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * 一项权益
     */
    public static class Right_listEntity {
        private String right_name;
        private String icon_url;

        public String getRight_name() {
            return right_name;
        }

        public String getIcon_url() {
            return icon_url;
        }
    }
}
