/*
 * Mutable holder for one bottom-bar tab: which tab it is and its unread count, which
 * MainBottomTabViewAdapter reads to decide the red dot.
 */
package com.yr.main.business.index.view;

import com.yr.main.business.index.dict.MainTabTypeEnum;

public class MainBottomTabItem {
    /**
     * Starts at 0, and the adapter only checks whether it is above zero.
     */
    private int redDotCount;
    private MainTabTypeEnum tabType;

    public MainBottomTabItem(MainTabTypeEnum tabType) {
        this.tabType = tabType;
    }

    public int getRedDotCount() {
        return redDotCount;
    }

    public MainTabTypeEnum getTabType() {
        return tabType;
    }

    public void setRedDotCount(int redDotCount) {
        this.redDotCount = redDotCount;
    }

    public void setTabType(MainTabTypeEnum tabType) {
        this.tabType = tabType;
    }
}
