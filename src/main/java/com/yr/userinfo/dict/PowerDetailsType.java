/*
 * Pairs each privilege cell with an icon resource and a level-range label, in five icon groups
 * whose labels step by five levels. Entry, level and head-frame groups each run from 1-5 to 31-35.
 * The mount group stops at 26-30, and the chat-frame group starts at 11-15. The values are fixed
 * at construction and exposed only through getters.
 */
package com.yr.userinfo.dict;

import com.yr.userinfo.R;

/**
 * 等级特权说明弹框里的一格：某项特权在一个等级段的样式（图标与等级段文字）
 */
public enum PowerDetailsType {
    /**
     * All seven ENTER constants share one icon and differ only in label, so a cell's range comes
     * from the title, not the icon.
     */
    ENTER_1_5(R.mipmap.userinfo_power_enter, "LV.1-5"),
    ENTER_6_10(R.mipmap.userinfo_power_enter, "LV.6-10"),
    ENTER_11_15(R.mipmap.userinfo_power_enter, "LV.11-15"),
    ENTER_16_20(R.mipmap.userinfo_power_enter, "LV.16-20"),
    ENTER_21_25(R.mipmap.userinfo_power_enter, "LV.21-25"),
    ENTER_26_30(R.mipmap.userinfo_power_enter, "LV.26-30"),
    ENTER_31_35(R.mipmap.userinfo_power_enter, "LV.31-35"),
    LEVEL_1_5(R.mipmap.userinfo_power_level, "LV.1-5"),
    LEVEL_6_10(R.mipmap.userinfo_power_level, "LV.6-10"),
    LEVEL_11_15(R.mipmap.userinfo_power_level, "LV.11-15"),
    LEVEL_16_20(R.mipmap.userinfo_power_level, "LV.16-20"),
    LEVEL_21_25(R.mipmap.userinfo_power_level, "LV.21-25"),
    LEVEL_26_30(R.mipmap.userinfo_power_level, "LV.26-30"),
    LEVEL_31_35(R.mipmap.userinfo_power_level, "LV.31-35"),
    /**
     * The mount group has six constants and no LV.31-35 entry.
     */
    MOUNT_1_5(R.mipmap.userinfo_power_mount, "LV.1-5"),
    MOUNT_6_10(R.mipmap.userinfo_power_mount, "LV.6-10"),
    MOUNT_11_15(R.mipmap.userinfo_power_mount, "LV.11-15"),
    MOUNT_16_20(R.mipmap.userinfo_power_mount, "LV.16-20"),
    MOUNT_21_25(R.mipmap.userinfo_power_mount, "LV.21-25"),
    MOUNT_26_30(R.mipmap.userinfo_power_mount, "LV.26-30"),
    HEAD_FRAME_1_5(R.mipmap.userinfo_power_head_frame, "LV.1-5"),
    HEAD_FRAME_6_10(R.mipmap.userinfo_power_head_frame, "LV.6-10"),
    HEAD_FRAME_11_15(R.mipmap.userinfo_power_head_frame, "LV.11-15"),
    HEAD_FRAME_16_20(R.mipmap.userinfo_power_head_frame, "LV.16-20"),
    HEAD_FRAME_21_25(R.mipmap.userinfo_power_head_frame, "LV.21-25"),
    HEAD_FRAME_26_30(R.mipmap.userinfo_power_head_frame, "LV.26-30"),
    HEAD_FRAME_31_35(R.mipmap.userinfo_power_head_frame, "LV.31-35"),
    /**
     * The chat-frame group has only five constants, starting at LV.11-15.
     */
    CHAT_FRAME_11_15(R.mipmap.userinfo_power_chat_frame, "LV.11-15"),
    CHAT_FRAME_16_20(R.mipmap.userinfo_power_chat_frame, "LV.16-20"),
    CHAT_FRAME_21_25(R.mipmap.userinfo_power_chat_frame, "LV.21-25"),
    CHAT_FRAME_26_30(R.mipmap.userinfo_power_chat_frame, "LV.26-30"),
    CHAT_FRAME_31_35(R.mipmap.userinfo_power_chat_frame, "LV.31-35");

    /**
     * A drawable resource id from R.mipmap, passed as an int.
     */
    private final int icon;
    /**
     * A literal label shown as is, not a string resource, so it is the same in every locale.
     */
    private final String title;

    PowerDetailsType(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
