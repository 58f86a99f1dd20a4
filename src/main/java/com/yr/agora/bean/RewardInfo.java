/*
 * Ties a user record to two config blocks of one shared type, a list of exchangeable gifts, and
 * two record lists that share one entry type.
 */
package com.yr.agora.bean;

import com.yr.usermanager.model.UserInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 米粉兑换页数据：用户信息、转盘和兑换配置、可兑换的礼物，以及米粉获取和消费记录。
 * 作为 Intent 的 Serializable 参数传给使用明细页面。
 */
public class RewardInfo implements Serializable {
    /**
     * Passing this object as a Serializable only works if UserInfo and every type reachable from
     * these fields are serializable too.
     */
    private UserInfo user_info;
    private TurntableInfo turntable_config;
    /**
     * Reuses TurntableInfo, so both configs are read through the same status, banner and H5
     * getters.
     */
    private TurntableInfo exchange_config;
    private List<RewardItemInfo> list;
    /**
     * Both lists share RecordInfo, so whether an entry was gained or spent shows only in which
     * list holds it.
     */
    private List<RecordInfo> add_prop_list;
    private List<RecordInfo> use_prop_list;

    public UserInfo getUser_info() {
        return user_info;
    }

    public TurntableInfo getTurntable_config() {
        return turntable_config;
    }

    public TurntableInfo getExchange_config() {
        return exchange_config;
    }

    public List<RewardItemInfo> getList() {
        return list;
    }

    public List<RecordInfo> getAdd_prop_list() {
        return add_prop_list;
    }

    public List<RecordInfo> getUse_prop_list() {
        return use_prop_list;
    }

    /**
     * 转盘或兑换的开关（status 1 为开启）、横幅图和 H5 地址
     */
    public static class TurntableInfo implements Serializable {
        private int status;
        private String banner_url;
        private String h5_url;

        public int getStatus() {
            return status;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public String getH5_url() {
            return h5_url;
        }
    }

    /**
     * 一个可兑换的礼物，num 是所需米粉
     */
    public static class RewardItemInfo implements Serializable {
        private int id;
        private String gift_name;
        private String type_name;
        private String images;
        /**
         * Held as an int, so any comparison with a balance stored as text needs parsing on that
         * side.
         */
        private int num;

        public int getId() {
            return id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getImages() {
            return images;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * 一条米粉获取或消费记录
     */
    public static class RecordInfo implements Serializable {
        private String title;
        /**
         * create_time is kept as delivered text, and no date parsing happens here.
         */
        private String create_time;
        private int num;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getNum() {
            return num;
        }
    }
}
