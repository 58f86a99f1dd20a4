/*
 * Carries a type code and a needRefresh flag, both fixed at construction with getters only.
 */
package com.yr.usermanager.event;

/** 加入粉丝团结果（EventBus） */
public class JoinLoveFansTeamEvent {
    private int type;
    private boolean needRefresh;

    public JoinLoveFansTeamEvent(int type, boolean needRefresh) {
        this.type = type;
        this.needRefresh = needRefresh;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
