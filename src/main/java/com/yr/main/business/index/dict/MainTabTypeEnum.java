/*
 * Enumerates the bottom-bar tabs and gives each one a type code, a display label and selected and
 * unselected icon resources. getInstanceByType maps a type code back to its tab.
 */
package com.yr.main.business.index.dict;

import com.yr.R;

public enum MainTabTypeEnum {
    /**
     * Selected icons are drawables that MainBottomTabViewAdapter casts to AnimationDrawable, while
     * unselected icons are static mipmaps.
     */
    Home("INDEX", "首页", R.drawable.main_ic_bottom_home_selected, R.mipmap.main_ic_bottom_home_unselect),
    Live("LIVE", "直播", R.drawable.main_ic_bottom_live_selected, R.mipmap.main_ic_bottom_live_unselect),
    Private("PRIVATE", "私房", R.drawable.main_ic_private_room_selected, R.mipmap.main_ic_bottom_private_room_unselect),
    Message("MESSAGE", "消息", R.drawable.main_ic_bottom_message_selected, R.mipmap.main_ic_bottom_message_unselect),
    Personal("MINE", "我的", R.drawable.main_ic_bottom_personal_selected, R.mipmap.main_ic_bottom_personal_unselect);

    private String type;
    private String name;
    private int selectImageResId;
    private int unSelectImageResId;

    MainTabTypeEnum(String type, String name, int selectImageResId, int unSelectImageResId) {
        this.type = type;
        this.name = name;
        this.selectImageResId = selectImageResId;
        this.unSelectImageResId = unSelectImageResId;
    }

    /**
     * Searches values() in declaration order, calling equals on each stored code, so matching is
     * case-sensitive: "LIVE" gives Live and "live" gives null. A null or unknown code also returns
     * null, so callers must handle a missing tab.
     */
    public static MainTabTypeEnum getInstanceByType(String type) {
        for (MainTabTypeEnum mtte : MainTabTypeEnum.values()) {
            if (mtte.getType().equals(type)) {
                return mtte;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getSelectImageResId() {
        return selectImageResId;
    }

    public String getType() {
        return type;
    }

    public int getUnSelectImageResId() {
        return unSelectImageResId;
    }
}
