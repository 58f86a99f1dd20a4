/*
 * Holds home-screen configuration values: integer on/off flags, URLs, a list of filter strings and
 * nested setting objects, with no logic of its own. Nested static classes group related flags for
 * sign-in, daily recharge, contact, box, level prop and app tabs. Most fields have only a getter,
 * so as private fields they can only be filled from inside the class or by reflection. Unset
 * values read as 0 or null, except the contact's qq string, which starts empty.
 */
package com.yr.main.bean;

import com.yr.usermanager.model.AppTabItemBean;
import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.FansClubConfig;
import com.yr.usermanager.model.H5WebConfig;
import com.yr.usermanager.model.LotteryDrawConfig;
import com.yr.usermanager.model.PetConfig;
import com.yr.usermanager.model.RankWindowConfigBean;

import java.util.List;

public class MainIndexBottomTabSettingBean {
    /**
     * pick and autocall are plain ints, so a value that is never assigned reads as 0; autocall is
     * the only one of the two that has a setter.
     */
    private int pick;
    private int autocall;
    private String sweet_url;
    private String turntable_url;
    private int turntable_status;
    private SignInfo sign;
    private LotteryDrawConfig lottery_draw_config;
    private DailyRecharge user_daily_recharge;
    /**
     * The getter hands back this list itself, so a caller that edits it changes this bean; it is
     * null until assigned.
     */
    private List<String> filter;
    private ContactInfo contact;
    private BoxInfo box;
    private LevelProp user_level_prop;
    private PetConfig pet_config;
    /**
     * detection_key and detection_onoff have getters only; nothing in this class writes them.
     */
    private String detection_key;
    private int detection_onoff;
    private FansClubConfig fansclub_config;
    private String yunxin_chatroom_id;   //云信聊天室id
    /**
     * All three rank windows share the RankWindowConfigBean type and differ only in which field
     * holds them; none of them has a setter.
     */
    private RankWindowConfigBean rank_config_hour;
    private RankWindowConfigBean rank_config_anchor;
    private RankWindowConfigBean rank_config_wstar;
    // 天天中奖
    private int recharge_package_lucky;

    /**
     * One of the few top-level fields with both a getter and a setter, so it can be replaced after
     * the bean is filled.
     */
    private RecommendAnchorRespBean anchor_recommend;

    private H5WebConfig h5web;

    private AppTabListInfo app_tabs;

    private ChatFrameBean chat_frame;

    public String getDetection_key() {
        return detection_key;
    }

    public int getDetection_onoff() {
        return detection_onoff;
    }

    public H5WebConfig getH5web() {
        return h5web;
    }

    public LotteryDrawConfig getLottery_draw_config() {
        return lottery_draw_config;
    }

    public void setLottery_draw_config(LotteryDrawConfig lottery_draw_config) {
        this.lottery_draw_config = lottery_draw_config;
    }

    public PetConfig getPet_config() {
        return pet_config;
    }

    public RankWindowConfigBean getRank_config_anchor() {
        return rank_config_anchor;
    }

    public RankWindowConfigBean getRank_config_hour() {
        return rank_config_hour;
    }

    public RankWindowConfigBean getRank_config_wstar() {
        return rank_config_wstar;
    }

    public FansClubConfig getFansclub_config() {
        return fansclub_config;
    }

    public String getYunxin_chatroom_id() {
        return yunxin_chatroom_id;
    }

    public ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    public RecommendAnchorRespBean getAnchor_recommend() {
        return anchor_recommend;
    }

    public void setAnchor_recommend(RecommendAnchorRespBean anchor_recommend) {
        this.anchor_recommend = anchor_recommend;
    }

    public int getRecharge_package_lucky() {
        return recharge_package_lucky;
    }

    /**
     * Only sweet_url, turntable_url, autocall, lottery_draw_config and anchor_recommend can be
     * changed through public setters; every other top-level field is read-only from outside.
     */
    public void setSweet_url(String sweet_url) {
        this.sweet_url = sweet_url;
    }

    public void setTurntable_url(String turntable_url) {
        this.turntable_url = turntable_url;
    }

    public String getTurntable_url() {
        return turntable_url;
    }

    public LevelProp getUser_level_prop() {
        return user_level_prop;
    }

    public SignInfo getSign() {
        return sign;
    }

    public DailyRecharge getUser_daily_recharge() {
        return user_daily_recharge;
    }

    public List<String> getFilter() {
        return filter;
    }

    public BoxInfo getBox() {
        return box;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public String getSweet_url() {
        return sweet_url;
    }

    public int getAutocall() {
        return autocall;
    }

    public int getPick() {
        return pick;
    }

    public int getTurntable_status() {
        return turntable_status;
    }

    public void setAutocall(int autocall) {
        this.autocall = autocall;
    }

    /**
     * The fields are public, so they can be read and written directly as well as through the
     * getters; setters exist only for the anchor and friends task flags.
     */
    public static class SignInfo {
        // 0 不开  1开
        public int open_sign;
        //签到任务  0 不开   1开
        public int open_task;
        // 0 不开  1开
        public int open_continuous;

        //      好友助力，新手礼包等（主页） 0 不开 1开
        public int open_friends_task;

        /**
         * Unlike its neighbours, this flag has no value comment, so its meaning is not fixed here.
         */
        public int open_anchor_task;

        //游戏任务
        public int open_live_task;

        //右上新闻图标显示  0未收取且有奖励  1无奖励 2已收取
        public int tip;

        public int getOpen_anchor_task() {
            return open_anchor_task;
        }

        public int getOpen_continuous() {
            return open_continuous;
        }

        public int getOpen_friends_task() {
            return open_friends_task;
        }

        public int getOpen_live_task() {
            return open_live_task;
        }

        public int getOpen_sign() {
            return open_sign;
        }

        public int getOpen_task() {
            return open_task;
        }

        public int getTip() {
            return tip;
        }

        public void setOpen_anchor_task(int open_anchor_task) {
            this.open_anchor_task = open_anchor_task;
        }

        public void setOpen_friends_task(int open_friends_task) {
            this.open_friends_task = open_friends_task;
        }
    }

    /**
     * Both flags are private with getters only, so they stay 0 unless written from inside the
     * class or by reflection.
     */
    public static class DailyRecharge {
        //是否开启每日充值
        private int open_recharge;
        //是否开启直播间充值
        private int open_live_recharge;

        public int getOpen_live_recharge() {
            return open_live_recharge;
        }

        public int getOpen_recharge() {
            return open_recharge;
        }
    }

    /**
     * qq is initialised to an empty string rather than null, so an instance whose field is never
     * assigned returns "" from getQq.
     */
    public static class ContactInfo {
        private String qq = "";

        public String getQq() {
            return qq;
        }
    }

    /**
     * open_box is public and can be set directly, in addition to being read through getOpen_box.
     */
    public static class BoxInfo {
        // 0. 没开  1开
        public int open_box;

        public int getOpen_box() {
            return open_box;
        }
    }

    /**
     * open_level is private with no setter, so it reads as 0 unless written from inside the class
     * or by reflection.
     */
    public static class LevelProp {
        // 0. 没开  1开
        private int open_level;

        public int getOpen_level() {
            return open_level;
        }

    }

    /**
     * Null when no tab list was assigned, so callers must check before reading default_tab or
     * tab_list.
     */
    public AppTabListInfo getApp_tabs() {
        return app_tabs;
    }

    /**
     * Both fields have setters and start as null; the list getter returns the stored list itself.
     */
    public static class AppTabListInfo {
        private String default_tab;
        private List<AppTabItemBean> tab_list;

        public String getDefault_tab() {
            return default_tab;
        }

        public List<AppTabItemBean> getTab_list() {
            return tab_list;
        }

        public void setDefault_tab(String default_tab) {
            this.default_tab = default_tab;
        }

        public void setTab_list(List<AppTabItemBean> tab_list) {
            this.tab_list = tab_list;
        }
    }

}
