/*
 * Holds the tag values shown with a chat message's sender, all kept as strings. Values are set
 * only through the constructors and read through getters.
 */
package com.yr.usermanager.model;

/**
 * 直播间聊天消息里发送者的标签：勋章、米族等级、VIP、房管、守护及粉丝团简称。
 */
public class ChatTagBean {
    /**
     * Status-like values such as the VIP and manager flags are strings, not ints, so compare them
     * as text.
     */
    private String medal_icon;
    private String mz_level;
    private String vip_status;
    private String manager_status;
    private String user_guardian;
    private String short_name;

    public ChatTagBean(String medal_icon, String mz_level, String vip_status, String manager_status, String user_guardian, String short_name) {
        this.medal_icon = medal_icon;
        this.mz_level = mz_level;
        this.vip_status = vip_status;
        this.manager_status = manager_status;
        this.user_guardian = user_guardian;
        this.short_name = short_name;
    }

    /**
     * This two-argument form sets only the guardian and the short name, and the other four fields
     * stay null.
     */
    public ChatTagBean(String user_guardian, String short_name) {
        this.user_guardian = user_guardian;
        this.short_name = short_name;
    }

    /**
     * This no-argument form leaves all six fields null.
     */
    public ChatTagBean() {
    }

    public String getMedal_icon() {
        return medal_icon;
    }

    public String getMz_level() {
        return mz_level;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getManager_status() {
        return manager_status;
    }

    public String getUser_guardian() {
        return user_guardian;
    }

    public String getShort_name() {
        return short_name;
    }
}
